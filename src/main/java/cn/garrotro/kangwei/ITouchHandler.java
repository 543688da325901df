/*
 * Contract for a touch processor that takes MotionEvents and lets pan and zoom listeners be added
 * or removed.
 */
package cn.garrotro.kangwei;

import android.view.MotionEvent;

public interface ITouchHandler {
	public boolean handleTouch(MotionEvent event);
	public void addPanListener(PanListener listener);
	public void addZoomListener(ZoomListener listener);
	public void removePanListener(PanListener listener);
	public void removeZoomListener(ZoomListener listener);

}
