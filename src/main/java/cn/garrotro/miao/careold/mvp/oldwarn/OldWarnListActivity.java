/*
 * Shows a followed user's alarm record: counts for today and overall, plus a list of detail rows.
 * initView builds the presenter and binds the adapter to the details list. initData reads the user
 * id and device number from the launching intent and starts the request. The callback then refills
 * the list and the counters, and onDestroy unbinds the presenter.
 */
package cn.garrotro.miao.careold.mvp.oldwarn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.data.entity.OldWarnInfo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.careold.adapter.OldAlarmListAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OldWarnListActivity extends MiaoActivity implements IOldWarnContract.IOldWarnView {
    private ListView listView;
    /**
     * The adapter holds this same list, so the callback refills it in place rather than replacing
     * it.
     */
    private ArrayList<OldWarnInfo.DetailBean> details = new ArrayList<>();
    private OldAlarmListAdapter adapter;
    private TextView alarmTotalView, alarmTodayView;
    private OldWarnPresenter presenter;
    private long followedUserId;
    //设备编号
    private String deviceNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void loadOldWarnInfo() {
        // The double-brace initializer reads followedUserId and deviceNo when the map is built, so
        // initData must set them first; presenter is only assigned in initView.
        Map<String,Object> maps = new HashMap<String,Object>(){
            {
                put("be_followed_user",followedUserId);
                put("device_no",deviceNo);
            }
        };
        presenter.getOldWarnInfo(maps);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        deviceNo = intent.getStringExtra("device_no");
        // A missing be_followed_user extra yields 0.
        followedUserId = intent.getLongExtra("be_followed_user",0);
        intent.getStringExtra("alarmInfo");
        loadOldWarnInfo();
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(0xffffffff);
        this.presenter = new OldWarnPresenter(this, this);
        setHeaderTitleName("报警信息");
        alarmTotalView = findViewById(R.id.alarm_total);
        alarmTodayView = findViewById(R.id.alarm_today);
        listView = findViewById(R.id.alarm_list);
        adapter = new OldAlarmListAdapter(this, details);
        listView.setAdapter(adapter);
    }

    @Override
    public void setPresenter(IOldWarnContract.IOldWarnPresenter presenter) {

    }

    @Override
    public int getContentViewName() {
        return R.layout.old_alarm_layout;
    }

    @Override
    public void onOldWarnInfoCallback(OldWarnInfo data) {
        details.clear();
        details.addAll(data.getDetail());
        adapter.notifyDataSetChanged();
        alarmTodayView.setText(data.getAlert_times() + "");
        alarmTotalView.setText(data.getTotal_alert_times() + "");
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy cancels pending requests, so no result is delivered to
        // the destroyed screen.
        presenter.unBind();
        super.onDestroy();
    }
}
