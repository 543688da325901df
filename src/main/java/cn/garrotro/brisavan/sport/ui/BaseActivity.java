/*
 * Base activity that ties a main-thread handler, the page-building steps and the permission flow
 * together. Permission requests go to MiaoPermissionsManager with this activity as the result
 * listener. The system's result is forwarded to the same manager. The five permission callbacks
 * here are empty until a subclass overrides them. onDestroy clears the handler's queue so no
 * queued work runs on a destroyed page.
 */
package cn.garrotro.brisavan.sport.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.garrotro.brisavan.sport.permissions.MiaoPermissionBean;
import cn.garrotro.brisavan.sport.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.permissions.MiaoPermissionCustomRationaleListener;
import cn.garrotro.miao.permissions.MiaoPermissionPageListener;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动模块页面基类：onCreate 里依次 setContentView(getContentViewName())、initView()、initData()。
 * handler 的消息交给 handleMessages；权限结果回到本页的各 permission 回调。
 */
public abstract class BaseActivity extends Activity implements MiaoPermissionRequestListener,
        MiaoPermissionCustomRationaleListener, MiaoPermissionPageListener {

    /**
     * Null until onCreate runs. It is bound to the main looper, so its messages are handled on the
     * UI thread even when sent from another thread.
     */
    protected Handler handler;

    public abstract int getContentViewName();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning true marks each message as handled, so Handler's own handleMessage is never
        // reached.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                handleMessages(msg);
                return true;
            }
        });
        // The layout is set first so that its views exist for initView to look up, and initData
        // runs last so it can fill them.
        setContentView(getContentViewName());
        initView();
        initData();
    }

    /**
     * Does nothing by default; a subclass overrides it to act on messages sent through handler.
     */
    public void handleMessages(Message msg) {
    }

    /**
     * 申请权限
     *
     * @param customRationale 是否由本页的 permissionCustomRationale 提示理由
     * @param page            被拒且不再询问时，是否交给本页的 pageIntent
     */
    public void requesetPermissions(List<MiaoPermissionBean> permissions, boolean customRationale, boolean page) {
        // The list is copied into a new ArrayList. This activity is always the result listener,
        // while the rationale and page listeners are null when their flag is false. page is also
        // passed on as its own argument.
        MiaoPermissionsManager.requestPermissions(this, new ArrayList<>(permissions), this,
                customRationale ? this : null, page ? this : null, page);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results are forwarded; the permission names are not.
        MiaoPermissionsManager.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Empty by default, like the other permission callbacks below.
     */
    @Override
    public void permissionGranted(int requestCode) {
    }

    @Override
    public void permissionDenied(int requestCode) {
    }

    @Override
    public void permissionRationale(int requestCode) {
    }

    @Override
    public void permissionCustomRationale(int requestCode) {
    }

    @Override
    public void pageIntent(int requestCode, Intent intent) {
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending message and posted task, so handleMessages is not
            // called after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
