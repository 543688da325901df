/*
 * Shows a centered XPopup loading popup that plays an animated GIF through Glide above a
 * description line. onCreate binds both views, so setDescText only works once onCreate has run;
 * before that, tvDesc is still null.
 */
package com.xuexiang.xui.widget.dialog.miaodialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.xuexiang.xui.R;

public class LoadingDialog extends CenterPopupView {
    private TextView tvDesc;

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_view_loading;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvDesc = findViewById(R.id.tvDesc);
        ImageView ivNoData = findViewById(R.id.ivNoData);
        Glide.with(getContext())
                .asGif()
                .load(R.drawable.cache_clear)
                .into(ivNoData);
    }

    public void setDescText(String str){
        tvDesc.setText(str);
    }
}
