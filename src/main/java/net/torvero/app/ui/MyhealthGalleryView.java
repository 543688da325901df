/*
 * Gallery that gives each child a 3D tilt based on its distance from the centre.
 * getChildStaticTransformation turns the horizontal offset between a child's centre and centerX
 * into a Y rotation, clamped to maxRotationAngle. transformImageBitmap then turns that angle into
 * a depth shift and a rotation on the shared Camera and writes the result into the child's
 * Transformation matrix. centerX is set in onSizeChanged, so it is 0 until the first layout, and
 * every child must be an ImageView with explicit layout width and height.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class MyhealthGalleryView extends Gallery{

	
	/**
	 * One Camera is reused for every child, so each use is bracketed by save and restore.
	 */
	private Camera camera = new Camera();
	/**
	 * With the default 0, every angle is 0 and the zoom branch never runs, so children get only
	 * the fixed depth shift until setMaxRotationAngle is called.
	 */
	private int maxRotationAngle = 0;
	private int centerX;
	private int maxZoom = -120;

	public MyhealthGalleryView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Without this flag, getChildStaticTransformation is never called; each constructor sets
		// it.
		this.setStaticTransformationsEnabled(true);
	}

	public MyhealthGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	public MyhealthGalleryView(Context context) {
		super(context);
		this.setStaticTransformationsEnabled(true);
	}

	public int getMaxRotationAngle() {
		return maxRotationAngle;
	}
   
	public void setMaxRotationAngle(int maxRotationAngle) {
		this.maxRotationAngle = maxRotationAngle;
	}
   
	public int getMaxZoom() {
		return maxZoom;
	}

	public void setMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
	}
   
	private int getCenterOfCoverflow() {
		// With width 500, left padding 20 and right padding 40, the centre is 440 / 2 + 20 = 240.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
				+ getPaddingLeft();
	}
  
	private static int getViewCenter(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerX = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int childCenter = getViewCenter(child);
		int childWidth = child.getWidth();

		int rotationAngle = 0;

		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);

		if (childCenter == centerX) {
			transformImageBitmap((ImageView) child, t, 0);
		}
		else {
			// 按子视图偏离中心的距离计算旋转角度，并限制在最大角度内
			rotationAngle = (int) ((float) (centerX - childCenter)
					/ childWidth * maxRotationAngle);
			// With maxRotationAngle 60 and childWidth 100, a child centred 50 px right of centerX
			// gets (−50 / 100) × 60 = −30; at 150 px right it gets −90, which is clamped to −60.
			if (Math.abs(rotationAngle) > maxRotationAngle) {
				rotationAngle = (rotationAngle < 0) ? -maxRotationAngle
						: maxRotationAngle;
			}
			transformImageBitmap((ImageView) child, t, rotationAngle);
		}

		return true;
	}

	private void transformImageBitmap(ImageView child, Transformation t,
			int rotationAngle) {
		camera.save();
		final Matrix imageMatrix = t.getMatrix();
		// These are layout-param sizes, not measured sizes, so they must be explicit pixel values
		// for the pivot below to land on the image centre.
		final int imageHeight = child.getLayoutParams().height;
		final int imageWidth = child.getLayoutParams().width;
		final int rotation = Math.abs(rotationAngle);

		// Every child gets a Z shift of −20; for maxZoom −120 and a rotation of 30, a further 30 −
		// 120 = −90 is added, and a child at the clamped maximum angle gets no extra shift.
		camera.translate(0.0f, 0.0f, -20.0f);

		// As the angle of the view gets less, zoom in
		if (rotation < maxRotationAngle) {
			float zoomAmount = (float) (maxZoom + rotation * 1.0);
			camera.translate(0.0f, 0.0f, zoomAmount);
		}

		camera.rotateY(rotationAngle);
		camera.getMatrix(imageMatrix);
		// Moving the origin to the image centre before the camera matrix and back afterwards makes
		// the rotation pivot on the centre instead of the top-left corner.
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		camera.restore();
	}
}
