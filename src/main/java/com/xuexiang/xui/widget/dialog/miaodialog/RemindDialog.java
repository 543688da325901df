/*
 * Shows a centered popup with a title, body text and two optional buttons. The setters only store
 * strings and listeners, and onCreate copies them into the views when the popup is built. They
 * must therefore be called before the popup is first shown; later calls change no visible text. A
 * button without its own listener gets one that dismisses the popup and reports the click to the
 * analytics tracker.
 */
package com.xuexiang.xui.widget.dialog.miaodialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xuexiang.xui.R;

public class RemindDialog extends CenterPopupView {

    private TextView mTitle, mContent, mCancel, mOK;

    private String mTitleText;
    private String mContentText;
    private String mCancelText;
    private String mOkText;
    private View.OnClickListener clickListener;
    private View.OnClickListener okListener;
    private Context context;

    public RemindDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_remind_style;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTitle = findViewById(R.id.tvTitle);
        mContent = findViewById(R.id.tvContent);
        mCancel = findViewById(R.id.btnCancel);
        mOK = findViewById(R.id.btnOK);
        mTitle.setText(mTitleText);
        mContent.setText(mContentText);

        // A button is switched to VISIBLE only when its text is non-empty; otherwise it keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(mCancelText)) {
            mCancel.setVisibility(VISIBLE);
            mCancel.setText(mCancelText);
        }
        if (!TextUtils.isEmpty(mOkText)) {
            mOK.setVisibility(VISIBLE);
            mOK.setText(mOkText);
        }

        // A supplied listener replaces the default, so it must dismiss the popup itself if the
        // popup should close.
        if (clickListener != null) {
            mCancel.setOnClickListener(clickListener);
        } else {
            mCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            RemindDialog.this.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
            );
        }

        if (okListener != null) {
            mOK.setOnClickListener(okListener);
        } else {
            mOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            RemindDialog.this.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
            );
        }
    }

    /**
     * Null or empty text is ignored and any earlier value is kept, so this setter cannot clear the
     * button label.
     */
    public RemindDialog setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.mCancelText = text;
        }
        return this;
    }

    /**
     * Unlike the button setters, null is stored as is and shows as empty text.
     */
    public RemindDialog setContent(String text) {
        this.mContentText = text;
        return this;
    }

    public RemindDialog setOkText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.mOkText = text;
        }
        return this;
    }


    public RemindDialog setOnCancelListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public RemindDialog setOnOKListener(View.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }

    public RemindDialog setTitle(String title) {
        this.mTitleText = title;
        return this;
    }
}
