/*
 * Shows a single block of up to six activity banners, split between a top row and a bottom row,
 * and lets the page ask how tall that block should be. ActionAdapter builds one ActionHolder and
 * passes it the HomeModel and empty-data callback set on the adapter before that point. The holder
 * observes the model's action list and, on each change, hides or shows rows and loads images into
 * fixed slots. It also wires click tracking and navigation for each slot. getItemHeight then reads
 * the holder's row visibility to choose a fixed or measured height.
 */
package cn.garrotro.miao.appmain.tab.service.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import cn.garrotro.domain.model.home.ActionInfo
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLHolder
import cn.garrotro.miao.appmain.tab.service.listener.OnDataIsEmptyCallBack
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.custom.utils.DensityUtil
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.statistis.StatisticsUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * function:我的服务子Adapter
 *
 */
class ActionAdapter:BaseVLAdapter<String>(){

    /**
     * Holds the most recently created holder; getItemHeight reads its row visibility, and falls
     * back to the default height while it is null.
     */
    var mHolder:ActionHolder?=null
    private var callBack:OnDataIsEmptyCallBack?=null
    private var model: HomeModel?=null
    /**
     * The adapter always reports exactly one item, the whole banner block.
     */
    private val itemCount:Int=1

    override fun getResLayout(): Int =cn.garrotro.miao.R.layout.service_vl_adapter_home_action

    override fun getCurrentHolder(itemView: View): BaseVLHolder<String> {
        // The holder reads model and callBack only here, so setModel and the callback setters must
        // run before holders are created; later changes do not reach an existing holder.
        mHolder = ActionHolder(itemView,model,callBack)
        return mHolder!!
    }

    override fun getItemCount(): Int =itemCount

    override fun getItemHeight(): Float? {
        // Content is GONE only after an empty list arrives, so an empty block takes no height.
        if(null!=mHolder&&mHolder?.mContent?.visibility==View.GONE)return 0f
        if (null != mHolder) {
            if (mHolder?.mBottom?.visibility == View.VISIBLE && mHolder?.mTop?.visibility == View.VISIBLE) {
                // With both rows showing, the height is the fixed vl_adapter_action_h dimension
                // plus the layout helper's top and bottom margins rather than a measured value.
                return getContext()?.resources?.getDimension(R.dimen.vl_adapter_action_h)?.plus(getLayoutHelper()?.marginTop!! + getLayoutHelper()?.marginBottom!!)
            }
            // measured height of the visible row plus a fixed 35dp, falling back to the default height
            val height = if (mHolder?.mBottom?.visibility == View.VISIBLE) {
                mHolder?.mBottom?.height!! + DensityUtil.dip2px(getContext(), 35f)
            } else if (mHolder?.mTop?.visibility == View.VISIBLE) {
                mHolder?.mTop?.height!! + DensityUtil.dip2px(getContext(), 35f)
            } else 0
            // A view reports height 0 before layout, and neither row being visible also gives 0;
            // both cases use the fixed dimension plus margins.
            return if (height > 0) height.toFloat()
            else getContext()?.resources?.getDimension(R.dimen.vl_adapter_action_h)?.plus(getLayoutHelper()?.marginTop!! + getLayoutHelper()?.marginBottom!!)
        }
        // No holder yet, so the fixed default height is used.
        return getContext()?.resources?.getDimension(R.dimen.vl_adapter_action_h)?.plus(getLayoutHelper()?.marginTop!! + getLayoutHelper()?.marginBottom!!)
    }

    /**
     * Returns the adapter so the call can be chained with setOnDataIsEmptyListener.
     */
    fun setModel(homeModel: HomeModel?):ActionAdapter{
        this.model = homeModel
        return this
    }
    fun getOnDataIsEmptyCallBack()= this.callBack
    fun setOnDataIsEmptyCallBack(callBack: OnDataIsEmptyCallBack?){
        this.callBack=callBack
    }

    /**
     * Same effect as setOnDataIsEmptyCallBack but returns the adapter for chaining.
     */
    fun setOnDataIsEmptyListener(onDataIsEmptyCallBack: OnDataIsEmptyCallBack?): ActionAdapter {
        this.callBack=onDataIsEmptyCallBack
        return this
    }

    /**
     * Binds the six banner slots once and then redraws them from the model's action list each time
     * it changes.
     */
    class ActionHolder(itemView: View,mHomeModel: HomeModel?,callBack: OnDataIsEmptyCallBack?) : BaseVLHolder<String>(itemView){
        var mIds=arrayOf(
                cn.garrotro.miao.R.id.iv_01,
                cn.garrotro.miao.R.id.iv_02,
                cn.garrotro.miao.R.id.iv_03,
                cn.garrotro.miao.R.id.iv_04,
                cn.garrotro.miao.R.id.iv_05,
                cn.garrotro.miao.R.id.iv_06
        )
        /**
         * Placeholder and error image per slot: slot 0 uses iv_01, slots 1 and 2 use iv_02, slots
         * 3 to 5 use iv_03.
         */
        var mPlaceHolderImageTop = arrayOf(R.mipmap.service_vl_adapter_action_iv_01,
                R.mipmap.service_vl_adapter_action_iv_02,
                R.mipmap.service_vl_adapter_action_iv_02,
                R.mipmap.service_vl_adapter_action_iv_03,
                R.mipmap.service_vl_adapter_action_iv_03,
                R.mipmap.service_vl_adapter_action_iv_03)
        /**
         * Filled in parallel with mIds, so slot i is the view with mIds[i].
         */
        var mImageView=arrayOfNulls<ImageView>(6)
        var mBottom:LinearLayout?=null
        var mTop:RelativeLayout?=null
        var mContent:LinearLayout?=null
        init {
            mBottom = get(cn.garrotro.miao.R.id.ll_bottom) as LinearLayout?
            mTop = get(cn.garrotro.miao.R.id.rl_top) as RelativeLayout?
            mContent = get(cn.garrotro.miao.R.id.ll_content) as LinearLayout?
            for (index in mIds.indices){
                mImageView[index] = get(mIds[index]) as ImageView?
            }
            // Called before the observer is registered in the last step of init.
            mHomeModel?.getAction()
            val actionsObserver = object : Observer<List<ActionInfo>> {
                override fun onChanged(list: List<ActionInfo>?) {
                    // The callback receives true when the list is empty and false when it has
                    // items.
                    if (list?.isEmpty()!!) {
                        mContent?.visibility = View.GONE
                        callBack?.onDataChange(true)
                    } else {
                        callBack?.onDataChange(false)
                        mContent?.visibility = View.VISIBLE
                        // Both rows are hidden first, so a row becomes visible only if at least
                        // one item in this update targets it.
                        mTop?.visibility = View.GONE
                        mBottom?.visibility = View.GONE
                        val start=0
                        list.size.apply {
                            (start until  this).forEach {index->
                                if (index > 5) return
                                val info = list[index]
                                val imageUrl = info?.activityPic
                                // Only showRegion "upper" goes to the top row at the same slot as
                                // its list index; any other value, including null, goes to the
                                // bottom row.
                                if (info?.showRegion == "upper") {
                                    mTop?.visibility = View.VISIBLE
                                    if (mTop != null) {
                                        ImageLoader.with(mTop?.context)
                                                .url(imageUrl)
                                                .placeHolder(mPlaceHolderImageTop[index])
                                                .rectRoundCorner(8,-1)
                                                .error(mPlaceHolderImageTop[index])
                                                .into(mImageView[index])
                                    }
                                    // FIT_XY stretches each banner to fill its slot.
                                    mImageView[index]?.scaleType = ImageView.ScaleType.FIT_XY
                                    mImageView[index]?.setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View) {
                                            // In the top row the click is tracked before the
                                            // double-click check, so a repeated tap is still
                                            // tracked.
                                            StatisticsUtil.trackViewAppClick(v,"首页_精彩活动"+info.positionName)
                                            // On a double click only the Sensors click is
                                            // recorded; no event is sent and no jump happens.
                                            if (BaseUtils.isDoubleClick(v.id)){
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                                return
                                            }
                                            // The event value is the item's list position plus
                                            // one, e.g. the third item sends "=3".
                                            StatisticsUtil.statisticsOnEvent(getMContext(),"ho_act_click_val" + "=" + (index + 1), "首页-精彩活动点击")
                                            ModuleJumpUtil_New.toJump(getMContext(),info?.jumpUrl)
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                        }
                                    })
                                } else {
                                    // with three items the lower row uses the last three image slots
                                    val dex = if (list.size == 3) index + 3  else index
                                    // For example, three lower-row items land in slots 3, 4 and 5
                                    // (iv_04 to iv_06), while with four items item 3 stays in slot
                                    // 3.
                                    mBottom?.visibility = View.VISIBLE
                                    if (mBottom != null) {
                                        ImageLoader.with(mBottom?.context)
                                               .url(imageUrl)
                                               .placeHolder(mPlaceHolderImageTop[dex])
                                               .rectRoundCorner(8,-1)
                                               .error(mPlaceHolderImageTop[dex])
                                               .into(mImageView[dex])
                                    }
                                    mImageView[dex]?.scaleType = ImageView.ScaleType.FIT_XY
                                    mImageView[dex]?.setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View) {
                                           // Unlike the top row, the double-click check here runs
                                           // before any tracking.
                                           if (BaseUtils.isDoubleClick(v.id)){
                                               SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                               return
                                           }
                                            StatisticsUtil.trackViewAppClick(v,"首页_精彩活动"+info.positionName)
                                            // Uses index, not dex, so with three lower items the
                                            // banner in slot 3 still reports "=1".
                                            StatisticsUtil.statisticsOnEvent(getMContext(),"ho_act_click_val" + "=" + (index+1), "首页-精彩活动点击")
                                            ModuleJumpUtil_New.toJump(getMContext(),info?.jumpUrl)
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                        }
                                    })
                                }
                            }
                        }
                        // For lists of one to five items the callback receives false a second
                        // time; a list of exactly six skips this.
                        if (list.size < 6) {
                            callBack?.onDataChange(false);
                        }
                    }
                }
            }
            // Registered last, after all views are looked up, because onChanged writes to them.
            observeWhileAttached(mHomeModel?.actions, actionsObserver)
        }
    }
}
