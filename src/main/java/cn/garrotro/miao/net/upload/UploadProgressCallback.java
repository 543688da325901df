/*
 * Reports upload progress in bytes and percent, or a failure code and message.
 */
package cn.garrotro.miao.net.upload;

public interface UploadProgressCallback {
    void onProgress(long currentBytes, long totalBytes, float percent);
    void onFail(int code, String msg);
}
