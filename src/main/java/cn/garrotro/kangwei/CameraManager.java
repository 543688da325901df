package cn.garrotro.kangwei;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera of the scanning screens: opens it on a preview surface, shows the preview and closes
 * it. No decoder is in this build (as for the app's other scanning screens): the preview shows,
 * no code is read from it.
 */
public final class CameraManager {

	private static CameraManager instance;

	private final Context context;
	private Camera camera;
	private Point resolution;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return instance;
	}

	/** Opens the back camera on the surface; throws when there is no camera to open. */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			try {
				camera = Camera.open();
			} catch (RuntimeException e) {
				throw new IOException(e);
			}
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Size size = camera.getParameters().getPreviewSize();
			resolution = size == null ? new Point(context.getResources().getDisplayMetrics().heightPixels,
					context.getResources().getDisplayMetrics().widthPixels) : new Point(size.width, size.height);
		}
	}

	/** The preview's size, long side first. */
	public Point getCameraResolution() {
		return resolution;
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
		}
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Turns the camera's torch on, when the camera is open. */
	public synchronized void openLight() {
		setTorch(Camera.Parameters.FLASH_MODE_TORCH);
	}

	/** Turns the camera's torch off, when the camera is open. */
	public synchronized void offLight() {
		setTorch(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setTorch(String mode) {
		if (camera == null) {
			return;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		} catch (RuntimeException e) {
			android.util.Log.w("CameraManager", "torch not set: " + e.getMessage());
		}
	}
}
