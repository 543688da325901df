/*
 * Self-contained uploader to Alibaba Cloud OSS, built per instance rather than shared. The
 * constructor makes an OkHttp client and an OSSClient whose credential provider fetches temporary
 * keys from mUrl with the given headers, and it always turns on SDK logging. Every upload runs
 * synchronously on the calling thread and names the object audio or img/yyyy/MM/dd/<md5 of a
 * random UUID>.ext. It reports uploadPath + "/" + key on success or "unsuccessful" on any
 * throwable; one overload reports through Callback instead.
 */
package cn.garrotro.miao.oss;

import android.content.Context;

import cn.garrotro.data.Constant;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class UploadRequest {

    /**
     * Only their extensions are used, giving "amr" for audio keys and "jpg" for image keys.
     */
    private static final String AUDIO_NAME = "audio.amr";
    private static final String FACE_IMAGE_NAME = "faceImagelogo.jpg";

    private OSS oss;
    private HashMap<String, String> header;
    private String bucketName;
    private String uploadPath;
    private OkHttpClient okHttpClient;

    /**
     * putObjectFromLocalFile passes the full address uploadPath + "/" + key to onSuccess, and
     * calls onError when the put throws.
     */
    public interface Callback {
        void onSuccess(String objectKey);
        void onError();
    }

    private static final String ENDPOINT = Constant.getinstance().getOSS_ENDPOINT();

    /**
     * No credential request is made here; mUrl is captured by the provider and requested only when
     * the provider is asked for a token.
     */
    public UploadRequest(Context context, HashMap<String, String> header, String bucketName, String uploadPath, String mUrl) {
        this.header = header;
        this.bucketName = bucketName;
        this.uploadPath = uploadPath;
        //okHttp设置
        okHttpClient = new OkHttpClient().newBuilder()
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

        // Expects a JSON body whose "data" object holds accessKeyId, accessKeySecret,
        // securityToken and expiration; any failure returns null.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    String tmp = requestUrl(mUrl).body().string();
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

        // The client keeps the application context, not the one passed in.
        oss = new OSSClient(context.getApplicationContext(), ENDPOINT, credentialProvider, conf);
        OSSLog.enableLog();
    }

    /**
     * Returns the text after the last dot, so "audio.amr" gives "amr"; null, empty, dotless or
     * dot-ending names such as "file." come back unchanged.
     */
    private String extensionOf(String fileName) {
        if ( fileName == null || fileName.length() <= 0) {
            return fileName;
        }
        int index = fileName.lastIndexOf('.');
        if (index > -1 && (index < (fileName.length() - 1))) {
            return fileName.substring(index + 1);
        }
        return fileName;
    }

    /**
     * Synchronous GET on this instance's client with every header entry; each "?&" becomes "?", so
     * "path?&a=1" is requested as "path?a=1".
     */
    private Response requestUrl(String requestUrl)throws Throwable {

        String replace = requestUrl.replace("?&", "?");

        Request.Builder builder = new Request.Builder();
        if (header != null) {
            for (String s : header.keySet()) {
                builder.header(s, header.get(s));
            }
        }
        Request request = builder.url(replace).build();
        Response response = okHttpClient.newCall(request).execute();
        return response;

    }

    /**
     * Starts an async HEAD request for the object's metadata, delivers it to callback, and blocks
     * the calling thread until it finishes.
     */
    public void getFileMsg(String objectKey, OSSCompletedCallback callback) {
        HeadObjectRequest headRequest = new HeadObjectRequest(bucketName, objectKey);
        OSSAsyncTask task = null;
        if (callback != null) {
            task = oss.asyncHeadObject(headRequest, callback);
        }
        task.waitUntilFinished();
    }

    /**
     * Blocking upload under an "audio/yyyy/MM/dd/<hash>.amr" key whatever the file's real format.
     */
    public String putAudioFromLocalFile(String filePath) {
        String endName = extensionOf(AUDIO_NAME);

        String ossKey = "";
        String randomName = md5(UUID.randomUUID() + "");

        ossKey = "audio" + "/" + datePath() + "/" +
                randomName + "." +
                endName;

        PutObjectRequest objectRequest = new PutObjectRequest(bucketName, ossKey, filePath);
        try {
            oss.putObject(objectRequest);
            return uploadPath + "/" + ossKey;
        } catch (Throwable e) {
            return "unsuccessful";
        }

    }


    /**
     * The callback runs synchronously on the calling thread and must be non-null; because
     * onSuccess is called inside the try, a throwable from it also triggers onError.
     */
    public void putObjectFromLocalFile(String filePath, Callback mCallback) {
        String endName = extensionOf(FACE_IMAGE_NAME);
        String ossKey = "";
        String randomName = md5(UUID.randomUUID() + "");
        ossKey = "img" + "/" + datePath() + "/" +
                randomName + "." +
                endName;
        PutObjectRequest objectRequest = new PutObjectRequest(bucketName, ossKey, filePath);
        try {
            oss.putObject(objectRequest);
            mCallback.onSuccess(uploadPath + "/" + ossKey);
        } catch (Throwable e) {
            mCallback.onError();
        }

    }

    /**
     * Uploads the bytes from memory under an image key ending in ".jpg"; no local file is read.
     */
    public String uploadBitmapBytes(byte[] bytes) {
        String endName = extensionOf(FACE_IMAGE_NAME);
        String ossKey = "";
        String randomName = md5(UUID.randomUUID() + "");
        ossKey = "img" + "/" + datePath() + "/" +
                randomName + "." +
                endName;
        PutObjectRequest objectRequest = new PutObjectRequest(bucketName, ossKey, bytes);
        try {
            oss.putObject(objectRequest);
            return uploadPath + "/" + ossKey;
        } catch (Throwable e) {
            return "unsuccessful";
        }
    }

    /**
     * Current date in the default time zone; "yyyy/MM/dd" adds three key levels.
     */
    private String datePath() {
        SimpleDateFormat formate = new SimpleDateFormat();
        formate.applyPattern("yyyy/MM/dd");
        return formate.format(new Date());
    }

    /**
     * Returns null if anything throws; the UUID text is encoded with the platform default charset.
     */
    private String md5(String s) {
        try {
            byte[] btInput = s.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要             
            mdInst.update(btInput);
            // 获得密文             
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式             
            StringBuffer sb = new StringBuffer();
            for (byte byte0 : md) {
                // OR-ing with 0x100 and then keeping characters 1 and 2 pads each byte to two hex
                // digits, so 0x05 gives "105" and then "05".
                sb.append(Integer.toHexString((byte0 & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Same key and upload as the callback overload, but returns the address or "unsuccessful"
     * instead.
     */
    public String putObjectFromLocalFile(String filePath) {
        String endName = extensionOf(FACE_IMAGE_NAME);
        String ossKey = "";
        String randomName = md5(UUID.randomUUID() + "");
        ossKey = "img" + "/" + datePath() + "/" +
                randomName + "." +
                endName;
        PutObjectRequest objectRequest = new PutObjectRequest(bucketName, ossKey, filePath);
        try {
            oss.putObject(objectRequest);
            return uploadPath + "/" + ossKey;
        } catch (Throwable e) {
            return "unsuccessful";
        }

    }


}
