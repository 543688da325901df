/*
 * Resolves a cache directory under a configurable sub-path, either beneath the external storage
 * root or inside the app's files directory, and reports or clears the cache in both places. One
 * shared instance holds the context and the path chosen at construction. The sub-path lives in a
 * static field that every path builder reads and that the two-argument getInstance compares before
 * reusing the instance. Deletion goes through a lazily created FileUtil, and size comes from the
 * recursive getDirSize.
 */
package cn.garrotro.miao.cache.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileManager {
    /**
     * Shared instance; the two-argument getInstance replaces it whenever the requested sub-path
     * differs, so one-argument callers then receive that replacement.
     */
    private static FileManager instance;
    private Context context;
    private FileUtil fileUtil;
    private String cacheDir;
    /**
     * Static, so it holds whatever sub-path the latest constructor call set, and every path
     * builder appends it.
     */
    private static String cacheSubDir = "";
    private static final String defaultCacheSubDir = "cn.garrotro.miao/cache";

    /**
     * The static sub-path is assigned before getCacheDirectory runs because that method builds its
     * path from it.
     */
    private FileManager(Context context, String subDir) {
        this.context = context;
        FileManager.cacheSubDir = subDir;
        cacheDir = getCacheDirectory();
    }

    /**
     * Creates an instance with the default sub-path only when none exists; an existing instance is
     * returned whatever sub-path it was built with.
     */
    public static FileManager getInstance(Context context) {
        if(instance == null) {
            instance = new FileManager(context, defaultCacheSubDir);
        }
        return instance;

    }

    /**
     * Clears both locations no matter which one getCacheDirectory picked, since either may hold
     * files.
     */
    public void cleanCacheFile() throws IOException {
        File fcdir = new File(getExternalCacheDir());
        File scdir = new File(getInternalCacheDir());
        getFileUtil().delete(fcdir);
        getFileUtil().delete(scdir);
    }

    public String getCacheDirectory() {
        boolean canUseExternalFilesDir = false;
        // External storage is used only when it is mounted and its root directory is writable;
        // otherwise the internal files directory is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && new File(Environment.getExternalStorageDirectory().getAbsolutePath()).canWrite()) {
            canUseExternalFilesDir = true;
        }

        if (canUseExternalFilesDir) {
            return getExternalCacheDir();
        }

        return getInternalCacheDir();
    }

    public long getCacheSize() {
        // Adds both locations, matching cleanCacheFile, which clears both.
        long size = getDirSize(getExternalCacheDir()) + getDirSize(getInternalCacheDir());
        return size;
    }

    public long getDirSize(String dirPath) {
        if(TextUtils.isEmpty(dirPath)) {
            return 0;
        }
        return getDirSize(new File(dirPath));
    }

    public String getExternalCacheDir() {
        // With the default sub-path the result is <storage root>/cn.garrotro.miao/cache/, with a
        // trailing separator.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + cacheSubDir + File.separator;
    }

    public FileUtil getFileUtil() {
        if(fileUtil == null) {
            fileUtil = new FileUtil();
        }
        return fileUtil;
    }

    public String getInternalCacheDir() {
        return context.getFilesDir().getAbsolutePath() + File.separator + cacheSubDir + File.separator;
    }

    /**
     * 递归取得文件夹大小
     */
    public long getDirSize(File dir) {
        // A null or non-directory argument counts as 0, so passing a plain file's path gives 0
        // rather than its length.
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    dirSize += file.length();
                } else if (file.isDirectory()) {
                    // A subdirectory contributes the length reported for the directory entry
                    // itself plus everything found inside it.
                    dirSize += file.length();
                    dirSize += getDirSize(file); // 递归调用继续统计
                }
            }
        }
        return dirSize;
    }

    /**
     * A null or different stored sub-path forces a new instance, so switching between two
     * sub-paths rebuilds the instance on every switch.
     */
    public static FileManager getInstance(Context context, String subDir) {
        if(instance == null
                || FileManager.cacheSubDir == null || !FileManager.cacheSubDir.equals(subDir)) {
            instance = new FileManager(context, subDir);
        }
        return instance;
    }
}
