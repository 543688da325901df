/*
 * Draws a horizontal ruler whose centre line marks the current value, and lets the user drag or
 * fling it to change that value between 0 and a maximum. Drags and fling frames both add pixel
 * offsets to mMove. changeMoveAndValue turns each whole tick spacing into a one-step change of
 * mValue and keeps the remainder, and countMoveEnd rounds off what is left when the gesture or
 * fling ends. onDraw redraws the ticks around mValue, shifted by mMove, and each value change is
 * reported to the listener in display units.
 */
package cn.garrotro.kangwei;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import cn.garrotro.miao.R;

/**
 *  计量转盘
 */
@SuppressLint("ClickableViewAccessibility")
public class TuneWheel extends View {

	private static final int ITEM_ONE_DIVIDER = 10;        // 整数刻度两线之间的距离
	private static final int ITEM_HALF_DIVIDER = 40;        // 半整数刻度两线之间的距离
	private static final int ITEM_MIN_HEIGHT = 20;         // 线最小高度
	private static final int ITEM_MAX_HEIGHT = 75;         // 线最大高度
	private static final int TEXT_SIZE = 18;                // 字Size

	// * 输入参数
	private int mValue = 65;          // 轮盘当前值
	private int mMaxValue = 200;        // 轮盘最大值

	/**
	 * In half mode values are stored doubled, so one internal step is 0.5 and this 2 serves as
	 * both multiplier and major-tick modulus. In one mode, every tenth internal step gets a major
	 * tick.
	 */
	public static final int MOD_TYPE_HALF = 2;          //0.5模
	public static final int MOD_TYPE_ONE = 10;    //1模
	private int mModType = MOD_TYPE_ONE;    // 取模类型：0.5或者1
	private int mLineDivider = ITEM_ONE_DIVIDER;//两条线中间之间的距离

	// * 变量参数
	private int mWidth;                // 控件宽度
	private int mHeight;               // 控件高度
	private float mDensity;               // 密度
	private int mLastX;
	/**
	 * Pixel offset not yet converted into value steps; a positive offset comes from moving the
	 * finger left and raises the value.
	 */
	private int mMove;
	private int mMinVelocity;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;

	/**
	 * 回调
	 */
	private OnValueChangeListener mListener;

	public TuneWheel(Context context, AttributeSet attr) {
		super(context, attr);
		mScroller = new Scroller(getContext());
		mDensity = getContext().getResources().getDisplayMetrics().density;
		mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
		setBackgroundResource(R.drawable.bg_wheel);
	}

	/**
	 * 初始化单位类型,值,最大值
	 *
	 * @param initialValue 初始化值
	 * @param maxValue     最大值
	 * @param type         单位类型
	 */
	public void initViewParam(int initialValue, int maxValue, int type) {
		// Any other type leaves mode, value and maximum unchanged but still resets the offsets and
		// notifies. Example: initViewParam(65, 200, MOD_TYPE_HALF) stores 130 and 400 and reports
		// 65.0.
		switch (type) {
			case MOD_TYPE_HALF:
				mModType = MOD_TYPE_HALF;
				mLineDivider = ITEM_HALF_DIVIDER;
				mValue = initialValue * MOD_TYPE_HALF;
				mMaxValue = maxValue * MOD_TYPE_HALF;
				break;

			case MOD_TYPE_ONE:
				mModType = MOD_TYPE_ONE;
				mLineDivider = ITEM_ONE_DIVIDER;
				mValue = initialValue;
				mMaxValue = maxValue;
				break;
		}
		invalidate();
		mLastX = 0;
		mMove = 0;
		notifyValueChange();
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Returns the internal value, so in half mode it is twice the value reported to the listener.
	 */
	public float getValue() {
		return mValue;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Drawing uses these cached sizes, which are 0 until the first layout.
		mWidth = getWidth();
		mHeight = getHeight();
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawScaleLine(canvas);
		drawMiddleLine(canvas);
	}

	/**
	 * 画刻度
	 *
	 * @param canvas
	 */
	private void drawScaleLine(Canvas canvas) {
		canvas.save();

		Paint p = new Paint();
		p.setStrokeWidth(2);
		p.setColor(Color.BLACK);

		TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		text.setTextSize(TEXT_SIZE * mDensity);

		int length = mWidth;
		float itemLength = Layout.getDesiredWidth("0", text);
		int i = 0, j = 0;
		// Each pass places one tick at offset i on each side of the centre. j grows by twice the
		// tick spacing and is bounded by four widths, so ticks reach about two widths from the
		// centre on each side; the padding checks skip the ones outside the view.
		while (j <= length * 4) {

			int count = String.valueOf(mValue + i).length();
			//右边取模画线
			float startX1 = mWidth / 2 - mMove + mLineDivider * i * mDensity;
			if (startX1 + getPaddingRight() < mWidth) {
				// Major ticks are long and may carry a label. Labels appear only for values from 0
				// to mMaxValue, while ticks are still drawn past those bounds.
				if ((mValue + i) % mModType == 0) {
					canvas.drawLine(startX1, getPaddingTop(), startX1, ITEM_MAX_HEIGHT * mDensity, p);
					if (mValue + i <= mMaxValue) {
						switch (mModType) {
							case MOD_TYPE_HALF:
								// Half-mode labels show the internal value halved, so only whole
								// numbers get a label.
								canvas.drawText(String.valueOf((mValue + i) / 2)
										, countLeftStart(mValue + i, startX1, itemLength)
										, getHeight() - itemLength, text);
								break;
							case MOD_TYPE_ONE:
								canvas.drawText(String.valueOf(mValue + i)
										, startX1 - count * itemLength / 2
										, getHeight() - itemLength, text);
								break;
						}
					}
				} else {
					canvas.drawLine(startX1, getPaddingTop(), startX1, ITEM_MIN_HEIGHT * mDensity, p);
				}
			}

			//左边取模画线
			float startX = mWidth / 2 - mMove - mLineDivider * i * mDensity;
			if (startX > getPaddingLeft()) {
				if ((mValue - i) % mModType == 0) {
					canvas.drawLine(startX, getPaddingTop(), startX, ITEM_MAX_HEIGHT * mDensity, p);
					if (mValue - i >= 0) {
						switch (mModType) {
							case MOD_TYPE_HALF:
								canvas.drawText(String.valueOf((mValue - i) / 2)
										, countLeftStart(mValue - i, startX, itemLength)
										, getHeight() - itemLength, text);
								break;
							case MOD_TYPE_ONE:
								canvas.drawText(String.valueOf(mValue - i)
										, startX - count * itemLength / 2
										, getHeight() - itemLength, text);
								break;
						}
					}
				} else {
					canvas.drawLine(startX, getPaddingTop(), startX, ITEM_MIN_HEIGHT * mDensity, p);
				}
			}

			j += mLineDivider * 2 * mDensity;
			i += 1;
		}
		canvas.restore();
	}

	/**
	 * Shifts a half-mode label left by half a digit width below internal 20 (display 0 to 9), and
	 * by one full digit width otherwise, to centre one- or two-digit numbers.
	 */
	private float countLeftStart(int mValue, float startX, float itemLength) {
		if (mValue < 20) {
			return startX - 1 * itemLength / 2;
		} else {
			return startX - itemLength * 2 / 2;
		}
	}

	/**
	 * 画当前刻度线
	 *
	 * @param canvas
	 */
	private void drawMiddleLine(Canvas canvas) {
		canvas.save();
		Paint paint = new Paint();
		paint.setStrokeWidth(5);
		paint.setColor(getResources().getColor(R.color.bg_title));
		// Fixed indicator at the horizontal centre; the value under it is mValue.
		canvas.drawLine(mWidth / 2, 0, mWidth / 2, mHeight, paint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = false;
		int action = event.getAction();
		int curX = (int) event.getX();
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Touching stops any fling, so the finger takes over from the current value.
				mScroller.forceFinished(true);
				mLastX = curX;
				mMove = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				// 需要将此次移动距离绘画完成
				mMove += (mLastX - curX);
				changeMoveAndValue();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// mMove需要计算值为整数值,否则绘画不到最中间
				countMoveEnd();
				countVelocityTracker(event);
				// Returns false on release and cancel; other actions return true and record curX
				// for the next delta.
				return flag;
		}
		mLastX = curX;
		return true;
	}

	/**
	 * 计算，并且分析结果，并且是否发生滚动效果
	 *
	 * @param event
	 */
	private void countVelocityTracker(MotionEvent event) {
		// Velocity is in pixels per second. Only a speed above the system minimum starts a fling,
		// which scrolls without bounds and is limited by the value checks instead.
		mVelocityTracker.computeCurrentVelocity(1000);
		float xVelocity = mVelocityTracker.getXVelocity();
		if (Math.abs(xVelocity) > mMinVelocity) {
			mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE
					, Integer.MAX_VALUE, 0, 0);
		}
	}

	/**
	 * 计算，并且改变值
	 */
	private void changeMoveAndValue() {
		// Example: mMove 45 with 20 px spacing gives tValue 2, so mValue rises by 2 and mMove
		// keeps 5 px.
		int tValue = (int) (mMove / (mLineDivider * mDensity));
		if (Math.abs(tValue) > 0) {
			mValue += tValue;
			mMove -= tValue * mLineDivider * mDensity;
			// Reaching either bound pins the value, drops the leftover offset and stops any fling.
			if (mValue <= 0 || mValue > mMaxValue) {
				mValue = mValue <= 0 ? 0 : mMaxValue;
				mMove = 0;
				mScroller.forceFinished(true);
			}
			notifyValueChange();
		}
		postInvalidate();
	}

	/**
	 * 计算，并且改变值大小，清除mMove值，并且是否滚动
	 */
	private void countMoveEnd() {
		// Rounds the leftover to the nearest step, then clamps to 0..mMaxValue. For example, 12 px
		// of a 20 px spacing adds 1, and 5 px adds 0.
		mValue = mValue + Math.round(mMove / (mLineDivider * mDensity));
		mValue = mValue <= 0 ? 0 : mValue;
		mValue = mValue > mMaxValue ? mMaxValue : mValue;
		mLastX = 0;
		mMove = 0;
		notifyValueChange();
		postInvalidate();
	}

	/**
	 * 当前值变化
	 */
	private void notifyValueChange() {
		if (mListener != null) {
			if (mModType == MOD_TYPE_ONE) {
				mListener.onValueChange(mValue);
			}
			if (mModType == MOD_TYPE_HALF) {
				// Half mode reports the halved value, so internal 131 becomes 65.5.
				mListener.onValueChange(mValue / 2f);
			}
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// While a fling runs, each frame feeds the change in scroller position into mMove the same
		// way a drag does. At the final position, countMoveEnd snaps the remaining offset.
		if (mScroller.computeScrollOffset()) {
			if (mScroller.getCurrX() == mScroller.getFinalX()) {
				countMoveEnd();
			} else {
				int currentX = mScroller.getCurrX();
				mMove += (mLastX - currentX);
				changeMoveAndValue();
				mLastX = currentX;

			}
		}
	}

	public interface OnValueChangeListener {

		void onValueChange(float value);
	}
}
