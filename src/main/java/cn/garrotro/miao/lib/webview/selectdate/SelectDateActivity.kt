/*
 * Shows a three-month appointment calendar and lets the user pick one day, which is returned to
 * the calling activity. The day statuses come from WebViewModel.getCalendarData for the range from
 * now to three months ahead and are stored in calendarStatus. refreshItems rebuilds one Item per
 * month from that map, and DatePickerListAdapter, driven by Controler, renders the months. A day
 * click stores the date in mSelectData, and tvSure hands it back with RESULT_PAGE_CODE. A scroll
 * listener keeps tv_position as a month header that gets pushed up by the next month.
 */
package cn.garrotro.miao.lib.webview.selectdate

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView

import cn.garrotro.data.entity.CalendarBean
import cn.garrotro.data.entity.CanendarList
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.R
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.lib.webview.http.WebViewModel
import cn.garrotro.miao.lib.webview.views.calendar.Controler
import cn.garrotro.miao.lib.webview.views.calendar.DatePickerListAdapter
import cn.garrotro.miao.lib.webview.views.calendar.DayStatus
import cn.garrotro.miao.lib.webview.views.calendar.Item
import cn.garrotro.miao.lib.webview.views.calendar.OnDateClickListener

import java.util.Calendar
import java.util.Date

class SelectDateActivity : MiaoActivity() {
    /**
     * Stays null until initView runs, and refreshItems dereferences it with !!, so it must not be
     * called before initView has assigned the list.
     */
    private var items: ArrayList<Item>? = null
    private var orderId:String? = null
    private var hospitalCode:String?= null
    /**
     * Keyed by day strings in yyyy-MM-dd form, as built in initData; every Item receives this same
     * map instance.
     */
    var calendarStatus: HashMap<String, DayStatus> = hashMapOf()
    var mAdapter: DatePickerListAdapter?= null
    var mSelectData = ""
    /**
     * Starts at -1 so that the first onScroll call always differs from it and sets the header
     * text.
     */
    private var firstVisiblePosition = -1
    companion object {
        const val REQUEST_PAGE_CODE = 100
        const val RESULT_PAGE_CODE = 101
        const val RESULT_PAGE_DATA = "page_data"
    }
    /**
     * Clears the list and adds three months starting with the current one; adapter notification is
     * skipped while mAdapter is still null.
     */
    private fun refreshItems(calendarStatus: HashMap<String, DayStatus>) {
        items!!.clear()
        val currentFullCalendar: Calendar = Calendar.getInstance()
        val currentYear = currentFullCalendar.get(Calendar.YEAR)
        val currentMonth = currentFullCalendar.get(Calendar.MONTH) + 1
        var yearModified = currentYear
        var monthModified  = 1
        // With current month 11, i=11 gives month 11 of this year, i=12 gives 0, which is remapped
        // to 12 of this year, and i=13 gives month 1 of the next year.
        for ( i in currentMonth..currentMonth + 2){
            yearModified = currentYear + (i / 12)
            monthModified = i % 12
            if (monthModified == 0) {
                monthModified = 12
                yearModified = currentYear
            }
            items!!.add(Item(yearModified, monthModified, calendarStatus))
        }
        mAdapter?.notifyDataSetChanged()
    }
    override fun initData() {
        val startTime = System.currentTimeMillis()
        // Month arithmetic goes through Calendar, so the end of a month and year rollover are
        // handled.
        val endTime = getMillisAfterMonths(3)
        orderId = intent.getStringExtra("orderId")
        hospitalCode = intent.getStringExtra("hospitalCode")
        WebViewModel.getInstance().getCalendarData(orderId, hospitalCode, startTime, endTime, object : ProgressSuscriber<CanendarList>() {
            override fun onNext(calendalist: CanendarList) {
                super.onNext(calendalist)
                calendarStatus.clear()
                // The map is cleared before this check, so a non-zero code leaves no day statuses.
                if (calendalist.code==0){
                    var list = calendalist.data as ArrayList<CalendarBean>
                    for (bean: CalendarBean in list) {
                        var date: DayStatus =
                            DayStatus()
                        var day = bean.date
                        // An 8-character value is split 4-2-2 with hyphens to match the key
                        // format; any other length is stored unchanged.
                        if (day.length == 8) {
                            day = day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8)
                        }
                        date.day = day
                        // 已约满
                        if (bean.capacity==0){
                            date.full = true
                            // Only the first full day after a day with capacity, or the first full
                            // day in the list, gets shouldRound, so the result depends on the
                            // order of the returned list.
                            if (shouldRound) {
                                date.shouldRound = true
                                shouldRound = false
                            }
                        }else {
                            shouldRound = true
                        }
                        // Every returned day is marked orderable, full or not.
                        date.canOrder = true
                        calendarStatus.put(day, date)
                        refreshItems(calendarStatus)
                    }

                }

            }
        })

    }
     /**
      * Persists between callbacks, so a second response continues from the last day of the
      * previous one.
      */
     var shouldRound = true
    override fun initView() {
        titleBarView.setTitleText("预约")

        items = ArrayList()
        refreshItems(calendarStatus)
        val controler = Controler(items)
        mAdapter = DatePickerListAdapter(context, items, controler)
        // Controler and adapter reference each other, so the adapter must exist before this link
        // is made.
        controler.setDatePickerListAdapter(mAdapter)
        controler.setListener(object : OnDateClickListener {
            override fun onDayClick(date: String?) {
                if (null != date) {
                    mSelectData = date
                    // The confirm button is recolored only on a non-null date and is never reset.
                    findViewById<TextView>(R.id.tvSure).setBackgroundResource(R.color.resPrimaryColorNew)
                }
            }
        })
        val listview = findViewById<ListView>(R.id.listview)
        listview.adapter = mAdapter
        findViewById<ListView>(R.id.listview).setOnScrollListener(object: AbsListView.OnScrollListener{
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Updates the header only when a different month reaches the top, and resets its
                // margin so a previous push-up is undone.
                if (firstVisibleItem != firstVisiblePosition) {
                    val params: ViewGroup.MarginLayoutParams = findViewById<TextView>(R.id.tv_position).layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = 0
                    findViewById<TextView>(R.id.tv_position).layoutParams = params
                    val year = items!![firstVisibleItem].year
                    val month = items!![firstVisibleItem].month
                    findViewById<TextView>(R.id.tv_position).text = "${year}年${month}月"
                }
                val view: View? = view.getChildAt(0)
                if (view != null) {
                    val headerHeight: Int = findViewById<TextView>(R.id.tv_position).height
                    val bottom: Int = view.bottom
                    val layoutParams: ViewGroup.MarginLayoutParams = findViewById<TextView>(R.id.tv_position).layoutParams as ViewGroup.MarginLayoutParams
                    // With a header 60 px high and the first child's bottom at 20, topMargin
                    // becomes -40, which slides the header upward as the next month arrives.
                    if (bottom < headerHeight) {
                        //当bottom小于headerHeight时
                        layoutParams.topMargin = (bottom - headerHeight).toFloat().toInt()
                        findViewById<TextView>(R.id.tv_position).layoutParams = layoutParams
                    } else {
                        if (layoutParams.topMargin != 0) {
                            layoutParams.topMargin = 0
                            findViewById<TextView>(R.id.tv_position).layoutParams = layoutParams
                        }
                    }
                }
                // Recorded after the margin logic so that the next call can detect a change of
                // month.
                firstVisiblePosition = firstVisibleItem
            }
        })
        findViewById<TextView>(R.id.tvSure).setOnClickListener(View.OnClickListener {
            // Without a chosen day the page stays open and a toast asks for a date; otherwise the
            // date is returned under RESULT_PAGE_DATA.
            if (TextUtils.isEmpty(mSelectData)) {
                MToast.showToast("请先选择体检日期")
            } else {
                var intent = Intent()
                intent.putExtra(RESULT_PAGE_DATA, mSelectData)
                setResult(RESULT_PAGE_CODE, intent)
                this.finish()
            }
        })

    }
    private fun getMillisAfterMonths(months: Int): Long {
        val date =
            Date()
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.MONTH, months)
        return calendar.timeInMillis
    }

    override fun getContentViewName(): Int =  R.layout.h5_calendar_activity
}
