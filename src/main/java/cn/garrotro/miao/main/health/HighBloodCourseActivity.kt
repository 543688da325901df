/*
 * Shows a three-column grid of course items for blood pressure (TYPE 0) or blood sugar (TYPE 1)
 * and displays the name and detail of the selected item above it. The first item is selected on
 * start, and each tap moves the selection.
 */
package cn.garrotro.miao.main.health

import androidx.recyclerview.widget.GridLayoutManager
import cn.garrotro.miao.R
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.main.health.adapter.HighBloodAdapter
import kotlinx.android.synthetic.main.activity_high_blood_course.*

/**
 * 高血糖课堂　高血压课堂
 */
class HighBloodCourseActivity:MiaoActivity() {

    // Index of the item currently marked as selected; 0 matches the initial selectItem call.
    var selectPosition = 0
    var highBloodAdapter: HighBloodAdapter?=null

    override fun getContentViewName(): Int {
        return R.layout.activity_high_blood_course
    }
    override fun initData() {
    }
    override fun initView() {
        intent?.let {
            var type=it.getIntExtra("TYPE",0)
            // Only 0 and 1 set a title; other values still build the adapter with that type.
            if (type==0) {
                titleBarView.addLeftText("高血压小课堂",null)
            }
            if (type==1) {
                titleBarView.addLeftText("高血糖小课堂",null)
            }
            highBloodAdapter= HighBloodAdapter(type)
            rv_content.adapter=highBloodAdapter
            rv_content.layoutManager=GridLayoutManager(this, 3)

            highBloodAdapter?.setOnItemClickListener { adapter, view, position ->
                selectItem(highBloodAdapter!!,position)
            }

            selectItem(highBloodAdapter!!,0)
        }
    }


    // Clears the old item's flag before setting the new one, so only one item stays marked. If
    // getItem gives null, the text stays unchanged but selectPosition still moves. A full
    // notifyDataSetChanged redraws both affected cells.
    private fun selectItem(adapter: HighBloodAdapter, position: Int) {
        var data=adapter.getItem(position)
        var oldData=adapter.getItem(selectPosition)
        oldData?.setSelect(false)
        data?.let {
            tv_title.text=data.name
            tv_desc.text=data.detail
            it.setSelect(true)
        }
        selectPosition=position
        adapter.notifyDataSetChanged()
    }
}
