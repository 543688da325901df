/*
 * Shows one list of service items, picked by a type argument, inside a pull-to-refresh list, with
 * a progress bar, a bind-mobile prompt or a login prompt as the empty view. newInstance stores the
 * type; onCreate reads it and registers a receiver for user changes, which onDestroy unregisters.
 * onCreateView builds the view tree in code and either reattaches items the fragment already holds
 * or starts a load on a background thread through DataLoadTask. Only type 2 depends on login and a
 * bound mobile number, and a login result comes back through onActivityResult.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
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
import net.velsaro.app.bean.ServiceItem;
import net.velsaro.app.bean.UserInfo;
import cn.garrotro.miao.common.StringUtils;
import net.torvero.app.AppContext;

public class PrivateCustomFragment extends Fragment {
    public static final String TAG = "PrivateCustomFragment";
    /**
     * The type travels in the arguments bundle under the TAG key, so it survives the system
     * recreating the fragment.
     */
    public static PrivateCustomFragment newInstance(int type) {

        PrivateCustomFragment f = new PrivateCustomFragment();
        Bundle args = new Bundle();
        args.putInt(TAG, type);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument falls back to type 0.
        type = getArguments().getInt(TAG, 0);
        handler = new FragmentMessageHandler(this);

        // Registered on the host activity here and unregistered in onDestroy; the two calls must
        // stay paired.
        IntentFilter filter= new IntentFilter();
        //添加接收广播的类型
        filter.addAction("cn.garrotro.miao.USER");
        userReceiver = new UserChangeReceiver(this);
        //注册广播
        getActivity().registerReceiver(userReceiver, filter);


    }

    int type, pageIndex;
    AppContext appContext;

    private BroadcastReceiver userReceiver;
    ListView contentList;
    BaseAdapter adapter;
    List<ServiceItem> items;
    Context context;
    ProgressBar progressBar;
    View refreshEmptyView, loginEmptyView, bindEmptyView;
    PullToRefreshListView listView;
    public Handler handler;
    private Button  bindButton, loginButton;
    List<ServiceItem> pendingItems;
    long lastRefreshTime;
    /**
     * Decides whether pull-to-load is enabled when held items are shown again.
     */
    boolean hasMorePages;
    UserInfo user;

    /**
     * Last-updated label as month-day hour:minute.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Context and user are read again on every view creation, so a login since the previous
        // view is picked up.
        this.context = inflater.getContext();

        appContext = ((AppContext) context
                .getApplicationContext());

        user = appContext.getUserInfo();

        FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        wrapParams.gravity = Gravity.CENTER;

        // The progress bar and empty views are centred in one FrameLayout; listView is added last,
        // so it draws above them.
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setLayoutParams(fullParams);
        frameLayout.setBackgroundResource(R.color.tweet_list_btn_up);

        listView = new PullToRefreshListView(context);
        listView.setPullRefreshEnabled(true);
        listView.setOnRefreshListener(new RefreshListener3(this));

        contentList = listView.getRefreshableView();
        contentList.setCacheColorHint(0);
        progressBar = new ProgressBar(context, null);
        progressBar.setLayoutParams(wrapParams);
        progressBar.setVisibility(View.GONE);
        frameLayout.addView(progressBar);

        refreshEmptyView = LayoutInflater.from(context).inflate(R.layout.empty_refresh_view, null);
        refreshEmptyView.setLayoutParams(wrapParams);
        refreshEmptyView.setVisibility(View.GONE);
        frameLayout.addView(refreshEmptyView);

        bindEmptyView = LayoutInflater.from(context).inflate(R.layout.bind_mobile_empty_view, null);
        bindButton = (Button) bindEmptyView.findViewById(R.id.bind_btn);
        bindButton.setOnClickListener(new BindClickListener(this));
        bindEmptyView.setVisibility(View.GONE);
        frameLayout.addView(bindEmptyView);

        loginEmptyView = LayoutInflater.from(context).inflate(R.layout.login_empty_view, null);
        loginButton = (Button) loginEmptyView.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new LoginClickListener2(this));
        loginEmptyView.setVisibility(View.GONE);
        frameLayout.addView(loginEmptyView);

        // Type 2 needs a logged-in user with a mobile number of at least ten characters, so an
        // 11-digit number shows the progress bar while loading; a shorter or missing number shows
        // the bind prompt, and a logged-out user sees the login prompt. Other types always show
        // the progress bar, and only they react to item clicks.
        if (type != 2) {
            contentList.setEmptyView(progressBar);
            contentList.setOnItemClickListener(new ListItemClickListener(this));
        } else {
            if (appContext.isLogin() && user != null) {
                if (user.getMobile() != null && !user.getMobile().equals("") &&
                        user.getMobile().length() >= 10) {
                    contentList.setEmptyView(progressBar);
                } else {
                    contentList.setEmptyView(bindEmptyView);
                }
            } else {
                contentList.setEmptyView(loginEmptyView);
            }

        }
        // Items held from an earlier view are reattached without reloading; the adapter is made
        // once per fragment, and type 2 gets ServiceListAdapter with the handler.
        if (items != null && items.size() >= 1) {
            if (adapter == null) {
                if (type == 2) {
                    adapter = new ServiceListAdapter(context, items, handler);
                } else {
                    adapter = new SimpleListAdapter(context, items);
                }
            }
            contentList.setAdapter(adapter);
            if (hasMorePages) {
                listView.setPullLoadEnabled(true);
            } else {
                listView.setPullLoadEnabled(false);
            }

            // The label shows the time of this reattach, not of the original load.
            lastRefreshTime = new Date().getTime();
            listView.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(lastRefreshTime)));

        } else {
            // A fresh load always starts at page 1; type 1 defers it by 100 ms through the
            // handler, other types start at once.
            pageIndex = 1;


            if (type == 1) {
                handler.postDelayed(new DelayedLoadTask(this), 100);
            }else {
                loadData(131073, pageIndex, false);
            }
        }
        contentList.setDividerHeight(0);
        frameLayout.addView(listView);
        return frameLayout;
    }

    /**
     * Each call starts a new thread running DataLoadTask with the message code, page and refresh
     * flag.
     */
    public void loadData(int what, int pageIndex,
                         boolean isSettingsRrefresh) {
        new Thread(new DataLoadTask(this, what, pageIndex, isSettingsRrefresh)).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6 carries the login result: on success the user is read again and the login
        // prompt hidden, then either the bind prompt becomes the empty view (no mobile number) or
        // a pull refresh starts at once.
        switch (requestCode) {
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    user = appContext.getUserInfo();
                    loginEmptyView.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(user.getMobile())) {
                        contentList.setEmptyView(bindEmptyView);
                    } else {
                        bindEmptyView.setVisibility(View.GONE);
                        contentList.setEmptyView(progressBar);
                        listView.doPullRefreshing(true, 0L);
                    }
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        // The page name joins TAG and the type, for example PrivateCustomFragment2, so each type
        // is counted separately.
        MobclickAgent.onPageEnd(TAG + type);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onPageStart(TAG + type);

    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy() while getActivity() still returns the host.
        getActivity().unregisterReceiver(userReceiver);
        super.onDestroy();

    }
}
