/*
 * Shows a popup above or below an anchor view, choosing the side from where the anchor sits on
 * screen and wrapping the content in a FitPopupWindowLayout given an orientation, arrow direction
 * and x coordinate. Callers construct it, call setView, which measures and computes screen
 * offsets, then show. show and onDismiss post 0.3 and 1 on the page_dim_state bus channel to dim
 * and restore the page.
 */
package cn.garrotro.miao.ui.popWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.mlib.R;

/**
 * 自定义悬浮窗，根据anchor view的位置，动态适配在其上方或者下方显示，且有小尖角指向它
 */
public class FitPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * A measure spec of 0 is UNSPECIFIED, so the content reports its natural size.
     */
    private static final int defaultValue = 0;

    private View anchorView;
    private Activity activity;
    private int popupWidth;
    /**
     * 3 when the anchor lies left of half the popup width, otherwise 2.
     */
    private int orientation;
    private int[] offsets;
    private int anchorX;
    private FitPopupWindowLayout contentLayout;
    /**
     * 1 when the popup goes above the anchor, 4 when below.
     */
    private int arrowDirection;

    public FitPopupWindow(Activity activity, int width, int height) {
        // Non-positive widths such as WRAP_CONTENT are replaced by the content's measured width in
        // computeLocation.
        this.popupWidth = width;
        init(activity, width, height);
    }

    public FitPopupWindow(Activity activity) {
        init(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void init(Activity activity, int width, int height) {
        this.activity = activity;
        this.setWidth(width);
        this.setHeight(height);

        this.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 实例化一个ColorDrawable颜色,主要作用为了使用Back键和TouchOutside方法
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setOnDismissListener(this);
        setAnimationStyle(R.style.popp_anim);
    }

    private int getOrientation() {
        return orientation;
    }

    private void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private int getArrowDirection() {
        return arrowDirection;
    }

    private void setArrowDirection(int arrowDirection) {
        this.arrowDirection = arrowDirection;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public int getXCoordinate() {
        // Rewrites anchorX in place. Example: popupWidth 600, anchorX 400, anchor width 100 gives
        // 600 - 400 - 100 + 50 = 150.
        if (anchorX > popupWidth / 2) {
            anchorX = popupWidth - anchorX - anchorView.getWidth() + 50 ;
        }
        return anchorX;
    }

    @Override
    public void onDismiss() {
        LiveEventBus.get().with("page_dim_state", Float.class).post(1f);
    }

    public void setView(View contentView, View anchor) {
        this.anchorView = anchor;
        // Must precede building the layout, since it sets the orientation, arrow direction and
        // anchorX used below.
        offsets = computeLocation(anchor, contentView);
        contentLayout = new FitPopupWindowLayout(activity);
        // Negative heights like MATCH_PARENT pass through; a fixed height loses 50 px to make room
        // for the 50 px bottom margin, so 400 becomes 350.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight() < 0 ? getHeight() : getHeight() - 50);
        layoutParams.bottomMargin = 50;
        contentView.setLayoutParams(layoutParams);
        contentLayout.setOrientation(getOrientation(), getArrowDirection(), getXCoordinate());
        contentLayout.addView(contentView);
        setContentView(contentLayout);
    }

    public void show() {
        // Needs setView first; the offsets are absolute screen coordinates from the top-start
        // corner.
        showAtLocation(anchorView, Gravity.TOP | Gravity.START, offsets[0], offsets[1]);
        update();
        LiveEventBus.get().with("page_dim_state", Float.class).post(0.3f);
    }

    private void animateIn(boolean enter) {
        // Scales from the centre and fades in together over 150 ms, holding the final state.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(150);
        scale.setInterpolator(new FastOutSlowInInterpolator());
        scale.setFillAfter(true);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(150);
        alpha.setFillAfter(true);

        set.addAnimation(scale);
        set.addAnimation(alpha);

        contentLayout.startAnimation(set);
    }

    protected int[] computeLocation(View anchor, View contentView) {
        int[] offsets = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchor_height = anchor.getHeight();
        int anchor_width = anchor.getWidth();
        anchorX = location[0];

        int screen_height = ScreenUtils.getScreenHeight(anchor.getContext());
        int screen_width = ScreenUtils.getScreenWidth(anchor.getContext());

        contentView.measure(defaultValue, defaultValue);
        int contentHeight = contentView.getMeasuredHeight();
        popupWidth = popupWidth <= 0 ? contentView.getMeasuredWidth() : popupWidth;

        // Above when the space under the anchor is less than half the screen: screen 2000, anchor
        // top 1500, height 100 leaves 400, so isUp.
        boolean isUp = (screen_height - location[1] - anchor_height) < (screen_height / 2);
        boolean isLeft = location[0] < popupWidth / 2;

        setOrientation(isLeft ? 3 : 2);
        setArrowDirection(isUp ? 1 : 4);
        // Aligns the popup's right edge with the anchor's: x 800, popupWidth 600, anchor width 100
        // gives 300.
        offsets[0] = location[0] - popupWidth + anchor_width;
        int xOffsets = 0;
        // Above, the offset places contentHeight plus 50 px over the anchor's top; below, the
        // popup starts at the anchor's bottom.
        offsets[1] = isUp ? location[1] - contentHeight - xOffsets - 50 :
                location[1] + anchor_height + xOffsets;
        return offsets;
    }
}
