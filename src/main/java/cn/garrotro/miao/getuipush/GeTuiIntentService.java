/*
 * Receiver for callbacks from the push SDK, registered in GeTuiPushManager.init. Pass-through
 * payloads are turned into a String and rebroadcast inside the app as a "MIAO.PUSH" Intent. A new
 * client id is stored in GeTuiPushManager. Going online starts alias binding, and command results
 * and notification events are only logged.
 */
package cn.garrotro.miao.getuipush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

public class GeTuiIntentService extends GTIntentService {
	/**
	 * Sent as the "type" extra of each rebroadcast message.
	 */
	public static final String PUSH_MESSAGE = "push_message";

	public GeTuiIntentService() {

	}

	/**
	 * 消息透传
	 * @param context
	 * @param msg
	 */
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String pkg = msg.getPkgName();
		msg.getClientId();

		Log.d("GeTuiPushManager", "onReceiveMessageData -> " + "appid = " + appid
								  + "\ntaskid = " + taskid
								  + "\nmessageid = " + messageid
								  + "\npkg = " + pkg
								  + "\ncid = ");

		// Only messages with a payload are forwarded. The bytes are decoded with the platform
		// default charset.
		if (payload != null) {
			String data = new String(payload);
			sendMessageReceived(context, data);
		}
	}

	/**
	 *
	 * @param action  返回动作编号
	 */
	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage action) {
		// The action code decides which message subclass the cast uses.
		int cmd = action.getAction();
		// 10010: 绑定别名结果, 10011: 解绑别名结果
		if (cmd == 10010) {
			BindAliasCmdMessage alias = (BindAliasCmdMessage) action;
			CommonLog.d(GeTuiPushManager.TAG, CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss") + "BIND_ALIAS_RESULT:" + alias.toString());
		}else if(cmd == 10011){
			UnBindAliasCmdMessage alias = (UnBindAliasCmdMessage) action;
			CommonLog.d(GeTuiPushManager.TAG, CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss") + "UNBIND_ALIAS_RESULT:" + alias.toString());
		}
	}

	@Override
	public void onReceiveClientId(Context context, String cid) {
		CommonLog.d(GeTuiPushManager.TAG
						, "ClientID:" + cid);
		// Stores the id so that reportPushRegId can send it on after a later alias bind succeeds.
		GeTuiPushManager.getInstance().setClientId(cid);
	}

	/**
	 * 通知到达，仅针对在客户端
	 */
	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
		CommonLog.d(GeTuiPushManager.TAG
						, "onNotificationMessageArrived" +
						"\nClientID:" + msg.getClientId() +
						"\nMessageId:" + msg.getMessageId() +
						"\nTaskId:" + msg.getTaskId() +
						"\nContent" + msg.getContent());
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
		CommonLog.d(GeTuiPushManager.TAG
						, "onNotificationMessageClicked" +
						"\nClientID:" + msg.getClientId() +
						"\nMessageId:" + msg.getMessageId() +
						"\nTaskId:" + msg.getTaskId() +
						"\nContent" + msg.getContent());
	}

	/**
	 * 获取推送服务PID
	 * @param context
	 * @param pPid
	 */
	@Override
	public void onReceiveServicePid(Context context, int pPid) {

	}

	/**
	 *
	 * @param state   true:在线  false：不在线
	 */
	@Override
	public void onReceiveOnlineState(Context context, boolean state) {
		Log.d("GeTuiPushManager", "onReceiveOnlineState -> " + "state:" + state);
		// Each report of being online rebinds the alias saved in GeTuiPushManager.init. Going
		// offline does nothing.
		if (state){
			GeTuiPushManager.getInstance().bindAlias(context);
		}
	}


	/**
	 * 发送广播把消息传递出去
	 */
	public void sendMessageReceived(Context context, String message){
		Log.d(GeTuiPushManager.TAG,"接收到推送下来的自定义消息: "+ message);
		// A null context or an empty message is dropped without a broadcast.
		if(context!=null && !TextUtils.isEmpty(message)){
			broadcastPushMessage(context,PUSH_MESSAGE,message);
		}
	}

	private void broadcastPushMessage(Context context,String type, String messageBody) {
		Intent intent = new Intent();
		intent.setAction("MIAO.PUSH");
		// Setting the package keeps delivery inside this app. Receivers read the "type" and
		// "content" extras.
		intent.setPackage(context.getPackageName());
		intent.putExtra("type", type);
		intent.putExtra("content", messageBody);
		// 0x01000000: FLAG_RECEIVER_INCLUDE_BACKGROUND
		intent.addFlags(16777216);
		context.sendBroadcast(intent);
	}
}
