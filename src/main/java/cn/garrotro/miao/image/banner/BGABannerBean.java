/*
 * Data for one banner page: an image path, a path-type code from the IMG_PATH_TYPE constants (HTTP
 * by default), a scale-support flag and an optional scale type. BGABASEBanner reads only the path
 * and the scale type: the path goes straight to Glide, and a null scale type keeps the ImageView's
 * default.
 */
package cn.garrotro.miao.image.banner;

import android.widget.ImageView;

public class BGABannerBean {
    public static final int IMG_PATH_TYPE_HTTP = 0;
    //分别指定资源文件，文件，Asset 文件路径整形值
    public static final int IMG_PATH_TYPE_RES = 1;
    public static final int IMG_PATH_TYPE_FILE = 2;
    public static final int IMG_PATH_TYPE_ASSET = 3;

    private String imgPath;
    private int imgPathType = IMG_PATH_TYPE_HTTP;

    private boolean supportScale = false;
    private ImageView.ScaleType scaleType = null;

    public String getImgPath() {
        return imgPath;
    }

    public int getImgPathType() {
        return imgPathType;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public boolean isSupportScale() {
        return supportScale;
    }


    public void setImgPath(String path) {
        imgPath = path;
    }

    public void setImgPathType(int pathType) {
        imgPathType = pathType;
    }

    public void setIsSupportScale(boolean supportScale) {
        this.supportScale = supportScale;
    }

    public void setScaleType(ImageView.ScaleType type) {
        scaleType = type;
    }

}
