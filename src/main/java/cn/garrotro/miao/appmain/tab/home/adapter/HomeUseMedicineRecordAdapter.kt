/*
 * Binds one reminder-time group of a medicine timeline: the time text, a nested list of that
 * group's take records, and a circle and connecting line whose visibility depends on the group's
 * position. convert stores the position and the two views in fields, and updateDividerVisibility
 * reads them. It must therefore run after those assignments within the same bind.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.appmian.home.TakeInfoGroup
import cn.garrotro.miao.R
import cn.garrotro.miao.careold.mvp.oldmain.FullyLinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson

class HomeUseMedicineRecordAdapter(data:MutableList<TakeInfoGroup> ?) :BaseQuickAdapter<TakeInfoGroup,BaseViewHolder>(
    R.layout.home_item_use_medicine_record, data){

    private var position:Int=0
    var vCircle0: View? = null
    var groupV: View? = null

    var gson=Gson()

    override fun convert(helper: BaseViewHolder, takeInfoGroup: TakeInfoGroup?) {

        // indexOf returns the first equal group, so duplicate groups share the first one's
        // position.
        position = data.indexOf(takeInfoGroup)
        vCircle0= helper.getView(R.id.v_circle_0)
        groupV = helper.getView(R.id.groupV)
        helper.setText(R.id.tvTime,takeInfoGroup?.reminderTime)
        val home_item_hospital_search_rx = helper.getView<RecyclerView>(R.id.recMedicine)
        val adapter=HomeUseMedicineRecordSubAdapter(takeInfoGroup?.takeInfos)
        // Vertical scrolling is turned off so that the outer list handles scrolling. A new
        // sub-adapter and layout manager are created on every bind.
        home_item_hospital_search_rx.layoutManager = object : FullyLinearLayoutManager(mContext){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        home_item_hospital_search_rx.adapter=adapter
        updateDividerVisibility()
    }

    //判断竖线的显示
    private fun updateDividerVisibility() {
        // With three groups, position 0 hides the circle and shows the line, position 1 shows
        // both, and position 2 shows the circle and hides the line. A single group hides both.
        if (position == 0) {
            vCircle0?.visibility = View.GONE
            if (data.size == 1) {
                groupV?.visibility = View.GONE
            } else {
                groupV?.visibility = View.VISIBLE
            }
        } else if (position == data.size - 1 && data.size > 1) {
            vCircle0?.visibility = View.VISIBLE
            groupV?.visibility = View.GONE
        } else {
            vCircle0?.visibility = View.VISIBLE
            groupV?.visibility = View.VISIBLE
        }
    }



}
