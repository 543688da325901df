// Stand-in for the old Baidu Map SDK (com.baidu.mapapi 2.x, Baidu's own download, not served): a map renderer
// with a key check, not rebuilt. The map shows a plain background and keeps its overlays, items, centre and
// zoom; the engine never starts (BMapManager.init answers false: no key is checked here).
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    private final Drawable defaultMarker;
    private final MapView mapView;
    private final ArrayList<T> items = new ArrayList<T>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItem(List<T> list) {
        items.addAll(list);
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public ArrayList<T> getAllItem() {
        return new ArrayList<T>(items);
    }

    public int size() {
        return items.size();
    }

    public boolean removeAll() {
        items.clear();
        return true;
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
