/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call to reach the phone. It
 * reads device and subscriber ids from TelephonyManager, opens the SMS composer or the dialer with
 * a number filled in, and shows alert dialogs or toasts through the stored Context. getInt turns
 * the string arguments that JavaScript passes into numbers for showToast and close.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * javascript 与java开放的交互接口.
 */
public class JSInterface {
	
	public JSInterface(Context context) {
		this.context=context;
	}
	private Context context;
	/**
	 * 设置刷新参数
	 */
	private static final int RESULT_RREFRUSH = 1;
	/**
	 * 获取IMEI
	 */
	@JavascriptInterface
	public String getIMEI(){
		TelephonyManager telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephoneManager.getDeviceId();
	}
	
	/**
	 * 获取IMSI
	 */
	@JavascriptInterface
	public String getIMSI(){
		TelephonyManager telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    return telephoneManager.getSubscriberId();
	}
	
	/**
	 * 发送短信
	 * 
	 * @param phone
	 *            电话号码
	 * @param msg
	 *            短信内容
	 */
	@JavascriptInterface
	public void sendSMS(String phone, String msg) {
		// The smsto: scheme with ACTION_SENDTO opens a messaging app addressed to phone, and the
		// sms_body extra fills in the message text.
		Uri uri = Uri.parse(String.format("smsto:%s", phone));
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", msg);
		context.startActivity(intent);
	}
	
	/**
	 * 回调程序成功 
	 * @param code 分析码	 编码id
	 * @param msg 分析信息
	 */
	@JavascriptInterface
	public void callbackSucces(String code,String msg ){
		
	}
	
	/**
	 * 回调程序失败 
	 * @param code 分析码	 编码id
	 * @param msg 分析信息
	 */
	@JavascriptInterface
	public void callbackFail(String code,String msg ){
		
	}
	
	/**
	 * 显示alert
	 * 
	 * @param title 标题
	 * @param message 内容
	 * 
	 */
	@JavascriptInterface
	public void showAlert(String title,String message) {
		new ComveeAlertDialog.Builder(context)
    	.setTitle(title)
    	.setMessage(message)
    	.setPositiveButton("确定", null)
    	.create()
    	.show();
	}
	
	/**打电话**/
	@JavascriptInterface
	public void callPhone(String phone){
		// ACTION_DIAL only fills the dialer with the number; the user still has to place the call.
		Intent callDirectlyPhone = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + phone));
		context.startActivity(callDirectlyPhone);
	}
	
	
	@JavascriptInterface
	public void showToast(String duration,String message) {
		// A duration string that does not parse yields the fallback value from getInt, and that
		// value is passed on as the toast duration.
		int resultDuration = getInt(duration);
		Toast.makeText(context, message, resultDuration).show();
	}
	
	
	/**
	 * 关闭页面的回调，目前只打印日志
	 */
	@JavascriptInterface
	public void close(String sbId) {
		System.out.println("---->close<-----"); 
		switch(getInt(sbId)){
		case RESULT_RREFRUSH:
			break;
		}
	}
	
	@JavascriptInterface
	private int getInt(String num){
		// This fallback is returned when num is null or is not an integer, because the parse
		// exception is caught and only printed; for example, "1" gives 1 and "abc" gives -12306.
		int i = -12306;
		try {
			i = Integer.valueOf(num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
}
