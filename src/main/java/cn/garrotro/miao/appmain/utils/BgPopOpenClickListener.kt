/*
 * Opens the sugar-type picker when the type row is tapped. Each tap inflates a fresh list, fills a
 * CommonBgPopAdapter from bloodSugars, and shows it in a new PopupWindow below bgTypeLayout. The
 * window is held in a Ref.ObjectRef so that the BgPopItemClickListener, which receives this
 * opener, can dismiss it after a pick. The other fields are dialog views and shared refs that this
 * class only hands on to that listener and to BgPopClockinCallback.
 */
package cn.garrotro.miao.appmain.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.adapter.CommonBgPopAdapter
import cn.garrotro.miao.mlib.R.id

import com.blankj.utilcode.util.SizeUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlin.jvm.internal.Ref

class BgPopOpenClickListener(
    val outer: SugarGridClickHandler,
    val tvBgType: TextView,
    val sugarType: Ref.ObjectRef<Any?>,
    val lastBg: Ref.DoubleRef,
    val etInputBgValue: EditText,
    val errorState: LinearLayout,
    val stateIcon: ImageView,
    val stateTv: TextView,
    val selfstateTv: TextView,
    val bgTypeLayout: LinearLayout
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val view = LayoutInflater.from(outer.host.utils.context.requireContext())
            .inflate(R.layout.layout_recyclerview, null)

        val recycleView = view.findViewById<RecyclerView>(id.recyclerview)
        val bgAdapter = CommonBgPopAdapter(outer.host.utils.bloodSugars)
        recycleView.layoutManager = LinearLayoutManager(recycleView.context)
        recycleView.adapter = bgAdapter

        // The ref is filled before the item listener is attached, so the listener's cast finds the
        // window.
        val popupWindowSugarBg = Ref.ObjectRef<Any?>()
        // Fixed width of 100 dp, with the height fitted to the list.
        popupWindowSugarBg.element =
            PopupWindow(view, SizeUtils.dp2px(100f), ViewGroup.LayoutParams.WRAP_CONTENT)
        (popupWindowSugarBg.element as PopupWindow?)!!.setBackgroundDrawable(
            ContextCompat.getDrawable(
                outer.host.utils.context.requireContext(),
                R.drawable.shape_white_bg_corner_5
            )
        )

        bgAdapter.onItemClickListener = BgPopItemClickListener(
            this, bgAdapter, popupWindowSugarBg
        )
        (popupWindowSugarBg.element as PopupWindow?)?.isOutsideTouchable = true
        (popupWindowSugarBg.element as PopupWindow?)?.showAsDropDown(bgTypeLayout)
        // Tracking runs after the popup is shown, on every tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
