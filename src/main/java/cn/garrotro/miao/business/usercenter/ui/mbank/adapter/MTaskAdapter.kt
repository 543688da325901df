/*
 * Binds each TaskItem row of a task list into a recycler row: icon, name, reward coins, optional
 * health value, completion state and a group header. While binding row n, the adapter also looks
 * at row n+1 and sets showTitle = 1 on it when its groupType differs; the first row always gets
 * the flag. Because of this, headers are right only once the rows above have been bound. Clicking
 * the detail area opens a task dialog, and clicking the do-task area logs an event and follows the
 * item's jump URL. The three public flags are read on every bind, so a change reaches only rows
 * bound after it.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank.adapter

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.garrotro.data.entity.mbank.TaskItem
import cn.garrotro.miao.R
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter
import cn.garrotro.miao.custom.utils.DensityUtil
import cn.garrotro.miao.business.usercenter.ui.mbank.MBankDialog
import cn.garrotro.miao.business.usercenter.ui.mbank.MBankPresent
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.sdkmanager.BrisaVanManager
import cn.garrotro.miao.statistis.StatisticsUtil

class MTaskAdapter (activity: Activity, datas: List<TaskItem>?) : CustomARecyclerViewAdapter<TaskItem>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.mycenter_strategy_adapter_item
    }

    /**
     * When true, every bound row gets the item background drawable; there is no branch that resets
     * it when false.
     */
    var isShowItemBg = false
    /**
     * When true, the divider shows and the group header is hidden, even on rows flagged to show
     * it.
     */
    var isShowDivideLine = false
    /**
     * When true, each row's height is forced to 80dp converted to pixels.
     */
    var isChangeHeight = false
    private var activity: Activity? = null

    private var present: MBankPresent? = null

    private fun showText(view: TextView, s: String) {
        view.visibility = View.VISIBLE
        view.text = s
    }

    fun setPresent(mPresents: MBankPresent?) {
        this.present = mPresents
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onClick(v: View?, value: String?)
    }

    init {
        this.activity = activity
    }

    override fun convert(vh: CustomARecyclerViewAdapter.VH?, data: TaskItem?, position: Int) {

        // The next row is looked at only to decide its header flag. At the last position, position
        // + 1 equals list.size, so item is null; with 3 items, position 2 has no next row.
        val item: TaskItem?
        if (position + 1 >= list.size) {
            item = null
        } else {
            item = list[position + 1] as TaskItem
        }

        // Writing to the data object means the flag stays on this item for later binds as well.
        if (position == 0) {
            data!!.showTitle = 1
        }

        // A change of group marks the next row as a group start; with groupTypes 1, 1, 2, binding
        // position 1 sets showTitle on position 2.
        if (item != null) {
            if (item!!.groupType != data!!.groupType) {
                item.showTitle = 1
            }
        }

        val llItem = vh!!.getView(R.id.ll_item) as LinearLayout
        val vLine = vh.getView<View>(R.id.v_line)
        val ivLogo = vh.getView(R.id.ivLogo) as ImageView
        val tvTitle = vh.getView(R.id.tvTitle) as TextView
        val tvMValue = vh.getView(R.id.tv_m_value) as TextView
        val btnEarnM = vh.getView(R.id.btn_earn_m) as Button
        val tvTypeTitle = vh.getView(R.id.tv_type_title) as TextView
        val llTaskDetail = vh.getView(R.id.ll_task_detail) as LinearLayout
        val llDoTask = vh.getView(R.id.llDoTask) as LinearLayout
        val tvDesc = vh.getView(R.id.tv_desc) as TextView
        val tvHValue = vh.getView(R.id.tv_h_value) as TextView
        val llHValue = vh.getView(R.id.ll_h_value) as LinearLayout


        // The double-click check is keyed by the view id, so quick repeat taps do not open the
        // dialog twice.
        llTaskDetail.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                if(!BaseUtils.isDoubleClick(v.id)){
                    MBankDialog.showMTaskDialog(activity,data)
                }

            }
        })



        // A health value of zero hides its block; otherwise it shows "+ " and the value, so 5
        // becomes "+ 5".
        tvDesc.text = data?.rewardDesc
        if(data!=null){
            if(data!!.healthValue==0){
                llHValue.visibility = View.GONE
            }else{
                llHValue.visibility = View.VISIBLE
                tvHValue.text = "+ "+ data!!.healthValue
            }
        }

        llDoTask.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // An empty jump URL does nothing, and no statistics event is sent either.
                if (TextUtils.isEmpty(data!!.getJumpUrl())) {
                    return
                }


                StatisticsUtil.statisticsOnEvent(activity, "17-10-06", "点击任务左侧明细，查看任务")


                // For the brisavan URL, the weight and temperature job codes go to fixed
                // BrisaVanManager targets. Any other job code or URL is passed unchanged to
                // ModuleJumpUtil_New.
                when {
                    "mjk://brisavan" == data!!.getJumpUrl() -> when (data!!.jobCode) {
                        "recordWeightAndBodyFat" -> BrisaVanManager.getInstance().jumpTo("mjk://mp_weight")
                        "recordTemperature" ->
                            //跳转到测体温页面
                            BrisaVanManager.getInstance().jumpTo("mjk://mp_temperature")
                        else -> ModuleJumpUtil_New.toJump(activity, data!!.getJumpUrl())
                    }
                    else -> ModuleJumpUtil_New.toJump(activity, data!!.getJumpUrl())
                }
            }
        })

        // The header is hidden first, so a recycled view never keeps the header from an earlier
        // row. It shows groupName only when groupType is 1 to 5 and showTitle is 1.
        tvTypeTitle.visibility = View.GONE
        if (data!!.groupType == 1 && data!!.showTitle == 1) {
            showText(tvTypeTitle, data!!.groupName)
        } else if (data!!.groupType == 2 && data!!.showTitle == 1) {
            showText(tvTypeTitle, data!!.groupName)
        } else if (data!!.groupType == 3 && data!!.showTitle == 1) {
            showText(tvTypeTitle, data!!.groupName)
        } else if (data!!.groupType == 4 && data!!.showTitle == 1) {
            showText(tvTypeTitle, data!!.groupName)
        } else if (data!!.groupType == 5 && data!!.showTitle == 1) {
            showText(tvTypeTitle, data!!.groupName)
        }

        // rewardCoin 20 is shown as " + 20".
        tvMValue.text = " + " + data!!.rewardCoin.toString()


        //已经完成
        if (data!!.completeFlag == 1) {
            // This runs after setOnClickListener, which makes the view clickable. Setting it false
            // here is what stops completed tasks from reacting to taps.
            llDoTask.isClickable = false
            btnEarnM.setTextColor(Color.parseColor("#7d7d7d"))
            btnEarnM.setBackgroundResource(R.color.white)
            btnEarnM.text = "已完成"
        } else {
            llDoTask.isClickable = true
            btnEarnM.setTextColor(Color.WHITE)
            btnEarnM.text = "去做任务"
            btnEarnM.setBackgroundResource(R.drawable.mycenter_mbank_item_btn_bg)
        }

        if (isShowItemBg) {
            llItem.setBackgroundResource(R.drawable.mycenter_mbank_item_bg)
        }

        if (isShowDivideLine) {
            vLine.visibility = View.VISIBLE
            tvTypeTitle.visibility = View.GONE
        } else {
            vLine.visibility = View.GONE
        }


        if (isChangeHeight) {
            val params = llItem.layoutParams as LinearLayout.LayoutParams
            params.height = DensityUtil.dip2px(activity, 80f)
            llItem.layoutParams = params
        }

        // The row at position itemCount - 1 never shows a divider, whatever isShowDivideLine says.
        if (itemCount == position + 1) {
            vLine.visibility = View.GONE
        }

        //控件的数据绑定
        ImageLoader.with(activity)
                .url(data!!.logoUrl)
                .placeHolder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(ivLogo)
        tvTitle.text = data!!.jobName
    }

}
