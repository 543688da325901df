/*
 * Models one falling snowflake. create places it at a random point with a heading near straight
 * down and a random speed and size. Each draw call first moves the flake and then paints its
 * bitmap, so setSnowBitmap must be called before draw. A move steps speed pixels along the heading
 * and nudges the heading slightly. When the flake leaves the view, reset puts it just above the
 * top edge at a random x.
 */
package cn.garrotro.miao.module_home.widget.skin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class SnowFlake {
    /**
     * Because screen y grows downward, a heading of π/2 points straight down.
     */
    private static final float HALF_PI = (float) (Math.PI / 2.0f);//π/2，即90度
    private static final float ANGLE_SCALE = 0.1f;//初始角度随机范围
    private static final float ANGLE_OFFSET = 0.05f;//初始角度偏移

    private static final float WOBBLE_RANGE = 25.0f; //摆动幅度
    private static final float WOBBLE_DIVISOR = 10000.0f;//摆动除数

    private static final float MIN_SPEED = 2.0f;//最小速度
    private static final float MAX_SPEED = 4.0f;//最大速度

    private static final float MIN_SIZE = 7.0f;//最小尺寸
    private static final float MAX_SIZE = 20.0f;//最大尺寸

    private final Random random;//随机数
    private final Point position;//位置
    private float angle;//角度
    private final float speed;//速度
    private final float size;//大小
    private final Paint paint;//画笔

    private Bitmap snowBitmap;//雪花图

    SnowFlake(Random random, Point position, float angle, float speed,
              float size, Paint paint) {

        this.random = random;
        this.position = position;
        this.angle = angle;
        this.speed = speed;
        this.size = size;
        this.paint = paint;
    }

    /**
     * 是否在可视范围类
     *
     * @param width  可视宽度
     * @param height 可视高度
     * @return 是否可见
     */
    private boolean isVisible(int width, int height) {
        int x = position.x;
        int y = position.y;
        // Visible means x in [-size-1, width-size] and y in [-size-1, height+size).
        return (x >= -size - 1.0f && x + size <= width)
                && (y >= -size - 1.0f && y - size < height);
    }

    private void update(int width, int height) {
        // 按速度和角度计算新位置
        double x = position.x + speed * Math.cos(angle);
        double y = position.y + speed * Math.sin(angle);

        // 当雪花靠近左边界，随机设置雪花X位置
        if (x < 3) {
            // A flake drifting near the left edge jumps to a random x in [0, width).
            x = random.getRandom(width);
        }

        // 角度随机小幅摆动
        angle += random.getRandom(-WOBBLE_RANGE, WOBBLE_RANGE) / WOBBLE_DIVISOR;
        // The casts truncate toward zero, so fractional steps are dropped on every frame.
        position.set((int) x, (int) y);

        //如果雪花离开屏幕，则重新开始
        if (!isVisible(width, height))
            reset(width);
    }

    /**
     * 随机及初始位置生成雪花
     *
     * @param w     可视宽度
     * @param h     可视高度
     * @param paint 画笔
     * @return 雪花
     */
    public static SnowFlake create(int w, int h, Paint paint) {
        // Each flake keeps its own wrapper, but every wrapper draws from the one static
        // java.util.Random.
        final Random r = new Random();

        int x = r.getRandom(w);
        int y = r.getRandom(h);

        /**
         * 设置雪花初始X和Y坐标
         */
        final Point position = new Point(x, y);

        /**
         * 初始角度：π/2 附近随机偏移
         */
        float angle = r.getRandom(WOBBLE_RANGE) / WOBBLE_RANGE * ANGLE_SCALE + HALF_PI - ANGLE_OFFSET;
        final float speed = r.getRandom(MIN_SPEED, MAX_SPEED);//雪花速度
        final float size = r.getRandom(MIN_SIZE, MAX_SIZE);//雪花尺寸

        return new SnowFlake(r, position, angle, speed, size, paint);
    }

    public void draw(Canvas canvas) {
        update(canvas.getWidth(), canvas.getHeight());//更新位置
        canvas.drawBitmap(snowBitmap, position.x, position.y, paint);//绘制雪花
    }

    public void setSnowBitmap(Bitmap sonwBitmap) {
        this.snowBitmap = sonwBitmap;
    }

    /**
     * 重置X坐标、Y坐标和角度
     *
     * @param width 可视宽度
     */
    private void reset(int width) {
        position.x = random.getRandom(width);
        // Starts just above the top; for example, size 7.5 gives y = -8, which still passes the
        // isVisible check of y >= -8.5.
        position.y = (int) (-size - 1);
        angle = random.getRandom(WOBBLE_RANGE) / WOBBLE_RANGE * ANGLE_SCALE + HALF_PI - ANGLE_OFFSET;
    }
}
