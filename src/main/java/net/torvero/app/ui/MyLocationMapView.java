/*
 * A MapView that hands every touch to the map first. When the map does not handle an event and it
 * is a finger lift, it hides the shared popup overlay if one is set.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

/**
 * 定制的MapView，捕获onTouch事件以隐藏弹出浮层
 */
public class MyLocationMapView extends MapView {

	/**
	 * Static, so every instance shares the same popup. It is package-private and can be assigned
	 * elsewhere in the package; null means there is nothing to hide.
	 */
	static PopupOverlay popupOverlay = null;

	public MyLocationMapView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyLocationMapView(final Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLocationMapView(Context context) {
		super(context);
	}

	private class NetworkPermissionListener implements MKGeneralListener {
		@Override
		public void onGetPermissionState(int arg0) {
		}

		@Override
		public void onGetNetworkState(int arg0) {
		}
	}

	/**
	 * 重写onTouchEvent实现捕获MapView单击事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!super.onTouchEvent(event)) {
			if (popupOverlay != null && event.getAction() == MotionEvent.ACTION_UP)
				// 隐藏泡泡
				popupOverlay.hidePop();
		}
		// Always true, so this view keeps receiving the rest of the gesture even when the map
		// ignored the event.
		return true;
	}

}
