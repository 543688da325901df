/*
 * Full-screen image viewer whose bitmap is loaded on an ImageLoadThread from the "img_url" extra,
 * with a failure message passed to LoadFailCallback. One-finger drags and two-finger pinches
 * rebuild currentMatrix from savedMatrix, the snapshot taken when the gesture starts. After every
 * touch event constrainScale clamps the zoom and centres the image before the view gets the
 * matrix. The zoom buttons instead make a scaled copy of sourceBitmap from cumulative factors.
 */
package net.torvero.app.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import cn.garrotro.miao.R;

/**
 * 图片浏览对话框
 */
public class ImageZoomDialog extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	// We can be in one of these 3 states
	final static int MODE_NONE = 0;
	final static int MODE_DRAG = 1;
	final static int MODE_ZOOM = 2;

	// show image
	ImageView imageView;

	// source image bitmap
	Bitmap sourceBitmap;

	private Bitmap scaledBitmap;

	/**
	 * Every MOVE rebuilds this from savedMatrix, so drag offsets and pinch ratios count from the
	 * gesture's start instead of adding up per event.
	 */
	Matrix currentMatrix = new Matrix();

	Matrix savedMatrix = new Matrix();

	// Remember some things for zooming
	PointF startPoint = new PointF();

	PointF midPoint = new PointF();
	/**
	 * Finger spacing when the second finger went down; a later spacing of 150 against 100 gives
	 * scale 150 / 100 = 1.5.
	 */
	float oldDist = 1f;

	// Limit zoomable/pannable image
	final static float MAX_SCALE = 4; // max 4x zoom
	/**
	 * Zero until fitToScreen runs, so before then the lower clamp never triggers.
	 */
	float minScale; // Minimum scaling allowed

	// for zoom and unzoom

	private static final double ZOOM_IN_FACTOR = 1.25;
	/**
	 * Reciprocal factors: 1.25 * 0.8 = 1.0, so one zoom in then one zoom out returns to the
	 * previous size, up to float rounding.
	 */
	private static final double ZOOM_OUT_FACTOR = 0.8;

	DisplayMetrics displayMetrics;

	// viewswitcher about controller buttons

	ViewSwitcher viewSwitcher;

	private Button zoomInButton, zoomOutButton;

	/**
	 * Cumulative button zoom, applied to sourceBitmap each time rather than to the last scaled
	 * copy.
	 */
	private float scaleX = 1f, scaleY = 1f;

	private int pendingMode = MODE_NONE;

	int mode = MODE_NONE;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_zoom_dialog);
		initViews();

		loadImage();
	}

	private void initViews() {
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		imageView = (ImageView) findViewById(R.id.imagezoomdialog_image);
		imageView.setOnTouchListener(this);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.imagezoomdialog_view_switcher);

	}

	private void loadImage() {
		String imageUrl = getIntent().getStringExtra("img_url");
		String errorMessage = getString(R.string.msg_load_image_fail);
		LoadFailCallback callback = new LoadFailCallback(this,
				errorMessage);
		ImageLoadThread imageLoadThread = new ImageLoadThread(this, imageUrl, callback);
		imageLoadThread.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;

		// ACTION_MASK drops the pointer index bits, so POINTER_DOWN and POINTER_UP match whichever
		// finger caused them.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(currentMatrix);
			startPoint.set(event.getX(), event.getY());
			mode = MODE_DRAG;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Spacing of 10 px or less is ignored, which keeps a tiny divisor out of the scale
			// ratio in MOVE.
			if (oldDist > 10f) {
				savedMatrix.set(currentMatrix);
				midPoint(midPoint, event);
				mode = MODE_ZOOM;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture; a finger left on screen does not drag until a
			// new ACTION_DOWN.
			mode = MODE_NONE;
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				currentMatrix.set(savedMatrix);
				currentMatrix.postTranslate(event.getX() - startPoint.x, event
						.getY()
						- startPoint.y);
			}

			else if (mode == MODE_ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					currentMatrix.set(savedMatrix);
					float scale = newDist / oldDist;
					currentMatrix
							.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}
		// The matrix is clamped and centred before the view gets it. The adjusted matrix is what
		// the next event starts from.
		constrainScale();
		view.setImageMatrix(currentMatrix);
		return true;
	}

	/**
	 * Only MSCALE_X is checked, since both touch paths scale uniformly. Below minScale the matrix
	 * becomes a plain scale, dropping its translation; above MAX_SCALE it falls back to the
	 * snapshot, so a saved scale of 3 with pinch ratio 1.5 gives 4.5 > 4 and the move is undone.
	 */
	final void constrainScale() {
		float[] v = new float[9];
		currentMatrix.getValues(v);
		if (mode == MODE_ZOOM)

		{
			if (v[Matrix.MSCALE_X] < minScale) {
				currentMatrix.setScale(minScale, minScale);
			}
			if (v[Matrix.MSCALE_X] > MAX_SCALE) {
				currentMatrix.set(savedMatrix);
			}
		}
		centerImage();
	}

	/**
	 * Needs sourceBitmap loaded. A 2160 px wide bitmap on a 1080 px screen gives minScale 0.5 and
	 * scales the matrix by it; a narrower bitmap gives 1 and no change.
	 */
	final void fitToScreen() {
		if (sourceBitmap.getWidth() >= displayMetrics.widthPixels) {
			minScale = (float) displayMetrics.widthPixels
					/ (float) sourceBitmap.getWidth();
		} else {
			minScale = 1;
		}
		if (minScale < 1.0) {
			currentMatrix.postScale(minScale, minScale);
		}
	}

	private void centerImage() {
		applyCentering(true, true);
	}

	/**
	 * Maps the bitmap bounds through the current matrix, then per axis centres an image smaller
	 * than the screen or closes a gap at either edge. Screen height 1920, mapped height 960 and
	 * top 100 give (1920 - 960) / 2 - 100 = 380, moving the top to 480. Returns early while the
	 * bitmap is still loading.
	 */
	protected void applyCentering(boolean fitHorizontal, boolean fitVertical) {
		if (sourceBitmap == null) {
			return;
		}
		float vertical = 0;
		float horizontal = 0;
		Matrix fitToScreenMatrix = new Matrix();
		fitToScreenMatrix.set(currentMatrix);
		RectF rect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap
				.getHeight());
		fitToScreenMatrix.mapRect(rect);
		float imageHeight = rect.height();
		float imageWidth = rect.width();
		if (fitVertical) {
			int screenHeight = displayMetrics.heightPixels;
			if (imageHeight < screenHeight) {
				vertical = (screenHeight - imageHeight) / 2
						- rect.top;
			} else if (rect.top > 0) {
				vertical = -rect.top;
			} else if (rect.bottom < screenHeight) {
				vertical = screenHeight - rect.bottom;
			}
		}
		if (fitHorizontal) {
			int screenWidth = displayMetrics.widthPixels;
			if (imageWidth < screenWidth) {
				horizontal = (screenWidth - imageWidth) / 2
						- rect.left;
			} else if (rect.left > 0) {
				horizontal = -rect.left;
			} else if (rect.right < screenWidth) {
				horizontal = screenWidth - rect.right;
			}
		}
		currentMatrix.postTranslate(horizontal, vertical);
	}

	/**
	 * Determine the space between the first two fingers
	 */

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Calculate the mid point of the first two fingers
	 */

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/*
	 * 缩放按钮的监听方法
	 */

	@Override
	public void onClick(View v) {
		if (v == zoomInButton) {
			zoomIn();
		} else if (v == zoomOutButton) {
			zoomOut();
		}
	}

	/*
	 * 缩小使用的方法
	 */
	private void zoomOut() {
		int width = sourceBitmap.getWidth(); // 得到图片的宽，高
		int height = sourceBitmap.getHeight();
		scaleX = (float) (scaleX * ZOOM_OUT_FACTOR);
		scaleY = (float) (scaleY * ZOOM_OUT_FACTOR);
		Matrix matrix = new Matrix();

		matrix.postScale(scaleX, scaleY); // 产生缩放后的Bitmap对象
		// Each press allocates a new bitmap of the source size times the cumulative factor.
		scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height,
				matrix, true);
		imageView.setImageBitmap(scaledBitmap); // 设置Bitmap
	}

	/*
	 * 放大使用的方法
	 */
	private void zoomIn() {

		try {
			int width = sourceBitmap.getWidth(); // 得到图片的宽，高
			int height = sourceBitmap.getHeight();
			scaleX = (float) (scaleX * ZOOM_IN_FACTOR);
			scaleY = (float) (scaleY * ZOOM_IN_FACTOR);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleY); // 产生缩放后的Bitmap对象
			scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width,
					height, matrix, true);
			imageView.setImageBitmap(scaledBitmap); // 设置Bitmap
		} catch (Exception e) {

		}
	}

}
