/*
 * Binds Clockin records into rows of a list whose icon and value layout depend on type: blood
 * pressure, blood sugar, or otherwise weight. Rows with empty content show a remind view and add
 * their position to selectSugarTypes; rows with content show values taken from that content. The
 * view fields and indexOf are overwritten on every convert call, so groupDataStatus,
 * groupSugarStatus and updateDividerVisibility always act on the row bound most recently and need
 * convert to have set those fields first. getSelectSugarTypePosition reads the positions collected
 * during binding.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.domain.appmian.home.Clockin
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.ContainerFragmentManager
import cn.garrotro.miao.utils.CommonUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeCommonBloodAdapter(data: MutableList<Clockin>?, type: Int) : BaseQuickAdapter<Clockin, BaseViewHolder>(R.layout.home_item_blood_pressure_record, data) {

    /**
     * Position in data of the item bound by the latest convert, read later by
     * updateDividerVisibility.
     */
    var indexOf: Int = 0
    /**
     * Compared against the TYPE_HOME_TASK constants to pick icon, value layout and unit; set from
     * the constructor in init.
     */
    var type: Int = 0
    /**
     * These view fields point at the views of the row currently being bound and are replaced on
     * each convert.
     */
    var vCircle0: View? = null
    var vCircle1: View? = null
    var vLine: View? = null

    var tvValueShuZhang: TextView? = null
    var tvRemindShuZhang: TextView? = null
    var tvUnitShuZhang: TextView? = null

    var tvValueShouSuo: TextView? = null
    var tvRemindShouSuo: TextView? = null
    var tvUnitShouSuo: TextView? = null


    init {
        this.type = type
    }

    /**
     * Positions of rows bound with empty content, in binding order, each kept once.
     */
    var selectSugarTypes:ArrayList<Int> = ArrayList()


    override fun convert(helper: BaseViewHolder, clockin: Clockin?) {
        // indexOf relies on equals, so if two items are equal both rows get the first one's
        // position.
        indexOf = data.indexOf(clockin)
        val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
        tvValueShuZhang = helper.getView<TextView>(R.id.tvValueShuZhang)
        tvRemindShuZhang = helper.getView<TextView>(R.id.tvRemindShuZhang)
        tvUnitShuZhang = helper.getView<TextView>(R.id.tvUnitShuZhang)

        tvValueShouSuo = helper.getView<TextView>(R.id.tvValueShouSuo)
        tvRemindShouSuo = helper.getView<TextView>(R.id.tvRemindShouSuo)
        tvUnitShouSuo = helper.getView<TextView>(R.id.tvUnitShouSuo)
        CommonUtils.settingCommonNumberFonts2(mContext,
                helper.getView<TextView>(R.id.tvValueShouSuo))
        CommonUtils.settingCommonNumberFonts2(mContext, tvValueShuZhang)

        vCircle0 = helper.getView<View>(R.id.v_circle_0)
        vCircle1 = helper.getView<View>(R.id.v_circle_1)
        vLine = helper.getView<View>(R.id.v_line)
        val tvRemind = helper.getView<View>(R.id.tvRemind)
        val ivMore = helper.getView<View>(R.id.iv_more)

        helper.setText(R.id.tvTitle, clockin?.itemName)
        helper.setText(R.id.tvTime, clockin?.recordTime)
        if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_PRESSURE) {
            ivIcon.setImageResource(R.mipmap.home_icon_blood_input)
        } else if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_SUGAR) {
            ivIcon.setImageResource(R.mipmap.home_icon_blood_sugar)
        } else {//体重
            ivIcon.setImageResource(R.mipmap.home_icon_weight)
        }
        if (TextUtils.isEmpty(clockin?.content)) {//血压无上传数据
            tvRemind.visibility = View.VISIBLE
            ivMore.visibility = View.GONE
            groupDataStatus(View.GONE)
            groupSugarStatus(View.GONE)
            // Binding an empty position 0 starts a fresh pass, so positions left from an earlier
            // pass are dropped first.
            if (indexOf==0){
                selectSugarTypes.clear()
            }
            // The contains check stops a row that is bound again from being listed twice.
            if (!selectSugarTypes.contains(indexOf)) selectSugarTypes.add(indexOf)
        } else {
            tvRemind.visibility = View.GONE
            // Kotlin resolves this to removing the value equal to the position, not the element at
            // that index; nothing happens if the value is absent.
            selectSugarTypes.remove(indexOf)
            // The more icon shows only for non-sugar types whose deviceMatchFlag is true; the !!
            // needs clockin and the flag to be non-null.
            if (!clockin?.deviceMatchFlag!! || type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_SUGAR) {
                ivMore.visibility = View.GONE
            } else {
                ivMore.visibility = View.VISIBLE
            }
            groupDataStatus(View.VISIBLE)
            if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_PRESSURE) {
                // Content is split on commas, first part here and second into tvValueShuZhang,
                // e.g. "120,80" gives 120 and 80; content with no comma has no second part and
                // get(1) throws.
                helper.setText(R.id.tvValueShouSuo, clockin?.content?.split(",")?.get(0))
                helper.setText(R.id.tvValueShuZhang, clockin?.content?.split(",")?.get(1))
                groupSugarStatus(View.VISIBLE)
                ivIcon.setImageResource(R.mipmap.home_icon_blood_input)
            } else {
                if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_SUGAR) ivIcon.setImageResource(R.mipmap.home_icon_blood_sugar)
                // For sugar and weight the whole content string is the single value, and the
                // second value group is hidden.
                helper.setText(R.id.tvValueShouSuo, clockin?.content)
                groupSugarStatus(View.GONE)
                // The label is itemName with every "血糖" removed, shown next to the single value, in
                // mmol/L for blood sugar and kg for weight.
                val remindShouSuo = clockin?.itemName?.replace("血糖", "")
                helper.setText(R.id.tvRemindShouSuo, remindShouSuo)
                helper.setText(R.id.tvUnitShouSuo, if (type == ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_SUGAR) "mmol/L" else "kg")
            }
        }
        // Must run after indexOf is set above, because the divider choice depends on it.
        updateDividerVisibility()
        // These clicks reach the adapter's child click listener, which tells which view was
        // tapped.
        helper.addOnClickListener(R.id.tvRemind)//空态
        helper.addOnClickListener(R.id.iv_more)
        helper.addOnClickListener(R.id.tvInStatisticsTable)

    }

    /**
     * Returns the first position collected in selectSugarTypes, e.g. empty rows at 2 and 4 give 2;
     * when none were collected it returns the id of data[0], which needs data to be non-empty.
     */
    fun getSelectSugarTypePosition():Int{
       return if (selectSugarTypes.size == 0) {
            data[0].id
        } else {
            selectSugarTypes[0]
        }
    }

    /**
     * Sets one visibility on the three ShouSuo views of the last bound row; the !! needs convert
     * to have assigned them.
     */
    fun groupDataStatus(status: Int) {
        tvValueShouSuo!!.visibility = status
        tvRemindShouSuo!!.visibility = status
        tvUnitShouSuo!!.visibility = status
    }

    /**
     * Same for the three ShuZhang views.
     */
    fun groupSugarStatus(status: Int) {
        tvUnitShuZhang!!.visibility = status
        tvRemindShuZhang!!.visibility = status
        tvValueShuZhang!!.visibility = status
    }

    /**
     * @desc 更新分割线的可见性
     *
     */
    private fun updateDividerVisibility() {
        LogUtils.d("indexOf : $indexOf data.size ： ${data.size}")
        // The first row hides vCircle0, a single row hides everything, the last of several rows
        // hides vCircle1 and vLine, and middle rows show all; with three rows: 0 shows vCircle1
        // and vLine, 1 shows all, 2 shows only vCircle0.
        if (indexOf == 0) {
            vCircle0?.visibility=View.GONE
            if (data.size == 1) {
                vCircle1?.visibility=View.GONE
                vLine?.visibility=View.GONE
            } else {
                vCircle1?.visibility=View.VISIBLE
                vLine?.visibility=View.VISIBLE
            }
        } else {
            if (indexOf == data.size - 1 && data.size>1) {
                vCircle0?.visibility=View.VISIBLE
                vCircle1?.visibility=View.GONE
                vLine?.visibility=View.GONE

            } else {
                vCircle0?.visibility=View.VISIBLE
                vCircle1?.visibility=View.VISIBLE
                vLine?.visibility=View.VISIBLE
            }
        }
    }
}
