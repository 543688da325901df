/*
 * Base screen that wraps each subclass layout in a shared frame with content, progress, no-data
 * and no-network areas. It drives their show and hide through a main-thread Handler, so background
 * threads can request UI changes by message. onCreate requests the window feature, then
 * onCreateAft sets context, inflates the frame, fills it in setBaseContentView, and runs initView,
 * initData, registerReceiver and the optional soft-keyboard monitor in that order. A receiver
 * built from the broadcastReceiverAction list forwards broadcasts to respondBroadcast, which turns
 * connectivity changes into onNetChanged. finish and onDestroy release the handler, receiver,
 * layout listener and view references.
 */
package cn.garrotro.miao.baseactivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.baseactivity.core.UiInterface;
import cn.garrotro.miao.baseactivity.core.ViewAnimation;
import cn.garrotro.miao.lib.R;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class IBaseActivity extends FragmentActivity implements UiInterface {
    /**
     * Uses the runtime class, so log lines name the concrete subclass rather than this base.
     */
    protected final String TAG = this.getClass().getName();
    /**
     * Set to this in onCreateAft; getViewById resolves views through it, so it is null before that
     * point.
     */
    public Activity context;
    protected View headerView;// 头
    protected View contentView;
    protected View progressbarView;
    protected View noDataErrView;//如果当前页面没有找到数据
    protected View noNetErrView;//加载失败
    /**
     * Root of the base frame; onDestroy empties and nulls it.
     */
    protected RelativeLayout rl_base_root_view;
    protected RelativeLayout rl_base_view;
    protected LinearLayout lib_base_ll_status_bar;
    //广播监听
    protected BroadcastReceiver broadcastReceiver;
    /**
     * Actions collected here only take effect at the next registerReceiver call; duplicates are
     * not filtered.
     */
    protected ArrayList<String> broadcastReceiverAction = new ArrayList<String>();//需要监听的广播Action，例如:android.intent.action.TEST
    //--------handler 参数--------
    public Handler handler = new InternalHandler(this);
    /**
     * These seven what codes are routed by InternalHandler to the mainThread methods; any other
     * code falls through to handleMessages, so subclass codes must not reuse them.
     */
    protected static final int MSG_WHAT_SHOWE_PROOGRESSBAR_VIEW = 100000;
    protected static final int MSG_WHAT_SHOWE_PROOGRESSBAR_DIALOG = 100001;
    protected static final int MSG_WHAT_HIDE_PROOGRESSBAR = 100002;
    protected static final int MSG_WHAT_SHOWE_NO_DATA_ERR_VIEW = 100003;
    protected static final int MSG_WHAT_HIDE_NO_DATA_ERR_VIEW = 100004;
    protected static final int MSG_WHAT_SHOWE_NO_NET_ERR_VIEW = 100005;
    protected static final int MSG_WHAT_HIDE_NO_NET_ERR_VIEW = 100006;
    protected boolean isScreen = false;//界面是否处于前台可见
    protected int hideProssView = 0; //记录进度条最近一次的显示/隐藏操作

    //----------------是否需要监听软键盘状态--------
    protected boolean mIsSoftKeyboardShowing = false;
    /**
     * Placeholder only; monitorSoftkeyboardChange replaces it with the real display height before
     * the layout listener reads it.
     */
    protected int screenHeight = 1920;
    /**
     * Must be true before onCreateAft runs, for example as a subclass field initializer, or the
     * keyboard listener is never installed.
     */
    protected boolean needMonitorSoftkeyboardChange = false;
    protected ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    //状态栏设置
    protected int statusBarColor = Color.WHITE;//状态栏颜色
    protected boolean statusBarIsColor = true; //是否需要染色

    /**
     * 添加广播监听的action,参数为action
     */
    protected void addBroadcastAction(String param) {
        broadcastReceiverAction.add(param);
    }


    @Override
    public void finish() {
        // Cleanup runs after super.finish. The shared popup is dismissed whichever activity is
        // showing it.
        super.finish();
        CommonNotificationManager.getInstance().hidePopuWindow();
        if (handler != null) {
            // Drops queued show and hide messages and then the handler itself, so late sends from
            // other threads become no-ops instead of touching a finishing screen.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        try {
            // Nulling the field keeps onDestroy from unregistering the same receiver a second
            // time.
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (needMonitorSoftkeyboardChange && mLayoutChangeListener != null) {
            // Uses removeOnGlobalLayoutListener from API 16 on and the older
            // removeGlobalOnLayoutListener name below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
            } else {
                getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
            }
            mLayoutChangeListener = null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T getViewById(int id) {
        // Unchecked cast to whatever type the caller assigns to; a mismatched view type fails with
        // ClassCastException at the call site.
        return (T) UIUtils.getViewById(context, id);
    }

    @Override
    public void handleMessages(Message msg) {
        // Default for any unrecognised message code is to hide the progress bar; an override that
        // skips super loses that.
        hideProgressBar();


    }


    protected void hideNoDataErrView() {
        sendHandlerMessage(MSG_WHAT_HIDE_NO_DATA_ERR_VIEW, 0, 0, null);
    }

    protected void hideNoNetErrView() {
        sendHandlerMessage(MSG_WHAT_HIDE_NO_NET_ERR_VIEW, 0, 0, null);
    }

    /**
     * 不确定状态请调用此方法 不调用下面两个
     */
    public void hideProgressBar() {
        // Posts the hide, so it can be called from any thread; the handler then runs
        // mainThreadHideProgressBar.
        this.hideProssView = 3;
        sendHandlerMessage(MSG_WHAT_HIDE_PROOGRESSBAR, 0, 0, null);
    }

    protected void hideProgressBarDialog() {
    }

    protected void hideProgressBarView() {
        if (null != progressbarView) {
            // Starts the fade-out animation and then sets GONE; a missing progress view is
            // ignored.
            ViewAnimation.viewAlphAnimationHide(progressbarView);
            progressbarView.setVisibility(View.GONE);
        }
    }

    protected void mainThreadHideNoDataErrView() {
        if (null != noDataErrView) {
            ViewAnimation.viewAlphAnimationHide(noDataErrView);
            noDataErrView.setVisibility(View.GONE);
        }
    }

    protected void mainThreadHideNoNetErrView() {
        if (null != noNetErrView) {
            ViewAnimation.viewAlphAnimationHide(noNetErrView);
            noNetErrView.setVisibility(View.GONE);
        }
    }

    protected void mainThreadHideProgressBar() {
        this.hideProssView = 5;
        hideProgressBarView();
        hideProgressBarDialog();
    }

    protected void mainThreadShowNoDataErrView() {
        if (null != noDataErrView) {
            ViewAnimation.viewAlphAnimationShow(noDataErrView);
            noDataErrView.setVisibility(View.VISIBLE);
        }
    }

    protected void mainThreadShowNoNetErrView() {
        if (null != noNetErrView) {
            ViewAnimation.viewAlphAnimationShow(noNetErrView);
            noNetErrView.setVisibility(View.VISIBLE);
        }
    }

    protected void mainThreadShowProgressBarDialog() {
    }

    protected void mainThreadShowProgressBarView() {
        // When no progress view was inflated, it falls back to the dialog hook, which is empty in
        // this base.
        if (null != progressbarView) {
            // 如果旧的在运行，关闭dialog
            hideProgressBarDialog();
            //open
            ViewAnimation.viewAlphAnimationShow(progressbarView);
            progressbarView.setVisibility(View.VISIBLE);
        } else {
            mainThreadShowProgressBarDialog();
        }
    }

    /**
     * 点击没有数据的View时调用
     */
    protected void noDataErrViewOnClick() {
    }

    /**
     * 点击没有网络的View时调用
     */
    protected void noNetErrViewOnClick() {
    }

    /**
     * 事件点击
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click reported as a repeat on the same id is only tracked, and onNoDoubleClick is
        // skipped. Tracking runs on both paths.
        if (BaseUtils.isDoubleClick(v.getId())) {//防止高频繁点击
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        onNoDoubleClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 only, for a translucent or floating window, resets the manifest orientation
        // before super.onCreate reads it.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            CommonLog.d(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }
        // Must come before setContentView, which happens later in onCreateAft after
        // super.onCreate.
        requestWindowFeature();

        super.onCreate(savedInstanceState);
        onCreateAft();
    }

    /**
     * 用于处理子类创建界面前需要处理的事务
     */
    @Override
    public void onCreateAft() {
        // Assigned first because setBaseContentView's getViewById calls resolve through context.
        context = this;
        setContentView(R.layout.lib_base_view);
        rl_base_root_view = (RelativeLayout) findViewById(R.id.rl_base_root_view);
        rl_base_view = (RelativeLayout) findViewById(R.id.rl_base_view);
        lib_base_ll_status_bar = (LinearLayout) findViewById(R.id.lib_base_ll_status_bar);

        // The colour is applied here, but the default setBaseContentView then hides this bar; a
        // subclass override can keep it visible.
        lib_base_ll_status_bar.setBackgroundColor(statusBarColor);


        // Frame views must exist before initView and initData, which may show or hide them.
        setBaseContentView();
        initView();
        initData();
        registerReceiver();

        // Installed last, after the content view exists, so the decor view's layout pass reflects
        // the real layout.
        monitorSoftkeyboardChange();
    }

    @Override
    protected void onDestroy() {
        // 当此Activity被销毁时，要通知全局手势管理器
        try {
            // If this platform class exists, reads its static instance and clears its mContext
            // when it points at this activity, so the static object no longer holds the destroyed
            // screen. Any failure, such as the class being absent, is ignored.
            Class<?> clsGestureBoostManager = Class.forName("android.gestureboost.GestureBoostManager");
            Field field_inst = clsGestureBoostManager.getField("sGestureBoostManager");
            field_inst.setAccessible(true);
            // The field is static, so the object passed to get is ignored.
            Object gestureBoostManager = field_inst.get(clsGestureBoostManager);
            Field field_inst_context = clsGestureBoostManager.getField("mContext");
            field_inst_context.setAccessible(true);
            Object context = field_inst_context.get(gestureBoostManager);
            if (context == this) {
                field_inst_context.set(gestureBoostManager, null);
            }
        } catch (Throwable e) {

        }

        try {
            // Usually already null here, because finish unregisters first.
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (null != rl_base_root_view) {
            // Detaches the whole frame and drops view references so they are not kept after
            // destruction.
            rl_base_root_view.removeAllViews();
            rl_base_root_view = null;
        }
        headerView = null;
        contentView = null;

        progressbarView = null;

        noDataErrView = null;

        noNetErrView = null;
        super.onDestroy();
    }

    /**
     * 不允许双击时调用此方法
     */
    public void onNoDoubleClick(View v) {
        // Routes clicks from the two error views, whose listeners were set in setBaseContentView,
        // to their hooks; other ids do nothing here.
        int viewId = v.getId();
        //no net err view onclick
        if (viewId == R.id.rl_base_no_net_err) {
            noNetErrViewOnClick();
        }
        //no data view onclick
        else if (viewId == R.id.rl_base_no_data_err) {
            noDataErrViewOnClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isScreen is true from onResume until onStop, so it stays true while the activity is
        // paused but still visible.
        isScreen = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isScreen = false;
    }

    @Override
    public void registerReceiver() {
        // Runs on each call, so calling registerReceiver again appends the network action again.
        settingBroadcastAction();
        IntentFilter intent = new IntentFilter();
        for (String str : broadcastReceiverAction) {
            intent.addAction(str);
        }
        // The receiver is created once and reused; registering it again uses the newly built
        // filter.
        if (null == broadcastReceiver) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    respondBroadcast(context, intent);
                }
            };
        }
        registerReceiver(broadcastReceiver, intent);
    }

    public void requestWindowFeature() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void respondBroadcast(Context context, Intent intent) {

        // Only connectivity broadcasts are handled here; subclasses handle any other actions they
        // add by overriding.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (!BaseUtils.isNetworkAvailable(context)) {
                onNetChanged(false);

            } else {
                onNetChanged(true);

            }
        }
    }

    protected void onNetChanged(boolean hasNet) {

    }

    /**
     * 子线程里面，千万不要操作UI
     */
    protected void sendHandlerMessage(Message msg) {
        if (null != handler) {
            // A null obj is replaced with an empty string, so handlers always see a non-null obj
            // from these helpers.
            if (null == msg.obj) {
                msg.obj = "";
            }
            handler.sendMessage(msg);
        }
    }

    @Override
    public void setBaseContentView() {
        LinearLayout ll_base_content = getViewById(R.id.ll_base_content);
        RelativeLayout rl_base_no_net_err = getViewById(R.id.rl_base_no_net_err);
        RelativeLayout rl_base_progressbar = getViewById(R.id.rl_base_progressbar);
        RelativeLayout rl_base_no_data_err = getViewById(R.id.rl_base_no_data_err);

        // Clears the content container before the subclass layout is inflated into it.
        ll_base_content.removeAllViews();
        // ----------no net err view--------------------
        noNetErrView = UIUtils.inflate(context, getNoNetErrViewName(), rl_base_no_net_err);
        if (null != noNetErrView) {
            noNetErrView.setOnClickListener(this);
        }
        // ----------progress-bar view---------------------
        progressbarView = UIUtils.inflate(context, getProgressBarViewName(), rl_base_progressbar);

        // ----------no data err view--------------------
        noDataErrView = UIUtils.inflate(context, getNoDataErrViewName(), rl_base_no_data_err);
        if (null != noDataErrView) {
            noDataErrView.setOnClickListener(this);
        }
        contentView = UIUtils.inflate(context, getContentViewName(), ll_base_content);
        // Hides the status bar strip in the default frame.
        LinearLayout lib_base_ll_status_bar = getViewById(R.id.lib_base_ll_status_bar);
        lib_base_ll_status_bar.setVisibility(View.GONE);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same API 26 translucent-or-floating case as onCreate; the request is dropped with a log
        // line instead of being passed to the platform.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            CommonLog.d(TAG, "avoid calling setRequestedOrientation when Oreo.");
            return;
        }

        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void settingBroadcastAction() {
        //--------------监听网络变化-----------------
        addBroadcastAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    protected void showNoDataErrView() {
        sendHandlerMessage(MSG_WHAT_SHOWE_NO_DATA_ERR_VIEW, 0, 0, null);
    }

    protected void showNoNetErrView() {
        sendHandlerMessage(MSG_WHAT_SHOWE_NO_NET_ERR_VIEW, 0, 0, null);
    }

    /*
     * 子线程里面，千万不要操作UI
     */
    protected void showProgressBarDialog() {
        this.hideProssView = 1;
        sendHandlerMessage(MSG_WHAT_SHOWE_PROOGRESSBAR_DIALOG, 0, 0, null);
    }

    public void showProgressBarView() {
        // Unlike the dialog variant, this leaves hideProssView unchanged.
        sendHandlerMessage(MSG_WHAT_SHOWE_PROOGRESSBAR_VIEW, 0, 0, null);
    }

    /*
     * 子线程里面，千万不要操作UI
     */
    protected void sendHandlerMessage(int what, int arg1, int arg2, Object obj) {
        if (null != handler) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            if (null == obj) {
                obj = "";
            }
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * 可以延迟发送消息，前提是创建msg
     */
    protected void sendHandlerMessage(Message msg, long delayTime) {
        if (null != handler) {
            if (null == msg.obj) {
                msg.obj = "";
            }
            // delayTime is in milliseconds, as with Handler.sendMessageDelayed.
            handler.sendMessageDelayed(msg, delayTime);
        }
    }

    /**
     * 可以延迟发送消息，子线程里面，千万不要操作UI
     */
    protected void sendHandlerMessage(int what, int arg1, int arg2, Object obj, long delayTime) {
        if (null != handler) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            if (null == obj) {
                obj = "";
            }
            msg.obj = obj;
            handler.sendMessageDelayed(msg, delayTime);
        }
    }

    @Override
    public int getHeaderViewName() {
        // Defaults of 0 for the header and the three frame layouts; subclasses return real layout
        // ids to fill those areas.
        return 0;
    }

    @Override
    public int getNoDataErrViewName() {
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

    //--------------------------------------------静态内部类Handler---------------------------------------------

    private static class InternalHandler extends Handler {
        /**
         * Holds the activity weakly, so pending messages do not keep a finished activity alive.
         */
        private WeakReference<IBaseActivity> activityRef;

        public InternalHandler(IBaseActivity activity) {
            activityRef = new WeakReference<IBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            IBaseActivity activity = activityRef.get();
            // Messages arriving after the activity has been collected are dropped.
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_SHOWE_PROOGRESSBAR_VIEW:
                    activity.mainThreadShowProgressBarView();
                    break;
                case MSG_WHAT_SHOWE_PROOGRESSBAR_DIALOG:
                    activity.mainThreadShowProgressBarDialog();
                    break;
                case MSG_WHAT_HIDE_PROOGRESSBAR:
                    activity.mainThreadHideProgressBar();
                    break;
                case MSG_WHAT_SHOWE_NO_DATA_ERR_VIEW:
                    activity.mainThreadShowNoDataErrView();
                    break;
                case MSG_WHAT_HIDE_NO_DATA_ERR_VIEW:
                    activity.mainThreadHideNoDataErrView();
                    break;
                case MSG_WHAT_SHOWE_NO_NET_ERR_VIEW:
                    activity.mainThreadShowNoNetErrView();
                    break;
                case MSG_WHAT_HIDE_NO_NET_ERR_VIEW:
                    activity.mainThreadHideNoNetErrView();
                    break;
                default:
                    activity.handleMessages(msg);
                    break;
            }
        }
    }


    /**
     * 检测软键盘状态是否发生变化
     */
    private void monitorSoftkeyboardChange() {
        if (needMonitorSoftkeyboardChange == false) {
            return;
        }
        mIsSoftKeyboardShowing = false;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Full display height, used as the reference for how much of the window is covered.
        screenHeight = manager.getDefaultDisplay().getHeight();
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Example: with screenHeight 1920 and a visible frame from 0 to 1100, heightDiff
                // is 820. That exceeds 1920 / 3 = 640, so the keyboard counts as open; a frame of
                // 1800 gives 120, which counts as closed.
                int heightDiff = screenHeight - (r.bottom - r.top);
                //如果超过三分之一则说明显示了软键盘
                boolean isOpen = heightDiff > screenHeight / 3;
                // The callback fires only when the state flips, not on every layout pass.
                if ((mIsSoftKeyboardShowing == true && isOpen == false) ||
                        (mIsSoftKeyboardShowing == false && isOpen == true)) {//输入法发生变化时
                    mIsSoftKeyboardShowing = isOpen;//修改此时输入法状态
                    Log.e(TAG, "mIsSoftKeyboardShowing " + mIsSoftKeyboardShowing);
                    onSoftkeyboardChange(mIsSoftKeyboardShowing);
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }


    /**
     * 软键盘变化监听
     * @param isSoftkeyboardShow true键盘显示 , false键盘隐藏
     */
    protected void onSoftkeyboardChange(boolean isSoftkeyboardShow) {

    }

    /**
     * Looks up the platform's internal Window styleable array by reflection, reads this activity's
     * theme with it, and calls the hidden ActivityInfo.isTranslucentOrFloating. Any failure yields
     * false, and the TypedArray is always recycled.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        TypedArray ta = null;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Throwable ex) {
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            // Reflectively edits this activity's own ActivityInfo; returns true only when the
            // field was read and updated.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            // SCREEN_ORIENTATION_UNSPECIFIED clears the fixed orientation before the framework
            // checks it.
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Throwable t) {
        }

        return false;
    }

}
