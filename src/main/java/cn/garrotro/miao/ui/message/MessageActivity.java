/*
 * Shows a message-center screen: a pager fed by MessageFragmentAdapter with swiping turned off, a
 * title chosen from the message_type intent extra, and a right-side "全部已读" button. The button
 * starts hidden. An unreadBroadcast intent with isShow true reveals it, and tapping it sends a
 * read request; on success the button is hidden again and the pages are redrawn. A refresh
 * broadcast also redraws the pages. The receiver is registered in initData and unregistered in
 * onDestroy, and it uses markAllReadView and messageAdapter, which initView creates.
 */
package cn.garrotro.miao.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewConfiguration;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.message.MessageFragmentAdapter;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.module_home.widget.NoScrollViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.HashMap;

public class MessageActivity extends MiaoActivity {
    public static final int JUMP_H5 = 1000;
    public static final int PICTURE_JUMP = 106;
    public static final int COMPANY = 115;
    public static final int MY = 110;
    public static final int SYS = 100;
    /**
     * Read from the intent in initView; 0 when the extra is absent. The values 1, 2 and 3 pick a
     * specific title and anything else gets the generic one. The value is also passed to the
     * adapter.
     */
    private int messageType = 0;
    private NoScrollViewPager viewPager;
    private MessageFragmentAdapter messageAdapter;
    private View markAllReadView;
    /**
     * The receiver compares incoming actions against these exact strings.
     */
    static final String unreadBroadcastAction = "unreadBroadcast";
    static final String isShowExtra = "isShow";
    static final String refreshAction = "refresh";

    private BroadcastReceiver readReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (unreadBroadcastAction.equals(action)) {
                // Acts only while the button is not visible. Once shown, a later broadcast with
                // isShow false cannot hide it; only a successful mark-all-read does. Example:
                // isShow true makes it VISIBLE, and a following false broadcast is ignored.
                if (markAllReadView.getVisibility() != View.VISIBLE) {
                    // A missing isShow extra reads as false, which gives GONE.
                    int visibility = intent.getBooleanExtra(isShowExtra, false) ? View.VISIBLE : View.GONE;
                    markAllReadView.setVisibility(visibility);
                }
            }
            // A second independent check; an intent has one action, so at most one branch runs.
            if (refreshAction.equals(action)) {
                messageAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * onDestroy unregisters this same receiver, so this registration must have run before the
     * activity is destroyed.
     */
    private void registerReadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(unreadBroadcastAction);
        intentFilter.addAction(refreshAction);
        registerReceiver(readReceiver, intentFilter);
    }

    @Override
    public void initData() {
        setStatusBarBackgroundrResource(R.color.white);
        try {
            // Sets ViewConfiguration's private sHasPermanentMenuKey to false for this context, so
            // hasPermanentMenuKey reports false. Any failure, such as the field being absent or
            // inaccessible, is swallowed and setup continues.
            final ViewConfiguration configuration = ViewConfiguration.get(this);
            Field f = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            f.setAccessible(true);
            f.setBoolean(configuration, false);
        } catch (Throwable ex) {
        }
        registerReadReceiver();
    }

    @Override
    public int getContentViewName() {
        return R.layout.sysmessage2;
    }

    @Override
    public void initView() {

        messageType = getIntent().getIntExtra("message_type", 0);
        if (messageType == 1) {
            setHeaderTitleName("我的消息");
        } else if (messageType == 2) {
            setHeaderTitleName("系统消息");
        } else if (messageType == 3) {
            setHeaderTitleName("企业消息");
        } else {
            setHeaderTitleName("消息中心");
        }
        markAllReadView = titleBarView.addRightText("全部已读", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Sends mark_num "2" to readMessage; the initial capacity of 16 is only a sizing
                // hint.
                HashMap mapParam = new HashMap<>(16);
                mapParam.put("mark_num", "2");
                AppNetModel.getInstance()
                    .readMessage(mapParam, new ProgressSuscriber<StatusBean>() {
                        @Override
                        public void onNext(StatusBean statusBean) {
                            super.onNext(statusBean);
                            // Runs only when the request succeeds; a failed request leaves the
                            // button showing.
                            markAllReadView.setVisibility(View.GONE);
                            messageAdapter.notifyDataSetChanged();
                        }
                    });
                // Runs right after the request is queued, whatever the request's outcome.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Stays hidden until an unreadBroadcast with isShow true arrives.
        markAllReadView.setVisibility(View.GONE);
        messageAdapter = new MessageFragmentAdapter(getSupportFragmentManager(), messageType);
        viewPager = (NoScrollViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();
        // Pages can change only through code, not by swiping.
        viewPager.setNoScroll(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager's tracking before the receiver is released.
        AppManager.getAppManager().finishActivity(this);
        unregisterReceiver(readReceiver);
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the base onResume already sees this tag.
        statistisTag = "消息中心";
        super.onResume();
    }

}
