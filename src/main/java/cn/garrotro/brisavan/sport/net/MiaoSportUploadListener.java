/*
 * Callback for MiaoSport.uploadFile, with an error code and message on failure.
 */
package cn.garrotro.brisavan.sport.net;

/**
 * 文件上传，成功时给出文件地址
 */
public interface MiaoSportUploadListener {
    void onUploadResponse(String url);

    void onError(int code, String msg);
}
