/*
 * Shows a pull-to-refresh list of hot topics, headed by an auto-advancing banner pager with dot
 * indicators. onCreateView builds the list and inflates the header once, then either rebinds
 * existing data or starts HotTopicLoadTask on a new thread. bindData rebuilds the pager from
 * data's lunboArr, adds the header if it is not already there, recreates the dots and restarts a
 * Timer that runs AdSwitchTask. It then attaches the list adapter, updates the last-updated label,
 * may auto-refresh stale data and sets pull-up loading from the page count. The Timer is cancelled
 * on each rebind and again in onDestroyView.
 */
package net.jalvovio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import net.velsaro.app.adapter.AdPagerAdapter;
import net.velsaro.app.adapter.TopicAdapter;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class HotTopicFragment extends Fragment {

    PullToRefreshListView refreshList;
    AppContext appContext;
    TopicAdapter adapter;
    Context context;
    private ListView listView;
    private View headerView;
    JSONObject data;
    ViewPager viewPager;
    AdPagerAdapter pagerAdapter;
    private LinearLayout indicatorLayout;

    private Timer timer;
    private long lastRefreshTime;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    int page = 1;

    /**
     * Holds one indicator per banner page and is rebuilt by bindData; currentDot is the index
     * drawn as focused.
     */
    ImageView[] dots;
    int currentDot = 0;

    /**
     * Caps the automatic refreshes started by bindData at three per instance.
     */
    private int refreshCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.MATCH_PARENT);

        context = inflater.getContext();
        appContext = (AppContext) context.getApplicationContext();
        ViewGroup view = new FrameLayout(getActivity());
        view.setLayoutParams(params);

        refreshList = new PullToRefreshListView(context);
        refreshList.setLayoutParams(params);
        refreshList.setOnRefreshListener(new HotTopicRefreshListener(this));

        listView = refreshList.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0);
        listView.setDivider(getResources()
                .getDrawable(R.color.black_e5));
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new HotTopicItemClickListener(this));

        LayoutInflater inflater1 = inflater;
        // The header is inflated without a parent and added to the list only inside bindData, so
        // it appears once data exists.
        headerView = inflater1.inflate(R.layout.hot_topic, null);
        viewPager = (ViewPager) headerView.findViewById(R.id.topic_viewpager);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.topic_ll_indicator);

        if (data != null) {
            bindData();
        } else {
            loadData(false, 131073);
        }

        view.addView(refreshList);
        return view;
    }

    final void bindData() {
        pagerAdapter = new AdPagerAdapter(context, data.optJSONArray("lunboArr").toString());
        viewPager.setAdapter(pagerAdapter);
        // The guard keeps a rebind from adding the same header twice, and the header goes in
        // before setAdapter is called below.
        if (listView.getHeaderViewsCount() < 1)
            listView.addHeaderView(headerView);

        // The previous Timer is cancelled first, so repeated binds never leave two tasks switching
        // the banner.
        if (timer != null) {
            timer.cancel();
        }

        indicatorLayout.removeAllViews();
        // A single banner gets no dots and no rotation, and any old Timer stays cancelled.
        // Example: four banners give four 10-pixel dots, each with 10-pixel side margins.
        if (pagerAdapter.getCount() > 1) {
            dots = new ImageView[pagerAdapter.getCount()];
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.setMargins(10, 0, 10, 0);
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new ImageView(context);
                dots[i].setLayoutParams(params);
                dots[i].setImageResource(R.drawable.dot_normal);

                indicatorLayout.addView(dots[i]);
            }
            // currentDot keeps its value across rebinds, so the focused dot follows the last
            // position instead of resetting to 0.
            dots[currentDot].setImageResource(R.drawable.dot_focused);

            // Switch the banner every five seconds
            timer = new Timer();
            timer.schedule(new AdSwitchTask(this), 5000L, 5000L);
        }

        listView.setAdapter(adapter);

        long currentTimestamp = new Date().getTime();
        // refresh_time is in seconds and defaults to now. Data refreshed 4000 seconds ago is older
        // than 3600 seconds, so it triggers a pull refresh while the network is up and
        // refreshCount is below 3.
        lastRefreshTime = data.optLong("refresh_time", currentTimestamp / 1000);
        refreshList.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(lastRefreshTime * 1000)));

        // Refresh automatically when the data is more than an hour old
        if ((currentTimestamp / 1000 - lastRefreshTime > 3600) && appContext.isNetworkConnected()
                && refreshCount < 3) {
            refreshList.doPullRefreshing(true, 0L);
            refreshCount++;
        }

        // pagesize 4 with page 2 leaves pull-up loading on; a missing pagesize defaults to page,
        // which turns it off.
        if (data.optInt("pagesize", page) > page) {
            refreshList.setPullLoadEnabled(true);
        } else {
            refreshList.setPullLoadEnabled(false);
        }
    }

    Handler handler = new HotTopicHandler(this);

    final void loadData(final boolean isFirst, final int msg_flag) {
        new Thread(new HotTopicLoadTask(this, msg_flag, isFirst)).start();
    }

    @Override
    public void onDestroyView() {
        // A Timer keeps running its thread until it is cancelled, so it is stopped along with the
        // view. Setting it to null lets bindData's check skip a second cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotTopicFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotTopicFragment");
    }
}
