package cn.garrotro.miao.custom;

import android.content.Context;
import android.util.AttributeSet;

import cn.garrotro.miao.view.RoundImageView;

/**
 * The rounded picture the layouts name under custom: the app's {@link RoundImageView}.
 */
public class MiaoRoundImageView extends RoundImageView {

    public MiaoRoundImageView(Context context) {
        super(context);
    }

    public MiaoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiaoRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
