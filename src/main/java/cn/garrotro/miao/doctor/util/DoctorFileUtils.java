package cn.garrotro.miao.doctor.util;

import android.content.Context;

import java.io.File;

/**
 * Where recordings are kept: a folder in the app's own files, made when first asked for.
 */
public class DoctorFileUtils {

    public static File getAppRecordDir(Context context) {
        File dir = new File(context.getFilesDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
