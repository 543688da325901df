/*
 * Shows a four-column grid of data-entry shortcuts and up to two promotional cards, and each tap
 * leaves this screen for another one. initView builds the grid, then observes the view model's
 * LiveData and calls getData_2. The loaded TodayAddwindowVO reaches setPageData, which fills the
 * top and bottom cards, and load errors arrive as toast text. Tapping a grid item opens food
 * search or the health input screen, and a card tap follows its jump target or opens an exam.
 * Every exit path finishes the activity, and close and back use no transition animation.
 */
package cn.garrotro.miao.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.model.TodayAddwindowVO
import cn.garrotro.miao.R
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.task.widget.TaskCardView
import cn.garrotro.miao.today.vp.adddata.secondpage.InputHealthDataActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AddDataActivity : MiaoActivity() {
    override fun getContentViewName(): Int = R.layout.activity_add_data
    /**
     * Shares the same list object with the adapter, so a clicked position indexes straight into
     * it; the order of the add calls sets both the grid order and where each cell leads.
     */
    lateinit var adapter: BaseQuickAdapter<BottomItem, BaseViewHolder>
    var list: MutableList<BottomItem> = mutableListOf()

    override fun isTooltipTitleBar(): Boolean = true
    lateinit var viewmodel: AddDataViewModel
    override fun initView() {

        // Scoped to this activity, so the instance and its LiveData outlive a configuration
        // change.
        viewmodel = ViewModelProviders.of(this).get(AddDataViewModel::class.java)

        titleBarView.visibility = View.GONE
        findViewById<ImageView>(R.id.im_close).setOnClickListener {
            finish()
            // Called right after finish so the activity closes without an exit animation;
            // onBackPressed does the same.
            overridePendingTransition(0, 0)
        }
        // The third argument is the moduleType; -1 routes to food search, and any other value is
        // forwarded as the input_type extra.
        list.add(BottomItem(R.mipmap.ic_rec_yundong, "运动", 0))
        list.add(BottomItem(R.mipmap.ic_rec_yinshi, "饮食", -1))
        list.add(BottomItem(R.mipmap.ic_rec_xueya, "血压", 1))
        list.add(BottomItem(R.mipmap.ic_rec_xuetang, "血糖", 7))
        list.add(BottomItem(R.mipmap.ic_rec_tiwen, "体温", 3))
        list.add(BottomItem(R.mipmap.ic_rec_shuimian, "睡眠", 2))
        list.add(BottomItem(R.mipmap.ic_rec_xinlv, "心率", 6))
        list.add(BottomItem(R.mipmap.ic_rec_tizhong, "体重", 4))

        // Four columns, so the eight items fill two rows.
        val manager = GridLayoutManager(this, 4)
        val rec = findViewById<RecyclerView>(R.id.rec)
        rec.setLayoutManager(manager)
        val moveInterpolator = OvershootInterpolator()

        adapter = object :
            BaseQuickAdapter<BottomItem, BaseViewHolder>(R.layout.item_home_add_data, list) {

            override fun convert(holder: BaseViewHolder, item: BottomItem) {
                holder.setImageResource(R.id.im_launch, item.resIcon)
                // The label is a fixed prefix character followed by the item's name.
                holder.setText(R.id.tv_launch_name, "记" + item.name)
            }
        }
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                var item = list[position]
                if (item.moduleType == -1) {
                    var i = Intent(this@AddDataActivity, DietFoodSearchActivity::class.java)
                    startActivity(i)
                } else {
                    var i = Intent(this@AddDataActivity, InputHealthDataActivity::class.java)
                    i.putExtra("input_type", item.moduleType)
                    i.putExtra("input_name", item.name)
                    startActivity(i)
                }
                // Runs after either startActivity, so this picker does not stay on the back stack
                // behind the target.
                finish()
            }


        }
        rec.adapter = adapter


        // Values are set with postValue from use-case callbacks, and the observers here receive
        // them on the main thread.
        viewmodel.toastDat.observe(this, Observer {
            MToast.showToast(it)
        })
        viewmodel.data.observe(this, Observer {
            // data holds null when the use case returned no response, and such an emission is
            // ignored.
            if (it != null) setPageData(it)
        })
        viewmodel.getData_2()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the value is already in place while the base class
        // creates the screen.
        statusBarTheme = 1
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, 0)
    }

    /**
     * position1 fills card_top/im_ads_top and position2 fills card_btm/im_ads_bootom. A card
     * becomes visible only for an Advertise with a non-empty imgUrl or an Exam with examineId > 0.
     * Nothing here sets a card back to hidden, so a later emission can add a card but not remove
     * one.
     */
    fun setPageData(data: TodayAddwindowVO) {
        if (data.position1 != null) {
            // The local val lets the is checks smart-cast, which reading the property directly
            // would not allow.
            val content = data.position1
            if (content is TodayAddwindowVO.Advertise) {
                if (!TextUtils.isEmpty(content.imgUrl)) {
                    findViewById<TaskCardView>(R.id.card_top).visibility = View.VISIBLE
                    ImageLoader.with(this).url(content.imgUrl).into(findViewById<ImageView>(R.id.im_ads_top))
                    findViewById<TaskCardView>(R.id.card_top).setOnClickListener {
                        // The card forwards jumpUrl to ModuleJumpUtil_New.toJump and then closes
                        // this screen.
                        ModuleJumpUtil_New.toJump(this, content.jumpUrl)
                        finish()
                    }
                }
            } else if (content is TodayAddwindowVO.Exam) {
                // With examineId 0 or a negative value the card stays hidden; with examineId 5 it
                // shows, and a tap sends id=5 to ExamInfoActivity.
                if (content.examineId>0) {
                    findViewById<TaskCardView>(R.id.card_top).visibility = View.VISIBLE
                    ImageLoader.with(this).url(content.imgUrl).into(findViewById<ImageView>(R.id.im_ads_top))
                    findViewById<TaskCardView>(R.id.card_top).setOnClickListener {
                        var i = Intent(this, ExamInfoActivity::class.java)
                        i.putExtra("id", content.examineId)
                        startActivity(i)
                        finish()
                    }
                }
            }
        }
        // Same rules as position1, applied to the bottom card.
        if (data.position2 != null) {
            val content = data.position2
            if (content is TodayAddwindowVO.Advertise) {
                if (!TextUtils.isEmpty(content.imgUrl)) {
                    findViewById<TaskCardView>(R.id.card_btm).visibility = View.VISIBLE
                    ImageLoader.with(this).url(content.imgUrl).into(findViewById<ImageView>(R.id.im_ads_bootom))
                    findViewById<TaskCardView>(R.id.card_btm).setOnClickListener {
                        ModuleJumpUtil_New.toJump(this, content.jumpUrl)
                        finish()
                    }
                }
            } else if (content is TodayAddwindowVO.Exam) {
                if (content.examineId>0) {
                    findViewById<TaskCardView>(R.id.card_btm).visibility = View.VISIBLE
                    ImageLoader.with(this).url(content.imgUrl).into(findViewById<ImageView>(R.id.im_ads_bootom))
                    findViewById<TaskCardView>(R.id.card_btm).setOnClickListener {
                        var i = Intent(this, ExamInfoActivity::class.java)
                        i.putExtra("id", content.examineId)
                        startActivity(i)
                        finish()
                    }
                }
            }
        }

    }

    /**
     * Left empty; all setup happens in initView.
     */
    override fun initData() {

    }


}
