package cn.garrotro.miao.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The photo picker's image engine (Matisse asks it to draw thumbnails and previews with Glide).
 * The picker in this build is the system's, which draws its own, so it asks nothing of it.
 */
public class MyGlideEngine implements ImageEngine {
}
