/*
 * Lazily created singleton that uploads local files to Alibaba Cloud OSS through one OSSClient.
 * init must be called once with an OssConfig before any upload; it builds the client with a
 * credential provider that fetches temporary keys from the config's address. Each upload builds an
 * object key of the form type/yyyy/MM/dd/<md5 of a random UUID>.ext. It then either puts the
 * object synchronously and returns an address or "unsuccessful", or starts an async task that is
 * recorded in requests so stopAsync can cancel it.
 */
package cn.garrotro.miao.oss;

import cn.garrotro.miao.utils.CommonLog;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class OssService {

    static final String TAG="OssService";
    private static final String JPG_SUFFIX = ".jpg";
    private static final String AMR_SUFFIX = ".amr";

    private OssConfig                  config;
    private static OssService          ossServiceInstance;
    private OSSClient                  ossClient;
    /**
     * Async tasks started by uploadFileAsync and uploadLocalImageAsync; entries are removed only
     * by the stopAsync methods, not when a task finishes.
     */
    private LinkedList<OSSAsyncTask>   requests=new LinkedList<>();
    /**
     * Address of the key from the latest uploadFileAsync, set when the task starts rather than
     * when it succeeds, and overwritten by each call.
     */
    private String                     asyncPath;

    /**
     * Used when an async upload is given a null callback; it only logs the outcome.
     */
    OSSCompletedCallback defaultCallback=new OSSCompletedCallback() {
        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            if (clientException!=null){
                clientException.printStackTrace();
            }
            if (serviceException!=null){
                CommonLog.e( TAG,serviceException.getRawMessage());
            }
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            CommonLog.d(TAG,"UploadSuccess"+result.toString());
        }
    };

    /**
     * Synchronous GET on the config's client, which init stores; every header entry is added, and
     * each "?&" becomes "?", so "path?&a=1" is requested as "path?a=1".
     */
    private static Response callUploadInfo(final OssConfig ossConfig) throws Throwable{
        final String replace = ossConfig.getUploadInfo().replace("?&", "?");
        Request.Builder builder=new Request.Builder();
        if (ossConfig.getHeader()!=null){
            for (String s : ossConfig.getHeader().keySet()) {
                builder.header(s,ossConfig.getHeader().get(s));
            }
        }
        Request request = builder.url(replace).build();
        Response response = ossConfig.getOkHttpClient().newCall(request).execute();
        return response;
    }

    /**
     * Returns the text after the last dot: "a.b.jpg" gives "jpg", "photo." gives an empty string
     * and "photo" gives null.
     */
    public static String getFileType(String path) {
        int index=path.lastIndexOf(".");
        if (index==-1){
            return null;
        }
        return path.substring(index+1);
    }

    /**
     * Creates the instance on the first call; init still has to be called before uploading.
     */
    public static OssService getInstance(){
        if (ossServiceInstance==null)
            ossServiceInstance=new OssService();
        return ossServiceInstance;
    }

    public String getAsyncPath() {
        return asyncPath;
    }

    public LinkedList<OSSAsyncTask> getRequests() {
        return requests;
    }

    public void init(final OssConfig ossConfig) {
        // Only the first call does anything: once the client exists, later calls ignore their
        // config and keep the first one.
        if (ossClient ==null) {
            this.config=ossConfig;

            //okHttp设置
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();

            //阿里Oss设置
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

            // Stored so that callUploadInfo uses this client; any client set on the config before
            // is replaced.
            ossConfig.setOkHttpClient(okHttpClient);

            // The OSS SDK asks this provider for credentials; it expects a JSON body whose "data"
            // object holds the four string fields, and returns null on any failure.
            OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    try {
                        String tmp = callUploadInfo(ossConfig).body().string();
                        JSONObject jsonObject = new JSONObject(tmp);
                        jsonObject = jsonObject.getJSONObject("data");
                        String ak = jsonObject.getString("accessKeyId");
                        String sk = jsonObject.getString("accessKeySecret");
                        String token = jsonObject.getString("securityToken");
                        String expiration = jsonObject.getString("expiration");
                        OSSFederationToken ossFederationToken = new OSSFederationToken(ak, sk, token, expiration);
                        return ossFederationToken;
                    } catch (Throwable e) {
                        System.out.println("获取OSSFederationToken失败:"+e.toString());
                        return null;
                    }
                }
            };

            this.ossClient = new OSSClient(ossConfig.getContext(), OssConfig.OSS_ENDPOINT, credentialProvider, conf);

            if (ossConfig.isLogOpen()){
                OSSLog.enableLog();
            }

        }
    }

    /**
     * Cancels every recorded task, including ones that already finished, then empties the list.
     */
    public void stopAsync(){
        for (OSSAsyncTask request : requests) {
            request.cancel();
        }

        requests.clear();
    }

    /**
     * For "/x/pic.png" the key is "png/yyyy/MM/dd/<32 hex chars>.png" in the config's bucket; a
     * name with no dot puts the text "null" in both places.
     */
    public OSSAsyncTask uploadFileAsync(String file,OSSCompletedCallback callback,OSSProgressCallback progressCallback){


        String endName=getFileType(new File(file).getName());


        String ossKey="";
        // The MD5 of a fresh UUID gives a 32-character hex name, so two uploads on the same day
        // get different keys.
        String randomName=md5(UUID.randomUUID()+"");

        ossKey=endName+"/"+datePath()+"/"+
                randomName+"."+    //这里可以是其他md5操作
                endName;

        PutObjectRequest objectRequest=new PutObjectRequest(config.getBucketName(),ossKey,file);
        objectRequest.setProgressCallback(progressCallback);
        OSSAsyncTask ossAsyncTask;

        if (callback==null){
            ossAsyncTask=ossClient.asyncPutObject(objectRequest,defaultCallback);
        }else{
            ossAsyncTask=ossClient.asyncPutObject(objectRequest,callback);
        }


        this.asyncPath=config.getUploadPath()+"/"+ossKey;

        requests.add(ossAsyncTask);

        return ossAsyncTask;

    }

    /**
     * Blocks until the put ends and writes to the given bucket rather than the config's. On
     * success it returns the request's upload file path, which is the local path passed in; any
     * throwable yields "unsuccessful".
     */
    public String uploadFileSync(String bucketName,String file){

        String endName=getFileType(new File(file).getName());

        String ossKey="";
        String randomName=md5(UUID.randomUUID()+"");

        ossKey=endName+"/"+datePath()+"/"+
                randomName+"."+    //这里可以是其他md5操作
                endName;

        PutObjectRequest objectRequest=new PutObjectRequest(bucketName,ossKey,file);

        try {
            ossClient.putObject(objectRequest);

        } catch (Throwable e) {

            return "unsuccessful";
        }

        return objectRequest.getUploadFilePath();

    }

    /**
     * Always uses an "img/yyyy/MM/dd/<hash>.jpg" key whatever the file's real extension, sets no
     * progress callback and leaves asyncPath unchanged.
     */
    public OSSAsyncTask uploadLocalImageAsync(String file,OSSCompletedCallback callback){

        final String endName="img";

        String ossKey="";
        String randomName=md5(UUID.randomUUID()+"");

        ossKey=endName+"/"+datePath()+"/"+
                randomName+    //这里可以是其他md5操作
                JPG_SUFFIX;

        //表示上传图片
        PutObjectRequest objectRequest=new PutObjectRequest(config.getBucketName(),ossKey,file);

        OSSAsyncTask<PutObjectResult> ossAsyncTask;
        if (callback==null){
            ossAsyncTask=ossClient.asyncPutObject(objectRequest,defaultCallback);
        }else {
            ossAsyncTask= ossClient.asyncPutObject(objectRequest,callback);
        }


        this.requests.add(ossAsyncTask);

        return ossAsyncTask;

    }

    /**
     * Blocking variant with the same key scheme; returns uploadPath + "/" + key, or "unsuccessful"
     * if the put throws.
     */
    public String uploadLocalImageSync(String file){

        final String endName="img";

        String ossKey="";
        String randomName=md5(UUID.randomUUID()+"");

        ossKey=endName+"/"+datePath()+"/"+
                randomName+    //这里可以是其他md5操作
                JPG_SUFFIX;

        //表示上传图片
        PutObjectRequest objectRequest=new PutObjectRequest(config.getBucketName(),ossKey,file);

        try {
            ossClient.putObject(objectRequest);

            return config.getUploadPath()+"/"+ossKey;

        } catch (Throwable e) {

            return "unsuccessful";
        }

    }

    /**
     * Returns null if anything throws; the input is encoded with the platform default charset.
     */
    private String md5(String s) {
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象             
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要             
            mdInst.update(btInput);
            // 获得密文             
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式             
            StringBuffer sb = new StringBuffer();
            for (byte byte0 : md) {
                // OR-ing with 0x100 forces three hex digits and substring(1, 3) keeps the last
                // two, so byte 0x0A becomes "10a" and then "0a", keeping the leading zero.
                sb.append(Integer.toHexString((byte0 & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Cancels the task and drops it from requests; a task that is not in the list is only
     * cancelled.
     */
    public void stopAsync(OSSAsyncTask request){
        request.cancel();
        this.requests.remove(request);
    }

    /**
     * Formats the current date in the default time zone; the two slashes in "yyyy/MM/dd" add three
     * levels to the key.
     */
    private String datePath(){
        SimpleDateFormat formate = new SimpleDateFormat();
        formate.applyPattern("yyyy/MM/dd");
        return formate.format(new Date());
    }
}
