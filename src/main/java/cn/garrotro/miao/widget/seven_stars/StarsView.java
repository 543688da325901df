/*
 * Lays out seven fixed stars evenly along the upper half of an arc centred on the display width,
 * plus one moving star and ten floating items, all placed by absolute coordinates. The constructor
 * builds the arc from the display width and fixed dp offsets, then creates the fixed stars, which
 * record the arc's top point. The moving star and floating items are created afterwards and read
 * that point, so the init order matters. moveToDay flies the moving star from the top along the
 * arc, while a Handler loop picks a random day each second until detach stops it.
 */
package cn.garrotro.miao.widget.seven_stars;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StarsView extends AbsoluteLayout{

    private RectF arcRect;
    private Context context;
    private List<FixedStarItem> fixedStars;
    private List<MovePPItem> movePPItems;
    private int centerX, centerY;
    private float topX, topY;

    private Handler handler = new Handler();
    private Random random = new Random();
    private int currentDay;
    private boolean running = true;
    private int randomDay;
    private int lastRandomDay;

    public StarsView(Context context){
        this(context, null);
    }
    public MoveStarItem getmMoveStarItem() {
        return moveStarItem;
    }

    private MoveStarItem moveStarItem;

    public StarsView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        fixedStars = new ArrayList<>();
        movePPItems = new ArrayList<>();
        WindowManager wm = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int radius = dpToPx(143);
        centerX = width / 2;
        centerY = radius +dpToPx(60) ;
        // The rectangle is a radius-sized square stretched 5dp above and below, so the arc is
        // slightly taller than it is wide; with radius 143dp the centre sits 203dp from the top.
        arcRect = new RectF(centerX - radius, centerY - radius - dpToPx(5), centerX + radius, centerY + radius + dpToPx(5));
        initFixedStars();
        initMoveStarItem();
        initMovePPItems();
    }

    public void setCurrentDay(int day){
        for(FixedStarItem item:fixedStars){
            // Negative days leave the fixed stars unchanged, but the moving star is hidden either
            // way.
            if (day >= 0)
                item.setCurDay(day);
        }

        moveStarItem.setVisibility(View.INVISIBLE);
    }

    /**
     * 添加7个固定星星
     */
    private void initFixedStars(){
        Path path = new Path();
        // Android angles run clockwise with y down, so starting at 180 and sweeping 180 traces
        // left end, top, right end.
        path.arcTo(arcRect, 180, 180);
        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);
        float[] pos = new float[2];
        for(int index = 0; index < 7; index++){
            //计算固定位置
            pathMeasure.getPosTan(index * pathMeasure.getLength() / 6.0f, pos, null);
            FixedStarItem starItem = new FixedStarItem(context);
            starItem.setX(pos[0]);
            starItem.setY(pos[1]);
            starItem.setStartAngle(270);
            starItem.setSweepAngle(index * 30 - 90);
            starItem.setOneDay(index + 1);
            starItem.setRotation(index * 30 - 90);
            fixedStars.add(starItem);
            addView(starItem);
            // topX/topY must be set here before initMoveStarItem and initMovePPItems copy them.
            if (index == 3) {
                topX = pos[0];
                topY = pos[1];
            }
        }
    }

    private void initMoveStarItem(){
        moveStarItem = new MoveStarItem(getContext());
        moveStarItem.setTopY(topY);
        moveStarItem.setTopX(topX);

        moveStarItem.setStartX(centerX);
        moveStarItem.setStartY(centerY - dpToPx(20));

        moveStarItem.setRefreshcallback(new MoveStarItem.RefreshView() {
            @Override
            public void refresh(int targetday) {
                // A negative target only hides the moving star; otherwise stars are advanced to
                // currentDay+1 without changing the currentDay field.
                if (targetday < 0) {
                    setCurrentDay(-1);
                } else {
                    setCurrentDay(currentDay+1);
                }
            }
        });

        addView(moveStarItem);
    }

    private void initMovePPItems(){
        for(int index = 0; index < 10; index++){
            MovePPItem movePPItem = new MovePPItem(getContext());
            movePPItem.setTopY(topY);
            movePPItem.setTopX(topX);
            movePPItems.add(movePPItem);
            addView(movePPItem);
        }
    }

    private int dpToPx(float dp){
        // Rounds to the nearest pixel, e.g. density 2.75 × 143 = 393.25, plus 0.5, truncates to
        // 393.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public void reset(){
        moveStarItem.moveToTop();
        // reset relaunches all ten floating items, whereas moveToDay launches only the first five.
        for(int index = 0; index < 10; index++){
            // x falls in [centerX-50dp, centerX+50dp) and y up to 10dp above centerY-10dp.
            movePPItems.get(index).setStartX(centerX  - dpToPx(50) + random.nextInt(dpToPx(100)));
            movePPItems.get(index).setStartY(centerY - dpToPx(10) - random.nextInt(dpToPx(10)));
            movePPItems.get(index).startFloating();
        }
    }

    public void moveToDay(int day){
        for(FixedStarItem item:fixedStars){
            item.setCurDay(day);
        }
        currentDay = day;
        Path path = new Path();
        path.moveTo(topX, topY);

        // The sweep is measured from the top: day 0 gives -90 (to the left end), day 3 gives 0
        // (stays at the top), day 6 gives +90 (to the right end).
        path.arcTo(arcRect, 270, day * 30 - 90);
        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);
        moveStarItem.startFlight(pathMeasure, day);
        for(int index = 0; index < 5; index++){
            movePPItems.get(index).setStartX(centerX  - dpToPx(50) + random.nextInt(dpToPx(100)));
            movePPItems.get(index).setStartY(centerY - dpToPx(10) - random.nextInt(dpToPx(10)));
            movePPItems.get(index).startFloating();
        }
    }

    public void moveToFixedStar(int day){
        currentDay = day;
        // day indexes fixedStars directly, so it must be 0..6.
        moveStarItem.launchFrom(fixedStars.get(day).getX(), fixedStars.get(day).getY());
    }

    public void startRandomMove(){
        running = true;
        scheduleRandomMove();
    }

    public void scheduleRandomMove(){
        // Day 6 ends the loop; it also keeps the bound 7-currentDay at least 1, since nextInt
        // rejects bounds that are not positive.
        if (currentDay != 6) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (running) {
                        // pick a random day from the remaining ones, different from the last pick
                        randomDay = currentDay + (random.nextInt(7 - currentDay));
                        while (lastRandomDay == randomDay && currentDay != 6) {
                            randomDay = currentDay + (random.nextInt(7 - currentDay));
                        }
                        Log.d("mmm", "run: r=" + randomDay);

                        lastRandomDay = randomDay;
                        scheduleRandomMove();
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        // Clearing running stops a pending run from rescheduling, and removing callbacks drops the
        // pending post itself.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public interface AnimatorUpdateListener{
        void onAnimationUpdate(float x, float y);
    }

}
