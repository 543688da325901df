/*
 * FrameLayout that adds no behaviour of its own; its two constructors let it be created in code or
 * inflated from XML.
 */
package cn.garrotro.brisavan.sport.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 盖在地图上的一层，轨迹截图时与地图一起画出
 */
public class MapLayer extends FrameLayout {

    public MapLayer(Context context) {
        super(context);
    }

    public MapLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
