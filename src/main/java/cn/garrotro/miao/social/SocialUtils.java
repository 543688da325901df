/*
 * Supplies device and bitmap helpers that SocialManager calls before and during sharing. It reads
 * the screen size from the default display, checks whether there is a connected active network,
 * and tells whether a package is installed by scanning the installed-package list for an exact
 * name match. It also decodes image files, either at full size or downsampled toward a target
 * size. Each method is static and stateless, and each call reads the system services again.
 */
package cn.garrotro.miao.social;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

public class SocialUtils {

    protected static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    protected static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean chackNetStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * 判断客户端是否已安装
     */
    public static boolean isClientAvailable(Context context, String clientPackageName) {
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        // Lists every installed package and compares names exactly, so the cost grows with the
        // number of installed apps on each call.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(clientPackageName))
                    return true;
            }
        }
        return false;
    }

    protected static Bitmap decodeBitmapFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes twice: first only the bounds, to pick a sample factor from the longer side, then the
     * pixels. Example: a 4000x3000 file with scaleWidth 270 gives (int)(4000/270) = 14, so the
     * decoded bitmap is far smaller than the original.
     */
    protected static Bitmap decodeSampledBitmap(String path, float scaleWidth, float scaleHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Set during the bounds pass but kept for the second decode, so the result uses 2 bytes
        // per pixel instead of 4.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, options);
        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Square images follow the height branch. If the bounds pass fails,
        // outWidth and outHeight are -1, so the sample stays 1 and the second decode returns null.
        if (width > height && width > scaleWidth) {
            inSampleSize = (int) (width / scaleWidth);
        } else if (width <= height && height > scaleHeight) {
            inSampleSize = (int) (options.outHeight / scaleHeight);
        }
        // Keeps the factor at least 1 before it is applied.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;
        // Decode bitmap with inSampleSize set
        return BitmapFactory.decodeFile(path, options);
    }
}
