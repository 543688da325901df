/*
 * Title bar that inflates wf_header_view into itself and holds a return button, title, right text,
 * middle text and menu icon. The single constructor finds these child views and registers the
 * header as the click listener of all five, so every setter can be used right after construction.
 * onClick dispatches by view id to listeners assigned from outside, and a click is dropped while
 * its listener is null. The other methods change the text, colour, icons and visibility of the
 * child views.
 */
package net.velsaro.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;
import net.tellatra.util.DensityUtils;

public class HeaderView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "HeaderView";
    RelativeLayout headerLayout;
    public ImageView returnButton;
    public ImageView menuView;
    public TextView titleView;
    public TextView rightTextView;
    public TextView middleTextView;
    public OnHeaderViewListener headerListener;
    public Context context;
    public OnRightTextClickListener rightTextListener;
    public OnMiddleTextClickListener middleTextListener;
    public OnBackTodayListener backTodayListener;
    /**
     * Set only by setTitleText(String); setTitleText(int) changes the view but leaves this field
     * as it was.
     */
    String titleText;

    public interface OnHeaderViewListener {
        void onReturnClick();

        void onMenuClick();
    }

    public interface OnRightTextClickListener {
        void onRightTextClick();
    }

    public interface OnMiddleTextClickListener {
        void onMiddleTextClick();
    }

    public interface OnBackTodayListener {
        void onBackToday();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wf_header_view, this);
        headerLayout = (RelativeLayout) findViewById(R.id.wf_header_view_layout);
        titleView = (TextView) findViewById(R.id.header_text);
        rightTextView = (TextView) findViewById(R.id.header_right_text);
        middleTextView = (TextView) findViewById(R.id.tv_backtoday_headview);

        // titleText has not been assigned yet during construction, so it is still null here and
        // the title starts empty until setTitleText is called.
        titleView.setText(titleText);

        returnButton = (ImageView) findViewById(R.id.header_return_btn_img);
        returnButton.setOnClickListener(this);
        menuView = (ImageView) findViewById(R.id.header_more);
        menuView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        middleTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.header_return_btn_img:
                if (headerListener != null)
                    headerListener.onReturnClick();
                break;
            case R.id.header_right_text:
                if (rightTextListener != null)
                    rightTextListener.onRightTextClick();
                break;
            case R.id.header_text:
                if (middleTextListener != null)
                    middleTextListener.onMiddleTextClick();
                break;
            case R.id.tv_backtoday_headview:
                if (backTodayListener != null)
                    backTodayListener.onBackToday();
                break;
            case R.id.header_more:
                if (headerListener != null)
                    headerListener.onMenuClick();

                break;
        }
    }

    /**
     * Shows the icon to the right of the title at 15 dp square, converted to pixels by
     * DensityUtils.dip2px. setBounds is required because setCompoundDrawables uses the drawable's
     * own bounds, unlike the WithIntrinsicBounds variant.
     */
    public void setTitleIcon(Context context, int resid) {
        Drawable dra = context.getResources().getDrawable(resid);
        dra.setBounds(0, 0, DensityUtils.dip2px(context, 15.0F), DensityUtils.dip2px(context, 15.0F));
        titleView.setCompoundDrawables(null, null, dra, null);
    }


    public void setTitleText(String title) {
        titleText = title;
        titleView.setText(titleText);
    }

    /**
     * Loads the text from a string resource and does not update titleText.
     */
    public void setTitleText(int titleId) {
        titleView.setText(titleId);
    }


    /**
     * Each listener setter replaces any earlier listener, and passing null makes that click do
     * nothing.
     */
    public void setHeaderViewListener(OnHeaderViewListener listener) {
        this.headerListener = listener;
    }

    public void setHeaderRightTextListener(OnRightTextClickListener listener) {
        this.rightTextListener = listener;
    }

    public void setHeaderMiddleTextListener(OnMiddleTextClickListener listener) {
        this.middleTextListener = listener;
    }

    public void setBackTodayListener(OnBackTodayListener listener) {
        this.backTodayListener = listener;
    }

    public void setRightText(String str) {
        rightTextView.setText(str);
    }

    /**
     * The colour is a colour value, not a resource id; passing a resource id here would be read as
     * a raw colour.
     */
    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setMiddleText(String str) {
        middleTextView.setText(str);
    }

    /**
     * The menu icon is switched between VISIBLE and GONE. GONE also frees its space in the layout,
     * unlike INVISIBLE.
     */
    public void showMenu() {
        menuView.setVisibility(VISIBLE);
    }


    public void showRightText() {
        rightTextView.setVisibility(VISIBLE);
    }

    /**
     * GONE collapses the space of the right text so neighbouring views can move into it.
     */
    public void hideRightText() {
        rightTextView.setVisibility(GONE);
    }

    public void showMiddleText() {
        middleTextView.setVisibility(VISIBLE);
    }

    public void hideMiddleText() {
        middleTextView.setVisibility(GONE);
    }


    /**
     * The context passed in is used only to load the drawable, which then replaces the menu icon
     * image.
     */
    public void setMenuIcon(Context context, int resid) {
        Drawable dra = context.getResources().getDrawable(resid);
        menuView.setImageDrawable(dra);
    }

    public void hideMenu() {
        menuView.setVisibility(GONE);
    }

    /**
     * Nothing in this class shows the return button again once it is hidden.
     */
    public void hideReturnButton() {
        returnButton.setVisibility(GONE);
    }

    Activity activity = null;

    public void setBackFinish(Activity act) {
        activity = act;
    }

    /**
     * Returns the same ImageView as the public menuView field.
     */
    public View getMenuView() {
        return menuView;
    }
}
