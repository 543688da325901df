/*
 * Binds a list of health-class entries to two row layouts, chosen by item.type: course rows (type
 * 1) and advertisement rows (type 2). Course rows turn cent prices into yuan, show play counts and
 * a hot tag, and keep a favourite checkbox in step with the item and homeViewModel. Tapping a
 * course opens an audio or video H5 page. Ad rows show the ad image and title and report clicks to
 * mAdModel. Their close button opens a popup whose confirm callback removes the row, so mAct must
 * be set before that button is tapped.
 */
package cn.garrotro.miao.appmain.tab.service.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.domain.model.healthclass.HealthClassListVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.fragment.HealthClassFragment
import cn.garrotro.miao.appmain.tab.service.model.AdModel
import cn.garrotro.miao.appmain.tab.service.model.HomeViewModel
import cn.garrotro.miao.appmain.tab.service.utils.FitPopupUtil
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.statistis.StatisticsUtil

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.text.DecimalFormat

/**
 * 描述：健康大讲堂二级列表分类Adapter
 */

class ClassListAdapter(data: List<HealthClassListVo>?) : BaseMultiItemQuickAdapter<HealthClassListVo, BaseViewHolder>(data) {

    /**
     * 课程分类Id
     */
    var mCategoryId:Long?=null

    /**
     * Used only to host the close-ad popup. Because it is lateinit, reading it before assignment
     * throws.
     */
    lateinit var mAct: Activity

    lateinit var mName:String

    /**
     * Receives favourite toggles. When null, a toggle still updates the item and shows a toast,
     * but nothing is sent.
     */
    var homeViewModel:HomeViewModel?=null

    /**
     * Notified of ad clicks with the ad id. When null, the click only logs and navigates.
     */
    var mAdModel:AdModel?=null

    /**
     * 收藏状态更改监听
     */
    private var onCollectCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * The base multi-item adapter picks the layout from each item's type, so these keys must match
     * the type values handled in convert.
     */
    init {
        addItemType(1,R.layout.service_health_class_item_pic)
        addItemType(2,R.layout.service_health_class_item_pic_ad)
    }

    /**
     * mContext is refreshed from the row view on every bind. An item whose type is neither 1 nor 2
     * is left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: HealthClassListVo?) {
        mContext = helper.itemView.context
        val type = item?.type
        when(type){
            1 ->{
                val checkbox: CheckBox = helper.getView(R.id.iv_collect)

                // Prices arrive in cents and are divided by priceUnit. For example, 1990 becomes
                // 19.90 and is shown as "¥19.90", while 0 shows "免费". A null salesPrice throws at
                // !!.
                val salePrice: Float = item?.salesPrice!! / priceUnit
                val price: Float = item.originalPrice / priceUnit

                helper.setText(R.id.tv_title,item?.courseName)
                helper.setText(R.id.tv_hint,item?.author+"  |  "+item.authorEndorsement+"  "+item.authorRemark)
                if(salePrice==0f){
                    helper.setText(R.id.tv_source,"免费")
                }else{
                    helper.setText(R.id.tv_source,"¥" + DecimalFormat("0.00").format(salePrice))
                }
                val tvDiscuss: TextView = helper.getView(R.id.tv_discuss)
                val paint = tvDiscuss.paint
                // Adds strike-through while keeping the other paint flags.
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                // The original price is shown struck through for comparison, so 2990 renders as
                // "¥29.90".
                tvDiscuss.text="¥" + DecimalFormat("0.00").format(price)
                ImageLoader.with(mContext)
                        .url(item.coverImg)
                        .rectRoundCorner(5, 4095)
                        .into(helper.getView<ImageView>(R.id.iv_image))
                if (item.courseType==1){
                    //音频
                    helper.getView<ImageView>(R.id.iv_play_type).setImageResource(R.mipmap.service_health_class_voice)
                }else{
                    //视频
                    helper.getView<ImageView>(R.id.iv_play_type).setImageResource(R.mipmap.service_health_class_video)
                }

                // Counts above 10000 collapse to "1w+". Exactly 10000 is still printed as "10000".
                if (item.playNum>10000){
                    helper.setText(R.id.tv_play_num,"1w+")
                }else{
                    helper.setText(R.id.tv_play_num,item.playNum.toString())
                }
                // The old listener is detached before isChecked is restored. Otherwise a recycled
                // row would fire the previous item's listener and send a favourite update nobody
                // asked for.
                checkbox.setOnCheckedChangeListener(null)
                // A null storeUp throws here.
                checkbox.isChecked = item.storeUp!!
                // Each toggle first detaches this listener, then reports to the view model, logs
                // and toasts. It writes the state back to item.storeUp so later rebinds restore
                // it, and only then reattaches itself. The field only ever holds the listener of
                // the most recently bound course row.
                onCollectCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener { override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    checkbox.setOnCheckedChangeListener(null)
                    checkbox.isChecked = isChecked
                    homeViewModel?.updateCollect(item.id.toString(), isChecked)
                    StatisticsUtil.statisticsOnEvent(mContext, "he_hec_course_favorite", "课程分类列表-课程收藏")
                    if (isChecked) {
                        MToast.showToast("收藏成功，请在我的收藏查看")
                    } else {
                        MToast.showToast("取消收藏成功")
                    }
                    item.storeUp = isChecked
                    checkbox.setOnCheckedChangeListener(this)
                }
                }
            //启用收藏按钮
            checkbox.setOnCheckedChangeListener(onCollectCheckedChangeListener)


                // Repeat taps are ignored by the double-click guard, keyed on the view id. A tap
                // posts 1 to EVENT_PLAY_STATE before navigating. courseType 1 opens the audio page
                // and 2 opens the video page; any other value only logs and posts.
                helper.itemView.setOnClickListener {
                    if (BaseUtils.isDoubleClick(it.id)) {
                        return@setOnClickListener
                    }
                    StatisticsUtil.statisticsOnEvent(mContext, "ho_hec_tab_lesson_val=" + item.courseName, "健康-健康大讲堂tab-课程分类列表-点击课程")
                    LiveEventBus.get().with(HomeViewModel.EVENT_PLAY_STATE).post(1)
                    if (item.courseType == 1) {
                        //语音
                        ModuleJumpUtil_New.toJump(mContext, "${H5Urls.getHealthClassAudio()}?categoryId=$mCategoryId&courseId=${item.id}&fs=2&goApp=true")
                    } else if (item.courseType == 2) {
                        //视频
                        ModuleJumpUtil_New.toJump(mContext, "${H5Urls.getHealthClassVideo()}?categoryId=$mCategoryId&courseId=${item.id}&fs=2&goApp=true")
                    }
                }
                val mHotTag: ImageView = helper.getView(R.id.hotTag)
                val saleNo = item.sortNo
                // The hot tag shows only when sortNo is between 1 and 99, so 0 or 100 hide it.
                if (1 > saleNo || 99 < saleNo ) {
                    mHotTag.visibility = View.GONE
                } else {
                    mHotTag.visibility = View.VISIBLE
                }
            }

            // Ad fields are read through safe calls, so a missing addData gives a null image URL
            // and title.
            2 ->{
                val iv = helper.getView<ImageView>(R.id.iv_image)
                ImageLoader.with(mContext)
                        .url(item?.addData?.advertisementPic)
                        .rectRoundCorner(5,4095)
                        .into(iv)
                helper.setText(R.id.tv_title,item?.addData?.advertisementTitle)

                // Logs the ad name, jumps to the ad's jumpUrl and reports the ad id as a string to
                // mAdModel.
                helper.itemView.setOnClickListener(View.OnClickListener {
                    if (BaseUtils.isDoubleClick(it.id)){
                        return@OnClickListener
                    }
                    StatisticsUtil.statisticsOnEvent(mContext,"ho_feed_adv_click_val="+item?.addData?.advertisementName,"首页-点击feed流广告")
                    ModuleJumpUtil_New.toJump(mContext,item?.addData?.jumpUrl)
                    mAdModel?.onAdClick(item?.addData?.id.toString())
                })

                val closeView = helper.getView<ImageView>(2131298127)
                // Closing does not remove the row straight away. It shows a FitPopupUtil anchored
                // on the close view and tagged with the ad id.
                closeView.setOnClickListener(View.OnClickListener {
                    if (BaseUtils.isDoubleClick(it.id)){
                        return@OnClickListener
                    }
                    StatisticsUtil.statisticsOnEvent(mContext,"ho_feed_adv_close_click_add","首页-点击关闭广告")
                    //关闭广告弹框
                    val util = FitPopupUtil(mAct, View.OnClickListener {
                        // layoutPosition is read when the popup's callback runs, so it reflects
                        // where the row sits at that moment, not at bind time.
                        notifyItemRemoved(helper.layoutPosition)
                        mData.removeAt(helper.layoutPosition)
                    })
                    util.setAdvertisementId(item?.addData?.id.toString())
                    util.showPopup(closeView)
                })
            }
        }
    }

    /**
     * Stores the given fragment in parentFragment.
     */
    fun setParentFragment(parentFragment: HealthClassFragment?) {
        this.parentFragment = parentFragment
    }

    private var parentFragment: HealthClassFragment? = null

    /** 价格单位, 1 元 = 100分 */
    private val priceUnit = 100f

}
