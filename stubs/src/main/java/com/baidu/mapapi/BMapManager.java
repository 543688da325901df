// Stand-in for the old Baidu Map SDK (com.baidu.mapapi 2.x, Baidu's own download, not served): a map renderer
// with a key check, not rebuilt. The map shows a plain background and keeps its overlays, items, centre and
// zoom; the engine never starts (BMapManager.init answers false: no key is checked here).
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    /** No map engine here: it never starts. */
    public boolean init(MKGeneralListener listener) {
        return false;
    }

    /** Releases the engine; none was started. */
    public void destroy() {
    }
}
