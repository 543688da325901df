package cn.garrotro.miao.doctor.wigdet.imageshowpickerview;

import android.content.Context;
import android.widget.ImageView;

/**
 * How the picker puts a picture (local path or URL) into a cell.
 */
public interface ImageLoaderInterface {
    void displayImage(Context context, String path, ImageView imageView);
}
