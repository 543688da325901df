// Stand-in for Matisse (com.zhihu.android:matisse, JCenter only): what draws the thumbnails. The
// stand-in picker is the system's, which draws its own, so nothing is asked of it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
