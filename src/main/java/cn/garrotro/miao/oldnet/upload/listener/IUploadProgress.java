/*
 * Receives byte progress, setup data and the final result of one upload.
 */
package cn.garrotro.miao.oldnet.upload.listener;

public interface IUploadProgress {

    void onProgress(long currentSize, long totalSize);

    void initUploadData(String path, String n);

    void doResult(int code, Object data);

}
