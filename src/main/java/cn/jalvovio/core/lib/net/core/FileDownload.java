/*
 * Downloads a URL with a plain GET and saves the response body to a local file. HttpUtil.run opens
 * the connection through openConnection2 and hands it to handleResponse only after a 200.
 * handleResponse then copies the stream in 1 KB chunks and reports the file path to the listener.
 */
package cn.jalvovio.core.lib.net.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载文件
 */
public class FileDownload extends HttpUtil {

	/**
	 * Destination path; FileOutputStream overwrites any file already there.
	 */
	String filePath;

	public FileDownload(int apiId, String url, String filePath, OnHttpResponseListener listener, boolean cacheOnFailure) {
		// Fixed settings: priority 0, 5000 ms timeouts, mark 0, no user data and no extra.
		super(apiId, url, 0, 5000, 0, listener, null, cacheOnFailure, null);
		this.filePath = filePath;
		
	}
	@Override
	protected HttpURLConnection openConnection2() throws IOException {
		HttpURLConnection httpURLConnection = super.openConnection2();
		httpURLConnection.setRequestMethod("GET");
		httpURLConnection.setDoOutput(false);
		return httpURLConnection;
	}
	public FileDownload(int apiId, String url, String filePath, boolean cacheOnFailure) {
		// With eight arguments this goes to HttpUtil's cache-key constructor, so cacheKey is null
		// and nothing is reported until a listener is set.
		super(apiId, url, 0, 5000, 0, null, cacheOnFailure, null);
		this.filePath = filePath;
	}

	@Override
	protected void handleResponse(HttpURLConnection httpURLConnection) {
		try {
			JSONObject result = new JSONObject();
			if (httpURLConnection != null) {
				result.put("stateCode", httpURLConnection.getResponseCode());
				InputStream in  =  httpURLConnection.getInputStream();  
				try {
		        // The nested finally blocks close the file and then the network stream even when a
		        // read or write throws; that IOException is still reported as failure code 1.
		        FileOutputStream output = new FileOutputStream(filePath);  
				try {
		        byte[] buffer = new byte[1024];  
		        int len;  
		        while((len = in .read(buffer)) != -1){  
		            output.write(buffer, 0, len);  
		        }  
				} finally {
		        output.close();  
				}
				} finally {
		        in .close();   
				}
				// The success result holds the path, not the content: stateCode 200 plus the path
				// given to the constructor.
				result.put("response", filePath);
				if (listener != null) {
					listener.onHttpResponseSuccess(apiId, mark, result, userData);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			notifyFailure(HTTP_RESPONSE_FAIL_STATECODE_JSONEXCEPTION, "http:"
					+ new Throwable().getStackTrace()[0].getLineNumber() + ":"
					+ e.toString(), userData);

		} catch (IOException e) {
			e.printStackTrace();
			notifyFailure(HTTP_RESPONSE_FAIL_STATECODE_IOEXCEPTION, "http:"
					+ new Throwable().getStackTrace()[0].getLineNumber() + ":"
					+ e.toString(), userData);
		}
	}
}
