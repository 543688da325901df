/*
 * Shows a centered consent popup whose OK button is locked behind a five-second countdown.
 * onCreate applies the optional button texts and the cancel listener, then starts a
 * CountDownTimer. On each tick the timer relabels OK with the seconds left. When it finishes, it
 * sets the final label and background and attaches the OK listener, so until then OK gets no click
 * handler here. The setters only store values, so they must run before the popup is created.
 */
package com.xuexiang.xui.widget.dialog.miaodialog.healthcashback;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xuexiang.xui.R;

public class CashBackDialog extends CenterPopupView {

    private TextView mCancel, mOK;

    private String mCancelText;
    private String mOkText;
    private View.OnClickListener clickListener;
    private View.OnClickListener okListener;

    public CashBackDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_health_cashback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mCancel = findViewById(R.id.btnCancel);
        mOK = findViewById(R.id.btnOK);

        if (!TextUtils.isEmpty(mCancelText)) {
            mCancel.setText(mCancelText);
        }
        if (!TextUtils.isEmpty(mOkText)) {
            mOK.setText(mOkText);
        }

        // Without a listener, Cancel dismisses the popup and reports the click to the analytics
        // tracker.
        if (clickListener != null) {
            mCancel.setOnClickListener(clickListener);
        } else {
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    CashBackDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // the OK button only becomes clickable after a 5 second countdown
        new CountDownTimer( 5000, 1000) {
            @Override
            public void onFinish() {
                mOK.setText("我已阅读并同意");
                mOK.setBackgroundResource(R.drawable.miao_dialog_sure_bg);
                // A custom OK listener replaces the default dismiss, so it must close the popup
                // itself if needed.
                if (okListener != null) {
                    mOK.setOnClickListener(okListener);
                } else {
                    mOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            CashBackDialog.this.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // num + 1 is the remaining time rounded to whole seconds: 4980 ms gives 5 and 1490
                // ms gives 1. Anything under 500 ms gives 0, which the check below skips, so the
                // label never reads 0s.
                int num = Math.round((float) millisUntilFinished / 1000) - 1;
                if(num+1>=1)
                mOK.setText("我已阅读并同意 " + (num + 1) + "s");
            }
        }.start();



    }

    public CashBackDialog setCancelText(String text) {
        this.mCancelText = text;
        return this;
    }

    public CashBackDialog setOkText(String text) {
        this.mOkText = text;
        return this;
    }

    public CashBackDialog setOnCancelListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public CashBackDialog setOnOKListener(View.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }
}
