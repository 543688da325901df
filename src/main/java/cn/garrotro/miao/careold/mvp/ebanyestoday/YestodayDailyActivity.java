/*
 * Screen listing one day's wear records for a followed user's device. initView builds the
 * presenter and the list, and adds a title-bar action that opens a calendar dialog. initData reads
 * the user id and device number from the intent, requests yesterday's records and attaches the
 * adapter. Picking a date in the dialog requests that day and puts the date in the title. Results
 * come back through onOldWearInfoCallback, which refills the shared list in place.
 */
package cn.garrotro.miao.careold.mvp.ebanyestoday;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cn.garrotro.data.entity.OldWearInfoBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MTitleBarView;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.adapter.YestodayDailyAdapter;
import cn.garrotro.miao.careold.view.CalendarDialog;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YestodayDailyActivity extends MiaoActivity implements
        IEbanYestodayDailyContract.IEbanYestodayDailyView {

    private EbanYestodayDailyPresenter presenter;
    /**
     * This is the day the calendar dialog opens on. It starts as today and becomes the last picked
     * day.
     */
    private String currentDay;
    private long followedUserId;
    private String deviceNo;
    /**
     * The adapter keeps this same list instance, so it must be cleared and refilled, never
     * replaced.
     */
    private List<OldWearInfoBean> wearInfoList = new ArrayList<>();
    private YestodayDailyAdapter adapter;
    private ListView listView;

    @Override
    public int getContentViewName() {
        return R.layout.activity_yestoday;
    }

    @Override
    public void initData() {

        // currentDay starts as today's date, but the first request asks for the day 24*60*60*1000
        // = 86,400,000 ms ago, that is, yesterday. The product fits in an int.
        currentDay = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");
        // If the extra is missing, the id defaults to 0, and device_no may be null. Both are sent
        // unchanged in every request.
        followedUserId = getIntent().getLongExtra("be_followed_user", 0);
        deviceNo = getIntent().getStringExtra("device_no");
        //默认加载昨天日期佩戴数据
        loadWearInfo(CommonTimeUtil.fomateTime(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd"));

        adapter = new YestodayDailyAdapter(this, wearInfoList);
        listView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        // initData calls loadWearInfo and listView.setAdapter, so the presenter and listView
        // assigned here must exist before initData runs.
        presenter = new EbanYestodayDailyPresenter(this, this);
        listView = (ListView) findViewById(R.id.lv);
        titleBarView.setTitleText("昨日作息");

        titleBarView.addRightAction(new MTitleBarView.ImageAction(R.drawable.old_location_date_icon) {
            @Override
            public void performAction(View view) {
                showCalendarDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.unBind();
        super.onDestroy();
    }

    /**
     * Left empty because the activity already holds the concrete presenter in its own field.
     */
    @Override
    public void setPresenter(IEbanYestodayDailyContract.IEbanYestodayDailyPresenter presenter) {

    }

    //时间选择弹框
    private void showCalendarDialog() {
        // The dialog opens only when the network check passes. Otherwise a network toast is shown
        // and nothing is requested.
        if (CommonNetUtil.chackNetStatus(context)) {
            CalendarDialog.Builder builder = new CalendarDialog.Builder(context);
            builder.setmCurrentDay(currentDay);
            builder.create().show();
            // The listener is set after show(). Each pick requests that day's data first, then
            // updates currentDay and the title.
            builder.setOnItemClickListener(new CalendarDialog.onItemClickListener() {
                @Override
                public void onItemClick(String time) {
                    MToast.showToast(time);
                    loadWearInfo(time);
                    currentDay = time;
                    titleBarView.setTitleText(currentDay);
                }
            });
        } else {
            MToast.showNetToast();
        }
    }

    //请求网络
    private void loadWearInfo(String day) {
        // An anonymous HashMap subclass fills itself in an instance initializer. It reads
        // followedUserId and deviceNo at call time and captures day.
        HashMap<String, Object> hashMap = new HashMap<String, Object>() {
            {
                put("be_followed_user", followedUserId);
                put("device_no", deviceNo);
                put("period", "DAY");
                put("period_num", 1);
                // A null or empty day omits the date key entirely rather than sending an empty
                // value.
                if (!TextUtils.isEmpty(day)) {
                    put("date", day);
                }
            }
        };
        presenter.getOldWearInfo(hashMap);
    }

    @Override
    public void onOldWearInfoCallback(ArrayList<OldWearInfoBean> data) {
        // Old rows are cleared first, so a null or empty result leaves the list blank and shows
        // the no-data toast.
        wearInfoList.clear();
        if (data != null && data.size() > 0) {
            wearInfoList.addAll(data);
        } else {
            MToast.showToast("当天没有作息数据");
        }
        adapter.notifyDataSetChanged();
    }
}
