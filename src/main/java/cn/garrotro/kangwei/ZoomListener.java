package cn.garrotro.kangwei;

/**
 * Callback raised once a zoom has been applied to a chart, as PanListener is for a pan.
 */
public interface ZoomListener {

	void zoomApplied();

	void zoomReset();
}
