/*
 * Process-wide holder for the push SDK setup, alias binding and client-id reporting. init must run
 * first: it stores the alias id and registers GeTuiPushService and GeTuiIntentService with the
 * SDK. When the intent service reports being online, bindAlias(Context) turns aliasId into a
 * string. It unbinds that alias, waits 7 seconds on the main thread, then binds it. On a
 * successful bind, the stored clientId goes to the PushRegIDListener if both have been set.
 */
package cn.garrotro.miao.getuipush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.igexin.sdk.PushManager;

public class GeTuiPushManager {
	public static final String TAG = "GeTuiPushManager";
	/**
	 * Static, so one listener is shared no matter which instance sets it.
	 */
	protected static PushRegIDListener regIdListener;
	protected String clientId;
	private static GeTuiPushManager instance;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Holds 0 until init runs. "0" is rejected by both bind and unbind, so nothing is bound before
	 * init.
	 */
	private long aliasId;

	public static GeTuiPushManager getInstance(){
		if (instance == null){
			synchronized (GeTuiPushManager.class){
				if (instance == null){
					instance = new GeTuiPushManager();
				}
			}
		}
		return instance;
	}

	public GeTuiPushManager(){

	}

	public void init(Context context, long aliasId){
		this.aliasId = aliasId;
		CommonLog.e(TAG,"init+context:"+context);
		PushManager.getInstance().initialize(context, GeTuiPushService.class);
		PushManager.getInstance().registerPushIntentService(context, GeTuiIntentService.class);
	}

	/**
	 * gettui绑定别名
	 * @param context
	 * @param alias
	 */
	public void bindAlias(Context context, String alias) {
		// For example, aliasId 0 becomes "0" and returns here without unbinding or scheduling
		// anything.
		if (TextUtils.isEmpty(alias) || "0".equals(alias)) {
			CommonLog.d(TAG, "个推别名绑定失败+ profileId:" + alias);
			return;
		}

		//解绑之前相同的别名
		unBindAlias(context, "" + alias);

		if (mainHandler != null) {
			// The bind runs 7000 ms after the unbind on the main looper. Each call schedules its
			// own bind, so repeated online reports queue repeated binds.
			mainHandler.postDelayed(() -> {
				if (TextUtils.isEmpty(alias) || "0".equals(alias)) {
					CommonLog.d(TAG, CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")+"个推别名绑定失败+"+" profileId:" + alias);
					return;
				}
				boolean status = PushManager.getInstance().bindAlias(context, alias);
				CommonLog.d(TAG, CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")+"个推别名绑定状态"+" +status:" + status);
				if (status) {
					CommonLog.d(TAG, CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")+"个推别名绑定成功"+" +profileId:" + alias);
					//上传PushRegID回调
					reportPushRegId();
				} else {
					CommonLog.d(TAG, CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")+"个推别名绑定失败"+" +profileId:" + alias);
				}
			}, 7000);
		}
	}

	/**
	 * gettui解除绑定
	 * @param context
	 * @param profileId
	 */
	public void unBindAlias(Context context, String profileId) {
		if ("0".equals(profileId) || TextUtils.isEmpty(profileId)) {
			CommonLog.d(TAG, CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")+"个推别名解除绑定失败"+"+profileId:" + profileId);
			return;
		}

		// The result is only logged; the later bind does not depend on it.
		boolean status = PushManager.getInstance().unBindAlias(context, profileId, false);

		if (status) {
			CommonLog.d(TAG, CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")+"个推别名解除绑定成功"+" +profileId:" + profileId);
		} else {
			CommonLog.d(TAG, CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")+"个推别名解除绑定失败"+" +profileId:" + profileId);
		}
	}

	public void bindAlias(Context context){
		CommonLog.e(TAG,"bindAlias+context:"+context);
		bindAlias(context, "" + aliasId);
	}


	/**
	 * 上报PushRegId
	 */
	public void reportPushRegId(){
		// Reports nothing until the client id from onReceiveClientId and a listener are both
		// present.
		if (!TextUtils.isEmpty(clientId) && regIdListener!=null){
			// 5: 个推
			regIdListener.callBackRegID(5,clientId);
		}
	}

    /**
     * 设置PushRegID监听器
     * @param listener
     */
	public void setPushRegIDListener(PushRegIDListener listener){
		regIdListener = listener;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

}
