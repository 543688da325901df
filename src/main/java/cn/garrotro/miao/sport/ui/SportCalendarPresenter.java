/*
 * Drives the history page's calendar. attachView must come before loadData, and setPresenter
 * before clicks have any effect. loadData builds the DrawCalendar once and fetches the history
 * list to mark days with records. A click on a past or current day goes through
 * SportHistoryPresenter, and its detail comes back keyed SPORT_MAIN plus the date.
 */
package cn.garrotro.miao.sport.ui;

import android.view.View;
import android.view.ViewGroup;

import cn.garrotro.brisavan.sport.bean.SportHistoryBean;
import cn.garrotro.brisavan.sport.bean.SportHistoryItem;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.sport.R;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.mvp.sporthistory.SportHistoryPresenter;
import cn.garrotro.miao.sport.net._model.SportNetModel;
import cn.garrotro.miao.sport.weight.DrawCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 运动历史页的日历（放在 R.id.calendar）：有运动的日子打上标记，点中的一天
 * 经历史页的 presenter 取详情。
 */
public class SportCalendarPresenter implements DrawCalendar.OnItemClickListener {

    private SportHistory page;
    private SportHistoryPresenter presenter;
    private DrawCalendar calendar;

    public void attachView(SportHistory page) {
        this.page = page;
    }

    public void setPresenter(SportHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Without an attached page nothing is built or fetched.
     */
    public void loadData() {
        if (page == null) {
            return;
        }
        // The calendar is created and added to the container only once; later calls just refetch
        // the marked days.
        if (calendar == null) {
            calendar = new DrawCalendar(page);
            calendar.setOnItemClickListener(this);
            ((ViewGroup) page.findViewById(R.id.calendar)).addView(calendar,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Map<String, String> options = new HashMap<>();
        options.put("page_no", "1");
        // The calendar fetches its own copy of the history, the same 200 entries the model
        // requests for the chart.
        options.put("page_size", "200");
        SportNetModel.getInstance().sportHistory(options, new ProgressSuscriber<SportHistoryBean>() {
            @Override
            public void onNext(SportHistoryBean bean) {
                ArrayList<String> days = new ArrayList<>();
                if (bean != null && bean.getData() != null) {
                    for (SportHistoryItem item : bean.getData()) {
                        // Only each entry's date_time is kept; these strings are the days the
                        // calendar marks.
                        days.add(item.getDate_time());
                    }
                }
                // The callback may arrive later; the check keeps a missing calendar from being
                // used.
                if (calendar != null) {
                    calendar.setDatelist(days);
                }
            }
        });
    }

    /** 回到今天：日历翻回本月，列表换回今天的汇总 */
    public void onActionClick() {
        // Acts only while the calendar container is visible, so the chart presenter's own handler
        // does the work in chart mode.
        if (page == null || calendar == null
                || page.findViewById(R.id.calendar).getVisibility() != View.VISIBLE) {
            return;
        }
        calendar.resetToToday();
        if (presenter != null) {
            presenter.getData(page, SportConstants.SPORT_MAIN);
        }
    }

    @Override
    public void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date clickedDate) {
        // 未来的日子没有记录
        if (presenter == null || clickedDate == null || clickedDate.getTime() > System.currentTimeMillis()) {
            // The clicked time is compared with now, so today counts as past and tomorrow is
            // ignored.
            return;
        }
        // Formatted with the same yyyy-MM-dd pattern and locale as the model's today request.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(clickedDate);
        presenter.getData(page, SportConstants.SPORT_HISTORY_DETAIL, date);
    }

    /**
     * The overload with isAllowSelect is left empty, so those clicks do nothing.
     */
    @Override
    public void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date clickedDate, boolean isAllowSelect) {
    }
}
