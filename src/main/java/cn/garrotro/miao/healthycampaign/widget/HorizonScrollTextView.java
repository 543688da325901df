/*
 * Draws its own text as a single line that scrolls right to left across the view in a loop,
 * replacing the normal TextView drawing. init must run first, because it measures the text and
 * fixes the baseline and the start, restart and end positions. startScroll and stopScroll toggle
 * the frame-by-frame movement driven from onDraw. The scroll offset and running flag survive state
 * saving through SavedState.
 */
package cn.garrotro.miao.healthycampaign.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HorizonScrollTextView extends AppCompatTextView implements View.OnClickListener {
    private int baseLine;//textview的中心位置
    private float textWidth=0;//字幕宽度
    private float viewWidth=0;//显示区域宽度
    private float offset=0;//距离最开始偏移的位置
    private float textOffset=0;//文字距离textview顶部的偏移量
    private float resetPoint=0;//还原位置
    private float limitPoint=0;//结束屏幕位置
    public boolean isStarting=false;//是否启动滚动
    private Paint paint = getPaint();
    private String text="";

    public HorizonScrollTextView(Context context) {
        super(context);
        initView();
    }

    public HorizonScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizonScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Centres the glyph box vertically, since top is negative and bottom positive. For a height of
     * 60, top -40 and bottom 10, this gives (60 - 10 + 40) / 2 = 45. Before layout the height is
     * 0, so only the font metrics count.
     */
    private int calculateBaseLine() {
        Paint.FontMetricsInt fontMetrics = getPaint().getFontMetricsInt();
        return (this.getHeight() - fontMetrics.bottom - fontMetrics.top) / 2;
    }

    private void initView(){
        // The view registers itself as click listener only to report clicks. A later
        // setOnClickListener replaces it.
        setOnClickListener(this);
    }

    /**
     * Reads text, size and colour once, so it must run after they are set, and ideally after
     * layout. Until it runs, onDraw draws an empty string. If the view has no width yet, the
     * display width is used. With no WindowManager either, the width stays 0.
     */
    public void init(WindowManager windowManager) {
        paint=getPaint();
        baseLine=calculateBaseLine();
        // The text's own colour (the layout's textColor), readable on the banner's background.
        paint.setColor(getCurrentTextColor());
        text=getText().toString();
        textWidth=paint.measureText(text);

        viewWidth=getWidth();
        if(viewWidth==0){
            if(windowManager!=null){
                Display display = windowManager.getDefaultDisplay();
                viewWidth=display.getWidth();
            }
        }

        // The drawn x is resetPoint - offset. With viewWidth 1000 and textWidth 200, x starts at
        // 1200 - 200 = 1000, just past the right edge. It reaches -200, fully off the left, when
        // offset passes 1400. At 1.5 px per frame, one pass takes 800 frames.
        offset=textWidth;
        resetPoint=viewWidth+textWidth;
        limitPoint=viewWidth+textWidth*2;

        textOffset = getTextSize() + getPaddingTop();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Skips super, so only this manually placed line is drawn. While running, each frame moves the
     * text 1.5 px left and calls invalidate to request the next frame. When stopped, the early
     * return skips both, and the text stays where it is.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawText(this.text, resetPoint-offset, baseLine, paint);

        if (!isStarting) {
            return;
        }
        offset+=1.5;
        if(offset>limitPoint){
            offset=textWidth;
        }
        invalidate();
    }

    /**
     * Only the offset and the running flag are restored. The widths and positions computed by init
     * are not part of the saved state.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof HorizonScrollTextView.SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            HorizonScrollTextView.SavedState ss = (HorizonScrollTextView.SavedState)state;
            super.onRestoreInstanceState(ss.getSuperState());
            offset=ss.step;
            isStarting=ss.isStarting;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        HorizonScrollTextView.SavedState ss = new HorizonScrollTextView.SavedState(superState);
        ss.step=offset;
        ss.isStarting=isStarting;
        return ss;
    }

    public void startScroll(){
        isStarting=true;
        invalidate();
    }

    public void stopScroll(){
        isStarting=false;
        invalidate();
    }

    public static class SavedState extends View.BaseSavedState {
        public boolean isStarting =false;
        public float step=0;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written as flag then step, and the Parcel constructor reads them back in that same
            // order. The two must stay matched.
            out.writeBooleanArray(new boolean[]{isStarting});
            out.writeFloat(step);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            boolean[] flags = new boolean[1];
            in.readBooleanArray(flags);
            isStarting=flags[0];
            step=in.readFloat();
        }

        public static final Creator<HorizonScrollTextView.SavedState> CREATOR = new Creator<HorizonScrollTextView.SavedState>() {
            @Override
            public HorizonScrollTextView.SavedState createFromParcel(Parcel in) {
                return new HorizonScrollTextView.SavedState(in);
            }

            @Override
            public HorizonScrollTextView.SavedState[] newArray(int size) {
                return new HorizonScrollTextView.SavedState[size];
            }
        };
    }
}
