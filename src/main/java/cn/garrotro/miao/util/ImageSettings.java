package cn.garrotro.miao.util;

/**
 * How the app asks its image store for a picture: the width (px) it asks for while the view that shows the
 * picture has no width yet.
 */
public class ImageSettings {

    private static final int DEFAULT_IMAGE_WIDTH = 720;

    public static int getImageOption() {
        return DEFAULT_IMAGE_WIDTH;
    }
}
