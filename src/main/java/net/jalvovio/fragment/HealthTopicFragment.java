/*
 * Shows a pull-to-refresh list of health topics and reports banner taps and page visits to two
 * analytics services. onCreateView configures the list and wires refresh and item-click listeners
 * that hold this fragment. It then either rebinds existing data or starts HealthTopicLoadTask on a
 * new thread. bindData attaches the adapter, updates the last-updated label, may trigger an
 * automatic pull refresh when the data is stale, and turns pull-up loading on or off from the page
 * count. adapter and data are package-visible and not assigned in this file, so bindData relies on
 * them being filled before it runs.
 */
package net.jalvovio.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.adapter.TopicAdapter;
import net.velsaro.app.util.ImageLoader2;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class HealthTopicFragment extends Fragment {

    PullToRefreshListView refreshList;
    AppContext appContext;
    TopicAdapter adapter;
    Context context;
    private ListView listView;
    JSONObject data;
    private LayoutInflater inflater;

    private ImageLoader2 imageLoader;
    /**
     * Seconds since the epoch, read from data's refresh_time on each bind.
     */
    private long lastRefreshTime;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    int page = 1;

    /**
     * Limits the automatic refreshes triggered by bindData to three per fragment instance.
     */
    private int refreshCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        context = inflater.getContext();
        this.inflater = inflater;
        imageLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.pic1));
        appContext = (AppContext) context.getApplicationContext();

        ViewGroup view = new FrameLayout(getActivity());
        view.setLayoutParams(params);

        refreshList = new PullToRefreshListView(context);
        refreshList.setLayoutParams(params);
        refreshList.setOnRefreshListener(new HealthTopicRefreshListener(this));

        listView = refreshList.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0);
        // With a transparent one-pixel divider, rows are separated by a gap instead of a visible
        // line.
        listView.setDivider(getResources().getDrawable(R.color.transparent));
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(1);

        listView.setOnItemClickListener(new HealthTopicItemClickListener(this));

        // data lives on the fragment instance and survives when only the view is destroyed, so a
        // recreated view is rebound without a new request.
        if (data != null) {
            bindData();
        } else {
            loadData(false, 131073);
        }

        view.addView(refreshList);
        return view;
    }

    final void bindData() {
        // The adapter is set again on every bind because the ListView may have been newly created
        // by onCreateView.
        listView.setAdapter(adapter);

        long currentTimestamp = new Date().getTime();
        // refresh_time is in seconds and defaults to now, giving an age of 0. Example: a value
        // 4000 seconds old exceeds 3600, so a pull refresh starts if the network is connected and
        // refreshCount is below 3.
        lastRefreshTime = data.optLong("refresh_time", currentTimestamp / 1000);
        refreshList.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(lastRefreshTime * 1000)));

        // Refresh automatically when the data is more than an hour old
        if ((currentTimestamp / 1000 - lastRefreshTime > 3600) && appContext.isNetworkConnected()
                && refreshCount < 3) {
            refreshList.doPullRefreshing(true, 0L);
            refreshCount++;
        }

        // pagesize 3 with page 1 enables pull-up loading; page 3, or a missing pagesize that
        // defaults to page, disables it.
        if (data.optInt("pagesize", page) > page) {
            refreshList.setPullLoadEnabled(true);
        } else {
            refreshList.setPullLoadEnabled(false);
        }
    }

    Handler handler = new HealthTopicHandler(this);

    final void loadData(final boolean isFirst, final int msg_flag) {
        new Thread(new HealthTopicLoadTask(this, msg_flag, isFirst)).start();
    }

    public void trackBanner(int position) {
        // Positions 0 to 9 map to banner1 through banner10, and any other position keeps the
        // banner1 default, so position 12 is logged as banner1.
        String event = "miaoquan_health_banner1";
        switch (position) {
            case 0:
                event = "miaoquan_health_banner1";
                break;
            case 1:
                event = "miaoquan_health_banner2";
                break;
            case 2:
                event = "miaoquan_health_banner3";
                break;
            case 3:
                event = "miaoquan_health_banner4";
                break;
            case 4:
                event = "miaoquan_health_banner5";
                break;
            case 5:
                event = "miaoquan_health_banner6";
                break;
            case 6:
                event = "miaoquan_health_banner7";
                break;
            case 7:
                event = "miaoquan_health_banner8";
                break;
            case 8:
                event = "miaoquan_health_banner9";
                break;
            case 9:
                event = "miaoquan_health_banner10";
                break;
        }
        // Both services receive the same event. The label is the logged-in user's name, or a fixed
        // guest label when nobody is logged in or appContext has not yet been set by onCreateView.
        if (appContext != null && appContext.isLogin()) {
            MobclickAgent.onEvent(context, event, appContext.getLoginUser().getUserName());
            StatService.onEvent(context, event, appContext.getLoginUser().getUserName(), 1);
        } else {
            MobclickAgent.onEvent(context, event, "游客");
            StatService.onEvent(context, event, "游客", 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is paired with onPageStart in onResume, so the tracked page time covers only the
        // resumed period.
        MobclickAgent.onPageEnd("HealthTopicFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HealthTopicFragment");
    }
}
