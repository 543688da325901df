package cn.garrotro.miao.appmain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.garrotro.domain.appmian.dialog.ErrorConfirmBean
import cn.garrotro.domain.appmian.home.ClockInResult
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.adapter.CommonBgPopAdapter
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref

/**
 * Anonymous-style subclass keeps the List<Int> type argument at runtime, so Gson can read it
 * despite type erasure.
 */
internal class IntegerListTypeToken : TypeToken<List<Int>>()

//血糖类型选择弹窗
class BgTypeClickListener(
    private val holder: BgDialogHolder,
    private val bgList : Ref.ObjectRef<List<String>>,
    private val tvBgType : TextView,
    private val selectedIndex : Ref.IntRef,
    private val layout : LinearLayout
) :View.OnClickListener{
    override fun onClick(view: View) {
        val popRootView = LayoutInflater.from(holder.owner.mContext)
            .inflate(R.layout.layout_recyclerview, null)
        val recyclerView = popRootView.findViewById<RecyclerView>(cn.garrotro.miao.mlib.R.id.recyclerview)
        // The cast needs bgList to hold an ArrayList; any other List implementation throws
        // ClassCastException here.
        val adapter = CommonBgPopAdapter(bgList.element as ArrayList<String>)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        val popupWindow = PopupWindow(
            popRootView,
            SizeUtils.dp2px(100f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
            // A background drawable is set so the outside-touch dismissal below takes effect on
            // all platform versions.
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(holder.owner.mContext, R.drawable.shape_white_bg_corner_5))

        adapter.setOnItemClickListener { _, _, position ->
            tvBgType.text = adapter.data[position] as String
            // selectedIndex is a shared Ref, so the error click listener later reads this choice
            // without being rebuilt.
            selectedIndex.element = position
            popupWindow.dismiss()
        }
        popupWindow.isOutsideTouchable = true
            popupWindow.showAsDropDown(layout)
        }
}

//血糖异常打卡点击
class BgErrorClickListener(
    private val holder: BgDialogHolder,
    private val dateMillis : Long,
    private val bgList : Ref.ObjectRef<List<String>>,
    private val selectedIndex: Ref.IntRef
) :View.OnClickListener{
    override fun onClick(view: View) {
        // selectedIndex must be a valid index into bgList, or the lookup throws before the request
        // is sent.
        holder.owner.mModel.updateErrorBG(dateMillis, 0,
            HomeDataUtils.getBloodSugarItemCode()[bgList.element[selectedIndex.element]].toString(), object : (ErrorConfirmBean) -> Unit{
                override fun invoke(result : ErrorConfirmBean) {
                    // The clock-in result is posted only on success, 1000 ms later; the refresh
                    // below runs either way.
                    if (result.clockInResult) LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE).postDelay(
                        ClockInResult(result.clockInResult,result.healthCoin,result.feedbackContext ?:"",result.feedbackTitle?:""),1000)
                        // Refreshes today's content, calendar selection and error data 1000 ms
                        // later on the UI thread; the owner must contain vpTab.
                        holder.owner.findViewById<ViewPager2>(R.id.vpTab).postDelayed(Runnable {
                                LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
                                LiveEventBus.get().with(ContainerActivity.ON_CALENDAR_CHANGE_SELECT).post("")
                                holder.owner.getErrorData()
                        },1000)
                }
            })
        // Dismisses at once, without waiting for the update callback.
        holder.dialog.dismiss()
    }
}
//血糖异常默认点击
class BgDefaultClickListener(
    private val holder: BgDialogHolder,
    private val dateMillis: Long
) : View.OnClickListener{
    override fun onClick(view: View) {
        // Passes 1 and no item code, unlike the error listeners, which pass 0 with a code.
        holder.owner.mModel.updateErrorBG(dateMillis, 1) {
                        holder.owner.findViewById<ViewPager2>(R.id.vpTab).postDelayed(Runnable {
                            LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
                            LiveEventBus.get().with(ContainerActivity.ON_CALENDAR_CHANGE_SELECT).post("")
                            holder.owner.getErrorData()
                        },1000)
            }
        holder.dialog.dismiss()
    }

}
//刷新当天内容并关闭弹窗
class BgTodayClickListener(
    private val holder: BgDialogHolder
) : View.OnClickListener{
    override fun onClick(view: View) {
        // Refreshes only today's content; calendar and error data are left as they are.
        LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
        holder.dialog.dismiss()
    }
}

/**
 * Same steps as BgErrorClickListener.
 */
class BgErrorAltClickListener(
    private val holder: BgDialogHolder,
    private val dateMillis : Long,
    private val bgList : Ref.ObjectRef<List<String>>,
    private val selectedIndex: Ref.IntRef
) :View.OnClickListener{
    override fun onClick(view: View) {
        holder.owner.mModel.updateErrorBG(dateMillis, 0,
            HomeDataUtils.getBloodSugarItemCode()[bgList.element[selectedIndex.element]].toString(), object : (ErrorConfirmBean) -> Unit{
                override fun invoke(result : ErrorConfirmBean) {
                    if (result.clockInResult) LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE).postDelay(
                        ClockInResult(result.clockInResult,result.healthCoin,result.feedbackContext ?:"",result.feedbackTitle?:""),1000)
                    holder.owner.findViewById<ViewPager2>(R.id.vpTab).postDelayed(Runnable {
                        LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
                        LiveEventBus.get().with(ContainerActivity.ON_CALENDAR_CHANGE_SELECT).post("")
                        holder.owner.getErrorData()
                    },1000)
                }
            })
        holder.dialog.dismiss()
    }
}
