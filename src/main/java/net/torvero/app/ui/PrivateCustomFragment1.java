/*
 * Builds one tab page that shows a pull-to-refresh list of ServiceItem entries inside a
 * FrameLayout. The layout stacks a progress bar and three placeholder views (empty, bind-mobile
 * and login), and one of them is picked as the list's empty view. The tab index given to
 * newInstance is kept in the fragment arguments and decides which adapter is used, which empty
 * view is shown and how the first load starts. Loading goes through loadData on a new thread,
 * while items, adapter, pageIndex and hasMore live in fields, so a rebuilt view shows items that
 * are already loaded. A user broadcast receiver is registered in onCreate and unregistered in
 * onDestroy, and onResume starts another load each time the page returns.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velsaro.app.adapter.ServiceListAdapter;
import net.velsaro.app.adapter.SimpleListAdapter;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.bean.ServiceItem;
import net.velsaro.app.bean.UserInfo;
import net.torvero.app.AppContext;

/**
 * List state lives in fields rather than in the view tree, so it outlives onCreateView and is
 * reused when the view is rebuilt.
 */
public class PrivateCustomFragment1 extends Fragment
    {
        /**
         * TAG serves as the arguments key that holds the tab index, and also as the prefix of the
         * analytics page name; for tab 1 the page name is "PrivateCustomFragment1".
         */
        public static final String TAG = "PrivateCustomFragment";
        /**
         * Created in onCreate, handed to ServiceListAdapter for tab 2, and used to post the
         * delayed first load for tab 1.
         */
        public Handler handler;
        AppContext appContext;
        // 列表刷新控件
        PullToRefreshListView refreshView;
        // 列表控件
        ListView listView;
        // 列表数据适配器
        BaseAdapter adapter;
        /**
         * Starts at the int default of 0 and becomes 1 only in the empty-list branch of
         * onCreateView, so the tab-2 load there uses page 0 on a first view.
         */
        int pageIndex;
        /**
         * Equals the pager position: 0, 1 or 2 in the three-tab host, where 2 is the tab that
         * needs a login.
         */
        int fragmentType;
        /**
         * Milliseconds of the last time the list was bound, shown in the refresh header as
         * month-day hour:minute.
         */
        long lastUpdateTime;
        /**
         * Decides whether pull-up loading is switched on when the adapter is bound.
         */
        boolean hasMore;
        Context context;
        // 当前页面列表数据
        List<ServiceItem> items;
        List<ServiceItem> cachedItems;
        ProgressBar progressBar;
        View bindEmptyView;
        /**
         * Shown as the list's empty view on tab 2 when nobody is logged in.
         */
        View loginEmptyView;
        View emptyView;
        private Button bindButton;
        private Button loginButton;
        private BroadcastReceiver userReceiver;
        /**
         * Snapshot of the user, reread in onCreateView, in onResume and after a successful login
         * result.
         */
        UserInfo user;
        // 用于时间格式化
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        /**
         * 构建一个新的Fragment实例
         * @param fragmentType tab栏顺序值
         * @return 新的Fragment实例
         */
        public static PrivateCustomFragment1 newInstance(int fragmentType)
            {
                // The tab index goes into the arguments rather than a constructor, because the
                // fragment framework recreates fragments through the no-arg constructor and
                // restores their arguments.
                PrivateCustomFragment1 fragment = new PrivateCustomFragment1();
                Bundle args = new Bundle();
                args.putInt(TAG, fragmentType);
                fragment.setArguments(args);
                return fragment;
            }
        @Override
            public void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                // A missing argument falls back to tab 0.
                fragmentType = getArguments().getInt(TAG, 0);
                handler = new FragmentHandler(this);
                // 注册用户广播的接收器
                IntentFilter filter = new IntentFilter();
                // The receiver below only hears broadcasts with this one action.
                filter.addAction("cn.garrotro.miao.USER");
                userReceiver = new UserLoginReceiver(this);
                // Registered on the host activity; onDestroy must unregister it on that same
                // activity, or the registration outlives the fragment.
                getActivity().registerReceiver(userReceiver, filter);
            }
        @Override
            public View onCreateView(LayoutInflater inflater,
                ViewGroup container, Bundle savedInstanceState)
            {
                Log.d("pagelog", "onCreateView===" + fragmentType);
                // The inflater's context is kept for building adapters and child views.
                context = inflater.getContext();
                appContext = (AppContext) context.getApplicationContext();
                user = appContext.getUserInfo();
                // lp makes the root fill its parent, while wrapParams with CENTER gravity centres
                // the progress bar and each placeholder in the frame.
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                LayoutParams wrapParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                wrapParams.gravity = Gravity.CENTER;
                FrameLayout baseLayout = new FrameLayout(getActivity());
                baseLayout.setLayoutParams(lp);
                baseLayout
                        .setBackgroundResource(R.color.tweet_list_btn_up);
                refreshView = new PullToRefreshListView(context);
                refreshView.setPullRefreshEnabled(true);
                refreshView.setOnRefreshListener(new RefreshListener4(this));
                listView = refreshView.getRefreshableView();
                // 缓存颜色设为透明
                listView.setCacheColorHint(0);
                // 数据加载空显示
                progressBar = new ProgressBar(context, null);
                // Every placeholder starts out GONE; once a view is passed to setEmptyView, the
                // ListView shows or hides it by itself depending on whether the adapter is null or
                // empty.
                progressBar.setLayoutParams(wrapParams);
                progressBar.setVisibility(View.GONE);
                baseLayout.addView(progressBar);
                // 空的刷新布局
                emptyView = LayoutInflater.from(context).inflate(
                        R.layout.empty_refresh_view, null);
                emptyView.setLayoutParams(wrapParams);
                emptyView.setVisibility(View.GONE);
                // The placeholders are added before refreshView, which goes in last, so in this
                // FrameLayout the list is drawn on top of them.
                baseLayout.addView(emptyView);
                // 空数据，未绑定状态显示界面
                bindEmptyView = LayoutInflater.from(context).inflate(
                        R.layout.bind_mobile_empty_view, null);
                bindButton = (Button) bindEmptyView.findViewById(R.id.bind_btn);
                bindButton.setOnClickListener(new BindClickListener(this));
                bindEmptyView.setVisibility(View.GONE);
                baseLayout.addView(bindEmptyView);
                // 空数据，未登录状态显示的界面
                loginEmptyView = LayoutInflater.from(context).inflate(
                        R.layout.login_empty_view, null);
                loginButton = (Button) loginEmptyView.findViewById(R.id.login_btn);
                loginButton.setOnClickListener(new LoginClickListener3(this));
                loginEmptyView.setVisibility(View.GONE);
                baseLayout.addView(loginEmptyView);
                // 设置列表的显示空界面
                if (fragmentType != 2)
                    {
                        // On tabs 0 and 1 the spinner stands in for an empty list, so it shows
                        // until rows arrive; only these tabs get an item click listener.
                        listView.setEmptyView(progressBar);
                        listView.setOnItemClickListener(new ItemClickListener(this));
                    }
                else
                    {
                        // For tab 2 the empty view depends on the user: logged in with a mobile of
                        // at least 10 characters gives the spinner, a null, empty or shorter value
                        // such as a 7-character one gives the bind view, and no login gives the
                        // login view.
                        if (appContext.isLogin() && user != null)
                            {
                                if (user.getMobile() == null
                                        || user.getMobile().equals("")
                                        || user.getMobile().length() < 10)
                                    {
                                        listView.setEmptyView(bindEmptyView);
                                    }
                                else
                                    {
                                        listView.setEmptyView(progressBar);
                                    }
                            }
                        else
                            {
                                listView.setEmptyView(loginEmptyView);
                            }
                    }
                // Tab 2 always starts a load with the flag true before the item check; on a first
                // view this runs with page 0, and the empty-list branch below then loads page 1
                // with the flag false.
                if (fragmentType == 2)
                    {
                        loadData(131073, pageIndex, true);
                    }
                
                // Items are already present when the view is rebuilt after an earlier load, so
                // they are bound at once and no new first page is requested.
                if (items != null && items.size() >= 1)
                    {
                        // The adapter is built only once and kept across view rebuilds:
                        // ServiceListAdapter with the handler for tab 2, SimpleListAdapter for the
                        // other tabs.
                        if (adapter == null)
                            {
                                if (fragmentType == 2)
                                    {
                                        adapter = new ServiceListAdapter(context,
                                                items, handler);
                                    }
                                else
                                    {
                                        adapter = new SimpleListAdapter(context, items);
                                    }
                            }
                        listView.setAdapter(adapter);
                        // Pull-up loading of further pages is offered only while hasMore is true.
                        if (hasMore)
                            refreshView.setPullLoadEnabled(true);
                        else
                            refreshView.setPullLoadEnabled(false);
                        // Stamps the refresh header with the current time in the "MM-dd HH:mm"
                        // pattern.
                        lastUpdateTime = new Date().getTime();
                        refreshView.setLastUpdatedLabel(dateFormat
                                .format(new java.sql.Date(lastUpdateTime)));
                    }
                else
                    {
                        // Nothing is loaded yet, so paging restarts at page 1.
                        pageIndex = 1;
                        // Tab 1 posts its first load on the handler after 100 ms, while the other
                        // tabs call loadData directly.
                        if (fragmentType == 1)
                            {
                                handler.postDelayed(new LoadRunnable2(this),
                                        100L);
                            }
                        else
                            {
                                loadData(131073, pageIndex, false);
                            }
                    }
                // A divider height of 0 removes the lines between rows.
                listView.setDividerHeight(0);
                // Added last, so it sits above the progress bar and the placeholders.
                baseLayout.addView(refreshView);
                return baseLayout;
            }
        /**
         * 在后台线程中加载数据
         * @param what 请求标识
         * @param page 页码
         */
        public void loadData(final int what, final int page,
            final boolean loadHealth)
            {
                // Each call starts its own thread running LoadTask with this fragment and the
                // three arguments, and returns at once.
                new Thread(new LoadTask(this, what, page, loadHealth))
                        .start();
            }
        @Override
        public void onActivityResult(int requestCode, int resultCode,
                Intent data)
            {
                // Only request code 6 is handled; every other code falls through to super.
                switch (requestCode) {
                case 6:
                    if (resultCode == Activity.RESULT_OK)
                        {
                            // After a successful login the user is reread, and the login
                            // placeholder is hidden by hand, because it is no longer the list's
                            // empty view.
                            user = appContext.getUserInfo();
                            loginEmptyView.setVisibility(View.GONE);
                            // A user with no mobile is sent to the bind placeholder; otherwise the
                            // spinner becomes the empty view and a pull refresh starts with no
                            // delay.
                            if (StringUtils.isEmpty(user.getMobile()))
                                {
                                    listView.setEmptyView(bindEmptyView);
                                }
                            else
                                {
                                    bindEmptyView.setVisibility(View.GONE);
                                    listView.setEmptyView(progressBar);
                                    refreshView.doPullRefreshing(true, 0L);
                                }
                        }
                    break;
                }
                // Runs for every request code, including 6.
                super.onActivityResult(requestCode, resultCode, data);
            }
        @Override
        public void onPause()
        {
            super.onPause();
            StatService.onPause(this);
            // The page name matches the one started in onResume, such as "PrivateCustomFragment2"
            // for tab 2.
            MobclickAgent.onPageEnd(TAG + fragmentType);
        }
        @Override
        public void onResume()
        {
            super.onResume();
            // Each resume rereads the user and starts a load of the current page with the flag
            // true; this also runs right after the first onCreateView.
            user = appContext.getUserInfo();
            loadData(131073, pageIndex, true);
            StatService.onResume(this);
            MobclickAgent.onPageStart(TAG + fragmentType);
        }
        @Override
        public void onDestroy(){
            // Balances the registerReceiver call in onCreate.
            getActivity().unregisterReceiver(userReceiver);
            super.onDestroy();
        }
    }
