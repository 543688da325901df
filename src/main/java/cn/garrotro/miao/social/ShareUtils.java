package cn.garrotro.miao.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share utils
 */

public class ShareUtils {
    /**
     * Saved screenshot names are this prefix plus the current time in milliseconds plus ".jpg", so
     * two captures in the same millisecond share a name.
     */
    private static final String IMAGE_FILE_NAME = "ScreenshotImage";
    /**
     * The activity that last opened ShareActivity. Every share method sets it just before
     * startActivity, and it is null until the first share.
     */
    private static Activity shareActivity;

    /**
     * Creates missing parent directories, then an empty file. If either step fails, the error only
     * shows up when the file is later opened for writing.
     */
    private static void createFile(File f) throws IOException {
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        if (!f.exists()) {
            f.createNewFile();
        }
    }

    /**
     * 获取图片存储路径
     */
    protected static String getCacheDirectory(Context context) {
        // Both branches end in "<package>/garrotro/image/" with a trailing slash, so callers append
        // a file name directly. External storage is used only when it is mounted and its root is
        // writable; otherwise the app's internal files directory is used.
        String appCacheDir = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()).canWrite()) {
            appCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + context.getPackageName() + "/garrotro/image/";
        }
        if (appCacheDir == null) {
            appCacheDir = context.getFilesDir().getAbsolutePath()
                    + "/" + context.getPackageName() + "/garrotro/image/";
        }
        return appCacheDir;
    }


    /**
     * 获取主体Activity
     */
    public static Activity getSharedActivhty() {
        return shareActivity;
    }

    /**
     * 截图当前页面并且返回路径
     */
    public static String saveScreenPicture(Activity activity) {
        // Example: "<cache dir>ScreenshotImage<millis>.jpg". This path is returned at the end
        // unless writing the image failed, in which case null is returned.
        String filePathName = getCacheDirectory(activity) + IMAGE_FILE_NAME + System.currentTimeMillis() + ".jpg";
        View view = activity.getWindow().getDecorView();
        // Enabling the cache and dropping any old one makes getDrawingCache build a fresh bitmap
        // of the current window contents.
        view.setDrawingCacheEnabled(true);
        view.destroyDrawingCache();
        Bitmap bp;
        FileOutputStream fos = null;
        try {
            File f = new File(filePathName);
            createFile(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bp = view.getDrawingCache();
            if (bp != null && !bp.isRecycled()) {
                // size in KB; lower the JPEG quality for large bitmaps
                float bitmap_size = (bp.getRowBytes() * bp.getHeight() / 1024);
                int mStep = 2048;
                int mQuality = 75;
                if(bitmap_size > mStep) {
                    mQuality = (int)((float)mStep / bitmap_size * mQuality);
                }
                if (bp != null && !bp.isRecycled()) {
                    // The JPEG bytes are fully in bos before recycle, so recycling does not affect
                    // the output.
                    bp.compress(Bitmap.CompressFormat.JPEG, mQuality, bos);
                    bp.recycle();
                } else {
                    view.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 75, bos);
                }
            } else {
                view.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 75, bos);
            }
            // The whole JPEG is built in memory first and then written in one call.
            fos = new FileOutputStream(f);
            fos.write(bos.toByteArray());
            fos.close();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Retry after any failure above by writing straight to the same path at quality 75. A
            // failure here is logged, and null is returned instead of the path.
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                view.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 75, bos);
                FileOutputStream fallbackFos = new FileOutputStream(filePathName);
                try {
                    fallbackFos.write(bos.toByteArray());
                } finally {
                    fallbackFos.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                filePathName = null;
            }
        }
        // This covers an exception thrown after fos was opened. Closing an already-closed
        // FileOutputStream has no effect.
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Turns the drawing cache off again so the view does not keep rendering into it.
        view.setDrawingCacheEnabled(false);

        return filePathName;
    }

    /**
     * 启动intent分享
     *
     * @param showType              类型
     * @param fromType              来源
     * @param picPath               图片路径
     * @param shareUrl              分享链接地址
     * @param shareTitle            标题
     * @param description           副标题（内容说明）
     * @param shareIcon             分享传递图标
     * @param secondRow             是否第二组
     * @param loginId               登陆方式ID
     * @param defShareIcon          默认图标
     */
    public static void share(Activity activity, int showType, String fromType,
                             String picPath, String shareUrl, String shareTitle,
                             String description, String shareIcon,
                             String wxId, String wxSecret, String tencentId, String tencentKey,
                             boolean secondRow, int loginId, int defShareIcon) {
        // Defaults isNeedAnim to true. The overload it reaches passes "" as animViewPath, so no
        // animViewPath extra is sent.
        share(activity, showType, fromType, picPath, shareUrl, shareTitle, description, shareIcon,
                wxId, wxSecret, tencentId, tencentKey, secondRow, loginId, defShareIcon, Boolean.valueOf(true));
    }

    /**
     * 启动intent分享
     *
     * @param showType              类型
     * @param fromType              来源
     * @param picPath               图片路径
     * @param shareUrl              分享链接地址
     * @param shareTitle            标题
     * @param description           副标题（内容说明）
     * @param shareIcon             分享传递图标
     * @param secondRow             是否第二组
     * @param loginId               登陆方式ID
     * @param defShareIcon          默认图标
     * @param isNeedAnim            是否需要动画
     * @param animViewPath          动画视图路径
     */
    public static void share(Activity activity, int showType, String fromType,
                             String picPath, String shareUrl, String shareTitle,
                             String description, String shareIcon,
                             String wxId, String wxSecret, String tencentId, String tencentKey,
                             boolean secondRow, int loginId, int defShareIcon, Boolean isNeedAnim, String animViewPath) {
        // Static value shared by all share calls; the last caller's icon wins.
        UmShareUtils.defShareIcon = defShareIcon;
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("showType", showType);
        intent.putExtra("fromType", fromType);
        intent.putExtra("loginId", loginId);
        // shareTitle and description below are also gated on shareUrl, not on their own values, so
        // they are dropped whenever shareUrl is empty.
        if (!TextUtils.isEmpty(shareUrl)) {
            intent.putExtra("shareUrl", shareUrl);
        }
        if (!TextUtils.isEmpty(picPath)) {
            intent.putExtra("picPath", picPath);
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            intent.putExtra("shareTitle", shareTitle);
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            intent.putExtra("description", description);
        }
        if (!TextUtils.isEmpty(shareIcon)) {
            intent.putExtra("shareIcon", shareIcon);
        }

        // An empty animViewPath is left out entirely, which is how the "" from the shorter
        // overload ends up sending nothing.
        if(!TextUtils.isEmpty(animViewPath)) {
            intent.putExtra("animViewPath", animViewPath);
        }

        // The credentials are put in unconditionally, including null values.
        intent.putExtra("wxId", wxId);
        intent.putExtra("wxSecret", wxSecret);
        intent.putExtra("tencentId", tencentId);
        intent.putExtra("tencentKey", tencentKey);
        intent.putExtra("secondRow", secondRow);
        // A Boolean object binds to putExtra(String, Serializable), so a null isNeedAnim is stored
        // as null rather than false.
        intent.putExtra("isNeedAnim", isNeedAnim);
        // Must be set before startActivity so ShareActivity can read it through getSharedActivhty.
        shareActivity = activity;
        activity.startActivity(intent);
    }

    /**
     * 启动intent分享
     *
     * @param showType            类型
     * @param fromType            来源
     * @param picPath             图片路径
     * @param shareUrl            分享链接地址
     * @param shareTitle          标题
     * @param description         副标题（内容说明）
     * @param shareIcon           分享传递图标
     * @param secondRow           是否第二组
     * @param loginId             登陆方式ID
     * @param defShareIcon        默认图标
     * @param isNeedAnim            是否需要动画
     */
    public static void share(Activity activity, int showType, String fromType,
                             String picPath, String shareUrl, String shareTitle,
                             String description, String shareIcon,
                             String wxId, String wxSecret, String tencentId, String tencentKey,
                             boolean secondRow, int loginId, int defShareIcon, Boolean isNeedAnim){
        // "" means no animViewPath extra, because the callee skips empty values.
        share(activity, showType, fromType, picPath, shareUrl, shareTitle,
                description, shareIcon, wxId, wxSecret, tencentId, tencentKey,
                secondRow, loginId, defShareIcon, isNeedAnim, "");
    }

    /**
     * 分享url
     *
     * @param shareUrl       分享链接地址
     * @param shareTitle     标题
     * @param description    副标题（内容说明）
     * @param shareIcon      分享传递图标
     * @param secondRow      是否第二组
     * @param loginId        登陆方式ID
     * @param defShareIcon   默认图标
     * @param isNeedAnim        是否需要动画
     */
    @SuppressLint("ResourceType")
    public static void shareUrl(Activity activity, String fromType,
                                String shareUrl, String shareTitle,
                                String description, String shareIcon,
                                String wxId, String wxSecret, String tencentId, String tencentKey,
                                boolean secondRow, int loginId, int defShareIcon, boolean isNeedAnim) {
        UmShareUtils.defShareIcon = defShareIcon;
        Intent intent = new Intent(activity, ShareActivity.class);
        // URL sharing always sends showType 1, while shareScreen sends 2. No picPath is sent here.
        intent.putExtra("showType", 1);
        intent.putExtra("fromType", fromType);
        intent.putExtra("loginId", loginId);

        if (!TextUtils.isEmpty(shareUrl)) {
            intent.putExtra("shareUrl", shareUrl);
        }
        // Unlike share(), each text extra here is checked against its own value.
        if (!TextUtils.isEmpty(shareTitle)) {
            intent.putExtra("shareTitle", shareTitle);
        }
        if (!TextUtils.isEmpty(description)) {
            intent.putExtra("description", description);
        }
        if (!TextUtils.isEmpty(shareIcon)) {
            intent.putExtra("shareIcon", shareIcon);
        }
        intent.putExtra("wxId", wxId);
        intent.putExtra("wxSecret", wxSecret);
        intent.putExtra("tencentId", tencentId);
        intent.putExtra("tencentKey", tencentKey);
        intent.putExtra("secondRow", secondRow);
        intent.putExtra("isNeedAnim", isNeedAnim);
        shareActivity = activity;
        activity.startActivity(intent);
    }
    /**
     * 分享url
     *
     * @param shareUrl       分享链接地址
     * @param shareTitle     标题
     * @param description    副标题（内容说明）
     * @param shareIcon      分享传递图标
     * @param secondRow      是否第二组
     * @param loginId        登陆方式ID
     * @param defShareIcon   默认图标
     */
    @SuppressLint("ResourceType")
    public static void shareUrl(Activity activity, String fromType,
                                String shareUrl, String shareTitle,
                                String description, String shareIcon,
                                String wxId, String wxSecret, String tencentId, String tencentKey,
                                boolean secondRow, int loginId, int defShareIcon) {
        // Defaults isNeedAnim to true.
        shareUrl(activity, fromType, shareUrl, shareTitle, description, shareIcon, wxId, wxSecret, tencentId, tencentKey, secondRow, loginId, defShareIcon, true);
    }
    /**
     * 分享图片
     *
     * @param defShareIcon      默认图标
     * @param secondRow           是否第二组
     */
    public static void shareScreen(Activity activity, String fromType, String wxId, String wxSecret, String tencentId, String tencentKey, boolean secondRow, int defShareIcon) {
        // Defaults isNeedAnim to true.
        shareScreen(activity, fromType, wxId, wxSecret, tencentId, tencentKey, secondRow, defShareIcon, true);
    }

    /**
     * 分享图片
     *
     * @param defShareIcon      默认图标
     * @param secondRow           是否第二组
     * @param isNeedAnim        是否需要动画
     */
    public static void shareScreen(Activity activity, String fromType, String wxId,
                                   String wxSecret, String tencentId, String tencentKey,
                                   boolean secondRow, int defShareIcon, boolean isNeedAnim) {
        UmShareUtils.defShareIcon = defShareIcon;
        // The capture runs synchronously before ShareActivity starts, so it shows the caller's
        // window rather than the share screen. No loginId extra is sent on this path.
        String picPath = saveScreenPicture(activity);
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("showType", 2);
        intent.putExtra("fromType", fromType);
        // saveScreenPicture returns null when writing the image failed, so this extra is then
        // left out.
        if (!TextUtils.isEmpty(picPath)) {
            intent.putExtra("picPath", picPath);
        }
        intent.putExtra("wxId", wxId);
        intent.putExtra("wxSecret", wxSecret);
        intent.putExtra("tencentId", tencentId);
        intent.putExtra("tencentKey", tencentKey);
        intent.putExtra("secondRow", secondRow);
        intent.putExtra("isNeedAnim", isNeedAnim);
        shareActivity = activity;
        activity.startActivity(intent);
    }

    /**
     * 截图指定View
     */
    public static String saveScreenPicture(Activity activity , View view) {
        String filePathName = getCacheDirectory(activity) + IMAGE_FILE_NAME + System.currentTimeMillis() + ".jpg";
        view.setDrawingCacheEnabled(true);
        view.destroyDrawingCache();
        Bitmap bp;
        FileOutputStream fos = null;
        try {
            File f = new File(filePathName);
            createFile(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bp = view.getDrawingCache();
            if (bp != null && !bp.isRecycled()) {
                // size in KB; lower the JPEG quality for large bitmaps
                float bitmap_size = (bp.getRowBytes() * bp.getHeight() / 1024);
                int mStep = 2048;
                int mQuality = 75;
                if(bitmap_size > mStep) {
                    mQuality = (int)((float)mStep / bitmap_size * mQuality);
                }
                if (bp != null && !bp.isRecycled()) {
                    bp.compress(Bitmap.CompressFormat.JPEG, mQuality, bos);
                    bp.recycle();
                } else {
                    view.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 75, bos);
                }
            } else {
                view.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 75, bos);
            }
            fos = new FileOutputStream(f);
            fos.write(bos.toByteArray());
            fos.close();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                view.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 75, bos);
                FileOutputStream fallbackFos = new FileOutputStream(filePathName);
                try {
                    fallbackFos.write(bos.toByteArray());
                } finally {
                    fallbackFos.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                filePathName = null;
            }
        }
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        view.setDrawingCacheEnabled(false);

        return filePathName;
    }
}
