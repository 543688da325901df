package cn.garrotro.miao.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine the app hands Matisse's picker (its screens: the AI report reader, the food and
 * mood records). The picker asks nothing of it: the system's picker draws its own thumbnails.
 */
public class MyGlideEngine implements ImageEngine {
}
