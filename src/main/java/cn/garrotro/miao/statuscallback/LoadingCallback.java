/*
 * A loading-state screen for the status view library: it shows a looping GIF and an optional
 * description text.
 */
package cn.garrotro.miao.statuscallback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.mlib.R;

import com.bumptech.glide.Glide;
import com.calmeren.statusview.callback.Callback;

/**
 * 正在数据加载
 */

public class LoadingCallback extends Callback {

    private String decText;
    private TextView tvDesc;


    @Override
    protected int onCreateView() {
        return R.layout.pdf_view_loading;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivNoData);
        // asGif makes Glide decode the drawable as an animated GIF instead of a still bitmap.
        Glide.with(context)
                .asGif().load(R.drawable.cache_clear)
                .into(imageView);
        tvDesc = (TextView) view.findViewById(R.id.tvNoData);
        tvDesc.setText(decText);
    }

    /**
     * The text is only read once, in onViewCreate, so it must be set before the view is created;
     * calling this later does not change the shown TextView.
     */
    public void setDescText(String decText) {
        this.decText = decText;
    }
}
