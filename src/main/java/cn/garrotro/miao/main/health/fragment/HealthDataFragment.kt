/*
 * Shows health data for the logged-in user or a chosen family member. A horizontal family list is
 * fed by HomeModel.mFamilyData, a HealthDataHeader child goes in fl_header, and the content
 * fragment for each header tab goes in fl_content. The chosen member's id lives in
 * currentProfileId. Item clicks, login events and pull-to-refresh each post that id on
 * REFRESH_REQUEST through LiveEventBus, and item clicks and logins also pass it to the header.
 * refresh only reaches the model once initView has set homeModel.
 */
package cn.garrotro.miao.main.health.fragment

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.model.home.FamilyVo
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.events.EventLogin
import cn.garrotro.miao.main.health.fragment.healthdata.FamilyAdapter
import cn.garrotro.miao.main.health.fragment.healthdata.HealthDataHeader
import cn.garrotro.miao.utils.StringUtil

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.fragment_health_data.*

class HealthDataFragment : BaseFragment() {
    companion object {
        @JvmField
        var REFRESH_REQUEST = StringUtil.getEventKey()
        var REFRESH_FAMILY_DATA = StringUtil.getEventKey()
    }

    private var homeModel: HomeModel? = null
    private var header: HealthDataHeader? = null
    private var familyList: ArrayList<FamilyVo> = arrayListOf()
    // Starts as the logged-in user's profile id, and item clicks and login events replace it.
    private var currentProfileId = UserManager.getInstance(context).profile_id.toString()
    // Holds the title of the last selected header page, and the value "diet" hides both device
    // rows.
    var mCurrentType: String = ""
    override fun onResume() {
        super.onResume()
        // A pending innerAction goes to the header once and is then cleared, so the next resume
        // does not replay it.
        if (innerAction != null) {
            header?.dealJump(innerAction)
        }
        innerAction = ""
        // Each resume reloads family info, and the results arrive through the mFamilyData observer
        // set up in initView.
        refresh()

    }

    private fun bindHeaderSelectListener() {
        header?.onSelectListener = object : HealthDataHeader.OnHeaderSelectListener {
            override fun onSelect(position: Int, title: String) {
                header?.healthView?.adapter?.let {
                    // The page title decides both device-row visibility and which content fragment
                    // is created.
                    mCurrentType = header?.healthView?.adapter!!.getPageTitle(position).toString()
                    // The device rows apply only when the selected profile is the user's own and
                    // the tab is not "diet".
                    if (currentProfileId == UserManager.getInstance(context).profile_id.toString() && mCurrentType != "diet") {
                        llMDevice?.visibility = View.VISIBLE
                        llBindDevice?.visibility = View.VISIBLE
                    } else {
                        llMDevice?.visibility = View.GONE
                        llBindDevice?.visibility = View.GONE

                    }
                    llMDevice?.visibility = View.INVISIBLE
                    val currentTitle = header?.healthView?.adapter!!.getPageTitle(position).toString()
                    if (this@HealthDataFragment.activity != null) {
                        // This runs only while attached to an activity, and
                        // commitAllowingStateLoss lets the swap go ahead even after state has been
                        // saved.
                        childFragmentManager.beginTransaction().replace(R.id.fl_content, FragmentManager.createFragment(currentTitle, currentProfileId, position)).commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_health_data
    }

    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        homeModel = ViewModelProviders.of(this).get(HomeModel::class.java)
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Rather than reloading here, this posts the current id, and the spinner is closed
                // after 500 ms whatever the result.
                LiveEventBus.get().with(REFRESH_REQUEST, String::class.java).post(currentProfileId)
                mRefreshLayout.finishRefresh(500)
            }
        })
        mRecycle.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The adapter is given familyList itself, so changes made by the observer show once
        // notifyDataSetChanged runs.
        val adapter = FamilyAdapter(activity, familyList)
        mRecycle.adapter = adapter
        adapter.mHomeModel = this@HealthDataFragment.homeModel
        homeModel?.mFamilyData?.observe(this, Observer<ArrayList<FamilyVo>> { list ->
            if (list != null && !list.isEmpty()) {
                familyList.clear()
                // A missing or empty head picture becomes "temp": both null and "" give "temp".
                val headPic = UserManager.getInstance(context).headpic.let {
                    it?.ifEmpty { "temp" }
                }
                    ?: "temp"
                val nickName = UserManager.getInstance(context).nickname
                val familyVo = FamilyVo(headPic, "本人", true)
                familyVo.relationship = "本人"
                // The shown list gains a "本人" (self) entry at index 0. For example, two
                // members from the model show as three items, self first.
                familyList.add(familyVo)
                familyList.addAll(list)
                mRecycle.adapter?.notifyDataSetChanged()
                mRecycle.scrollToPosition(0)
            }
        })

        // The header is created before its listener is bound, so onSelect has a header to read
        // from.
        header = HealthDataHeader()
        bindHeaderSelectListener()
        if (this@HealthDataFragment.activity != null) {
            childFragmentManager.beginTransaction().add(R.id.fl_header, header!!).commit()
        }
        LiveEventBus.get().with(REFRESH_FAMILY_DATA).observe(viewLifecycleOwner, Observer<Any> {
        })

        adapter.onItemClickListener = object : FamilyAdapter.OnItemClickListener {
            override fun onItemClick(id: String, position: Int) {
                currentProfileId = id
                // The id "0" is taken to mean the logged-in user's own profile.
                if (currentProfileId == "0") {
                    currentProfileId = UserManager.getInstance(context).profile_id.toString()
                }
                if (currentProfileId == UserManager.getInstance(context).profile_id.toString() && mCurrentType != "diet") {
                    llMDevice?.visibility = View.INVISIBLE
                    llBindDevice?.visibility = View.VISIBLE
                } else {
                    llMDevice?.visibility = View.GONE
                    llBindDevice?.visibility = View.GONE

                }
                llMDevice?.visibility = View.INVISIBLE
                // This posts the new id for the content and then points the header at it.
                LiveEventBus.get().with(REFRESH_REQUEST, String::class.java).post(currentProfileId)
                header?.updateId(currentProfileId)
            }
        }
        llBindDevice.setOnClickListener(HealthDeviceClickListener)
        llMDevice.setOnClickListener {
            // Repeat taps on this view id are dropped.
            if (BaseUtils.isDoubleClick(it.id)) {
                return@setOnClickListener
            }
            ModuleJumpUtil_New.toJump(context, "mjk://mydevice")
        }
        // The shared fragment list is cleared every time the view is built.
        FragmentManager.mFragments.clear()
        LiveEventBus.get().with(EventLogin.EVENT_LOGIN, EventLogin::class.java).observe(viewLifecycleOwner, Observer<EventLogin> {
            // On login, this reloads health data, switches to the new user's profile id, and
            // updates the header and content.
            this@HealthDataFragment.homeModel?.loadHealthData()
            currentProfileId = UserManager.getInstance(context).profile_id.toString()
            header?.updateId(currentProfileId)
            LiveEventBus.get().with(REFRESH_REQUEST, String::class.java).post(currentProfileId)
        })
    }

    fun refresh() {
        homeModel?.getFamilyInfo(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
