// Stand-in for the old Baidu Map SDK (com.baidu.mapapi 2.x, Baidu's own download, not served): a map renderer
// with a key check, not rebuilt. The map shows a plain background and keeps its overlays, items, centre and
// zoom; the engine never starts (BMapManager.init answers false: no key is checked here).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView mapView;
    private boolean clickEnabled;
    private int zoom = 12;
    private GeoPoint center;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void enableClick(boolean enabled) {
        clickEnabled = enabled;
        mapView.setClickable(enabled);
    }

    public int setZoom(int level) {
        zoom = level;
        return zoom;
    }

    public void setCenter(GeoPoint point) {
        center = point;
        mapView.refresh();
    }

    public GeoPoint getCenter() {
        return center;
    }
}
