/*
 * Lays out a half-circle widget: seven fixed stars along an upper arc, a moving star, ten particle
 * items and a SparkView overlay. It builds everything once, on the first measure, with the height
 * forced to half the width. upAnim sends the moving star along the arc to a day's star and fires
 * particles. DownAnim sends it back to a fixed star. Through PositionCallback, the moving star
 * reports positions that go to SparkView as touches, and stop hides the sparks. curDay and the top
 * point topX/topY are shared between these steps.
 */
package cn.garrotro.miao.task.widget.seven_stars;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import cn.garrotro.miao.custom.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 七角星------活动弧形图(点阵)
 */
public class StarsView extends FrameLayout implements MoveStarItem.PositionCallback {
    /**
     * 固定的位置图
     */
    private List<FixedStarItem> fixedStars;
    /**
     * 活动的指针图
     */
    private MoveStarItem moveStar;
    /**
     * Both equal half the width, so the circle's center sits on the bottom edge of the half-height
     * view.
     */
    private int centerX;
    private int centerY;
    /**
     * 大圆
     */
    private RectF bigRect;
    /**
     * 小圆
     */
    private RectF smallRect;
    /**
     * Angles run clockwise from +x, so 225 to 315 degrees is the upper quarter of the circle, with
     * its top at 270.
     */
    private int arcStart = 225;
    private int arcSweep = 90;
    private Path path;
    /**
     * Guards initLayout, since onMeasure runs many times and the children must be added only once.
     */
    private boolean inited = false;

    /**
     * Position of fixed star index 3, the middle of seven, at the top of the arc; the upward and
     * protect paths start here.
     */
    private float topX,topY;
    private SparkView sparkView;

    private List<MovePPItem> movePPItems = new ArrayList<>();
    private Random random = new Random();


    private int curDay;
    /**
     * Must run after initFixedStars so topX/topY are already set.
     */
    private void initMovePPItems() {
        for (int i = 0; i < 10; i++) {
            MovePPItem movePPItem = new MovePPItem(getContext());
            movePPItem.setTopY(topY);
            movePPItem.setTopX(topX);
            movePPItems.add(movePPItem);
            addView(movePPItem);
        }
    }

    public StarsView(Context context) {
        this(context, null);
    }

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fixedStars = new ArrayList<>();
        inited = false;
    }

    /**
     * 绑定位置回调
     */
    private void bindMoveStarCallback() {
        if (moveStar == null) {
            return;
        }
        moveStar.setPositionCallback(this);
    }

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(float f, float y);
    }

    /**
     * 刷新七角星的图标
     *
     * @param curDay
     */
    public void freshIcon(int curDay) {
        // A negative day leaves the icons as they are, but the moving star is hidden in either
        // case.
        for (FixedStarItem fixedStar : fixedStars) {
            if (curDay >= 0) {
                fixedStar.setCurDay(curDay);
            }
        }
        if(moveStar!=null){
            moveStar.setVisibility(INVISIBLE);
        }
    }

    /**
     * 固定星逐个淡入
     */
    public void maqueen() {
        // Star i starts a 600 ms fade-in after i*60 ms, so the last star (i = 6) starts at 360 ms
        // and ends at 960 ms.
        for (int i = 0; i < fixedStars.size(); i++) {
            final FixedStarItem star = fixedStars.get(i);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlphaAnimation animatorSet = new AlphaAnimation(0, 1);
                    animatorSet.setDuration(600);
                    star.startAnimation(animatorSet);
                }
            }, (int) (i * 60));
        }
    }

    public void fullStarAnim(){
        moveStar.startAnimation2();
        for (int i = 0; i < 10; i++) {
            // Random start x in [centerX-50dp, centerX+50dp) and y in (centerY-20dp,
            // centerY-10dp]. This uses all ten particles, while upAnim uses five.
            movePPItems.get(i).setStartX(centerX-DensityUtil.dip2px(getContext(),50) + random.nextInt(DensityUtil.dip2px(getContext(),100)));
            movePPItems.get(i).setStartY(centerY-DensityUtil.dip2px(getContext(),10) - random.nextInt(DensityUtil.dip2px(getContext(),10)));
            movePPItems.get(i).startAnimation();
        }
    }

    /**
     * 取消动画
     *
     * @param curDayIn
     */
    public void DownAnim(int curDayIn) {
        freshIcon(curDayIn);
        curDay = curDayIn;
        // curDay indexes fixedStars, so it must be 0 to 6; the star returns to that fixed star's
        // position.
        moveStar.RemoveStarAnimation(fixedStars.get(curDay).getX(), fixedStars.get(curDay).getY());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Height is half the width, for example 1000 by 500. initLayout runs only on the first
        // pass.
        setMeasuredDimension(width, width / 2);
        initLayout(width);
    }

    private void initLayout(int w) {
        if (inited) {
            return;
        }
        // With w 1000 and a 15 px stroke: r 500, bigRect (0,0,1000,1015), and smallRect
        // (235,0,765,1015). Both ovals share the top point (500,0).
        int r = w / 2;
        centerX = r;
        centerY = centerX;
        int strokeWidth = DensityUtil.dip2px(getContext(), 5);
        bigRect = new RectF(centerX - r, centerY - r, centerX + r, centerY + r + strokeWidth);
        smallRect = new RectF(centerX - r / 2 - strokeWidth, centerY - r, centerX + r / 2 + strokeWidth, centerY + r + strokeWidth);
        initFixedStars(getContext());
        initMoveStar();
        initMovePPItems();
        // Added last, so it draws above all other children.
        sparkView = new SparkView(getContext());
        addView(sparkView);
        inited = true;
    }

    //小的七角星
    private void initFixedStars(Context context) {
        path = new Path();
        path.arcTo(bigRect, arcStart, arcSweep);
        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);
        int count = 7;

        float[] xyPosition = new float[2];
        for (int i = 0; i < count; i++) {
            // Samples by arc length, L*i/6, so i 0 is at 225 degrees, i 3 at 270 and i 6 at 315.
            pathMeasure.getPosTan(pathMeasure.getLength() * i / (float) (count - 1), xyPosition, null);
            FixedStarItem fixedStar = new FixedStarItem(context);
            fixedStar.setX(xyPosition[0]);
            fixedStar.setY(xyPosition[1]);
            fixedStar.setOneDay(i + 1);
            // Rotation is 315+15*i using integer 90/6: 315 at the left end, 360 in the middle and
            // 405 at the right, so each star faces outward.
            fixedStar.setRotation(arcStart + 90 + arcSweep / (count - 1) * i);
            fixedStars.add(fixedStar);
            addView(fixedStar);
            if(i==3) {
                topX = xyPosition[0];
                topY = xyPosition[1];
            }
        }
    }

    //七角星
    private void initMoveStar() {
        moveStar = new MoveStarItem(getContext());
        moveStar.setTopY(topY);
        moveStar.setTopX(topX);
        moveStar.setStartX(centerX);
        // The moving star starts 20dp above the center.
        moveStar.setStartY(centerY-DensityUtil.dip2px(getContext(),20));
        moveStar.setRefreshcallback(new MoveStarItem.RefreshView() {
            @Override
            public void refresh(int oneDayTime) {
                // A negative time only hides the moving star; otherwise the icons advance to
                // curDay+1.
                if(oneDayTime <0){
                    freshIcon(-1);
                }else {
                    freshIcon(curDay+1);
                }
            }
        });
        bindMoveStarCallback();
        addView(moveStar);
    }

    //把七角星 上升到 day天的位置-----1-7
    public void upAnim(int day) {
        for (FixedStarItem fixedStar : fixedStars) {
            fixedStar.setCurDay(day);
        }
        curDay = day;
        Path path = new Path();
        path.moveTo(topX, topY);
        // Starts at the top, where the 270-degree arc begins, and sweeps -45+90*day/6 in integer
        // math. Day 0 gives -45, which is star 0. Day 5 gives 30, which ends at 300 degrees, star
        // 5. The day is therefore a star index from 0 to 6.
        path.arcTo(bigRect, arcStart + arcSweep / 2, -arcSweep / 2 + arcSweep * day / 6);
        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);
        moveStar.startAnimation(pathMeasure, day,arcSweep);
        // Only the first five particles fire here.
        for (int i = 0; i < 5; i++) {
            movePPItems.get(i).setStartX(centerX-DensityUtil.dip2px(getContext(),50) + random.nextInt(DensityUtil.dip2px(getContext(),100)));
            movePPItems.get(i).setStartY(centerY-DensityUtil.dip2px(getContext(),10) - random.nextInt(DensityUtil.dip2px(getContext(),10)));
            movePPItems.get(i).startAnimation();
        }
    }

    /**
     * 弹出保护屏
     */
    public void updateMProtectAnimation(MoveStarItem.PositionCallback2 finishedCallback2) {
        PathMeasure pathMeasure = null;
        // A null callback passes a null measure. Otherwise the path runs from the shared top point
        // along smallRect, from 270 to 360 degrees, to the oval's right end.
        if (finishedCallback2 != null) {
            pathMeasure = new PathMeasure();
            Path path = new Path();
            path.moveTo(topX, topY);
            path.arcTo(smallRect, 270, 90);
            pathMeasure.setPath(path, false);
        }

        moveStar.setPathMeasure(finishedCallback2, pathMeasure);
    }


    public boolean isInited() {
        return inited;
    }

    @Override
    public void getXY(float x,float y,int touchMode) {
        // sparkView is null until initLayout runs.
        if (sparkView == null) {
            return;
        }
        // touchOver hides the view, so it is made visible again before each touch.
        sparkView.setVisibility(VISIBLE);
        sparkView.touch(x,y,touchMode);
    }

    @Override
    public void stop(boolean isSolo) {
        if(sparkView ==null)
            return;
        // Not solo hides the sparks at once; solo hides them after a 3000 ms delay.
        if(!isSolo){
            sparkView.touchOver(0);
        }else{
            sparkView.touchOver(1);
        }

    }
}
