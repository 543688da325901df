/*
 * Wraps one ComveeHttpRequest that posts key-value pairs to a server address and turns the reply
 * into a DomCallBackListener callback. A reply is parsed into a ComveePacket. Result code 0 goes
 * to the subclass hook, and every other outcome reaches the listener as an error code with a
 * message.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.text.TextUtils;

public abstract class BaseDomAdapter implements ComveeHttpRequestListener {
	public static String MSG_ERROR_STRING = "服务器繁忙，请稍后!";
	public static int MSG_SUCCES = 100;
	public static int MSG_ERROR = 102;
	public static int MSG_ERROR_REQUEST = 101;
	private Context mContext;
	public Context getContext() {
		return mContext;
	}

	private DomCallBackListener mListener;

	private ComveeHttpRequest http;

	public BaseDomAdapter(Context context, String domUrl) {
		this.mContext = context.getApplicationContext();
		http = new ComveeHttpRequest(mContext, domUrl);
        // DEBUG is static, so this turns it on for every ComveeHttpRequest, not just this one.
        ComveeHttpRequest.DEBUG = true;
	}

	public void putValue(String key, String value) {
		http.setPostValueForKey(key, value);
	}

	public void startRequest(int what,String url, DomCallBackListener listener) {
		if(!TextUtils.isEmpty(url)){
			http.setURL(url);
		}
		http.setOnHttpListener(what,this);
		// One listener field serves all requests, so starting another request before the first
		// replies sends both replies to the newer listener.
		mListener = listener;
		http.startAsynchronous();
	}
	
	
	public void startRequest(int what, DomCallBackListener listener) {
		http.setOnHttpListener(what,this);
		mListener = listener;
		http.startAsynchronous();
	}

	@Override
	public void onFialed(int tag, int errorCode) {
		try {
			onCallBack(tag,MSG_ERROR, MSG_ERROR_STRING);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected abstract void onRequestSussece(int tag,int what,
			ComveePacket packet) throws Exception;

	protected void onCallBack(int tag,int what, Object... obj) throws Exception {
		if (mListener != null) {
			mListener.onCallBack(tag,what, obj);
		}
	}

	@Override
	public void onSussece(int tag, byte[] data, boolean cache) {
		ComveePacket packet;
		try {
			packet = ComveePacket.fromJsonString(data);
			if (packet.getResultCode() == 0) {
				onRequestSussece(tag,MSG_SUCCES, packet);
			} else {
				onCallBack(tag,MSG_ERROR_REQUEST, packet.getResultMsg());
			}
		} catch (Exception e) {
			try {
				// Reached when parsing fails or the subclass hook throws, so the listener gets
				// MSG_ERROR_REQUEST with the fixed text instead of the server's message.
				onCallBack(tag,MSG_ERROR_REQUEST, MSG_ERROR_STRING);
			} catch (Exception e1) {

				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}
}
