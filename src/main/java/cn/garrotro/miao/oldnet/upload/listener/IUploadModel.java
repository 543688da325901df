/*
 * Contract for one upload job: request parameters, whether and which file to send, a bound
 * progress listener, and result handling.
 */
package cn.garrotro.miao.oldnet.upload.listener;

import android.content.ContentValues;

/**
 * 上传后台请求接口
 */
public interface IUploadModel {

    /**
     * 获取上传所需的参数
     */
    ContentValues getUploadParams();

    /**
     * 是否需要上传文件
     */
    boolean isNeedUpload();

    /**
     * 获取需要上传的文件路径
     */
    String getUploadFilePath();

    /**
     * 绑定ViewModel层进度条接口
     *
     * @param IUploadProgress
     */
    void bindUploadProgress(IUploadProgress IUploadProgress);

    /**
     * ProgressRequestBody reads this on every write and skips reporting while it returns null.
     */
    IUploadProgress getUploadProgress();

    int doResult(int code, String pork, Object data);

}
