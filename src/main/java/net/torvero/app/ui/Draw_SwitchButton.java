/*
 * Draws a sliding on/off switch from four bitmaps and toggles it by tap or by horizontal drag.
 * initView loads the bitmaps and derives slideRange. Touch events turn a drag into offset, and
 * onDraw uses isChecked plus offset to pick a frame-wide window of the track bitmap. A drag past
 * half the range, or a tap, flips isChecked and notifies the listener; setSwitch changes the state
 * without notifying.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.garrotro.miao.R;

public class Draw_SwitchButton extends View implements View.OnClickListener {
	/**
	 * onBitmap is wider than frameBitmap, and onDraw copies only a frame-sized window of it (and
	 * of thumbBitmap) into the view.
	 */
	private Bitmap onBitmap, thumbBitmap, frameBitmap, maskBitmap;
	private float currentX = 0;
	private boolean isChecked = true;
	private int slideRange;
	private float downX = 0;
	private Rect matrix = null;
	private Rect srcRect = null;
	/**
	 * Drag distance in pixels since ACTION_DOWN, kept within ±slideRange and back at 0 once a
	 * gesture ends.
	 */
	private int offset = 0;
	private Paint paint = null;
	private OnSwitchChangeListener onSwitchChangeListener = null;
	/**
	 * Set when the drag goes toward the side the switch is already on, so the matching ACTION_UP
	 * is consumed instead of turning into a click.
	 */
	private boolean stopSliding = false;

	public Draw_SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public Draw_SwitchButton(Context context) {
		this(context, null);
	}

	public Draw_SwitchButton(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public void setSwitch(boolean isOpen) {
		isChecked = isOpen;
		invalidate();
	}

	public void initView() {

		onBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switchbutton_bmp2);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switchbutton_c1);
		frameBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switchbutton_bg_w);
		maskBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switchbutton_bg_b);
		this.setOnClickListener(this);
		this.setOnTouchListener(new SwitchTouchListener(this));
		// Travel distance of the window; for example, a 100 px track in a 60 px frame gives
		// slideRange 40.
		slideRange = onBitmap.getWidth() - frameBitmap.getWidth();
		matrix = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
		srcRect = new Rect();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(255);
		// DST_IN keeps the layer's pixels only where maskBitmap is opaque, which clips the
		// composed switch to the mask's shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

	}

	@Override
	public void setEnabled(boolean enabled) {
		// Clearing these makes the next onDraw reload them in the enabled or disabled variant.
		onBitmap = null;
		thumbBitmap = null;
		super.setEnabled(enabled);
	}

	/**
	 * 客户端指定view的具体宽与高
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view is always exactly the frame bitmap's size, whatever the measure specs ask for.
		setMeasuredDimension(frameBitmap.getWidth(), frameBitmap.getHeight());
	}

	/**
	 * 绘图的入口
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (onBitmap == null) {
			onBitmap = BitmapFactory.decodeResource(getResources(),
					isEnabled() ? R.drawable.switchbutton_bmp2
							: R.drawable.switchbutton_bmp0);
		}
		if (thumbBitmap == null) {
			thumbBitmap = BitmapFactory.decodeResource(getResources(),
					isEnabled() ? R.drawable.switchbutton_c1
							: R.drawable.switchbutton_c2);
		}
		// With slideRange 40 and a 100 px track, checked at rest shows x 40..100 and unchecked at
		// rest shows 0..60. A drag of +25 while checked moves the window to 15..75, sliding toward
		// the unchecked look.
		if (offset > 0 || (offset == 0 && isChecked)) {
			if (srcRect != null) {
				srcRect.set((slideRange - offset), 0,
						(onBitmap.getWidth() - offset), frameBitmap.getHeight());
			}
		} else if (offset < 0 || (offset == 0 && !isChecked)) {
			if (srcRect != null) {

				srcRect.set(-offset, 0, (frameBitmap.getWidth() - offset),
						frameBitmap.getHeight());
			}
		}

		// A separate layer lets the DST_IN mask cut only this switch, not what is already on the
		// canvas.
		int sc = canvas.saveLayer(new RectF(matrix), null, Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(onBitmap, srcRect, matrix, null);
		canvas.drawBitmap(thumbBitmap, srcRect, matrix, null);
		canvas.drawBitmap(frameBitmap, 0, 0, null);
		canvas.drawBitmap(maskBitmap, 0, 0, paint);
		canvas.restoreToCount(sc);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		if (isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				currentX = event.getX();
				offset = (int) (currentX - downX);

				if ((isChecked && offset < 0) || (!isChecked && offset > 0)) {
					stopSliding = true;
					offset = 0;
				}
				if (Math.abs(offset) > slideRange) {
					offset = (offset > 0) ? slideRange : -slideRange;
				}
				invalidate();
				return ret;
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				stopSliding = false;
				break;
			case MotionEvent.ACTION_OUTSIDE:
				break;
			case MotionEvent.ACTION_UP:
				// With slideRange 40, a release at |offset| 15 snaps back with no state change and
				// no click. A release at 25 flips the state in the next branch.
				if (Math.abs(offset) > 0 && Math.abs(offset) < slideRange / 2) {
					offset = 0;
					invalidate();
					return ret;
				}
				if (Math.abs(offset) > slideRange / 2
						&& Math.abs(offset) <= slideRange) {

					offset = offset > 0 ? slideRange : -slideRange;
					isChecked = !isChecked;

					if (onSwitchChangeListener != null) {
						onSwitchChangeListener.onSwitchChanged(this, isChecked);
					}
					invalidate();
					offset = 0;
					return ret;
				}
				// A drag that only went the wrong way ends here, so it does not also fire onClick.
				if (offset == 0 && stopSliding) {
					offset = 0;
					stopSliding = false;
					return ret;
				}
				// A plain tap (offset 0, stopSliding false) reaches View's handling, which
				// performs the click and so calls onClick.
				return super.onTouchEvent(event);
			default:
				break;
			}
			invalidate();
			ret = super.onTouchEvent(event);
		}
		return ret;
	}

	public void setOnChangeListener(OnSwitchChangeListener listener) {
		onSwitchChangeListener = listener;
	}

	public interface OnSwitchChangeListener {
		public void onSwitchChanged(Draw_SwitchButton switchButton,
				boolean isChecked);
	}

	public void onClick(View v) {

		// 指定最后图片开关的位置及相关状态标志
		if (isEnabled()) {
			// invalidate only schedules a draw, and offset is back to 0 before that draw runs, so
			// the redraw shows the new isChecked at rest.
			offset = (isChecked ? slideRange : -slideRange);
			isChecked = !isChecked;
			if (onSwitchChangeListener != null) {
				onSwitchChangeListener.onSwitchChanged(this, isChecked);
			}

			invalidate();
			offset = 0;
		}

	}

}
