/*
 * Models one falling, spinning flower sprite. The constructor picks a random bitmap and shrinks
 * it. configure drops it at a random x above the top edge with random drift, fall and spin speeds.
 * move advances it one tick and re-runs configure once it passes screenHeight, and draw maps
 * rotation, scale and position into one matrix. Call configure before move or draw.
 */
package cn.garrotro.miao.custom.flowers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.List;
import java.util.Random;

public class Flower {

    protected Flower() {

    }


    private float startX ;
    private float startY;
    private float rotation;  //旋转角度
    private int screenHeight;
    private int halfBitmapWidth;
    private int halfBitmapHeight;
    private int screenWidth;

    private float translateX=0;
    private float translateY=0;
    private float scale=1 ;
    private int alpha = 255;
    private float spinSpeed = 1;
    private float speedX = 10;
    private float speedY = 40;
    private Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private Paint paint = new Paint();
    private List<Bitmap> bitmaps;

    /**
     * 按给定比例对bitmap进行缩放
     * @param bitmap 原图
     * @param scale 缩放比例
     * @return 缩放后的bitmap，原图为null时返回null
     */
    public  synchronized static Bitmap scaleBitmap(Bitmap bitmap, float scale) {

        // For example, a 200x100 source at scale 0.2 becomes a new 40x20 filtered bitmap.
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();  // 得到图片的宽，高
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return bitmap;

    }

    public void configure(int screenHeight, int screenWidth) {
        halfBitmapWidth = bitmap.getWidth()/2;
        halfBitmapHeight = bitmap.getHeight()/2;

        // Centres the bitmap on a random x across the width, with half of it above the top edge;
        // for example, width 1080 and a 40 px wide bitmap give startX in [-20, 1060).
        startX = (float) (Math.random()*screenWidth) - halfBitmapWidth;
        startY = 0-halfBitmapHeight;
        translateX = startX;
        translateY = startY;
        speedX = 3;
        speedY = 5;
        spinSpeed = 10;
        int randomDirX = Math.random()>0.5?1:-1;
        // The fixed values above are only magnitudes: speedX ends in (-3, 3) with a random sign,
        // speedY in [3, 8) pixels per tick, and spinSpeed in [0, 1) degrees per tick.
        speedX = (float) (speedX* Math.random()*(-1*randomDirX));
        speedY = (float) (speedY* Math.random())+3;
        spinSpeed = (float) (Math.random());
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;

    }


    public void draw(Canvas canvas) {
        matrix.reset();
        matrix.postRotate(rotation, halfBitmapWidth, halfBitmapHeight); //旋转
        matrix.postScale(scale, scale, halfBitmapWidth, halfBitmapHeight); //镜像,缩放
        matrix.postTranslate(translateX, translateY); //平移
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    public void init() {
        scale = 1;
        alpha = 255;
    }

    public void move() {
        translateX =translateX +speedX;
        translateY = translateY + speedY;
        rotation= rotation+spinSpeed;

        // translateY is the bitmap's top, so the flower respawns only once it is fully below the
        // bottom edge; its rotation carries over.
        if(translateY>=screenHeight) {
            configure(screenHeight, screenWidth);
        }


    }

    public Flower(List<Bitmap> bitmaps) {
        this();

        this.bitmaps = bitmaps;
        int random = (int) (Math.random()*bitmaps.size());
        Bitmap tmpBitmap = bitmaps.get(random);
        // Random scale in [0.1, 0.3), so each flower is 10 to 30 percent of its source size.
        bitmap = scaleBitmap(tmpBitmap, (float) (new Random()).nextFloat()* 0.2f + 0.1f);
    }
}
