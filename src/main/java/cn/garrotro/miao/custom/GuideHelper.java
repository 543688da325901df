/*
 * Builds a multi-step on-screen tutorial. Each step inflates a hint layout and records a highlight
 * rectangle in screen coordinates, and guide() and nextView() queue the steps in order. The
 * configuration methods (performClick, cornerDP, focusePadding, viewPos, getViewById) always act
 * on the most recently queued step. show() starts the sequence: showCurrentStep() creates one
 * full-screen PopupWindow hosting a GuideBgViewGroup on its first call, then advances currentIndex
 * on each later call and dismisses after the last step. For every step the background dims the
 * screen except a rounded cutout, the step's focused view is moved from its parent to sit over
 * that cutout, and clicking the step's next-action view moves on to the following step.
 */
package cn.garrotro.miao.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 步骤引导
 */
public class GuideHelper {
    /**
     * Serves both as the inflation context and as the owner of the decor view the popup is
     * anchored to.
     */
    private Activity activity;
    // 弹窗
    private PopupWindow popupWindow;
    /**
     * Created once together with the popup window and reused for every step; its children are
     * replaced on each step.
     */
    private GuideBgViewGroup bgViewGroup;
    public final String TAG = "GuideHelper";
    /**
     * Lets show() start the sequence only once; it goes back to false only when the first step
     * fails to display.
     */
    private boolean shown = false;
    // 参数集合
    private List<GuidePamars> pamarsList = new ArrayList<>();
    // 当前下标
    private int currentIndex = 0;
    // 是否绘制黑色背景
    private boolean needBlackBg = true;


    /**
     * Private, so instances come only from guide(), which also sets activity.
     */
    private GuideHelper() {

    }

    /**
     * 添加第一步提示视图
     *
     * @param activity       activity
     * @param layoutId       提示视图的布局id
     * @param focusedViewId  需要被高亮的view的id
     * @param nextActionView 点击此view自动进入下一步
     * @param x1             高亮显示的边界x1
     * @param y1             高亮显示的边界y1
     * @param x2             高亮显示的边界x2
     * @param y2             高亮显示的边界y2
     * @return 返回自身
     */
    public static GuideHelper guide(@NonNull final Activity activity, @NonNull final int layoutId,
                                    @NonNull final int focusedViewId, final int nextActionView, int x1
            , int y1, int x2, int y2) {
        // Each call to guide() starts a new, independent helper with its own step list.
        final GuideHelper helper = new GuideHelper();
        helper.activity = activity;

        final GuidePamars guidePamars = new GuidePamars(layoutId, focusedViewId, nextActionView, x1, y1, x2, y2);
        // Inflated with no parent, so the root gets default layout params when bgViewGroup adds it
        // later.
        final View layoutView = LayoutInflater.from(activity).inflate(layoutId, null, false);
        guidePamars.setLayoutView(layoutView);
        View v = layoutView.findViewById(nextActionView);// 下一步按钮
        // If the layout has no view with the next-action id, no click advances this step
        // automatically.
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Advances to the next queued step or, past the last one, dismisses the popup.
                    helper.showCurrentStep();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        helper.pamarsList.add(guidePamars);
        return helper;
    }

    /**
     * 添加一层提示视图
     *
     * @param layoutId       提示视图的布局id
     * @param focusedViewId  需要被高亮的view的id
     * @param nextActionView 点击此view自动进入下一步
     * @param x1             高亮显示的边界x1
     * @param y1             高亮显示的边界y1
     * @param x2             高亮显示的边界x2
     * @param y2             高亮显示的边界y2
     * @return 返回自身
     */
    public GuideHelper nextView(final int layoutId, final int focusedViewId,
                                final int nextActionView, int x1, int y1, int x2, int y2) {
        final GuidePamars guidePamars = new GuidePamars(layoutId, focusedViewId, nextActionView, x1, y1, x2, y2);
        // Uses the activity stored by guide(); a step added here is appended after all earlier
        // ones.
        final View layoutView = LayoutInflater.from(this.activity).inflate(layoutId, null, false);
        guidePamars.setLayoutView(layoutView);
        View v = layoutView.findViewById(nextActionView);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    showCurrentStep();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        pamarsList.add(guidePamars);
        return this;
    }

    /**
     * 不绘制黑色背景
     *
     * @return 返回自身
     */
    public GuideHelper noNeedBlackBg() {
        // Read only when the background group is created for the first step, so it must be called
        // before show() to take effect.
        needBlackBg = false;
        return this;
    }

    /**
     * 添加点击事件响应，id
     *
     * @param viewId   需要响应点击的view的id
     * @param listener 点击事件的响应
     * @return 返回自身
     */
    public GuideHelper performClick(int viewId, final OnClickListener listener) {
        // Binds to the most recently added step only.
        if (pamarsList.size() == 0) {
            Log.e(TAG, "还未添加任何引导布局");
            return this;
        }

        final int index = pamarsList.size() - 1;
        final GuidePamars guidePamars = pamarsList.get(index);
        View v = guidePamars.getLayoutView().findViewById(viewId);

        if (v != null) {
            // setOnClickListener replaces any listener already on the view, so passing the
            // next-action id here overrides that step's automatic advance.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The helper is passed along so the listener can dismiss or otherwise drive
                    // the guide.
                    listener.onClick(v, GuideHelper.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return this;
    }

    /**
     * 为最后添加的提示视图设置圆角半径
     *
     * @param cornerRadiusDp 圆角半径
     * @return 返回自身
     */
    public GuideHelper cornerDP(int cornerRadiusDp) {
        if (pamarsList.size() == 0) {
            Log.e(TAG, "还未添加任何引导布局");
            return this;
        }

        final int index = pamarsList.size() - 1;
        final GuidePamars guidePamars = pamarsList.get(index);
        // Stored in dp; GuideBgViewGroup multiplies it by the screen density when drawing.
        guidePamars.setCornerRadius(cornerRadiusDp);
        return this;
    }

    /**
     * 为需要响应的view设置左-上-右-下的padding,默认是0.
     *
     * @param left 左
     * @param top 上
     * @param right 右
     * @param bottom 下
     * @return 本身
     */
    public GuideHelper focusePadding(int left, int top, int right, int bottom) {
        if (pamarsList.size() == 0) {
            Log.e(TAG, "还未添加任何引导布局");
            return this;
        }

        final int index = pamarsList.size() - 1;
        final GuidePamars guidePamars = pamarsList.get(index);
        // The highlight cutout grows by these values once, while the relocated focused view grows
        // by twice these values in showCurrentStep.
        guidePamars.setPaddingLeft(left);
        guidePamars.setPaddingTop(top);
        guidePamars.setPaddingRight(right);
        guidePamars.setPaddingBottom(bottom);
        return this;
    }

    /**
     * 在最后添加的提示视图的布局中查找view
     *
     * @param viewId
     * @return 找到的view对象
     */
    public View getViewById(int viewId) {
        // Returns null when no step exists or the id is absent from the last step's layout.
        if (pamarsList.size() == 0) {
            Log.e(TAG, "还未添加任何引导布局");
            return null;
        }

        final int index = pamarsList.size() - 1;
        final GuidePamars guidePamars = pamarsList.get(index);
        View v = guidePamars.getLayoutView().findViewById(viewId);
        return v;
    }

    /**
     * 显示提示浮层，只能调用一次哦
     *
     * @return 返回自身
     */
    public GuideHelper show() {
        if (shown) {
            Log.e(TAG, "GuideHelper只能show一次");
            return this;
        }
        // Set before the first step is shown so that a failure there can clear it again.
        shown = true;
        showCurrentStep();
        return this;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        // Only a showing popup is torn down; the step list is cleared and the index reset, so the
        // helper holds no steps afterwards.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            pamarsList.clear();
            currentIndex = 0;
        }
    }

    /**
     * 设置最后添加的提示视图中需要移动的控件位置
     *
     * @param viewId
     * @param rect
     * @return
     */
    public GuideHelper viewPos(int viewId, Rect rect) {
        if (pamarsList.size() == 0) {
            Log.e(TAG, "还未添加任何引导布局");
            return this;
        }

        final int index = pamarsList.size() - 1;
        final GuidePamars guidePamars = pamarsList.get(index);
        // Stored in a HashMap keyed by view id, so a second call with the same id replaces the
        // earlier rect; the rects are applied in the step's pre-draw listener.
        guidePamars.addViewPos(viewId, rect);
        return this;
    }

    // 显示另一个步骤
    private GuideHelper showCurrentStep() {
        final GuidePamars pamars;
        // A null popup means this is the first step, or a failed first attempt that was reset, so
        // index 0 is used without incrementing.
        if (popupWindow == null) {
            bgViewGroup = new GuideBgViewGroup(this.activity, needBlackBg);
            pamars = pamarsList.get(0);
            popupWindow = new PopupWindow(bgViewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // With clipping disabled the window is not confined to the screen bounds.
            popupWindow.setClippingEnabled(false);
        } else {
            // 当前第几步
            currentIndex++;

            // Past the last step the popup is closed and nothing further is laid out.
            if (currentIndex >= pamarsList.size()) {
                dismiss();
                return this;
            }

            pamars = pamarsList.get(currentIndex);

        }
        // 设置高亮
        bgViewGroup.setHighlight(pamars.x1 - pamars.paddingLeft, pamars.y1 - pamars.paddingTop, pamars.x2 + pamars.paddingRight, pamars.y2 + pamars.paddingBottom, pamars.getCornerRadius());
        // 添加布局
        View layoutView = pamars.getLayoutView();
        // 先把另一个view移除之后添加
        bgViewGroup.removeAllViews();
        // removeAllViews also detaches the previous step's relocated focused view, so only the
        // current step's views remain.
        bgViewGroup.addView(layoutView);


        // 把高亮的view移动到指定位置
        final ViewGroup targetView = ((ViewGroup) pamars.layoutView.findViewById(pamars.focusedViewId));
        final GuidePamars currentStep = pamars;

        // Layout passes set the view's bounds from its FrameLayout params, so this listener
        // overwrites them with the padded step rectangle before drawing.
        targetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //layout结束
                if (targetView.getRight() == currentStep.x2 + currentStep.paddingRight * 2) {
                    targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                // Padding is doubled here, whereas the cutout uses it once.
                int left = currentStep.x1 - currentStep.paddingLeft * 2;
                int right = currentStep.x2 + currentStep.paddingRight * 2;
                int top = currentStep.y1 - currentStep.paddingTop * 2;
                int bottom = currentStep.y2 + currentStep.paddingBottom * 2;

                targetView.setLeft(left);
                targetView.setRight(right);
                targetView.setTop(top);
                targetView.setBottom(bottom);

                // Each rect registered through viewPos() is applied to the child with that id,
                // setting its bounds directly instead of through layout.
                Map<Integer, Rect> viewPos = currentStep.viewPos;
                Set<Integer> integers = viewPos.keySet();
                Iterator<Integer> iterator = integers.iterator();
                while (iterator.hasNext()) {
                    Integer next = iterator.next();
                    Rect rect = viewPos.get(next);
                    View view = currentStep.layoutView.findViewById(next);
                    view.setLeft(rect.left);
                    view.setRight(rect.right);
                    view.setTop(rect.top);
                    view.setBottom(rect.bottom);
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
        final ViewParent parent = targetView.getParent();
        // Parent, index and params are captured before removal so a failed first show can put the
        // view back in its original slot.
        final int targetIndex = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(targetView) : -1;
        final ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) parent;
            g.removeView(targetView);
            // The size is the span plus twice the padding on both sides: for the example above,
            // 300+20-100+20 = 240 wide and 260+20-200+20 = 100 high.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pamars.x2 + pamars.paddingRight * 2 - pamars.x1 + pamars.paddingLeft * 2,
                    pamars.y2 + pamars.getPaddingBottom() * 2 - pamars.y1 + pamars.getPaddingTop() * 2);
            // The margins use the unpadded corner (100, 200 in the example); the pre-draw listener
            // then moves the bounds to the padded rectangle.
            lp.setMargins(pamars.x1, pamars.y1, 0, 0);
            bgViewGroup.addView(targetView, lp);
        }
        try{
            // Centered on the decor view with zero offset; because the window is MATCH_PARENT on
            // both axes, it covers the activity.
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }catch (Exception e){
            Log.e(TAG, "show guide failed", e);
            // Only a failure on the first step is rolled back; on later steps the error is logged
            // and currentIndex stays advanced.
            if (currentIndex == 0) {
                // Puts the step's layout back as it was built, so show() can be called again once
                // the window is ready.
                bgViewGroup.removeAllViews();
                if (parent instanceof ViewGroup && parent != bgViewGroup) {
                    ((ViewGroup) parent).addView(targetView, targetIndex, targetParams);
                }
                // Clearing popupWindow makes the next showCurrentStep call take the first-step
                // branch again.
                popupWindow = null;
                shown = false;
            }
        }
        return this;
    }

    /**
     * 提示视图的参数字段
     */
    public static class GuidePamars {
        // 步骤布局
        private int layout;
        // 高亮的id
        private int focusedViewId;
        // 点击下一步的id
        private int nextActionView;
        // 高亮区域在屏幕上的边界
        private int x1;
        private int y1;
        private int x2;
        private int y2;
        // 圆角半径
        private int cornerRadius = 5;
        // left padding
        private int paddingLeft;
        // right padding
        private int paddingRight;
        // top padding
        private int paddingTop;
        // bottom padding
        private int paddingBottom;
        // 当前步骤视图
        private View layoutView;
        // 记录需要移动的控件位置
        private Map<Integer, Rect> viewPos = new HashMap<>();

        /**
         * Stores the ids and coordinates as given; padding starts at 0 and cornerRadius at 5 dp
         * until the fluent setters change them.
         */
        public GuidePamars(int layout, int focusedViewId, int nextActionView, int x1, int y1, int x2, int y2) {
            this.layout = layout;
            this.focusedViewId = focusedViewId;
            this.nextActionView = nextActionView;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        public void addViewPos(int viewId, Rect rect){
            // Putting the same id again overwrites its previous rect.
            viewPos.put(viewId, rect);
        }

        public int getCornerRadius() {
            return cornerRadius;
        }

        public int getFocusedViewId() {
            return focusedViewId;
        }

        public int getLayout() {
            return layout;
        }

        public View getLayoutView() {
            return layoutView;
        }

        public int getNextActionView() {
            return nextActionView;
        }

        public int getPaddingBottom() {
            return paddingBottom;
        }

        public int getPaddingLeft() {
            return paddingLeft;
        }

        public int getPaddingRight() {
            return paddingRight;
        }

        public int getPaddingTop() {
            return paddingTop;
        }

        public Map<Integer, Rect> getViewPos() {
            return viewPos;
        }

        public int getX1() {
            return x1;
        }

        public int getX2() {
            return x2;
        }

        public int getY1() {
            return y1;
        }

        public int getY2() {
            return y2;
        }

        public void setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
        }

        public void setFocusedViewId(int focusedViewId) {
            this.focusedViewId = focusedViewId;
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }

        public void setLayoutView(View layoutView) {
            this.layoutView = layoutView;
        }

        public void setNextActionView(int nextActionView) {
            this.nextActionView = nextActionView;
        }

        public void setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
        }

        public void setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
        }

        public void setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
        }

        public void setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
        }

        public void setX1(int x1) {
            this.x1 = x1;
        }

        public void setX2(int x2) {
            this.x2 = x2;
        }

        public void setY1(int y1) {
            this.y1 = y1;
        }

        public void setY2(int y2) {
            this.y2 = y2;
        }
    }

    /**
     * Callback for views bound through performClick; it receives the helper so the handler can
     * dismiss or continue the guide.
     */
    public interface OnClickListener {
        void onClick(View v, GuideHelper helper);
    }

    /**
     * An inner class of the helper that draws the dimmed background and hosts the current step's
     * views.
     */
    public class GuideBgViewGroup extends FrameLayout {
        private boolean blackBg = true;
        private int left;
        private int top;
        private int right;
        private int bottom;
        /**
         * In dp; it is multiplied by density at draw time.
         */
        private int radius = 5;
        private final Paint paint;

        public GuideBgViewGroup(@NonNull Context context, boolean blackBg) {
            super(context);
            this.blackBg = blackBg;
            paint = new Paint();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // When disabled, nothing is drawn behind the children, so only the step layout is
            // visible.
            if (blackBg) {
                final Path path = new Path();
                path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);

                final Path roundRectPath = new Path();
                final RectF rect = new RectF(left, top, right, bottom);
                final float density = getResources().getDisplayMetrics().density;

                roundRectPath.addRoundRect(rect, radius * density, radius * density, Path.Direction.CW);

                // 半透明黑色背景，挖空高亮区域
                final Path dstPath = new Path();
                // DIFFERENCE subtracts the rounded rectangle from the full-size one, leaving a
                // hole over the highlight; for example, radius 5 at density 3 gives 15 px corners.
                dstPath.op(path, roundRectPath, Path.Op.DIFFERENCE);

                paint.setColor(0xaa000000);
                canvas.drawPath(dstPath, paint);
            }
            // Children are drawn after the mask so the hint layout and focused view appear on top
            // of the dimming.
            super.dispatchDraw(canvas);
        }


        private void setHighlight(int left, int top, int right, int bottom, int radius) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            this.radius = radius;
            // invalidate schedules a redraw so the new cutout appears on the next frame.
            invalidate();
        }
    }
}
