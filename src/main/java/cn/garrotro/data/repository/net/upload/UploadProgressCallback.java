/*
 * Contract for reporting upload progress and failures by code and message.
 */
package cn.garrotro.data.repository.net.upload;

/**
 * 上传回调
 */

public interface UploadProgressCallback {

    void onProgress(long currentLength, long totalLength, float fps);

    void onFail(int code, String error);

}
