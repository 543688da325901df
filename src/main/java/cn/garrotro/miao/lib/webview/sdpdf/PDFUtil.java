package cn.garrotro.miao.lib.webview.sdpdf;

import cn.garrotro.miao.lib.webview.sdpdf.bean.PDFFileInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The PDF picker's file details: a found file's name, path, size and time, the size as people read
 * it, and when a file was last changed.
 */
public class PDFUtil {

    public static PDFFileInfo getFileInfoFromFile(File file) {
        PDFFileInfo info = new PDFFileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getPath());
        info.setFileSize(file.length());
        info.setTime(getFileLastModifiedTime(file));
        return info;
    }

    /**
     * The size in B, KB, MB or GB, two decimals at most: 1536 gives "1.5KB".
     */
    public static String FormetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * When the file was last changed, as "yyyy-MM-dd HH:mm".
     */
    public static String getFileLastModifiedTime(File file) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(file.lastModified()));
    }
}
