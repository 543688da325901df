/*
 * A custom LinearLayout that inflates a fixed title bar layout into itself and caches its back
 * icon, left text, title, and right image and text. Construction wires a default back action that
 * finishes the hosting Activity and hides both right-side controls. Later setters change text,
 * colors, images and listeners. The visibility toggles keep the right image and right text
 * mutually exclusive. The back icon and left text share one listener.
 */
package cn.garrotro.miao.custom.titlebar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleBarView extends LinearLayout{

    public static final String TAG = TitleBarView.class.getSimpleName();

    public Context mContext;
    private View headerLayout;
    private ImageView backImageView;
    private TextView titleTextView;
    private TextView rightTextView;
    private TextView leftTextView;
    private ImageView rightImageView;
    /**
     * Assumes the constructor's context is an Activity; with any other context, the cast throws
     * ClassCastException on the first back click.
     */
    private View.OnClickListener defaultBackListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            ((Activity) mContext).finish();
          // finish() only schedules the Activity's teardown, so this analytics call still runs and
          // reports the click.
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Only the XML-inflation constructor exists, so the view is built from a layout or with an
     * explicit AttributeSet.
     */
    public TitleBarView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, the inflated views become children of this layout, which lets the
        // findViewById calls below locate them.
        inflater.inflate(R.layout.custom_title_bar_layout, this);

        headerLayout = findViewById(R.id.wf_header_view_layout);
        backImageView = (ImageView) findViewById(R.id.back);
        titleTextView = (TextView) findViewById(R.id.title);
        rightImageView = (ImageView) findViewById(R.id.right_img);
        rightTextView = (TextView) findViewById(R.id.right_txt);
        leftTextView = (TextView) findViewById(R.id.left_text);

        // Runs after the lookups because it dereferences the found views; a layout missing one of
        // these IDs causes a NullPointerException here.
        setBackListener(defaultBackListener);
        setRightGone();
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public ImageView getNormalBackView(){return backImageView;}

    public ImageView getNormalRightImageView(){return rightImageView;}

    public TextView getNormalRightTextView(){return rightTextView;}

    public void setBackButtonImageResource(int resId) {
        backImageView.setImageResource(resId);
    }

    /**
     * Replacing this listener drops the default finish-the-Activity behavior for both back
     * controls.
     */
    public void setBackListener(View.OnClickListener listener) {
        backImageView.setOnClickListener(listener);
        leftTextView.setOnClickListener(listener);
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * Colors the inner header as well, so its own background cannot hide the new color; the null
     * check covers calls made before initView assigns headerLayout.
     */
    @Override
    public void setBackgroundColor(int color){
        super.setBackgroundColor(color);
        if (headerLayout != null){
            headerLayout.setBackgroundColor(color);
        }
    }

    public void setLeftText(int resId){
        leftTextView.setText(getResources().getString(resId));
    }

    /**
     * Swaps the back icon for the left text; no method here restores the icon.
     */
    public void setLeftTextVisiable() {
        backImageView.setVisibility(View.GONE);
        leftTextView.setVisibility(View.VISIBLE);
    }

    public void setRightGone() {
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
    }

    public void setRightImg(int resId) {
        rightImageView.setImageResource(resId);
    }

    public void setRightImgVisiable() {
        rightImageView.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.GONE);
    }

    public void setRightListener(View.OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
        rightTextView.setOnClickListener(listener);

    }

    public void setRightText(int resId) {
        setRightText(getResources().getString(resId));
    }

    /**
     * The argument goes straight to setTextColor, so it is treated as an ARGB color value and is
     * not resolved as a resource ID.
     */
    public void setRightTextColor(int resId) {
        rightTextView.setTextColor(resId);
    }

    public void setRightTextVisiable() {
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
    }

    public void setTitleClickListener(OnClickListener listener) {
        titleTextView.setOnClickListener(listener);
    }

    public void setTitleText(String string) {
        // 传空值时使用默认标题
        if (TextUtils.isEmpty(string)) {
            string = "示例应用";
        }

        titleTextView.setText(string);
    }

    public void setTitleTextColor(int resId) {
        titleTextView.setTextColor(resId);
    }

    public void setLeftText(String text){
        leftTextView.setText(text);
    }

    public void setRightText(String text){
        rightTextView.setText(text);
    }

    /**
     * Delegates to the String overload, so an empty resource string also falls back to the default
     * title.
     */
    public void setTitleText(int resId){
        setTitleText(getResources().getString(resId));
    }

}
