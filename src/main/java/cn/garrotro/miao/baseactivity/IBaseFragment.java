/*
 * Abstract fragment base that inflates a shared base layout and fills its content, progress,
 * no-network and no-data slots from overridable layout-id getters, where 0 means leave the slot
 * empty. State changes go through the post* methods, which queue Messages to InternalHandler; the
 * handler routes the known codes to the show and hide methods and every other code to
 * handleMessages. onCreateView runs setBaseContentView, initView, initData and then
 * registerReceiver, and onDestroyView unregisters the receiver. By default a connectivity
 * broadcast toggles the no-network view, and clicks on an error slot call the retry hooks.
 */
package cn.garrotro.miao.baseactivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.baseactivity.core.UiInterface;
import cn.garrotro.miao.baseactivity.core.ViewAnimation;
import cn.garrotro.miao.lib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * desc   :fragment基类
 */
public abstract class IBaseFragment extends Fragment implements UiInterface {

    /**
     * InternalHandler has no case for this code, so a message using it reaches handleMessages.
     */
    public static final int SHOW_TOAST = 8888;

    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep it
     * reachable. It is created with the no-argument Handler constructor, so it runs on the Looper
     * of the thread that constructs the fragment.
     */
    private static class InternalHandler extends Handler {
        private WeakReference<IBaseFragment> fragmentRef;

        public InternalHandler(IBaseFragment fragment) {
            fragmentRef = new WeakReference<IBaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            IBaseFragment fragment = fragmentRef.get();
            // Once the fragment has been collected, any messages still queued are dropped.
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_CONTENT:
                    fragment.showContent();
                    break;
                case MSG_DATA_HOOK:
                    fragment.onDataHook();
                    break;
                case MSG_HIDE_ALL:
                    fragment.hideAllViews();
                    break;
                case MSG_SHOW_NO_DATA:
                    fragment.showNoDataView();
                    break;
                case MSG_HIDE_NO_DATA:
                    fragment.hideNoDataView();
                    break;
                case MSG_SHOW_NO_NET:
                    fragment.showNoNetView();
                    break;
                case MSG_HIDE_NO_NET:
                    fragment.hideNoNetView();
                    break;
                // Example: a message with what 8888 comes here. The base handleMessages posts
                // MSG_HIDE_ALL, which arrives on a later pass and calls hideAllViews.
                default:
                    fragment.handleMessages(msg);
                    break;
            }
        }
    };

    /**
     * 显示BaseViewContent
     */
    protected static final int MSG_SHOW_CONTENT = 100000;

    /**
     * handle when data finished
     */
    protected static final int MSG_DATA_HOOK = 100001;

    /**
     * 隐藏不显示NoDataError,noNetError,progressBar
     */
    protected static final int MSG_HIDE_ALL = 100002;

    /**
     * 显示NoDataErrView
     */
    protected static final int MSG_SHOW_NO_DATA = 100003;


    /**
     * 隐藏NoDataErrView
     */
    protected static final int MSG_HIDE_NO_DATA = 100004;


    /**
     * 显示NoNetErrView
     */
    protected static final int MSG_SHOW_NO_NET = 100005;


    /**
     * 隐藏NoNetErrView
     */
    protected static final int MSG_HIDE_NO_NET = 100006;

    /**
     * Set in onCreate and used for inflation and receiver registration; the null checks skip
     * registration when it is absent.
     */
    protected Activity activity;

    /**
     * fragment基类布局
     */
    protected View baseView;

    /**
     * 内容布局
     */
    protected View contentView;

    /**
     * HeaderView
     */
    protected View headerView;

    /**
     * 进度条布局
     */
    protected View progressBarView;

    /**
     * 无网络布局
     */
    protected View noNetErrView;

    /**
     * 无数据布局
     */
    protected View noDataErrView;

    /**
     * 需要监听的接收广播
     */
    protected ArrayList<String> broadcastActions = new ArrayList<>();

    /**
     * handler
     */
    protected Handler handler = new InternalHandler(this);

    /**
     * 广播
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            respondBroadcast(context, intent);
        }
    };

    /**
     * 分发message
     */

    protected void dispatchMessage(Message msg) {
        handler.sendMessage(msg);
    }

    /**
     * 隐藏NoData
     */

    protected void postHideNoData() {
        // The post* helpers send a new Message with arg1 and arg2 set to 0 and a null obj. The
        // change runs later on the handler's thread, not inline.
        sendMessage(MSG_HIDE_NO_DATA, 0, 0, null);
    }

    /**
     * 隐藏NoNet
     */

    protected void postHideNoNet() {
        sendMessage(MSG_HIDE_NO_NET, 0, 0, null);
    }


    /**
     * 隐藏NoDataError,noNetError,progressBar
     */
    protected void postHideAll() {
        sendMessage(MSG_HIDE_ALL, 0, 0, null);
    }

    /**
     * hide progressBar
     */
    protected void hideProgressBar() {
        if (progressBarView != null) {
            // The null check skips a slot whose getter returned 0. The 600 ms fade is attached,
            // and then the view is set GONE straight away.
            ViewAnimation.viewAlphAnimationHide(progressBarView);
            progressBarView.setVisibility(View.GONE);
        }
    }

    /**
     * hide no data view
     */
    protected void hideNoDataView() {
        if (noDataErrView != null) {
            ViewAnimation.viewAlphAnimationHide(noDataErrView);
            noDataErrView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏NoNetView
     */
    protected void hideNoNetView() {
        if (noNetErrView != null) {
            ViewAnimation.viewAlphAnimationHide(noNetErrView);
            noNetErrView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleMessages(Message msg) {
        // This is the fallback for every unrouted code, so any unknown message ends by hiding the
        // progress bar.
        postHideAll();
    }

    /**
     * 隐藏除了content布局外所有的view
     */
    protected void hideAllViews() {
        // Only the progress bar is hidden here; hiding anything else is left to onHideAll
        // overrides.
        hideProgressBar();
        onHideAll();
    }

    protected void showNoDataView() {
        if (noDataErrView != null) {
            ViewAnimation.viewAlphAnimationShow(noDataErrView);
            noDataErrView.setVisibility(View.VISIBLE);
        }
    }

    protected void showNoNetView() {
        if (noNetErrView != null) {
            ViewAnimation.viewAlphAnimationShow(noNetErrView);
            noNetErrView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示进度条布局,没有进度条布局时调用onDataHook,该方法可重载
     */
    protected void showContent() {
        // With a progress layout, this calls onHideAll and fades the progress slot in, so
        // onDataHook must later come through postDataHook. Without a progress layout, onDataHook
        // runs at once.
        if (progressBarView != null) {
            //需要隐藏其他
            onHideAll();
            ViewAnimation.viewAlphAnimationShow(progressBarView);
            progressBarView.setVisibility(View.VISIBLE);
        } else {
            onDataHook();
        }
    }

    /**
     * 重试内容请求
     */
    protected void retryContent() {
        //执行请求
        showContent();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The click listeners sit on the slot containers, because inflate with attachToRoot true
        // returns the parent, so these ids match the base-layout slot ids.
        int id = view.getId();
        if (id == R.id.rl_base_no_net_err) {
            onNoNetRetry();
        } else if (id == R.id.rl_base_no_data_err) {
            retryContent();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view); //此行为埋点统计代码，请勿删除
    }

    /**
     * 0.onCreate
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onCreateView, which runs later, needs it for inflation and
        // registration.
        activity = getActivity();
    }

    /**
     * 1.创建View
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        baseView = inflater.inflate(R.layout.lib_base_view, container,
                false);
        // Must come first: initView and getViewById search baseView, and the slot fields are
        // assigned here.
        setBaseContentView();

        initView();
        initData();
        // Registration comes last, after the views exist, so respondBroadcast can find the
        // no-network view.
        registerReceiver();
        return baseView;
    }

    /**
     * 8.destory
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in onCreateView, so each view lifetime registers and
        // unregisters once.
        if (receiver != null && activity != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    /**
     * 显示NoData
     */
    protected void postShowNoData() {
        sendMessage(MSG_SHOW_NO_DATA, 0, 0, null);
    }

    /**
     * 显示NoNet
     */

    protected void postShowNoNet() {
        sendMessage(MSG_SHOW_NO_NET, 0, 0, null);
    }

    /**
     * 设置dataHook
     */

    protected void postDataHook() {
        sendMessage(MSG_DATA_HOOK, 0, 0, null);
    }

    /**
     * 注册广播
     */
    @Override
    public void registerReceiver() {
        // Fills broadcastActions before the filter is built. An override that skips super loses
        // the connectivity action, so respondBroadcast's default branch stops firing.
        settingBroadcastAction();
        IntentFilter filter = new IntentFilter();
        for (String action : broadcastActions) {
            filter.addAction(action);
        }
        if (activity != null) {
            // With no activity, nothing is registered.
            activity.registerReceiver(receiver, filter);
        }
    }

    /**
     * 处理广播
     *
     * @param context
     * @param intent
     */
    @Override
    public void respondBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the connectivity action is handled here; other actions added through
        // addBroadcastAction need an override.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // With no connection the no-network view is queued to show; otherwise it is queued to
            // hide.
            if (!BaseUtils.isNetworkConnected(context)) { //连接网络失败
                // 弹出提示
                postShowNoNet();
            } else {
                postHideNoNet();
            }
        }
    }

    /**
     * show content
     */
    protected void postShowContent() {
        sendMessage(MSG_SHOW_CONTENT, 0, 0, null);
    }


    /**
     * 初始化View，ContentView布局,ProgressView,ErrorView 布局
     */
    @Override
    public void setBaseContentView() {
        // Looks up the four slot containers inside baseView, which therefore must already be
        // inflated.
        LinearLayout ll_base_content = getViewById(R.id.ll_base_content);
        RelativeLayout rl_base_no_net = getViewById(R.id.rl_base_no_net_err);
        RelativeLayout rl_base_progressbar = getViewById(R.id.rl_base_progressbar);
        RelativeLayout rl_base_no_data = getViewById(R.id.rl_base_no_data_err);
        // Clears the content slot so that it holds only the subclass layout.
        ll_base_content.removeAllViews();
        //inflate网络异常
        noNetErrView = UIUtils.inflate(activity, getNoNetErrViewName(), rl_base_no_net);
        if (noNetErrView != null) {
            noNetErrView.setOnClickListener(this);
        }
        //inflate进度条
        progressBarView = UIUtils.inflate(activity, getProgressBarViewName(), rl_base_progressbar);

        //inflate获取数据异常
        noDataErrView = UIUtils.inflate(activity, getNoDataErrViewName(), rl_base_no_data);
        if (noDataErrView != null) {
            noDataErrView.setOnClickListener(this);
        }

        //inflate内容布局
        contentView = UIUtils.inflate(activity, getContentViewName(), ll_base_content);
    }

    /**
     * 获取当前ContentView
     */
    @Override
    public int getContentViewName() {
        // Each base getter returns 0, so UIUtils.inflate returns null, the field stays null and
        // the matching show and hide calls do nothing.
        return 0;
    }

    @Override
    public void settingBroadcastAction() {
        addBroadcastAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getNoNetErrViewName() {
        return 0;
    }


    @Override
    public int getProgressBarViewName() {
        return 0;
    }

    @Override
    public int getNoDataErrViewName() {
        return 0;
    }


    @Override
    public <T extends View> T getViewById(int id) {
        // Searches only baseView, so this is valid only after onCreateView has inflated it.
        return UIUtils.getViewById(baseView, id);
    }

    @Override
    public void onCreateAft() {

    }

    /**
     * 发送消息
     *
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    protected void sendMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        // Queued without delay on the handler's Looper, so it runs after the current message
        // finishes.
        handler.sendMessage(msg);
    }

    /**
     * 发送延迟msg
     *
     * @param msg
     * @param delayMillis
     */
    protected void sendDelayedMessage(Message msg, long delayMillis) {
        // A null obj becomes an empty string before delayed queueing, as in
        // sendDelayedMessageWith, so delayed messages reach the handler with a non-null obj.
        if (msg.obj == null) {
            msg.obj = "";
        }
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * 发送延迟msg
     *
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     * @param delayMillis
     */

    protected void sendDelayedMessageWith(int what, int arg1, int arg2, Object obj, long
            delayMillis) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj == null ? "" : obj;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * @param action
     */

    protected void addBroadcastAction(String action) {
        // Duplicates are not filtered, and the list is never cleared here.
        broadcastActions.add(action);
    }

    /**
     * 隐藏所有布局的时候待调用方法,需要隐藏activity中一些特性时重载
     */
    protected void onHideAll() {

    }

    /**
     * 当begin请求结束的时候调用
     */
    protected void onDataHook() {

    }

    /**
     * 点击处理无网络时的操作,需要定义当断网点击retry时的操作需要重载
     */
    protected void onNoNetRetry() {

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these overrides calls super first and then reports the lifecycle event to the
        // analytics tracking helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
