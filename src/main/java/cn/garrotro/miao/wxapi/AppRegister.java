/*
 * Broadcast receiver that, on any intent, creates a WeChat API object for the context and
 * registers the app ID from AppConfig.
 */
package cn.garrotro.miao.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.garrotro.miao.appconfig.AppConfig;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信注册
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        api.registerApp(AppConfig.getInstance().getAPP_ID());
	}

}
