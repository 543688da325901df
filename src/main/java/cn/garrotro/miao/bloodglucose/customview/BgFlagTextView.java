/*
 * A TextView that works as a time-slot chip with two flags: setClackAble decides whether the chip
 * can be chosen and sets its text color to match. setSelect then switches it between a primary
 * background with white text and a plain light background, but only while it is clickable.
 */
package cn.garrotro.miao.bloodglucose.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;

public class BgFlagTextView extends TextView {
    private boolean clackAble;

    public BgFlagTextView(Context context) {
        super(context);
    }

    public boolean isClackAble() {
        return clackAble;
    }

    public boolean isSelect() {
        return select;
    }

    private boolean select;

    /**
     * Both branches set the same light background, so only the text color shows whether the chip
     * is enabled or disabled.
     */
    public void setClackAble(boolean clackAble) {
        this.clackAble = clackAble;
        if (this.clackAble) {
            this.setBackgroundResource(R.drawable.bglu_shape_bg_f7f7f7);
            this.setTextColor(getResources().getColor(R.color.resColorFont));
        } else {
            this.setBackgroundResource(R.drawable.bglu_shape_bg_f7f7f7);
            this.setTextColor(getResources().getColor(R.color.resColorFontShallow));
        }

    }

    /**
     * When the chip is not clickable, select keeps its previous value and a toast says the time
     * slot cannot be chosen, so setClackAble(true) must come first.
     */
    public void setSelect(boolean select) {
        if (clackAble) {
            this.select = select;
            if (select) {
                this.setBackgroundResource(R.drawable.bglu_shape_bg_primary);
                this.setTextColor(Color.WHITE);
            } else {
                this.setBackgroundResource(R.drawable.bglu_shape_bg_f7f7f7);
                this.setTextColor(getResources().getColor(R.color.resColorFont));
            }
        }else {
            MToast.showToast("当前时间段不可选");
        }
    }

    public BgFlagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BgFlagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
