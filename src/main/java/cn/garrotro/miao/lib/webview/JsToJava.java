/*
 * Exposes native Android actions to script running in a WebView: each @JavascriptInterface method
 * takes a JSON string or a primitive from the page, reads fields with org.json or Gson, and passes
 * them to the H5Interface host, to the share, routing and statistics helpers, or to the Activity
 * itself. Most handlers catch Throwable, so malformed input only logs a stack trace or is silently
 * dropped. show is the page-setup entry: it hands page flags to the host, then feeds nested JSON
 * strings to private helpers that configure the navigation bar and status bar. State that lasts
 * across calls is the preference store used by setData, getData and updateHealthClassData, the
 * last URL kept by shareUrl, and the static refresh flag written by back.
 */
package cn.garrotro.miao.lib.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.garrotro.data.entity.FixedTitleBean;
import cn.garrotro.domain.model.healthclass.LastPlayVo;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.cache.sharedPreferences.SaveObjectUtil;
import cn.garrotro.miao.dataswap.common.Constant;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * js 调用Java 的代码。
 *
 */
public class JsToJava {

	private final String TAG = JsToJava.class.getSimpleName();
	/**
	 * Activity used to finish the page, show dialogs and toasts, and start intents, and handed to
	 * the share and routing helpers; it is null when the no-argument constructor is used.
	 */
	private Activity context;
	/**
	 * Host that carries out most page requests; many handlers test it for null and then do
	 * nothing, while others call it directly and rely on their catch block.
	 */
	private H5Interface h5;
	/**
	 * Preference-backed store in the file named JsToJava, shared by setData, getData and
	 * updateHealthClassData.
	 */
	private SaveObjectUtil mCache;
	/**
	 * Keeps the URL from the most recent shareUrl call; nativeShareUrl reads into its own local
	 * variable and leaves this field unchanged.
	 */
	private String shareUrl;

	/**
	 * Leaves context, h5 and mCache null; handlers that test h5 for null then return without
	 * acting.
	 */
	public JsToJava() {
	}

	public JsToJava(Activity context, H5Interface h5) {
		this.context = context;
		this.h5 = h5;
		// The store name fixes the preference file, so every instance built here reads and writes
		// the same entries.
		mCache = new SaveObjectUtil(context, "JsToJava");
		SaveObjectUtil mDietCache = new SaveObjectUtil(context, "diet");

	}


	/**
	 * 显示页面；
	 *
	 * pattern 跳转方式
	 *
	 * callNum=1时，调用原生的功能。 =0 不需要调用
	 *
	 * canshare=1 显示分享按钮
	 *
	 */
	@JavascriptInterface
	public void show(String params) {
		// Parses the page settings, hands the flags to the host in one call, and then applies each
		// navigation-bar and status-bar setting through its own helper.
		CommonLog.d(TAG, "JsToJava show : data = " + params);

		try {
			JSONObject json = new JSONObject(params);
			// optInt yields 0 for a missing or non-numeric key, so every flag here is 0 unless the
			// page sends it.
			int appearRefresh = json.optInt("appearRefresh");
			int pattern = json.optInt("pattern");
			String title = json.optString("title");
			String callNum = json.optString("callNum");
			int praiseNum = json.optInt("praiseNum");
			int isPraised = json.optInt("isPraised");
			// The value passed on as isCollect is read from the canShare key.
			int isCollect = json.optInt("canShare");
			String content_id = json.optString("id");
			int landscape = json.optInt("landscape");
			int goBack = json.optInt("goback");
			String jumpUrl = json.optString("jumpUrl");
			int hardwareAccelerated=json.optInt("hardwareAccelerated");
			/**  首页：fullScreen
			 *不传:navigation 显示
			 *0： navigation 显示, statusBar 不显示
			 *1： navigation 显示, statusBar 显示
			 *2： navigation 不显示, statusBar 显示
			 *3： navigation 不显示, statusBar 不显示
			 */
			int fullScreen = -1;
			// has is tested first because optInt would turn a missing key into 0, which is a real
			// mode; the -1 default lets the host tell "not sent" apart from 0.
			if (json.has("fullScreen")) {
				fullScreen = json.optInt("fullScreen");
			}

			int confirmBack = json.optInt("backConfirm", 0);
			int isSecondKill = json.optInt("isSecondKill", 0);

			// Runs before the nav helpers; if h5 is null the exception lands in the catch below
			// and none of the bar settings are applied.
			h5.show(appearRefresh, pattern, title, callNum, praiseNum, isPraised,
					isCollect, content_id, goBack, jumpUrl, hardwareAccelerated,
					fullScreen, confirmBack, isSecondKill);

			//设置NavRight
			String setNavRight = json.optString("setNavRight");
			// Each set* value is itself a JSON object; optString returns its text, which the
			// helper parses again. An absent key gives an empty string, the helper's parse fails,
			// and no call for that element reaches h5.
			setNavRight(setNavRight);

			//设置NavLeft
			String setNavLeft = json.optString("setNavLeft");
			setNavLeft(setNavLeft);

			//设置NavTitle
			String setNavTitle = json.optString("setNavTitle");
			setNavTitle(setNavTitle);

			//设置NavStyle
			String setNavStyle = json.optString("setNavStyle");
			setNavStyle(setNavStyle);

			//设置StatusBar
			String setStatusBar = json.optString("setStatusBar");
			// The helpers run in this fixed order, each inside its own try, so one bad entry does
			// not stop the ones after it.
			setStatusBar(setStatusBar);


		} catch (Throwable e) {
			e.printStackTrace();
			CommonLog.e("show e : " + e.getMessage());
		}

	}


	/**
	 * 准备开始锻炼
	 */
	@JavascriptInterface
	public void startOperate(String data) {

		try {

			// Nothing is parsed when h5 is null, and any failure below is swallowed without a log.
			if(h5!=null) {

				JSONObject json = new JSONObject(data);
				int operate = json.optInt("operate");
				// Codes map as: 1 calls requestChuiChuiRecord without count; 2, 3, 5 and 6 pass
				// the code itself and count to startBodySquat; 4 requests calendar permission; 7
				// starts the AI record. A missing operate reads as 0 and matches nothing.
				if (operate == 1) {

					int count = json.optInt("count");
					h5.requestChuiChuiRecord();

				} else if (operate == 2) {
					int count = json.optInt("count");
					h5.startBodySquat(2,count);
				}else if (operate == 3) {
					int count = json.optInt("count");
					h5.startBodySquat(3,count);
				}else if (operate == 4) {
					h5.requestCalendarPermission();
				}else if (operate == 5||operate == 6) {
					int count = json.optInt("count");
					h5.startBodySquat(operate,count);
				}else if (operate == 7) {
					h5.startAiRecord();

				}

			}

		} catch (Throwable e) {

		}

	}
	/**
	 * Reads show, which is 0 if absent, and passes it to the host unchanged.
	 */
	@JavascriptInterface
  public void 	mmSetFullScreenNavShow(String data){
		try {

			JSONObject json = new JSONObject(data);
			int show = json.optInt("show");
			if (h5 != null) {
				h5.mmSetFullScreenNavShow(show);
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

	}
	/**
	 * 结束锻炼了
	 */
	@JavascriptInterface
	public void endOperate(String data) {

		try {

			// Parsing happens before the h5 check, so bad JSON fails even when there is no host.
			JSONObject json = new JSONObject(data);
			int operate = json.optInt("operate");

			if(h5!=null) {

				// Only operate 2 stops the AI record; every other value, including a missing key
				// read as 0, stops the ChuiChui record.
				if (operate == 2) {

					h5.stopAiRecord();

				} else {
					h5.stopChuiChuiRecord();
				}


			}

		} catch (Throwable e) {

		}

	}

	/**
	 * Takes no arguments and only forwards to the host; any error is swallowed silently.
	 */
	@JavascriptInterface
	public void syncCurrentSteps() {

		try {

			if(h5!=null) {
				h5.syncCurrentSteps();
			}

		} catch (Throwable e) {

		}

	}

	/**
	 * Stores the page's LastPlayVo under a key for each profile, so profile id 42 gives
	 * classData42 and each user keeps a separate record. Nothing is stored when h5 is null, even
	 * though h5 is not used otherwise.
	 */
	@JavascriptInterface
	public void updateHealthClassData(String data) {

			try {
				if(h5!=null){
					Gson gson = new Gson();
					LastPlayVo lastPlayVo = gson.fromJson(data, LastPlayVo.class);
					mCache.setObject("classData"+UserManager.getInstance(context).getProfile_id(), lastPlayVo);
				}
			} catch (Throwable throwable) {

			}


	}

	/**
	 * 获取当前的键位
	 */
	@JavascriptInterface
	public void queryCurrentKey(int key) {

		try {

			// The page passes a plain number here, with no JSON wrapping.
			if(h5!=null){
				h5.queryCurrentKey(key);
			}

		} catch (Throwable e) {

		}

	}


	/**
	 * 获取db
	 * @param data
	 */
	@JavascriptInterface
	public void queryResult(String data) {

		try {
			// The data argument is ignored; the call only asks the host for the volume level.
			if(h5!=null){
				h5.getVolumeDB();
			}
		} catch (Throwable e) {
			Log.e("zzzz", e.getMessage());
		}

	}



	/**
	 * 关闭页面：
	 * <p/>
	 * type=0时 需要提示 ；type=1时直接关闭
	 */
	@JavascriptInterface
	public void canDismiss(int type) {
		CommonLog.d(TAG, "canDismiss type = " + type);


		// Type 1 closes at once, type 0 asks for confirmation first, and any other value does
		// nothing.
		if (type == 1) {
			context.finish();
		} else if (type == 0) {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("退出后内容将被清空，确认要退出吗？");
			// "Yes" sits on the neutral button slot; it finishes the Activity and then reports the
			// click to the analytics tracker.
			builder.setNeutralButton("是",
					new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog,
											int which) {

							context.finish();
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);

						}
					});
			// "No" only reports the click; the dialog dismisses itself and the page stays open.
			builder.setNegativeButton("否",
					new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog,
											int which) {

							SensorsDataAutoTrackHelper.trackDialog(dialog, which);

						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}


	}

	/**
	 * 页面跳转关闭，返回; 回到到首页
	 */
	@JavascriptInterface
	public void popPages(String data) {
		CommonLog.d("popPages str : " + data);

		try {
			JSONObject json = new JSONObject(data);
			// pages defaults to 0 and routeUrl to an empty string when absent; both go to
			// closePage untouched.
			int pages = json.optInt("pages");
			String routeUrl = json.optString("routeUrl");

			h5.closePage(pages, routeUrl);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * 语音播放连接; 拿h5 数据里面的连接进行播放
	 */
	@JavascriptInterface
	public void musicPlay(String data) {
		CommonLog.d(TAG, "JsToJava musicPlay : url = " + data);

		try {
			JSONObject json = new JSONObject(data);
			String url = json.optString("url");
			// loop defaults to 1 when the page leaves it out, unlike most optInt reads here, which
			// default to 0.
			int loop = json.optInt("loop", 1);

			if (h5 != null) {
				h5.musicPlay(url, loop);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * 暂停播放连接; 暂停播放h5 数据里面的连接进行播放
	 */
	@JavascriptInterface
	public void musicPause(String data) {
		CommonLog.d(TAG, "JsToJava musicPlay : url = " + data);

		try {
			JSONObject json = new JSONObject(data);
			String url = json.optString("url");

			if (h5 != null) {
				h5.musicPause(url);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * 打开链接; miaocloud 链接按 platform 参数分别跳转
	 */
	@JavascriptInterface
	public void openUrl(String data) {
		CommonLog.d(TAG, "JsToJava openUrl : data = " + data);

		try {
			JSONObject json = new JSONObject(data);
			String url = json.optString("url");

			// These are plain substring tests on the whole URL: miaocloud together with
			// platform=all goes to the generic router, miaocloud alone goes to todayJump, and any
			// other URL goes to the generic router.
			if (url.contains("miaocloud")) {
				if (url.contains("platform=all")) {//判断todayType
					ModuleJumpUtil_New.toJump(context, url);
				} else {
					MiaoCloudManager.getInstance().todayJump(context, url);
				}
			} else {
				ModuleJumpUtil_New.toJump(context, url);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}


	/**
	 * 支付；
	 *
	 * pay_params 支付的字符串参数
	 *
	 * pay_type 支付方式 [1: 支付宝、2: 微信]
	 *
	 * pay_money 支付的金额
	 *
	 * succ_url 支付成功后调用的url地址
	 *
	 * fail_url 支付失败后调用的url地址
	 */
	@JavascriptInterface
	public void pay(String data) {
		CommonLog.d(TAG, "JsToJava pay : data = " + data);

		try {
			JSONObject json = new JSONObject(data);
			String pay_type = json.optString("pay_type");
			String pay_params = json.optString("pay_params");
			// optDouble gives NaN when pay_money is missing, and that value is passed on as it is.
			double pay_money = json.optDouble("pay_money");
			String succ_url = json.optString("succ_url");
			String faild_url = json.optString("fail_url");
			String order_sn = json.optString("order_sn");
			// Both pop counts default to 0 and the string fields to empty strings when the page
			// omits them; fail_url is read into faild_url.
			int succ_popcnt = json.optInt("succ_popcnt");
			int faild_popcnt = json.optInt("fail_popcnt");

			h5.pay(pay_type, pay_params, pay_money, succ_url, faild_url,
					order_sn, succ_popcnt, faild_popcnt);

		} catch (Throwable e) {
			e.printStackTrace();
			CommonLog.e("pay e : " + e.getMessage());
		}

	}

	/**
	 * 展示或隐藏右上角商品从购物车信息
	 */
	@JavascriptInterface
	public void showMerchandise(String text) {
		CommonLog.d(TAG, "JsToJava showMerchandise : data = " + text);
		try {
			// The style key carries the show-or-hide state.
			int state = new JSONObject(text).optInt("style");
			h5.setState(state);
		} catch (Throwable e) {
			e.printStackTrace();
		}


	}

	/**
	 * alert 提示功能。
	 */
	@JavascriptInterface
	public void showAlert(String data) {
		CommonLog.d(TAG, "JsToJava showAlert : data = " + data);

		try {
			JSONObject json = new JSONObject(data);
			String title = json.optString("title");
			String message = json.optString("message");
			int pattern = json.optInt("pattern");
			String confirmString = json.optString("confirmString");
			String cancelString = json.optString("cancelString");
			String callback = json.optString("callback");

			h5.showAlert(title, message, pattern, confirmString, cancelString,
					callback);

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * 控件上下滚动的挑选框
	 */
	@JavascriptInterface
	public void showPicker(String data) {
		CommonLog.d(TAG, "JsToJava showPicker : data = " + data);

		try {
			JSONObject json = new JSONObject(data);
			String content = json.optString("content");
			h5.showPicker(content);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * 打开图片
	 */
	@JavascriptInterface
	public void previewImage(String data) {
		CommonLog.d(TAG, "previewImage : data = " + data);

		// The raw string goes to the host unparsed and outside any try block.
		h5.previewImage(data);

	}


	/**
	 * 留言板的弹出键盘
	 */
	@JavascriptInterface
	public void commentFocus(String data) {

		try {
			JSONObject json = new JSONObject(data);
			String text = json.optString("text");
			String headImage = json.optString("headImage");
			String originText = json.optString("originText");
			// text, headImage and originText are empty strings when absent.
			if (h5 != null) {
				h5.commentFocus(text, headImage, originText);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}


	/**
	 * 留言之后的数量显示
	 */
	@JavascriptInterface
	public void commentSuccess(String data) {

		try {
			JSONObject json = new JSONObject(data);
			int count = json.optInt("commentCount");
			if (h5 != null) {
				// The count is forwarded to the host method named commonSuccess.
				h5.commonSuccess(count);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}


	/**
	 * 留言之后的数量显示
	 */
	@JavascriptInterface
	public void commentPH(String data) {


		// Defaults are set before parsing, so a JSON error still reaches commentPH with zeros and
		// empty text; only JSONException is caught here.
		if (h5 != null) {
			int commentCount = 0;
			int isPraised = 0;
			int isCollect = 0;
			String text = "";
			int praiseNum = 0;
			int contentId = 0;
			try {
				JSONObject json = new JSONObject(data);
				text = json.optString("text");
				commentCount = json.optInt("commentCount");
				isPraised = json.optInt("isPraised");
				praiseNum = json.optInt("praiseNum");
				isCollect = json.optInt("isCollect");
				// content_id is read as an int, so a non-numeric id becomes 0.
				contentId = json.optInt("content_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			h5.commentPH(commentCount, isPraised,
					isCollect, praiseNum, contentId, text);
		}
	}



	/**
	 * 性能参数交给 h5 处理
	 */
	@JavascriptInterface
	public void performanceParams(String data) {
		CommonLog.d(TAG, "performanceParams = " + data);

		// The raw string is handed over unparsed, with no try block.
		h5.performanceParams(data);
	}

	/**
	 * 分享链接
	 */
	@JavascriptInterface
	public void shareUrl(String params) {

		CommonLog.d(TAG, "js share url = " + params);
		// Only JSONException is caught, so an exception from the h5 call or the share helper
		// propagates out of this method.
		try {
			JSONObject obj = new JSONObject(params);
			// Written to the field, so the last shared URL outlives this call.
			shareUrl = obj.optString("url");
			String desc = obj.optString("desc");
			String image = obj.optString("image");
			String title = obj.optString("title");

			// The channel tag depends on whether the host reports a flash-sale page; the share
			// arguments are otherwise identical.
			if(h5.isFlashSalePage()){
				ShareUtil.ShareUrl(context, "h5_flash_sale_share", shareUrl, title, desc, image, false);
			}else{
				ShareUtil.ShareUrl(context, "h5_share", shareUrl, title, desc, image, false);
			}

			// The statistics check looks for the mall detail path anywhere in the raw params text,
			// not only in the url field.
			if (!TextUtils.isEmpty(params) && params.contains("mall/goodsDetailsShare.html")) {//商城分享
				StatisticsUtil.statisticsOnEvent(context, "18-01-001", "总点击分享数量");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 分享图片
	 */
	@JavascriptInterface
	public void nativeShareImage(String params) {

		CommonLog.d(TAG, "nativeShareImage : data = " + params);

		try {
			JSONObject json = new JSONObject(params);
			String imageUrl = json.optString("imageUrl");

			// Only imageUrl is read; it goes to ShareView under the same h5_share tag that the
			// link shares use.
			ShareUtil.ShareView(context, "h5_share", imageUrl, true);

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * 分享链接
	 * android 和 ios 统一的方法 nativeShareUrl
	 */

	@JavascriptInterface
	public void nativeShareUrl(String params) {

		CommonLog.d(TAG, "nativeShareUrl : data = " + params);

		try {
			JSONObject json = new JSONObject(params);
			String title = json.optString("title");
			String description = json.optString("description");
			String imageUrl = json.optString("imageUrl");
			// This local shareUrl hides the field of the same name.
			String shareUrl = json.optString("shareUrl");
			String callback = json.optString("callback");

			if (h5 != null) {
				// The callback reaches the host before the share helper runs, and the share still
				// happens when h5 is null.
				h5.nativeShareUrl(callback);
			}
			ShareUtil.ShareUrl(context, "h5_share", shareUrl, title, description, imageUrl, false);


			// Unlike shareUrl, this statistics check tests only the extracted shareUrl value.
			if (!TextUtils.isEmpty(shareUrl) && shareUrl.contains("mall/goodsDetailsShare.html")) {//商城分享
				StatisticsUtil.statisticsOnEvent(context, "18-01-001", "总点击分享数量");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * 只看楼主
	 */
	@JavascriptInterface
	public void onlySeeLandlord() {
		// Only logs; the call has no other effect.
		CommonLog.d(TAG, "onlySeeLandlord called");

	}

	/**
	 * 打开新闻分类界面
	 */
	@JavascriptInterface
	public void showClassification() {
		// Only logs; the call has no other effect.
		CommonLog.d(TAG, "showClassification called");

	}

	/**
	 * 发表成功
	 */
	@JavascriptInterface
	public void publishArticle() {
		CommonLog.d(TAG, "publishArticle called");

		// The toast is shown with the Activity context just before that Activity finishes.
		MToast.showToast(context, "发表成功");
		context.finish();

	}

	/**
	 * 刷新成功
	 */
	@JavascriptInterface
	public void refreshArticle() {
		// Only logs; the call has no other effect.
		CommonLog.d(TAG, "refreshArticle called");

	}

	@JavascriptInterface
	public void rmCookie(String data) {
		try {
			if(h5!=null) {
				// The raw string is passed to the host unparsed.
				h5.rmCookie(data);
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}


	/**
	 * 获取当前用户id
	 */
	@JavascriptInterface
	public long getProfileId() {


		// The long goes back to the page as a JavaScript number.
		return UserManager.getInstance(context).getProfile_id();

	}


	/**
	 * 保存图片
	 */
	@JavascriptInterface
	public void saveImage(String url) {
		try {
			if(h5!=null) {
				h5.saveImg(url);
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}


	/**
	 * 设置日历提醒的message
	 */
	@JavascriptInterface
	public void setCalanderAlarm(String text) {
		try {
			if(h5!=null) {
				JSONObject json = new JSONObject(text);
				// getString makes title, date and endDate all required: a missing one throws, the
				// error is logged, and no alarm is set. Nothing is parsed when h5 is null.
				String title = json.getString("title");
				String date = json.getString("date");
				String endDate = json.getString("endDate");
				h5.setCalendarAlarm(title, date, endDate);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			CommonLog.e(TAG, "JsToJava setCalanderAlarm : " + e);
		}
	}

	/**
	 *  保存 h5 传来的键值
	 */
	@JavascriptInterface
	public void setData(String text) {
		CommonLog.d(TAG, "JsToJava setData : " + text);
		try {
			JSONObject json = new JSONObject(text);
			// Key and value are both required. The key gets a setData prefix, so a key named token
			// is stored as setDatatoken, which keeps page keys apart from entries such as
			// classData ones in the same file. apply writes to disk asynchronously.
			String key = json.getString("key");
			String value = json.getString("value");
			SharedPreferences.Editor editor = mCache.getSp();
			editor.putString("setData"+key, value);
            editor.apply();
		} catch (JSONException e) {
			e.printStackTrace();
			CommonLog.e(TAG, "JsToJava setData : " + e);
		}
	}


	/**
	 *  读取 setData 保存的值并传回 h5
	 */
	@JavascriptInterface
	public void getData(String text) {
		CommonLog.d(TAG, "JsToJava getData : " + text);
		try {
			JSONObject json = new JSONObject(text);
			String key = json.getString("key");
			// The same setData prefix is added, so only values written by setData are found; the
			// result goes back to the page through toTransData rather than as a return value.
			String value = mCache.getValue("setData"+key, String.class);
			h5.toTransData(value);
		} catch (JSONException e) {
			e.printStackTrace();
			CommonLog.e(TAG, "JsToJava getData : " + e);
		}
	}

	/**
	 *  js
	 */
	@JavascriptInterface
	public void showToast(String text) {
		CommonLog.d(TAG, "JsToJava showToast : data = " + text);
		// The raw text itself is the toast message; it is not parsed as JSON.
		MToast.showToast(context, text);

	}


	/**
	 *  showRuleOnClick
	 */
	@JavascriptInterface
	public void showRule(String text) {
		CommonLog.d(TAG, "JsToJava showRule : data = " + text);
		try {
			JSONObject json = new JSONObject(text);
			String title = json.optString("title");
			String rule = json.optString("rule");
			// title and rule are empty strings when absent.
			h5.showRuleOnClick(title, rule);
		} catch (Throwable e) {
			e.printStackTrace();
		}


	}


	/**
	 * 显示网络错误
	 */

	@JavascriptInterface
	public void notifMsg(int type,String msg ) {

		try {
			// type and msg are ignored; every call with a host present asks it to show the network
			// error.
			if(h5!=null){
				h5.showNetError();
			}
		} catch (Throwable throwable) {

		}

	}

	/**
	 * js
	 */
	@JavascriptInterface
	public void openPdf(String text) {
		try {
			JSONObject object = new JSONObject(text);
			String url = object.optString("url");
			// policyNumber is read from the mail key.
			String policyNumber=object.optString("mail");
			String insuranceID=object.optString("insuranceID");
			if (h5 != null) {
				h5.openPdf(url,policyNumber,insuranceID);
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

	}


	/**
	 * js
	 */
	@JavascriptInterface
	public void openOutUrl(String text) {
		CommonLog.d(TAG, "JsToJava openOutUrl : data = " + text);

		try {
			JSONObject json = new JSONObject(text);
			String url = json.optString("url");
			// The URL is handed to whatever app handles ACTION_VIEW for it; if none does,
			// startActivity throws and the catch logs the error.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

	}

	/**
	 * js
	 */
	@JavascriptInterface
	public void callPhone(String text) {
		CommonLog.d(TAG, "JsToJava callPhone : data = " + text);

		try {
			JSONObject object = new JSONObject(text);
			String phone = object.optString("phoneNumber");
			// phone is an empty string when phoneNumber is absent.
			h5.callPhone(phone);
		} catch (Throwable throwable) {
			throwable.printStackTrace();

		}

	}

	/**
	 * js
	 */
	@JavascriptInterface
	public void getNetStatus( ) {
		// Takes no arguments and has no try block.
		if(h5!=null) {
			h5.getNetStatus();
		}

	}

	/**
	 * js
	 */
	@JavascriptInterface
	public void fixedTitles(String params){

        CommonLog.d(TAG, "JsToJava fixedTitles : params = " + params);
		Gson gson = new Gson();

		try {
			// Gson maps the JSON onto FixedTitleBean; malformed input is swallowed without a log.
			FixedTitleBean authorBean = gson.fromJson(params,FixedTitleBean.class);
			if (h5 != null) {
				h5.handleFixTitlesStatus(authorBean);
			}
		}catch (Throwable throwable){

		}

	}

	/**
	 * js
	 */
	@JavascriptInterface
	public void back(String text) {
		CommonLog.d(TAG, "JsToJava back : data = " + text);
		try {
			JSONObject json = new JSONObject(text);
			String msg = json.optString("message");
			// Writes a static flag that lasts beyond this call before back runs; a missing refresh
			// key resets it to 0.
			Constant.H5_NEED_REFRESH=json.optInt("refresh");
			h5.back(msg);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			CommonLog.e("back e : " + throwable.getMessage());

		}

	}


	@JavascriptInterface
	public void getMiaoDeviceBindStatus(String relationId){
		try {
			if (h5 != null) {
				// relationId is ignored; the host is asked for the bind status with no arguments.
				h5.getMiaoDeviceBindStatus();
			}
		}catch (Throwable throwable){
			throwable.printStackTrace();
		}

	}

	/**
	 * 完成任务
	 */
	@JavascriptInterface
	public void doneTask(String data){
		try {
			JSONObject json = new JSONObject(data);
			// relation_id and user_data are forwarded as strings, empty when absent.
			String relationId = json.optString("relation_id");
			String userData = json.optString("user_data");
			if (h5 != null) {
				h5.doneTask(relationId, userData);
			}
		}catch (Throwable throwable){

		}

	}

	/**
	 * js
	 */
	@JavascriptInterface
	public void showHELocation(String data) {
		CommonLog.d(TAG, "showHELocation : callback = " + data);

		try {
			JSONObject json = new JSONObject(data);
			int isManual=json.optInt("isManual");
			int type =json.optInt("type");//1查物流 0选择位置
			String order_id = json.optString("order_id");
			String callback = json.optString("callback");

			// isManual and type are 0 when absent.
			h5.showHELocation(isManual,type,order_id, callback);
		} catch (Throwable throwable) {
			throwable.printStackTrace();

		}

	}


	/**
	 * js
	 */
	@JavascriptInterface
	public void showHECalender(String data) {
		CommonLog.d(TAG, "qrcodeScan : callback = " + data);

		try {
			JSONObject json = new JSONObject(data);
			String order_id = json.optString("order_id");
			String hospital_code = json.optString("hospital_code");
			String callback = json.optString("callback");

			h5.showHECalender(order_id, hospital_code, callback);
		} catch (Throwable throwable) {
			throwable.printStackTrace();

		}

	}


	/**
	 * js
	 */
	@JavascriptInterface
	public void qrcodeScan(String data) {
		CommonLog.d(TAG, "qrcodeScan : callback = " + data);

		try {
			JSONObject json = new JSONObject(data);
			String callback = json.optString("callback");

			h5.qrcodeScan(callback);
		} catch (Throwable throwable) {
			throwable.printStackTrace();

		}

	}


	/**
	 * js
	 */
	@JavascriptInterface
	public void socialShare(String data) {

		try {
			JSONObject json = new JSONObject(data);
			int type = json.optInt("type");
			String shareTitle = json.optString("shareTitle");
			String shareDescription = json.optString("shareDescription");
			String shareImageUrl = json.optString("shareImageUrl");
			String shareUrl = json.optString("shareUrl");
			String shareCallback = json.optString("callback");
			String fullSizeImageUrl = json.optString("fullSizeImageUrl");
			if(h5!=null) {
				// fullSizeImageUrl is placed before shareUrl in the host call, not in the order
				// the fields are read; type is 0 when absent.
				h5.socialShare(type, shareTitle, shareDescription, shareImageUrl, fullSizeImageUrl, shareUrl, shareCallback);
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();

		}


	}

	/**
	 * 启动聊天
	 　*/
	@JavascriptInterface
	public void startHmChat(String chartParams) {
		if(chartParams!=null){
			// Turns a JSON object sent as a quoted string back into a nested object. For
			// {"p":"{\"id\":\"7\"}"}, the first replace gives {"p":{\"id\":\"7\"}"}, the second
			// gives {"p":{\"id\":\"7\"}}, and removing every backslash leaves {"p":{"id":"7"}}.
			String strChart = chartParams.replace("\"{", "{").replace("}\"", "}").replace("\\", "");
			try {
				JSONObject json = new JSONObject(strChart);
				int isGroup = json.optInt("isGroup");
				String name = json.optString("name");
				String id = json.optString("id");
				if (h5 != null) {
					h5.startHmChat(isGroup,id,name);
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();

			}
		}
	}
	/**
	 * js
	 */
	@JavascriptInterface
	public void shareMiniPG(String data) {

		if(data!=null){
			//去掉特殊字符
			String js = data.replace("\"{", "{").replace("}\"", "}").replace("\\","");

			try {
				// The cleaned text is parsed the same way as in startHmChat; path, imageUrl and
				// title feed the mini program fields.
				JSONObject json = new JSONObject(js);
				String webpageUrl = json.optString("webpageUrl");
				String miniProgramPath = json.optString("path");
				String miniProgramImage = json.optString("imageUrl");
				String miniProgramName = json.optString("title");

				if(h5!=null) {
					h5.shareMiniPrgram(webpageUrl,miniProgramPath,miniProgramImage,miniProgramName);
				}

			} catch (Throwable throwable) {
				throwable.printStackTrace();

			}

		}
	}

	/**
	 * 上传图片
	 */
	@JavascriptInterface
	public void uploadImage(String data) {
		CommonLog.d(TAG, "JsToJava uploadImage : data = " + data);
		int editable;
		try {
			// editable falls back to 0 when the text cannot be parsed.
			editable = new JSONObject(data).optInt("editable");
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			CommonLog.e("uploadImage e : " + throwable.getMessage());
			editable = 0;
		}
		// Runs outside the try, so an upload is requested whatever the parse result.
		h5.uploadImage(editable);
	}

	/**
	 * js
	 */
	private void setNavTitle(String params){

		try {
			// Reached only from show with nested JSON text; an empty string fails to parse and no
			// title is set.
			JSONObject json = new JSONObject(params);
			String color = json.optString("color");
			String title = json.optString("title");

			if(h5!=null){
				h5.setNavTitle(color,title);
			}
		}catch (Throwable throwable){
				throwable.printStackTrace();
		}
	}

	/**
	 * js
	 */
	private void setNavLeft(String params){

		try {
			JSONObject json = new JSONObject(params);
			/**
			 *样式
			 * 1为普通样式
			 */
			int style = json.optInt("style");
			// relationUrl is an empty string when absent.
			String relationUrl = json.optString("relationUrl");

			if(h5!=null){
				h5.setNavLeft(style,relationUrl);
			}
		}catch (Throwable throwable){
			throwable.printStackTrace();
		}


	}

	/**
	 * js
	 */
	private void setNavRight(String params){

		try {
			JSONObject json = new JSONObject(params);
			/**
			 *样式
			 * 1为普通样式
			 */
			int style=json.optInt("style");
			/**
			 *value seeting 图片浏览地址
			 * pencil.png 编辑图片浏览地址
			 *
			 */
			String value=json.optString("value");
			/**
			 *colorsFFFFFF 背景色
			 * color000000  seting的颜色
			 */
			String color = json.optString("color");
			/**
			 *0 无
			 * 1 对话框
			 * 2 链接
			 */
			int action = json.optInt("action");

			String dialogueTitle = json.optString("dialogueTitle");
			//内容
			String dialogueContent = json.optString("dialogueContent");
			String relationUrl = json.optString("relationUrl");

			if(h5!=null){
				// Missing fields reach the host as 0 or empty strings.
				h5.setNavRight(style,value,color,action,dialogueTitle,dialogueContent,relationUrl);
			}
		}catch (Throwable throwable){
			throwable.printStackTrace();
		}
	}

	/**
	 * js
	 */
	private void setNavStyle(String params){

		try {
			JSONObject json = new JSONObject(params);
			int style = json.optInt("style");
			String color = json.optString("color");
			// dartStyle is true only for exactly 1; 0, 2 or a missing key all give false.
			boolean dartStyle =json.optInt("dartStyle",0)==1;

			if(h5!=null){
				h5.setNavStyle(style,color,dartStyle);
			}
		}catch (Throwable throwable){
			throwable.printStackTrace();
		}
	}

	/**
	 * js
	 */
	private void setStatusBar(String params){

		try {
			JSONObject json = new JSONObject(params);
			// The dark key gives 0 when absent.
			int darkness = json.optInt("dark");

			if(h5!=null){
				h5.setStatusBar(darkness);
			}
		}catch (Throwable throwable){
			throwable.printStackTrace();
		}
	}

}
