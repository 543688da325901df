/*
 * Holds one download's source, target file, callback and live progress, and derives percent, speed
 * and timing from the values DownloadManager feeds in. setDownStatus switches the status text and
 * stamps start or end times, and the START transition also resets the speed sample. setDownLength
 * computes percent against fileLength and a bytes-per-second speed from the last sample, so
 * setFileLength and setDownStatus(START) must come before it.
 */
package cn.garrotro.miao.oldnet.download.bean;

import cn.garrotro.miao.oldnet.download.DownloadConstant;
import cn.garrotro.miao.oldnet.download.IDownloadCallBack;

import java.io.File;
import java.io.IOException;

public class DownloadBean {
    private IDownloadCallBack downloadCallBack;
    private long fileLength;
    private long downLength = 0;
    private long downWorkSpeed = 0;
    private long startDownTime;
    private long endDownTime;
    /**
     * Together with speedBaseLength, the time and byte count of the last speed sample that
     * setDownLength measures against.
     */
    private long speedBaseTime;
    private long speedBaseLength;
    /**
     * Starts at 1, the START status, matching the initial downMsg.
     */
    private int downStatus = 1;

    private int errCode;
    private String errMsg;
    /**
     * Whole percent computed in setDownLength; no getter here exposes it.
     */
    private int downPercent;
    private String downMsg = "开始下载";

    private String url;
    private String filePath;
    private File file;

    public DownloadBean(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    /**
     * Creates the parent directories if needed, deletes any existing file, then creates an empty
     * one; the field file is set only on success, and null is returned if createNewFile throws.
     */
    public File createFile() {
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            this.file = file;
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getDownLength() {
        return downLength;
    }

    public String getDownMsg() {
        return downMsg;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public long getDownWorkSpeed() {
        return downWorkSpeed;
    }

    public IDownloadCallBack getDownloadCallBack() {
        return downloadCallBack;
    }

    public long getEndDownTime() {
        return endDownTime;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public File getFile() {
        return file;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getStartDownTime() {
        return startDownTime;
    }

    public String getUrl() {
        return url;
    }

    public void setDownLength(long downLength) {
        // Float division truncated to int, e.g. 512 of 2048 bytes gives 25; fileLength must
        // already be set.
        downPercent = (int) (downLength * 100f / fileLength);
        long currentTimeMillis = System.currentTimeMillis();
        // Bytes since the last speed sample, times 1000, divided by milliseconds since that sample,
        // giving bytes per second. For example, 4096 bytes after 2 ms gives 2048000. Within the same
        // millisecond the previous speed is kept and the sample is not advanced.
        long elapsed = currentTimeMillis - speedBaseTime;
        if (elapsed > 0) {
            downWorkSpeed = (downLength - speedBaseLength) * 1000 / elapsed;
            speedBaseTime = currentTimeMillis;
            speedBaseLength = downLength;
        }
        this.downLength = downLength;
    }

    public void setDownMsg(String downMsg) {
        this.downMsg = downMsg;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
        if (downStatus == DownloadConstant.STATUS_DOWNLOAD_PROGRESS_START) {
            downMsg = DownloadConstant.DOWNLOAD_PROGRESS_START;
            startDownTime = System.currentTimeMillis();
            // Starting resets the speed sample to now and the current length, so the first
            // setDownLength measures from the start.
            speedBaseTime = startDownTime;
            speedBaseLength = downLength;
        } else if (downStatus == DownloadConstant.STATUS_DOWNLOAD_PROGRESS_DOWNLOADING) {
            downMsg = DownloadConstant.DOWNLOAD_PROGRESS_DOWNLOADING;
        } else if (downStatus == DownloadConstant.STATUS_DOWNLOAD_PROGRESS_SUCCESS) {
            downMsg = DownloadConstant.DOWNLOAD_PROGRESS_SUCCESS;
            endDownTime = System.currentTimeMillis();
        } else if (downStatus == DownloadConstant.STATUS_DOWNLOAD_PROGRESS_FAILED) {
            downMsg = DownloadConstant.DOWNLOAD_PROGRESS_FAILED;
            endDownTime = System.currentTimeMillis();
        }
    }

    public void setDownWorkSpeed(long downWorkSpeed) {
        this.downWorkSpeed = downWorkSpeed;
    }

    public void setDownloadCallBack(IDownloadCallBack downloadCallBack) {
        this.downloadCallBack = downloadCallBack;
    }

    public void setEndDownTime(long endDownTime) {
        this.endDownTime = endDownTime;
    }

    /**
     * Used for the file-creation failure; errCode stays 0 until this is called.
     */
    public void setErrCode(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setStartDownTime(long startDownTime) {
        this.startDownTime = startDownTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
