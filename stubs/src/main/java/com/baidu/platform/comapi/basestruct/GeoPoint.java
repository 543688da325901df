// Stand-in for the old Baidu Map SDK (com.baidu.mapapi 2.x, Baidu's own download, not served): a map renderer
// with a key check, not rebuilt. The map shows a plain background and keeps its overlays, items, centre and
// zoom; the engine never starts (BMapManager.init answers false: no key is checked here).
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
    private int latitudeE6;
    private int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
