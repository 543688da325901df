/*
 * Sends one file as a multipart/form-data POST with a single part named "file" that carries the
 * file's name. The class overrides HttpUtil.openConnection2, writing the whole request body and
 * returning the open connection so the base class can handle the response. It returns null when
 * the file is absent or not a regular file, or when writing fails. The constructor always tags the
 * request API_UPLOAD_FILE.
 */
package cn.garrotro.brisavan.sport.net;

import android.util.Log;

import cn.jalvovio.core.lib.net.core.HttpUtil;
import cn.jalvovio.core.lib.net.core.OnHttpResponseListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadUtil extends HttpUtil {
    private final String tag2 = UploadUtil.class.getSimpleName();
    /**
     * Written as "--" plus this value before the part, with "--" added after it at the end, and
     * named in the Content-Type header; all three must match for the server to split the body.
     */
    private final String boundary = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";
    protected File file;   //上传的文件

    public UploadUtil(String url, OnHttpResponseListener listener, Object tag,String keyTag,File file) {
        super(NetRequestManager.API_UPLOAD_FILE,url,0,10000,0,listener,tag,false,keyTag);
        this.file=file;
    }

    @Override
    protected HttpURLConnection openConnection2()throws IOException{
        // Returns before opening any connection when the file is null, missing or a directory.
        if(this.file==null || !this.file.isFile())return null;

        HttpURLConnection conn=(HttpURLConnection)new URL(this.url).openConnection();
        OutputStream out=null;
        InputStream is=null;
        try{
            conn.setConnectTimeout(this.timeOut);
            conn.setReadTimeout(this.timeOut);
            StringBuilder textSb=new StringBuilder();	//表头
            textSb.append("--").append(boundary).append("\r\n");
            textSb.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(this.file.getName()).append("\"").append("\r\n");

            // The extra CRLF ends the part headers; no per-part Content-Type is sent.
            byte[] text=textSb.append("\r\n").toString().getBytes("UTF-8");
            byte[] end=("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Length is the head bytes plus the file size plus the trailer bytes; for a 2000-byte
            // file this is 2000 more than the head and trailer combined, so the file must not
            // change size before it is streamed.
            conn.setRequestProperty("Content-Length",String.valueOf(text.length + this.file.length() + end.length));
            conn.setDoOutput(true);

            out=conn.getOutputStream();
            is=new FileInputStream(this.file);
            out.write(text);

            byte[] buff=new byte[1024];
            int len=0;
            // Copies in 1024-byte chunks; a 2500-byte file is written as 1024, 1024, then 452
            // bytes.
            while((len=is.read(buff))!=-1){
                out.write(buff,0,len);
            }

            out.write(end);
            return conn;//返回连接
        }
        catch (Exception e){
            // String.valueOf turns a null message into "null" rather than throwing; the connection
            // is dropped and null is returned.
            Log.e(tag2, String.valueOf(e.getMessage()));
            conn.disconnect();
            return null;
        }
        finally{
            // Both streams are closed on success and failure alike; an IOException from closing
            // escapes through the throws clause.
            if(is!=null)is.close();
            if(out!=null)out.close();
        }
    }
}
