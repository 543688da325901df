/*
 * Centre popup that shows a reminder message with two counts and offers sync or no-sync buttons.
 * onCreate fills the text and wires the buttons. A sync click is forwarded to SyncListener and
 * leaves the dialog open. A no-sync click dismisses the dialog, unless a cancel listener was set
 * before onCreate, which then replaces the dismiss.
 */
package cn.garrotro.miao.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.miao.R;

import com.lxj.xpopup.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 同步健康数据提示框
 */
public class SyncUserInfoDialog extends CenterPopupView implements View.OnClickListener {

    public interface SyncListener {
        void onSyncClick(View v);
    }

    private int remindCount, remindTotal;
    private SyncListener syncListener;

    public SyncUserInfoDialog(@NonNull Context context, int remindCount, int remindTotal) {
        super(context);
        this.remindCount = remindCount;
        this.remindTotal = remindTotal;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sync:
                if (syncListener != null)
                    syncListener.onSyncClick(v);
                break;
            case R.id.tv_no_sync:
                dismiss();
                break;
        }
        // Every click is reported to the analytics helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv = findViewById(R.id.tv_user_info);
        // Both counts are turned into strings by appending "", then passed as format arguments to
        // the dialog_remind_data resource.
        tv.setText(getResources().getString(R.string.dialog_remind_data, remindCount + "", remindTotal + ""));
        // cancelListener is read only here, so setting it after the dialog is created has no
        // effect.
        if (cancelListener != null) {
            findViewById(R.id.tv_no_sync).setOnClickListener(cancelListener);
        } else {
            findViewById(R.id.tv_no_sync).setOnClickListener(this);
        }
        findViewById(R.id.tv_sync).setOnClickListener(this);
    }

    private OnClickListener cancelListener;

    public void setCancelListener(OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setSyncListener(SyncListener syncListener) {
        this.syncListener = syncListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sync_userinfo_by_hihealth;
    }
}
