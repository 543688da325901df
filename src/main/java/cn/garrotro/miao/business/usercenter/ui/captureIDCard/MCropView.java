/*
 * Draws a rounded rectangle over the bounds of another view, the crop frame handed in through
 * setClopView. The drawing uses a transparent colour with SRC_IN blending and a 10 dp corner
 * radius. setClopView must be called before the first draw, since onDraw reads clipView's bounds.
 */
package cn.garrotro.miao.business.usercenter.ui.captureIDCard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.garrotro.miao.custom.utils.DensityUtil;

public class MCropView extends FrameLayout {

    private View clipView;

    private Paint paint;

    /**
     * Corner radius: 10 dp converted to pixels by DensityUtil in init, which every constructor
     * calls.
     */
    private int radius;

    public MCropView(Context context) {
        super(context);
        this.init();
    }

    private void init(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        radius = DensityUtil.dip2px(getContext(), 10);
    }

    public View getClopView() {
        return clipView;
    }

    /**
     * 创建目标图形的位图对象，
     *
     * @param width,height 分别是目标的宽高
     * @return 返回 width*height的目标图形的位图对象
     */
    public Bitmap makeSrc(int width, int height) {
        // An ARGB_8888 bitmap takes 4 bytes per pixel, so 620 × 400 uses 992,000 bytes.
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        return bm;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // clipView's left, top, right and bottom are relative to its own parent, so the rectangle
        // lines up only when that parent shares this view's origin.
        Rect cropRect = new Rect(clipView.getLeft(), clipView.getTop(), clipView.getRight(), clipView.getBottom());
        RectF cropRectf = new RectF(cropRect);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRoundRect(cropRectf, radius, radius, paint);
        // 清除混合模式
        paint.setXfermode(null);
    }

    /**
     * Stores the view whose bounds onDraw outlines; the activity passes its crop frame here.
     */
    public void setClopView( View clopView){
        this.clipView = clopView;
    }

    public MCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public MCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }
}
