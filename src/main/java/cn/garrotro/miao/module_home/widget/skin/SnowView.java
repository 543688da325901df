/*
 * Draws animated snowfall over the whole view. Each real size change builds SNOW_COUNT flakes
 * spread over the new area, each with a randomly chosen icon. Every onDraw moves and paints all
 * flakes, then posts an invalidate after FRAME_DELAY_MS so that drawing repeats. The icons are
 * decoded once in the constructor and shared by all flakes. onDraw loops over flakes, which
 * initFlakes fills from onSizeChanged.
 */
package cn.garrotro.miao.module_home.widget.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.garrotro.miao.R;

public class SnowView extends View {
    /**
     * 雪花数量
     */
    private static final int SNOW_COUNT = 50;
    /**
     * 每帧刷新间隔（毫秒）
     */
    private static final int FRAME_DELAY_MS = 5;

    private static final int[] SNOW_ICON_IDS = {R.drawable.snow_icon_1, R.drawable.snow_icon_2, R.drawable.snow_icon_3
            , R.drawable.snow_icon_4, R.drawable.snow_icon_5};

    private SnowFlake[] flakes;
    //雪花图片
    private Bitmap[] snowBitmaps = new Bitmap[SNOW_ICON_IDS.length];

    /**
     * 触发重绘
     */
    private Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public SnowView(Context context) {
        this(context, null);
    }

    public SnowView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyle to the three-argument constructor.
        this(context, attrs, -1);
    }

    public SnowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        for (int i = 0; i < SNOW_ICON_IDS.length; i++) {
            snowBitmaps[i] = BitmapFactory.decodeResource(getResources(), SNOW_ICON_IDS[i]);
        }
    }

    protected void initFlakes(int viewWidth, int viewHeight) {
        //获取一个抗锯齿的画笔
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);//设置画笔样式为填充

        flakes = new SnowFlake[SNOW_COUNT];
        for (int index = 0; index < SNOW_COUNT; ++index) {
            flakes[index] = SnowFlake.create(viewWidth, viewHeight, paint);
            // nextInt(5) picks an index from 0 to 4, which matches the five icon ids.
            flakes[index].setSnowBitmap(snowBitmaps[new java.util.Random().nextInt(5)]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (SnowFlake flake : flakes) {
            flake.draw(canvas);
        }
        // Each frame schedules the next one, so the loop keeps going as long as onDraw keeps
        // running.
        getHandler().postDelayed(invalidateRunnable, FRAME_DELAY_MS);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Flakes are rebuilt only when the size really changes, and each rebuild restarts every
        // flake at a random position.
        if (w != oldW || h != oldH) {
            initFlakes(w, h);
        }
    }
}
