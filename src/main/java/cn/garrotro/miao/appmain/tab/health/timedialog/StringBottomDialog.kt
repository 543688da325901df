/*
 * Shows a bottom popup with a wheel of the given strings and reports the chosen one to a listener
 * when OK is tapped. onCreate fills the wheel and seeds selectedItem with the first entry. The
 * wheel's selection listener keeps selectedItem in step as the user scrolls. OK dismisses the
 * popup and then hands selectedItem to the registered listener, while Cancel only dismisses.
 */
package cn.garrotro.miao.appmain.tab.health.timedialog

import android.content.Context
import android.widget.TextView

import cn.garrotro.miao.R

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.lxj.xpopup.core.BottomPopupView

class StringBottomDialog(context: Context, data: ArrayList<String>):BottomPopupView(context){

    private var items:ArrayList<String> = data

    private var dataSelectListener:OnDataSelectListener?=null

    open interface OnDataSelectListener {
        fun onItemSelect(timeBean: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.health_string_dialog_filter
    }

    override fun onCreate() {
        super.onCreate()
        // With an empty list, selectedItem keeps its initial value, and that value is what OK
        // reports.
        if (items.size>0){
            // Matches the wheel's starting position set below, so tapping OK without scrolling
            // reports the first entry.
            selectedItem = items[0]
        }

        findViewById<WheelView>(R.id.time).setAdapter(ArrayWheelAdapter(items))
        findViewById<WheelView>(R.id.time).setIsOptions(true)
        findViewById<WheelView>(R.id.time).setItemsVisibleCount(5);
        findViewById<WheelView>(R.id.time).setCurrentItem(0)
        findViewById<WheelView>(R.id.time).setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // The index maps straight into items because the adapter wraps this same list.
                selectedItem = items[index]
            }
        })

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvOk).setOnClickListener {
            // The popup is dismissed before the listener runs, and the listener receives the most
            // recent wheel value.
            dismiss()
            dataSelectListener?.onItemSelect(selectedItem)
        }


    }
    private var selectedItem:String=""

    /**
     * Passing null removes the listener, so OK then only dismisses the popup.
     */
    fun setOnDataSelectListener(onDataSelectListener: OnDataSelectListener?){
        dataSelectListener = onDataSelectListener
    }
}
