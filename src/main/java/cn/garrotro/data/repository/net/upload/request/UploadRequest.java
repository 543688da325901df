/*
 * Holds the optional progress callback for a file upload; the no-argument constructor leaves it
 * null.
 */
package cn.garrotro.data.repository.net.upload.request;

import cn.garrotro.data.repository.net.upload.UploadProgressCallback;

/**
 * 文件上传请求，带可选的进度回调
 */
public class UploadRequest {

    private UploadProgressCallback uploadProgressCallback;

    public UploadRequest() {
    }

    public UploadRequest(UploadProgressCallback uploadProgressCallback) {
        this.uploadProgressCallback = uploadProgressCallback;
    }
}
