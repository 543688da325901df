/*
 * Draws glowing white particles that travel along random cubic Bezier curves, one step per
 * drawSpark call. Each particle's whole state lives in a caller-owned int array of at least ten
 * slots: the step, the total steps, then start, end and two control points as x,y pairs. When a
 * particle has finished and isActive is true, drawSpark rolls a new curve from the given centre.
 * The dot's radius rises to minRadius at the halfway step and falls to zero at the end, after
 * which the counters are reset for the next roll.
 */
package cn.garrotro.miao.task.widget.seven_stars;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.Random;

public class SparkManager {

    /**
     * Finished particles are restarted only while this is true; when false, a finished array stays
     * at step 0 of 0 and is drawn with radius 0.
     */
    public boolean isActive=false;
    private static final float minRadius = 3;
    private static final float blurRadius = 5;
    /**
     * Step added to the particle index on each draw call.
     */
    private static final float unitRadius = 1;

    private Paint paint;
    private Random random = new Random();

    public SparkManager() {
        initPaint();
    }

    /**
     * type 0 draws from the full range and any other type from a quarter of it; drawSpark passes a
     * random type, so the full range is used with chance 1 in 30 when touched and 1 in 15
     * otherwise.
     */
    private int randomLength(int max, int type) {
        return type == 0 ? random.nextInt(max) : random.nextInt(max / 4);
    }

    private int randomSigned(int num) {
        if (random.nextBoolean()) {
            return num;
        } else {
            return -num;
        }
    }

    /**
     * Cubic Bezier u³P0 + 3u²tP1 + 3ut²P2 + t³P3; each term is added into an int Point, so every
     * addition truncates toward zero.
     */
    private Point bezierPoint(
            float t, Point startPoint, Point controlPoint1, Point controlPoint2, Point endPoint) {
        float u = 1 - t;
        float tt = t * t;
        float uu = u * u;
        float ttt = tt * t;
        float uuu = uu * u;

        Point point = new Point((int) (uuu * startPoint.x), (int) (uuu * startPoint.y));

        point.x += 3 * uu * t * controlPoint1.x;
        point.y += 3 * uu * t * controlPoint1.y;

        point.x += 3 * u * tt * controlPoint2.x;
        point.y += 3 * u * tt * controlPoint2.y;

        point.x += ttt * endPoint.x;
        point.y += ttt * endPoint.y;

        return point;
    }

    /**
     * Picks a point on a circle of the given radius around the start: the x offset is in
     * 0..radius-1 and the y offset comes from Pythagoras, e.g. radius 5 and x 3 give y 4. A radius
     * of 0 or less becomes 1, which gives x 0 and y 1.
     */
    private Point randomPoint(int startX, int startY, int radius, boolean isXYRandom) {
        if (radius <= 0) {
            radius = 1;
        }
        int x, y;
        x = random.nextInt(radius);
        y = (int) Math.sqrt(radius * radius - x * x);

        x = startX + randomSigned(x);

        // With isXYRandom only x gets a random sign and the y offset stays positive, that is,
        // downward on the canvas.
        if (isXYRandom) {
            y = startY + y;
        } else {
            y = startY + randomSigned(y);
        }

        return new Point(x, y);
    }

    public void drawSpark(Canvas canvas, int centerX, int centerY, int[] spark) {
        drawSpark(canvas,centerX,centerY,spark,false);
    }
    public void drawSpark(Canvas canvas, int centerX, int centerY, int[] spark,boolean isTouched) {

        float sparkIndex=spark[0];
        float sparkAll=spark[1];

        Point startPoint = new Point(centerX, centerY);
        Point endPoint = new Point(centerX, centerY);
        Point controlPoint1 = new Point(centerX, centerY);
        Point controlPoint2 = new Point(centerX, centerY);

        // A fresh array of zeros also meets this equality, so the first call with isActive set
        // starts a particle.
        if (sparkIndex == sparkAll&&isActive==true) {
            int lineLength;
            if(isTouched)
                lineLength = randomLength(SparkView.WIDTH, random.nextInt(30)) + 1;
            else
            lineLength = randomLength(SparkView.WIDTH / 4, random.nextInt(15)) + 1;

            sparkAll = lineLength;
            sparkIndex = 0;

            // Touched sparks end below the centre; untouched ones may end in any direction.
            endPoint = randomPoint(startPoint.x, startPoint.y, lineLength,isTouched);

            // The control points lie within WIDTH/16 of the start and of the end, bending the
            // curve near its ends.
            int controlLength = random.nextInt(SparkView.WIDTH / 16);
            controlPoint1 = randomPoint(startPoint.x, startPoint.y, controlLength, false);
            controlLength = random.nextInt(SparkView.WIDTH / 16);
            controlPoint2 = randomPoint(endPoint.x, endPoint.y, controlLength, false);
        } else {
            startPoint.set(spark[2], spark[3]);
            endPoint.set(spark[4], spark[5]);

            controlPoint1.set(spark[6], spark[7]);
            controlPoint2.set(spark[8], spark[9]);
        }

        sparkIndex+=unitRadius;

        float radius=0;

        // With 10 total steps, step 1 gives radius 0.6, step 5 gives 3 and step 6 gives
        // 3-(1.2-1)*3 = 2.4; step 10 falls to the last branch, which draws radius 0 and zeroes
        // both counters.
        if (sparkIndex <= sparkAll / 2&& sparkIndex!=0) {
            radius=sparkIndex/(sparkAll/2)*minRadius;
        } else if (sparkIndex > sparkAll / 2 &&
                sparkIndex < sparkAll) {
            radius=minRadius-(sparkIndex/(sparkAll/2)-1)*minRadius;
        }
        else if(sparkIndex>=sparkAll){
            radius=0;
            sparkIndex=0;
            sparkAll=0;
        }

        Point point = bezierPoint(
                sparkIndex / sparkAll,
                startPoint,
                controlPoint1,
                controlPoint2,
                endPoint);
        canvas.drawCircle(point.x, point.y, radius, paint);

        // Step equals total only after the reset above leaves both at 0, so the coordinate slots
        // are written only while a particle is still in flight.
        if (sparkIndex == sparkAll) {
            spark[0] = 0;
            spark[1] = 0;
        } else {
            // The counters are stored as ints; with unitRadius 1 the step stays a whole number, so
            // nothing is lost.
            spark[0] = (int) sparkIndex;
            spark[1] = (int) sparkAll;
            spark[2] = startPoint.x;
            spark[3] = startPoint.y;
            spark[4] = endPoint.x;
            spark[5] = endPoint.y;
            spark[6] = controlPoint1.x;
            spark[7] = controlPoint1.y;
            spark[8] = controlPoint2.x;
            spark[9] = controlPoint2.y;
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        // A SOLID blur keeps the circle opaque and adds a soft halo of radius 5 px outside it.
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
    }
}
