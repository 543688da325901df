package net.torvero.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.ChildInfo;
import net.velsaro.app.bean.ServiceItem;
import net.velsaro.app.bean.Tweet;
import net.velsaro.app.bean.UserInfo;
import net.torvero.app.ui.CommentList;
import net.torvero.app.ui.FetchTaskManager;
import net.torvero.app.ui.ImageZoomDialog;
import net.torvero.app.ui.MonthQuantifiedDataProcessor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The old version's application: the login user, the app's settings (properties), the data
 * cache and network state, and the calls to its servers that the screens make through it.
 */
public class AppContext extends Application {

	/** Page size of the lists the old servers page through. */
	private static final int PAGE_SIZE = 20;
	private static final String CONFIG = "app_config";

	/** The running application, for code that has no context at hand. */
	public static AppContext api;
	/** Home screen in task mode (task logo and colours); off unless the app turns it on. */
	public static boolean isTaskMode;
	/** New-year skin of the home grid. */
	public static boolean isNewYear;
	/** The tab bar's newer background. */
	public static boolean useNewTabStyle;

	/** Options of the image loader for list images: kept in memory and on disk. */
	public DisplayImageOptions imageOptions;

	private UserInfo loginUser;
	private final Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private int orderPage = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		api = this;
		String saved = getProperty("login_user");
		if (saved != null) {
			try {
				loginUser = UserInfo.parse(new JSONObject(saved));
			} catch (JSONException e) {
				removeProperty("login_user");
			}
		}
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static boolean isSdkAtLeast(int level) {
		return Build.VERSION.SDK_INT >= level;
	}

	public static boolean isApiLevelAtLeast(int level) {
		return isSdkAtLeast(level);
	}

	public static boolean isSdkCompatible(int level) {
		return isSdkAtLeast(level);
	}

	/**
	 * Throws when a server answer is missing or says it failed ("type" false); its "msg" is the
	 * exception's message.
	 */
	public static void verifyReturnedMessage(JSONObject json) throws ApiException {
		if (json == null) {
			throw new ApiException("no answer");
		}
		if (json.has("type") && !json.optBoolean("type", false)) {
			throw new ApiException(json.optString("msg", "request failed"));
		}
	}

	/** Opens the zoomable image screen on the image at url. */
	public static void showImageDialog(Context context, String url, int type) {
		Intent intent = new Intent(context, ImageZoomDialog.class);
		intent.putExtra("img_url", url);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	// ---- login user ----

	public boolean isLogin() {
		return loginUser != null;
	}

	public boolean isLoggedIn() {
		return isLogin();
	}

	public UserInfo getLoginUser() {
		return loginUser;
	}

	public UserInfo getLoginInfo() {
		return loginUser;
	}

	public UserInfo getUserInfo() {
		return loginUser;
	}

	public UserInfo getCurrentUser() {
		return loginUser;
	}

	/** The profile the task plan checks for completeness: the login user's. */
	public UserInfo getUserProfile() {
		return loginUser;
	}

	/** The login user's uid, 0 when nobody is logged in. */
	public int getLoginUid() {
		return loginUser == null ? 0 : loginUser.getUid();
	}

	public int getUserId() {
		return loginUser == null ? 0 : loginUser.getUserId();
	}

	public int getLoginUserId() {
		return getUserId();
	}

	/** Keeps the user as the login user, also across restarts (setting "login_user"). */
	public void saveLoginInfo(UserInfo user) {
		loginUser = user;
		if (user == null) {
			removeProperty("login_user");
		} else {
			setProperty("login_user", user.toJsonString());
		}
	}

	public void saveLoginUser(UserInfo user) {
		saveLoginInfo(user);
	}

	public void saveUser(UserInfo user) {
		saveLoginInfo(user);
	}

	public void saveUserInfo(UserInfo user) {
		saveLoginInfo(user);
	}

	/** Ends the session: the login user and the session cookie go. */
	public void logout() {
		loginUser = null;
		removeProperty("login_user", "cookie", "access_token");
	}

	public void clearUserInfo() {
		loginUser = null;
		removeProperty("login_user");
	}

	/** Forgets the session state (cookie, token) kept for the login user. */
	public void clearUserState() {
		removeProperty("cookie", "access_token");
	}

	/** Drops the cached data of the login user (files of the data cache named after the uid). */
	public void clearUserCache() {
		String uid = String.valueOf(getLoginUid());
		File[] files = dataCacheDir().listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.getName().contains(uid)) {
				f.delete();
			}
		}
	}

	public void clearStarDoctors() {
		new File(dataCacheDir(), "star_doctors").delete();
	}

	public void clearDoctorList() {
		new File(dataCacheDir(), "doctor_list").delete();
	}

	public String getAccessToken() {
		return getProperty("access_token");
	}

	// ---- settings ----

	private SharedPreferences config() {
		return getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
	}

	public String getProperty(String key) {
		return config().getString(key, null);
	}

	public void setProperty(String key, String value) {
		config().edit().putString(key, value).commit();
	}

	public void removeProperty(String... keys) {
		SharedPreferences.Editor editor = config().edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}

	/** Whether the message service runs: on unless the setting "service_enabled" is "false". */
	public boolean isServiceEnabled() {
		return !"false".equals(getProperty("service_enabled"));
	}

	public int getPageSize() {
		return PAGE_SIZE;
	}

	public PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			PackageInfo info = new PackageInfo();
			info.versionName = "1.0";
			return info;
		}
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	public boolean isNetworkAvailable() {
		return isNetworkConnected();
	}

	// ---- caches ----

	private File dataCacheDir() {
		File dir = new File(getFilesDir(), "datacache");
		dir.mkdirs();
		return dir;
	}

	public boolean isCacheDataExist(String key) {
		return new File(dataCacheDir(), key).exists();
	}

	/** The cached text under key, null when there is none. */
	public String readCache(String key) throws IOException {
		File file = new File(dataCacheDir(), key);
		if (!file.exists()) {
			return null;
		}
		Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
		try {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				sb.append(buf, 0, n);
			}
			return sb.toString();
		} finally {
			in.close();
		}
	}

	/** Shows the text of the string resource briefly. */
	public void toastMsg(int resId) {
		android.widget.Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show();
	}

	/** Keeps text under key in the cache, for readCache; a failure only loses the cache. */
	public void saveCache(String key, String text) {
		try {
			java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(new File(dataCacheDir(), key)),
					"UTF-8");
			try {
				out.write(text);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			android.util.Log.w("AppContext", "cache " + key + " not kept", e);
		}
	}

	/** Empties the cache directories (the app's and the external one). */
	public void clearAppCache() {
		imageCache.clear();
		deleteChildren(getCacheDir());
		if (isSdkAtLeast(8)) {
			deleteChildren(getExternalCacheDir());
		}
	}

	/** Empties the data cache that readCache reads. */
	public void clearDataCache() {
		deleteChildren(dataCacheDir());
	}

	private static void deleteChildren(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteChildren(f);
			}
			f.delete();
		}
	}

	public Map<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	/** The image at url, from the memory cache or the network; null when it can't be decoded. */
	public Bitmap getNetBitmap(String url) throws IOException {
		SoftReference<Bitmap> ref = imageCache.get(url);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap != null) {
			return bitmap;
		}
		bitmap = loadNetBitmap(url);
		if (bitmap != null) {
			imageCache.put(url, new SoftReference<Bitmap>(bitmap));
		}
		return bitmap;
	}

	public Bitmap loadNetBitmap(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		InputStream in = conn.getInputStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	// ---- calls to the servers ----

	/**
	 * The base address of the old servers: the setting "OLD_API_URL" of assets/servers.properties,
	 * which points at this machine.
	 */
	public String getApiBase() {
		String base = getProperty("api_base");
		if (base != null) {
			return base;
		}
		java.util.Properties props = new java.util.Properties();
		try {
			InputStream in = getAssets().open("servers.properties");
			props.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		base = props.getProperty("OLD_API_URL", "http://127.0.0.1:8765/old/");
		setProperty("api_base", base);
		return base;
	}

	/**
	 * Posts the form parameters to path (under the base address; a full http address is used as
	 * it is) with the session cookie, and returns the answer as JSON. A failed request, an HTTP
	 * error or an answer that is no JSON throws.
	 */
	public JSONObject request(String path, Map<String, ?> params) throws ApiException {
		String url = path.startsWith("http") ? path : getApiBase() + path;
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, ?> e : params.entrySet()) {
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(java.net.URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(java.net.URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			String cookie = getProperty("cookie");
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
			conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new ApiException("HTTP " + code + " " + url);
			}
			Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				sb.append(buf, 0, n);
			}
			in.close();
			return new JSONObject(sb.toString());
		} catch (IOException e) {
			throw new ApiException(e);
		} catch (JSONException e) {
			throw new ApiException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * The login user's orders, a page at a time (reset starts from the first page). Sends what to
	 * the handler when the page came, 131074 when it did not.
	 */
	public JSONObject getMyOrderList(boolean reset, int what, Handler handler) {
		if (reset) {
			orderPage = 1;
		}
		try {
			JSONObject page = ApiClient.getMyOrderList(this, getLoginUid(), orderPage, PAGE_SIZE);
			orderPage++;
			handler.sendEmptyMessage(what);
			return page;
		} catch (ApiException e) {
			handler.sendEmptyMessage(131074);
			return null;
		}
	}

	/** A user's quantified glucose data of a month (the processor says which), null without any. */
	public CommentList getMonthQuantifiedData(MonthQuantifiedDataProcessor processor) throws ApiException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getMonthQuantifiedData");
		params.put("userid", processor.getUid());
		params.put("date", processor.getDate());
		params.put("pagesize", processor.getPageSize());
		JSONObject json = request("json/xuetang.jsp", params);
		return json.optBoolean("type", true) ? CommentList.parse(json) : null;
	}

	/** The login user's glucose records of the month of date (yyyyMMdd), a page at a time. */
	public CommentList getMonthRecords(String date) throws ApiException {
		return FetchTaskManager.getInstance().fetchMonthData(date, 0, getLoginUid(), "");
	}

	/** Adds the records from the day nextDay on to list. */
	public CommentList getMoreMonthRecords(Object nextDay, CommentList list) throws ApiException {
		CommentList more = FetchTaskManager.getInstance().fetchMonthData(String.valueOf(nextDay), 0, getLoginUid(), "");
		list.getItems().addAll(more.getItems());
		list.put("nextDay", more.get("nextDay"));
		return list;
	}

	public JSONObject getMemberinfo(int userId, int page, int pageSize) throws ApiException {
		return ApiClient.getMemberinfo(this, userId, page, pageSize);
	}

	public List<ServiceItem> getRemindList(int userId, int page, boolean refresh) throws ApiException {
		return ApiClient.getRemindList(this, userId, page, PAGE_SIZE, refresh);
	}

	public Tweet getTweetDetail(int tweetId, boolean refresh) throws ApiException {
		return ApiClient.getTweetDetail(this, tweetId, refresh);
	}

	public ApiResult publishTweet(Tweet tweet) throws ApiException {
		return ApiClient.publishTweet(this, tweet);
	}

	/** Sends a comment in the background; the screen reloads the tweet after it. */
	public void pubComment(final int catalog, final int id, final String content, final String replyId,
			final String imagePath, final String audioPath) {
		new Thread() {
			@Override
			public void run() {
				try {
					ApiClient.pubComment(AppContext.this, catalog, id, getLoginUid(), content, replyId,
							imagePath, audioPath);
				} catch (ApiException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public ApiResult loveTweet(int tweetId) throws ApiException {
		return ApiClient.loveTweet(this, getLoginUid(), tweetId);
	}

	public ApiResult deleteTweet(int tweetId) throws ApiException {
		return ApiClient.deleteTweet(this, getLoginUid(), tweetId);
	}

	public JSONObject uploadImage(Map<String, File> files, String problemId) throws ApiException {
		return ApiClient.uploadImage(this, files, problemId);
	}

	public JSONObject uploadAudio(Map<String, File> files, String problemId) throws ApiException {
		return ApiClient.uploadAudio(this, files, problemId);
	}

	public JSONObject replyQuestion(int uid, int problemId, Map<String, File> files, String imagePath,
			String audioPath, String text) throws ApiException {
		return ApiClient.replyQuestion(this, uid, problemId, files, imagePath, audioPath, text);
	}

	public JSONObject submitEvaluation(int userId, int problemId, int level, String tags, String content,
			String doctorId) throws ApiException {
		return ApiClient.submitEvaluation(this, userId, problemId, level, tags, content, doctorId);
	}

	public JSONObject getQuestionDetail(int uid, int problemId) throws ApiException {
		return ApiClient.getQuestionDetail(this, uid, problemId);
	}

	public JSONObject getDoctorInfo(int doctorId) throws ApiException {
		return ApiClient.getDoctorInfo(this, doctorId);
	}

	public Bundle saveChildInfo(ChildInfo child, int userId) throws ApiException {
		return ApiClient.saveChildInfo(this, child, userId);
	}

	public ApiResult bindMobile(UserInfo user, int uid, String mobile, String code) throws ApiException {
		return ApiClient.bindMobile(this, user, uid, mobile, code);
	}

	public ApiResult updateUserInfo(UserInfo user) throws ApiException {
		ApiResult result = ApiClient.updateUserInfo(this, user);
		if (result != null && result.isSuccess()) {
			saveLoginInfo(user);
		}
		return result;
	}
}
