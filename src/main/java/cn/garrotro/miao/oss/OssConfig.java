/*
 * Mutable settings read by OssService: the context for the OSS client, the address that returns
 * temporary credentials and its request headers, the bucket, a logging switch and the path prefix
 * for returned addresses.
 */
package cn.garrotro.miao.oss;

import android.content.Context;

import cn.garrotro.data.Constant;

import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * alioss 配置对象
 */

public class OssConfig {

    /**
     * OssService builds its client against this endpoint, the settings' OSS_ENDPOINT.
     */
    public static final String OSS_ENDPOINT = Constant.getinstance().getOSS_ENDPOINT();
    private Context context;

    /**
     * OssService requests this with every header entry, after turning each "?&" into "?", and
     * reads the credentials from the response.
     */
    private String uploadInfo;             //服务器授权上传地址

    private HashMap<String,String> header; //http头部参数

    /**
     * OssService.init replaces this with its own client, so a value set before init is
     * overwritten.
     */
    private OkHttpClient okHttpClient;

    /**
     * True by default, so init turns on OSS SDK logging unless this is set false first.
     */
    private boolean logOpen=true;

    /**
     * Used by the async and image uploads; uploadFileSync takes its bucket as an argument instead.
     */
    private String bucketName;

    /**
     * Joined as uploadPath + "/" + object key to form the addresses the uploads return.
     */
    private String uploadPath;

    public String getBucketName() {
        return bucketName;
    }

    public Context getContext() {
        return context;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public String getUploadInfo() {
        return uploadInfo;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public boolean isLogOpen() {
        return logOpen;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public void setLogOpen(boolean logOpen) {
        this.logOpen = logOpen;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public void setUploadInfo(String uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }


}
