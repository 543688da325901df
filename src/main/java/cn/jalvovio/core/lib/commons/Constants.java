/*
 * Holds SDK constants and the open-platform credentials: app id, secret, open id and access token.
 * Each credential lives in a static field and is persisted in the "MIAO_HEAL_SP"
 * SharedPreferences. A getter reloads its field from preferences while the field is empty and a
 * context exists. The save methods set the fields first and then commit them, so later getters see
 * the new values at once.
 */
package cn.jalvovio.core.lib.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.jalvovio.core.lib.MiaoCoreApplication;

public class Constants {

	public final static int SDK_VERSION = 17;
	public final static int PLAT = 1;
	/**
	 * Unlike the constants above, this field is not final and can be reassigned at runtime.
	 */
	public static String SUBVERSION = "3";


	private static String openAppId = "" ;
	private static String openSecret = "";
	private static String openId = "";
	private static String accessToken = "" ;
	public final static String sharedPreferencesName = "MIAO_HEAL_SP";

	/**
	 * While the stored token is empty, each call reads preferences again. When no context is
	 * available, the call returns "".
	 */
	public static String getAccessToken(){
		if(TextUtils.isEmpty(accessToken) && MiaoCoreApplication.getMiaoContext() != null){
			accessToken = MiaoCoreApplication.getMiaoContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getString("miao_open_access_token", "");
		}
		return accessToken ;
	}

	public static String getOpenAppId(){

		if(TextUtils.isEmpty(openAppId) && MiaoCoreApplication.getMiaoContext() != null){
			openAppId = MiaoCoreApplication.getMiaoContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getString("miao_open_app_id", "");
		}
		return openAppId ;
	}
	public static String getOpenId(){

		if(TextUtils.isEmpty(openId) && MiaoCoreApplication.getMiaoContext() != null){
			openId = MiaoCoreApplication.getMiaoContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getString("miao_open_id", "");
		}
		return openId;
	}

	public static String getOpenSecret(){
		if(TextUtils.isEmpty(openSecret) && MiaoCoreApplication.getMiaoContext() != null){
			openSecret = MiaoCoreApplication.getMiaoContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getString("miao_open_secret", "");
		}
		return openSecret ;
	}

	/**
	 * 保存用户的 appid 和 对应的 secret
	 *
	 * @param pref
	 * @param appid
	 * @param secert
	 */
	public static void saveOpenAppID(SharedPreferences pref, String appid, String secert) {
		Constants.openAppId = appid;
		Constants.openSecret = secert;
		// Logs the current context at error level on each save.
		Log.e("Constants","MiaoCoreApplication.getMiaoContext() ===" + MiaoCoreApplication.getMiaoContext());
		if(pref == null && MiaoCoreApplication.getMiaoContext() != null)
			pref = MiaoCoreApplication.getMiaoContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		if(pref != null){
			pref.edit()
					.putString("miao_open_app_id", openAppId)
					.putString("miao_open_secret", openSecret)
					.commit();
		}
	}

	/**
	 * 保存用户的 openid 和 对应的 access_token
	 *
	 * @param pref
	 * @param openid
	 * @param accessToken
	 */
	public static void saveOpenID(SharedPreferences pref, String openid, String accessToken) {
		// Follows the same pattern as saveOpenAppID: update the fields, fall back to the default
		// preferences if pref is null, then commit.
		Constants.openId = openid;
		Constants.accessToken = accessToken;
		if(pref == null && MiaoCoreApplication.getMiaoContext() != null)
			pref = MiaoCoreApplication.getMiaoContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		if(pref != null){
			pref.edit()
					.putString("miao_open_id", openId)
					.putString("miao_open_access_token", accessToken)
					.commit();
		}
	}

}
