package cn.garrotro.miao.doctor.wigdet.imageshowpickerview;

import android.content.Context;
import android.widget.ImageView;

import cn.garrotro.miao.image2.ImageLoader;

import java.io.File;

/**
 * The picker's loader: files by path, anything else as a URL, through the app's image loader.
 */
public class Loader implements ImageLoaderInterface {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        if (path != null && new File(path).exists()) {
            ImageLoader.with(context).file(path).into(imageView);
        } else {
            ImageLoader.with(context).url(path).into(imageView);
        }
    }
}
