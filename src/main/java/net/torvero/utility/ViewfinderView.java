/*
 * Draws the scan overlay on top of the camera preview, using the framing rect from CameraManager2.
 * Each onDraw fills a mask around the frame. If a result bitmap is set, it paints that bitmap
 * inside the frame and stops. Otherwise it draws the frame border, a pulsing middle line and the
 * points queued by addPossibleResultPoint, then schedules a redraw of just the frame area 100 ms
 * later. That redraw keeps the animation looping until setResultBitmap halts it; clearResultBitmap
 * restarts it. Points queued since the last frame are drawn large once, then small at half alpha
 * on the following frame.
 */
package net.torvero.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.garrotro.miao.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * 二维码扫描覆盖层视图
 *
 */
public final class ViewfinderView extends View {
    /**
     * Eight alpha steps advanced one per frame, so at 100 ms per frame the laser pulses once every
     * 800 ms.
     */
    private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
    private static final long ANIMATION_DELAY_MS = 100L;
    /**
     * Fully opaque; half of it in integer math is 255 / 2 = 127.
     */
    private static final int OPAQUE_ALPHA = 0xFF;
    // 遮罩颜色
    private final int maskColor;
    // 结果颜色
    private final int resultColor;
    // 帧颜色
    private final int frameColor;
    // 镭射线颜色
    private final int laserColor;
    // 可能的结果点颜色
    private final int resultPointColor;
    /**
     * Always within 0..7 because it wraps modulo the table length.
     */
    private int scannerAlphaIndex;
    private final Paint paint;
    // 结果位图
    private Bitmap resultBitmap;
    // 可能的结果点
    private Collection<com.google.a.p> possibleResultPoints;
    /**
     * The previous frame's points, drawn faint for one more frame; null when that frame had none.
     */
    private Collection<com.google.a.p> lastPossibleResultPoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        Resources resources = getResources();
        //各属性值的获取
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        scannerAlphaIndex = 0;
        // Starts as an empty HashSet, so equal points added between frames count only once.
        possibleResultPoints = new HashSet<com.google.a.p>(5);

    }


    @Override
    public void onDraw(Canvas canvas) {
        // With no framing rect nothing is drawn and no redraw is scheduled, so the loop restarts
        // only on an outside invalidate.
        Rect frame = CameraManager2.get().getFramingRect();
        if (frame == null) {
            return;
        }
        // The mask rects treat frame.right and frame.bottom as inclusive, hence the +1. With top
        // 100 and bottom 300, the top strip covers rows 0-99, the side strips rows 100-300, and
        // the bottom strip starts at row 301.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 遮罩画笔颜色
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // 画遮盖层的上方区域
        canvas.drawRect(0, 0, width, frame.top, paint);
        // 画遮盖层的下方区域
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        // 画遮盖层的左边区域
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        // 画遮盖层的右边区域
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                paint);
        // In result mode no delayed redraw is posted, so the laser animation stops until
        // clearResultBitmap invalidates the view.
        if (resultBitmap != null) {
            // 绘制不透明结果图片
            paint.setAlpha(OPAQUE_ALPHA);
            // The bitmap is drawn unscaled from the frame's top-left corner.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // 绘制条形码框
            paint.setColor(frameColor);
            // Each border bar is two pixels thick; e.g. the top bar spans rows frame.top and
            // frame.top + 1.
            canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
            canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
            canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
            canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
            // 绘制镭射扫描线
            paint.setColor(laserColor);
            // Alpha has to be set after setColor, because setColor replaces the alpha as well.
            paint.setAlpha(SCANNER_ALPHA[scannerAlphaIndex]);
            scannerAlphaIndex = (scannerAlphaIndex + 1) % SCANNER_ALPHA.length;
            // With top 100 and height 200, the middle is 200 and the line fills rows 199 to 201.
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

            // The current sets are captured first so a fresh set can take new points while the old
            // one is drawn.
            Collection<com.google.a.p> currentPossible = possibleResultPoints;
            Collection<com.google.a.p> currentLast = lastPossibleResultPoints;
            // With no new points, last is dropped for the next frame but currentLast is still
            // drawn below this time.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<com.google.a.p>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(OPAQUE_ALPHA);
                paint.setColor(resultPointColor);
                for (com.google.a.p point : currentPossible) {
                    // Point coordinates are offset by the frame's top-left corner; new points get
                    // radius 6, older ones radius 3.
                    canvas.drawCircle(frame.left + point.a(), frame.top + point.b(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                // The previous frame's points are drawn at alpha 127.
                paint.setAlpha(OPAQUE_ALPHA / 2);
                paint.setColor(resultPointColor);
                for (com.google.a.p point : currentLast) {
                    canvas.drawCircle(frame.left + point.a(), frame.top + point.b(), 3.0f, paint);
                }
            }
            // 只需刷新框架
            postInvalidateDelayed(ANIMATION_DELAY_MS,
                    frame.left,
                    frame.top,
                    frame.right,
                    frame.bottom);
        }
    }

    public void clearResultBitmap() {
        resultBitmap = null;
        // Invalidating runs onDraw again, which posts the next delayed redraw and so resumes the
        // animation.
        invalidate();
    }

    /**
     * 显示解码成功后的结果位图。
     *
     * @param barcode 扫描得到的条形码位图
     */
    public void setResultBitmap(Bitmap barcode) {
        this.resultBitmap = barcode;
        // invalidate must be called on the UI thread; the next onDraw sees the bitmap and stops
        // scheduling frames.
        invalidate();
    }

    public void addPossibleResultPoint(com.google.a.p point) {
        // Queued until the next onDraw, which moves them into the last-points set.
        possibleResultPoints.add(point);
    }

}
