/*
 * Shows one topic whose JSON arrives in the "ster" intent extra. A header row (name, note,
 * picture) sits above a pull-to-refresh list. onCreate builds the views and starts the first page
 * load on a background thread through TopicLoadTask. Results come back through the TopicHandler
 * field, and updateListView applies the adapter and listInfo. updateListView also sets the
 * last-updated label, may trigger an automatic refresh and turns pull-to-load on or off. logEvent
 * sends events to both the Umeng and Baidu analytics services.
 */
package net.torvero.app.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.adapter.TopicAdapter;
import net.velsaro.app.util.ImageLoader2;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicSter extends BaseActivity implements
        HeaderView.OnHeaderViewListener {

    HeaderView headerView;

    AppContext appContext;

    /**
     * Parsed in onCreate; supplies fs_name, fs_note and fs_headpic.
     */
    JSONObject pageData;
    /**
     * Must be set before updateListView runs, because its refresh_time and pagesize fields are
     * read there.
     */
    JSONObject listInfo;

    private ImageLoader2 imageLoader;

    PullToRefreshListView refreshListView;
    private ListView listView;

    TopicAdapter adapter;

    private TextView titleView;
    private TextView noteView;
    private ImageView headImage;

    private View headView;

    /**
     * Stored in seconds, not milliseconds.
     */
    private long lastRefreshTime;
    private final String tag = "TopicSter";

    /**
     * Compared with the server's pagesize to decide whether pull-to-load is enabled.
     */
    int pageSize = 1;

    /**
     * Limits automatic pull refreshes to three for each activity instance.
     */
    private int refreshCount = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplication();
        try {
            pageData = new JSONObject(this.getIntent()
                    .getStringExtra("ster"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // pic1 is the placeholder bitmap the image loader starts from.
        imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
                getResources(), R.drawable.pic1));

        setContentView(R.layout.pulllistview_frame);
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText(pageData.optString("fs_name"));
        headerView.setHeaderViewListener(this);

        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
        refreshListView.setOnRefreshListener(new TopicRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setBackgroundResource(R.color.white);
        listView.setDivider(getResources().getDrawable(R.color.dark10));
        listView.setSelector(R.drawable.transparent_dark10_selector_simple);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new TopicItemClickListener(this));

        headView = LayoutInflater.from(this).inflate(R.layout.topic_head_item,
                null);
        headImage = (ImageView) headView.findViewById(R.id.topic_iv_head);
        titleView = (TextView) headView.findViewById(R.id.topic_tv_title);
        noteView = (TextView) headView.findViewById(R.id.topic_tv_note);

        titleView.setText(pageData.optString("fs_name"));
        noteView.setText(pageData.optString("fs_note"));

        String headPic = pageData.optString("fs_headpic");
        if (!StringUtils.isEmpty(headPic) && headPic.startsWith("http://")) {
            imageLoader.loadImage(headPic, headImage);
        }

        // The header is added here, before updateListView calls setAdapter, which older ListView
        // versions require.
        listView.addHeaderView(headView);

        // 初始加载
        loadPage(false, 131073);
    }

    final void updateListView() {
        listView.setAdapter(adapter);

        Date date = new Date();
        long current = date.getTime();
        // Falls back to the current time in seconds when refresh_time is absent, which makes the
        // data count as fresh.
        lastRefreshTime = listInfo.optLong("refresh_time", (current / 1000));
        // Seconds are multiplied by 1000 for the Date constructor; for example 1000 becomes
        // 1000000 ms.
        refreshListView.setLastUpdatedLabel(dateFormat
                .format(new java.sql.Date(lastRefreshTime * 1000)));

        // Data more than 3600 seconds old triggers a pull refresh while online, but only while
        // fewer than three have already been done.
        if ((current / 1000) - lastRefreshTime > 3600 && appContext.isNetworkConnected()
                && refreshCount < 3) {
            refreshListView.doPullRefreshing(true, 0);
            refreshCount++;
        }

        // Example: a pagesize of 3 against the local value 1 turns loading on; a pagesize of 1 or
        // a missing value turns it off.
        if (listInfo.optInt("pagesize", this.pageSize) > this.pageSize) {
            refreshListView.setPullLoadEnabled(true);
        } else {
            refreshListView.setPullLoadEnabled(false);
        }
    }

    public void onClick(View v) {
        v.getId();
    }

    /**
     * Each call starts a new thread; hasPage and action are passed through to TopicLoadTask
     * unchanged.
     */
    final void loadPage(final boolean hasPage, int action) {
        Runnable load = new TopicLoadTask(this, action, hasPage);
        new Thread(load).start();
    }

    @Override
    public void onReturnClick() {
        this.finish();
    }

    @Override
    public void onMenuClick() {

    }
    
    public void logEvent(String eventId) {
        // Logged-in users are tagged with their user name and everyone else with a fixed guest
        // label; each Baidu event is counted as 1.
        if (appContext != null && appContext.isLogin()) {
            MobclickAgent.onEvent(this, eventId, appContext.getLoginInfo()
                    .getUserName());
            StatService.onEvent(this,eventId, appContext.getLoginInfo()
                    .getUserName(), 1);
        } else {
            MobclickAgent.onEvent(this, eventId, "游客");
            StatService.onEvent(this,eventId, "游客", 1);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // The onPause and onResume calls form pairs so Umeng can measure time spent on this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * This initializer runs when the activity object is constructed, before onCreate.
     */
    Handler handler = new TopicHandler(this);
}
