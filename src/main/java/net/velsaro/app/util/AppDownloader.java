package net.velsaro.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The install file of an app offered for download: it is kept in the download folder under the
 * app's package name (or, without one, the last part of its download URL).
 */
public class AppDownloader {

    private final Context context;
    private String appName = "";
    private String packageName;
    private String downloadUrl;

    public AppDownloader(Context context) {
        this.context = context;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /** The install file's place. */
    public File getFile() {
        String name = packageName != null && packageName.length() > 0 ? packageName + ".apk"
                : FileUtils.getFileName(downloadUrl);
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    public boolean isDownloaded() {
        return getFile().exists();
    }

    public boolean needDownload() {
        return !isDownloaded();
    }
}
