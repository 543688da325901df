/*
 * Shows a three-column grid of family roles loaded from HomeModel and lets the user pick one.
 * Picking a role adds a full-width hint row and an edit row below the grid, or replaces the edit
 * row if one is already there. A non-empty "title" extra switches to modify mode: the passed
 * member's relationship is preselected, its edit row opens after 500 ms, and delete is shown.
 * Observers on HomeModel's modify, add and delete results show a toast or the HintLoading dialog,
 * then finish. familyData backs both the adapter and the span lookup, and initData reaches the
 * adapter that initView builds through ?. calls.
 */
package cn.garrotro.miao.main.health.family

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import cn.garrotro.data.entity.StatusBean
import cn.garrotro.domain.model.home.FamilyVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.base.BaseSimpleActivity
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.business.usercenter.widget.HintLoading
import cn.garrotro.miao.main.health.fragment.healthdata.AddFamilyAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.KeyboardUtils
import com.xuexiang.xui.widget.dialog.miaodialog.RemindDialog

import kotlinx.android.synthetic.main.activity_health_data_add_family.*

class AddFamilyActivity : BaseSimpleActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_health_data_add_family
    }

    private var homeModel: HomeModel? = null
    private var familyAdapter: AddFamilyAdapter? = null
    // The item currently flagged isSelect. refreshFamilyItem clears its flag when a different item
    // is picked.
    private var lastSelectData: FamilyVo? = null
    // The member passed in for modify mode. It stays null in add mode.
    private var modifyFamily: FamilyVo? = null
    private lateinit var loading: HintLoading

    override fun initData() {
        // The "family" extra is read only when a title is present, so any non-empty title puts the
        // screen in modify mode.
        var title = intent.getStringExtra("title")
        if (!title.isNullOrEmpty()) {
            titlebar.centerTextView.text = title
            modifyFamily = intent.getSerializableExtra("family") as FamilyVo?
            familyAdapter?.mModifyFamily = modifyFamily
            addMode = false
        }
        if (addMode) {
            tvDelete.visibility = View.GONE
        } else {
            tvDelete.visibility = View.VISIBLE
        }
        homeModel = ViewModelProviders.of(this).get(HomeModel::class.java)
        // Status 1 toasts success and closes the screen. Any other status toasts failure and
        // leaves the screen open for another try.
        homeModel?.modifyStatus?.observe(mOwner, object : Observer<StatusBean> {
            override fun onChanged(bean: StatusBean) {
                if (bean.status == 1) {
                    MToast.showToast("修改成功")
                    finish()
                } else {
                    MToast.showToast("修改失败")
                }
            }
        })
        // addMode is passed through to the query. The first entry whose relationship equals the
        // modified member's is flagged and remembered, so the grid opens with it highlighted.
        homeModel?.getAllFamilyInfo(addMode)?.observe(mOwner, object : Observer<ArrayList<FamilyVo>> {
            override fun onChanged(familys: ArrayList<FamilyVo>) {
                val length = familys.size
                for (i in 0 until length) {
                    if (familys.get(i).relationship == modifyFamily?.relationship) {
                        lastSelectData = familys.get(i)
                        familys.get(i).isSelect = true
                        break
                    }
                }
                // The list is cleared and refilled in place, not reassigned, because the adapter
                // and span lookup were built on this same instance.
                familyData.clear()
                familyData.addAll(familys)
                mRecycleView.adapter?.notifyDataSetChanged()
                // Once the list is laid out, open the edit item for the family member being modified
                mRecycleView.postDelayed(object : Runnable {
                    override fun run() {
                        val length = familys.size
                        // This loop has no break, so every matching relationship calls
                        // refreshFamilyItem. After the first call, hasItem(3) finds the edit row
                        // and later calls replace it.
                        for (i in 0 until length) {
                            if (familys.get(i).relationship == modifyFamily?.relationship) {
                                // Type is forced to 2 because refreshFamilyItem ignores any other
                                // type. Mobile and name are blanked so the edit row opens empty.
                                // Scrolling and selection tracking are both off, so lastSelectData
                                // keeps the item flagged above.
                                modifyFamily?.type = 2
                                modifyFamily?.mobile = ""
                                modifyFamily?.isSelect = true
                                modifyFamily?.familyName = ""
                                refreshFamilyItem(modifyFamily!!, familyAdapter as
                                        BaseQuickAdapter<Any, BaseViewHolder>, false,
                                        false)
                            }
                        }
                    }
                }, 500)
            }
        })
        homeModel?.addFamilyStatus?.observe(mOwner, object : Observer<Int> {
            override fun onChanged(integer: Int) {
                // A positive count shows the success state and closes after one second. Zero or a
                // negative count shows the bind-failure state and keeps the screen open.
                if (integer > 0) {
                    loading.show()
                    loading.showSuccess()
                    mRecycleView.postDelayed(object : Runnable {
                        override fun run() {
                            finish()
                        }
                    }, 1000)
                } else {
                    loading.show()
                    loading.showBindFile()
                }
            }
        })
        familyAdapter?.mHomeModel = homeModel
        familyAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position:
            Int) {
                // The tapped entry is flagged and refreshed with scrolling and selection tracking
                // on. Hint and edit rows are not type 2, so tapping them only sets their flag.
                var data = familyAdapter?.data?.get(position) as FamilyVo?


                data?.isSelect = true
                if (data != null) {
                    refreshFamilyItem(data, adapter, true, true)
                }
            }
        })
    }

    override fun initView() {

        // Created before the adapter, which receives this instance in its constructor.
        loading = HintLoading(this)
        titlebar.setListener { v, action, extra ->
            run {
                // Action 1 from the title bar closes the screen. Other actions are ignored.
                when (action) {
                    1
                    -> finish()
                }
            }
        }
        val glm = GridLayoutManager(mContext, 3)
        mRecycleView.layoutManager = glm
        familyAdapter = AddFamilyAdapter(this, familyData, loading)
        familyAdapter?.mOKView = tvOk
        familyAdapter?.mOKLayout = llOk
        mRecycleView.adapter = familyAdapter
        // Hint and edit items span the whole row, family members take one column each
        glm.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Reads familyData by adapter position, so every adapter position must be a valid
                // index into familyData.
                val data = familyData.get(position)
                if (data.type == 1 || data.type == 3) {
                    return 3
                } else {
                    return 1
                }
            }
        })
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                // A height of 0 means the keyboard is hidden, so the spacer goes at once. When the
                // keyboard opens, the spacer appears 200 ms later.
                if (height == 0) {
                    vEmpty.visibility = View.GONE
                } else {
                    vEmpty.handler.postDelayed(object : Runnable {
                        override fun run() {
                            vEmpty.visibility = View.VISIBLE
                        }
                    }, 200)
                }
            }
        })

        tvDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val builder: RemindDialog = RemindDialog(this@AddFamilyActivity)
                builder.setTitle("删除记录")
                        .setContent("您确定要删除此条数据吗？\n删除后将无法恢复")
                        .setOkText("删除")
                        .setCancelText("取消")
                        .setOnCancelListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                builder.dismiss()
                            }

                        })
                        .setOnOKListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                builder.dismiss()
                                // Deletes by the modified member's id. Status 1 closes the screen,
                                // and any other status only toasts.
                                homeModel?.deleteFamilyInfo(modifyFamily?.id)?.observe(mOwner, object :
                                        Observer<StatusBean> {
                                    override fun onChanged(bean: StatusBean) {
                                        if (bean.status == 1) {
                                            MToast.showToast("删除成功")
                                            finish()
                                        } else {
                                            MToast.showToast("删除失败")
                                        }
                                    }

                                })
                            }

                        })
                // autoDismiss and outside-touch dismissal are off, so only the two buttons close
                // the dialog, each by calling dismiss.
                XPopup.Builder(mContext).moveUpToKeyboard(false)
                        .enableDrag(true)
                        .autoDismiss(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(builder)
                        .show()
            }
        })

    }

    private var familyData: ArrayList<FamilyVo> = ArrayList()
    // Defaults to add mode. initData clears it when a title extra is present.
    private var addMode: Boolean = true

    // Shows the edit row for a picked member. scrollToItem moves the list to the end, and
    // updateSelection moves the single-selection marker to family.
    private fun refreshFamilyItem(family: FamilyVo, adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                                  scrollToItem:
                                  Boolean,
                                  updateSelection: Boolean) {
        if (familyAdapter != null && family.type == 2) {
            if (updateSelection) {
                // Compared by identity, so re-picking the same object keeps its flag set.
                if (lastSelectData !== family) {
                    lastSelectData?.isSelect = false
                }
            }
            // The edit row is a type-3 copy of the picked member, with every other field carried
            // over.
            val addRole = FamilyVo(family.headImgUrl, family.localImage, 3, family.familyName,
                    family.createTime, family.familyProfileId, family
                    .familySex, family.id, family.mobile, family.profileId, family.relationship, family
                    .isSelect)
            val addHintRole = FamilyVo("", R.mipmap.service_health_add_family_hint, "请绑定家人的手机号，方便之后同步\n数据。", 1, false, 0, "", "")
            // Position of the existing edit row, or -1 when there is none yet.
            val position = familyAdapter!!.hasItem(3)
            if (position == -1) {
                // On the first pick the list ends with the hint row and then the edit row. In both
                // branches the adapter's countdown, if present, is ended.
                familyAdapter!!.addData(addHintRole)
                familyAdapter!!.addData(addRole)
                familyAdapter?.mCountDownTimer?.onFinish()
            } else {
                // On later picks only the edit row is swapped. The hint row stays where it is.
                familyAdapter!!.data.set(position, addRole)
                familyAdapter?.mCountDownTimer?.onFinish()
                familyAdapter!!.notifyItemChanged(position)
            }
            familyAdapter!!.notifyDataSetChanged()
            // The OK bar is revealed on the first pick only, with the button unselected and
            // unclickable until something else enables it.
            if (llOk.visibility == View.GONE) {
                llOk.visibility = View.VISIBLE
                tvOk.isSelected = false
                tvOk.isClickable = false
            }

            if (updateSelection) {
                lastSelectData = family
            }
            if (scrollToItem) {
                // Scrolls to the last position, which is where the edit row sits after the first
                // append.
                mRecycleView.smoothScrollToPosition(adapter.itemCount - 1)
            }
        }
    }

}
