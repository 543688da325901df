/*
 * Collects a new user's nickname, birthday, sex, height and weight after registration or single
 * sign-on, stores them in the cached login info and posts them as a form to a member-edit
 * endpoint. onCreate reads the account details from the launching intent and fills the fields with
 * defaults. onClick opens a picker for each field and, on save, shows the loading dialog and posts
 * a SaveRunnable to a lazily started HandlerThread. Once the server replies with a true "type"
 * flag, saveInfo routes to account binding or the main screen, depending on the "type" extra and
 * whether a mobile number arrived, and may log in through SaveInfoTask or upload a downloaded
 * portrait. The skip link, back key and header return button take similar routes without sending
 * the form.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.testin.agent.TestinAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.api.ApiClient;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;
import net.torvero.util.ImageHelper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PerfectUserInfo extends BaseActivity implements OnClickListener,OnHeaderViewListener {
	
	private HeaderView headerView;
	private Button saveButton;
	TextView dateText,heightText,sexText,weightText;
	LoadingDialog progressDialog;
	private EditText nickEdit;
	private ImageHelper loader;
	private Intent intent;
	/**
	 * Filled once in onCreate from intent extras of the same lower-case names; userId must hold
	 * digits because saveInfo parses it with Integer.parseInt.
	 */
	String userId,mobile,type,password,nickname,name;
	UserInfo user;
	String[] sexItems;
	AppContext appContext;
	private TextView skipView;
	private final String logTag = "PerfectUserInfo";
	private String portrait;    //头像
	/**
	 * Seed values for the birthday text and date picker; the month is zero-based as in Calendar,
	 * so these defaults show as "1980-6-15".
	 */
	private int defaultYear = 1980;
	private int defaultMonth = 5;
	private int defaultDay = 15;
	/**
	 * Device identifier read from TelephonyManager in onCreate and passed as the third argument to
	 * ApiClient.login in SaveInfoTask.
	 */
	private String deviceId = "";
	private String loginType;
	/**
	 * Set to true only after the server accepts the form in saveInfo; goToMain then stops adding
	 * the "from" extra.
	 */
	private boolean jumped = false;
	boolean firstShow = true;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_perfect);
		progressDialog = new LoadingDialog(this);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		deviceId = tm.getDeviceId();
		intent = getIntent();
		userId = intent.getStringExtra("userid");
		mobile = intent.getStringExtra("mobile");
		type = intent.getStringExtra("type");
		name = intent.getStringExtra("name");
		password = intent.getStringExtra("password");
		nickname = intent.getStringExtra("nickname");
		portrait = intent.getStringExtra("portrait");
		loginType = intent.getStringExtra("login_type");
		Log.e("cjy", logTag+" userid = "+userId+" portrait = "+portrait);
		appContext = (AppContext) getApplication();
		// permitAll turns off every StrictMode thread check for this thread, so network or disk
		// calls made on it are not flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		  }
		
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("完善个人信息");
		headerView.setHeaderViewListener(this);
		saveButton = (Button) findViewById(R.id.perfect_save_btn);
		dateText = (TextView) findViewById(R.id.tv_perfect_date);
		heightText = (TextView) findViewById(R.id.tv_perfect_height);
		sexText = (TextView) findViewById(R.id.tv_perfect_sex);
		weightText = (TextView) findViewById(R.id.tv_perfect_weight);
		nickEdit = (EditText) findViewById(R.id.et_perfect_nick);
		saveButton.setOnClickListener(this);
		dateText.setOnClickListener(this);
		heightText.setOnClickListener(this);
		sexText.setOnClickListener(this);
		weightText.setOnClickListener(this);
		// Shows the defaults in the same year-month-day form that saveInfo sends as mem_birth,
		// adding 1 to the zero-based month.
		dateText.setText(defaultYear+"-"+(defaultMonth+1)+"-"+defaultDay);
		heightText.setText("170");
		weightText.setText("60");
		skipView = (TextView) findViewById(R.id.tvSkip);
		skipView.setClickable(true);
		skipView.setFocusable(true);
		
		skipView.setOnClickListener(new SkipClickListener());
	}
	/**
	 * Creates and starts the image helper only when isLogin is true; otherwise loader keeps its
	 * earlier value.
	 */
	private void startLoader(boolean isLogin){
		if (isLogin){
			loader = new ImageHelper(this);
			loader.load("0001", 20, 800);
		}
	}
	
	/**
	 * Each call starts a fresh plain Thread running a SyncRunnable built from the activity and the
	 * three arguments; nothing keeps a reference to the thread.
	 */
	private void startSync(boolean isInit, int what, String path){
		Thread syncThread = new Thread(new SyncRunnable(this, what, path, isInit));
		syncThread.start();
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Shows the loading dialog before queuing the work, and the work thread is created only if
		// needed, so repeated taps queue on the same looper in order.
		case R.id.perfect_save_btn:
			progressDialog.show();
			SaveRunnable saveRunnable = new SaveRunnable(this);
			startWorkThread();
			workHandler.post(saveRunnable);
			break;
		case R.id.tv_perfect_date:
			Calendar cal = Calendar.getInstance();
			cal.set(defaultYear,defaultMonth,defaultDay);
			// Opens at the default date, and the max date of now keeps birthdays in the future
			// from being picked; the chosen date goes to DateSetListener.
			final DatePickerDialog dpd = new DatePickerDialog(this, new DateSetListener(this),defaultYear,defaultMonth,defaultDay);
			dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
			dpd.show();
			
			break;

		case R.id.tv_perfect_sex:
			// Built fresh on each tap from string resources, and saveInfo later compares the shown
			// text against "女" to pick the sex code.
			sexItems = new String[]{getString(R.string.male),getString(R.string.female)};
			new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Dialog))
			.setTitle("修改性别")
			.setCancelable(true)
			.setItems(sexItems, new SexSelectListener(this)).show();
			break;

		case R.id.tv_perfect_height:
			// Range 50 to 250 cm, starting at 170 to match the default text; each scroll goes to
			// HeightChangeListener, and the OK button has no listener, so it only closes the
			// dialog.
			NumberPicker numPick = new NumberPicker(this);
			numPick.setMinValue(50);
			numPick.setMaxValue(250);
			numPick.setValue(170);
			numPick.setOnValueChangedListener(new HeightChangeListener(this));
			new AlertDialog.Builder(this).setTitle("身高cm").setView(numPick).setPositiveButton("确定", null).create().show();
			break;

		case R.id.tv_perfect_weight:
			// Range 15 to 150 kg, starting at 60 to match the default text; values go out through
			// WeightChangeListener as the picker moves.
			NumberPicker numPicker = new NumberPicker(this);
			numPicker.setMinValue(15);
			numPicker.setMaxValue(150);
			numPicker.setValue(60);
			numPicker.setOnValueChangedListener(new WeightChangeListener(this));
			new AlertDialog.Builder(this).setTitle("体重kg").setView(numPicker).setPositiveButton("确定", null).create().show();
			break;
		}
		
		
	}
	
	Handler messageHandler=new MessageHandler(this);
	/**
	 * Handler on the HandlerThread's looper; it stays null until startWorkThread runs, and
	 * onDestroy quits that looper.
	 */
	private Handler workHandler;
	
	public void saveInfo(){
		// Sex code is 2 only when the label reads exactly "女"; any other text gives 1, so "男"
		// yields 1 and so does any other label.
		int sex = 2;
		if ("女".equals(sexText.getText().toString())){
			sex = 2;
		}else{
			sex = 1;
		}
		
		user = appContext.getLoginInfo();
		// Validation runs after the cached user is fetched but before any field is written to it,
		// so a rejected form changes neither the cache nor the server.
		if(!validateInput()){
			progressDialog.dismiss();
			return;
		}
		
		user.setUid(Integer.parseInt(userId));
		user.setNickname(nickEdit.getText().toString().trim());
		user.setBirthday(dateText.getText().toString().trim());
		user.setSex(sex);
		user.setHeight(Integer.parseInt(heightText.getText().toString().trim()));
		user.setWeight(Integer.parseInt(weightText.getText().toString().trim()));
		// The cache is updated before the request is sent, so it holds the new values even if the
		// server later rejects them.
		appContext.saveLoginInfo(user);
		
		 // The same six fields go both in the query string and in the UTF-8 form body below; only
		 // the nickname is URI-encoded in the query, while the other values are sent as typed.
		 String url="http://m.app.example/action/json/login.jsp?action=memberinfoedit&id="+userId+"&mem_name="+Uri.encode(nickEdit.getText().toString().trim())+"&mem_birth="+dateText.getText().toString().trim()+"&mem_sex="+sex+"&men_shengao="+heightText.getText().toString().trim()+"&men_tizhong="+weightText.getText().toString().trim();
		 HttpPost httpRequest =new HttpPost(url);
	        //POST 的参数
	        List <NameValuePair> params=new ArrayList<NameValuePair>();
	        params.add(new BasicNameValuePair("id", userId+""));
	        params.add(new BasicNameValuePair("mem_name", nickEdit.getText().toString().trim()));
	        params.add(new BasicNameValuePair("mem_birth", dateText.getText().toString().trim()));
	        params.add(new BasicNameValuePair("mem_sex", sex+""));
	        params.add(new BasicNameValuePair("men_shengao", heightText.getText().toString().trim()));
	        params.add(new BasicNameValuePair("men_tizhong", weightText.getText().toString().trim()));
	        HttpEntity httpentity = null;
			try {
				httpentity = new UrlEncodedFormEntity(params, "utf8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	        //设置的Entity
	        httpRequest.setEntity(httpentity);
	        HttpClient httpclient =new DefaultHttpClient();
	        HttpResponse httpResponse=null;
			try {
				// Protocol and I/O failures are only printed, which leaves httpResponse null and
				// leads to the "请求错误" toast below.
				httpResponse = httpclient.execute(httpRequest);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    	String result = null;
			if (httpResponse != null && httpResponse.getStatusLine().getStatusCode()==200){
	    	try {
				result=EntityUtils.toString(httpResponse.getEntity());
			} catch (ParseException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (result == null) {
				Toast.makeText(this, "请求错误", Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				// A missing or false "type" flag counts as failure; the server's "msg" is shown
				// and the method returns early after dismissing the dialog.
				if (!json.optBoolean("type", false)) {
					progressDialog.dismiss();
					DensityUtils.showToast(this, json.getString("msg"));
					return;
				}else{
					jumped = true;
					// type comes from the launching intent and must be non-null here; "register"
					// saves the portrait only when one was passed in, then opens account binding.
					if (type.equals("register")){
						if (!TextUtils.isEmpty(portrait)){
							saveSsoPortrait(user);
						}
						Intent intent = new Intent(this, BindingAccount.class);
						intent.putExtra("name", name);
						intent.putExtra("password", password);
						intent.putExtra("userid", userId);
						intent.putExtra("mobile", user.getMobile());
						intent.putExtra("isjump", "jump");
						startActivity(intent);
					}else if (type.equals("mobileregister")){
						// In the mobile-register branch, an empty mobile number goes to binding
						// and closes this screen; otherwise a login runs only when no user is
						// logged in yet.
						if (mobile.equals("")){
							Intent intent = new Intent(this, BindingAccount.class);
							intent.putExtra("userid", userId);
							intent.putExtra("mobile", user.getMobile());
							intent.putExtra("isjump", "jump");
							intent.putExtra("name", name);
							intent.putExtra("password", password);
							startActivity(intent);
							finish();
						}else{
							if (!appContext.isLogin()){				
								new SaveInfoTask().execute(name,password,deviceId);
							}
						}
					}
					// Runs for every type after the branch above: a non-empty mobile goes to the
					// main screen with the "from" extra, and an empty one opens BindingAccount
					// with no extras.
					if (!StringUtils.isEmpty(mobile)) {
						Intent intent = new Intent(this, MainHost.class);
						intent.putExtra("from", "fromPerfect");
						startActivity(intent);
						finish();
						DensityUtils.showToast(this, json.optString("msg"));
					}else{
						startActivity(new Intent(this, BindingAccount.class));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			Toast.makeText(this, "请求错误", Toast.LENGTH_SHORT).show();
		}
		// Reached after success, a JSON error or a non-200 status; the early returns above dismiss
		// the dialog themselves.
		progressDialog.dismiss();
		
	}
	
	/**
	 * Variant for single sign-on accounts: it sends the given nickname with sex fixed at 1 and
	 * does not read the nickname field or run validateInput.
	 */
	public void saveInfoBySso(String nickName){

		user = appContext.getLoginInfo();
		
		// Removes every character matched by the punctuation class, ASCII and full-width, so a
		// nickname such as "Tom!" is sent as "Tom".
		Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");// 去除一些字符
		String name = p.matcher(nickName).replaceAll("");
		name = name.trim();
		 String url="http://m.app.example/action/json/login.jsp?action=memberinfoedit&id="+userId+"&mem_name="+Uri.encode(name)
				 +"&mem_birth="+dateText.getText().toString().trim()
				 +"&mem_sex="+1+"&men_shengao="+heightText.getText().toString().trim()
				 +"&men_tizhong="+weightText.getText().toString().trim();
		 HttpPost httpRequest =new HttpPost(url);
	        //POST 的参数
	        List <NameValuePair> params=new ArrayList<NameValuePair>();
	        params.add(new BasicNameValuePair("id", userId+""));
	        params.add(new BasicNameValuePair("mem_name", name.trim()));
	        params.add(new BasicNameValuePair("mem_birth", dateText.getText().toString().trim()));
	        params.add(new BasicNameValuePair("mem_sex", 1+""));
	        params.add(new BasicNameValuePair("men_shengao", heightText.getText().toString().trim()));
	        params.add(new BasicNameValuePair("men_tizhong", weightText.getText().toString().trim()));
	        HttpEntity httpentity = null;
			try {
				httpentity = new UrlEncodedFormEntity(params, "utf8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	        //设置的Entity
	        httpRequest.setEntity(httpentity);
	        HttpClient httpclient =new DefaultHttpClient();
	        HttpResponse httpResponse=null;
			try {
				httpResponse = httpclient.execute(httpRequest);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    	String result = null;
			if (httpResponse != null && httpResponse.getStatusLine().getStatusCode()==200){
	    	try {
				result=EntityUtils.toString(httpResponse.getEntity());
				Log.e("cjy", logTag+" saveinfo_by_sso result = "+result);
			} catch (ParseException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				JSONObject json = new JSONObject(result);
				if (!json.optBoolean("type", false)) {
					progressDialog.dismiss();
					DensityUtils.showToast(this, json.getString("msg"));
					return;
				}else{

					// Unlike saveInfo, the portrait download and upload run on every success here
					// without checking whether a portrait URL was given.
					saveSsoPortrait(user);
					
					Intent intent = new Intent(this, BindingAccount.class);
					// this.name is the intent's name extra; the local name holds the cleaned
					// nickname.
					intent.putExtra("name", this.name);
					intent.putExtra("password", password);
					intent.putExtra("userid", userId);
					intent.putExtra("mobile", user.getMobile());
					intent.putExtra("isjump", "jump");
					startActivity(intent);
					
					
					if (!StringUtils.isEmpty(mobile)) {
						Intent intent1 = new Intent(this, MainHost.class);
						intent1.putExtra("from", "fromPerfect");
						startActivity(intent1);
						finish();
						DensityUtils.showToast(this, json.optString("msg"));
					}else{
						startActivity(new Intent(this, BindingAccount.class));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			Toast.makeText(this, "请求错误", Toast.LENGTH_SHORT).show();
		}
		progressDialog.dismiss();
		
	}
	
	/**
	 * Downloads the portrait URL into memory in 1024-byte reads, writes it to sso_portrait.jpg in
	 * a folder on external storage, uploads that file through ApiClient.updatePortrait, then saves
	 * the face URL on the user. Any exception at any step is printed and skips the steps after it,
	 * so the cached face is left unchanged.
	 */
	private void saveSsoPortrait(UserInfo user){
		InputStream is = null;
		// 读取头像图片保存到本地
		try {
			File file = new File(Environment.getExternalStorageDirectory(),"garrotro");
			if(!file.exists()){
				file.mkdir();
			}
		URL url = new URL(portrait);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5 * 1000);
		is = conn.getInputStream();
		ByteArrayOutputStream bops = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		while ((len = is.read(data)) != -1) {
			bops.write(data, 0, len);
		}
		data = bops.toByteArray();
		bops.close();
		is.close();
		FileOutputStream fops = new FileOutputStream(new File(file,"sso_portrait.jpg"));
			fops.write(data);
			fops.close();
			// This local File shadows the portrait field, which is why the URL checks below use
			// this.portrait.
			File portrait = new File(file,"sso_portrait.jpg");
			ApiResult 	result = ApiClient.updatePortrait(appContext, Integer.parseInt(userId), portrait);
			Log.e("cjy", logTag+" saveinfo_by_sso changeIcon result = "+result.toString());
			result.getCode();
			if(this.portrait == null || this.portrait.equals("") || (this.portrait.length() < 7) || !this.portrait.startsWith("http://")){
				user.setFace("http://m.app.example");
			}else{
				user.setFace(this.portrait);
			}
			Log.e("cjy", logTag+" saveinfo_by_sso user fase save before = "+user.getFace());
			appContext.saveLoginInfo(user);
			Log.e("cjy", logTag+" saveinfo_by_sso user fase save after = "+user.getFace());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Checks run in order and stop at the first failure with a message: the trimmed nickname must
	 * be 1 to 30 characters with no spaces, then sex, birthday, height and weight must each be
	 * non-blank.
	 */
	public boolean validateInput(){
		String name = nickEdit.getText().toString().trim();
		if(StringUtils.isEmpty(name)){
			DensityUtils.showMessage(this, "昵称不能为空");
			return false;
		}
		if(name.length() < 1){
			DensityUtils.showMessage(this, "昵称最小长度为1");
			return false;
		}
		if(name.length()>30){
			DensityUtils.showMessage(this, "昵称最大长度为30");
			return false;
		}
		if(name.contains(" ")){
			DensityUtils.showMessage(this, "昵称不能包含空格");
			return false;
		}
		if(sexText.getText().toString().trim().equals("")){
			DensityUtils.showMessage(this, "性别不能为空");
			return false;
		}
		if(dateText.getText().toString().trim().equals("")){
			DensityUtils.showMessage(this, "生日不能为空");
			return false;
		}
		if(heightText.getText().toString().trim().equals("")){
			DensityUtils.showMessage(this, "身高不能为空");
			return false;
		}
		if(weightText.getText().toString().trim().equals("")){
			DensityUtils.showMessage(this, "体重不能为空");
			return false;
		} 
		return true;
	}
	
	
	/**
	 * find returns true at the first occurrence of any listed symbol or a space, so "a b" and
	 * "x@y" both give true while "ab" gives false.
	 */
	public static boolean containsIllegalChar(String str) {
		String reg = "[~!@#$%^&*<> ]";
		Pattern p = Pattern.compile(reg);
		Matcher matcher = p.matcher(str);
		return matcher.find();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Only the first back event of a press is handled; repeats from a held key fall through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && 0 == event.getRepeatCount()) {
			goToMain();
			ret = true;
		}else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void goToMain(){
		Intent intent = new Intent(this, MainHost.class);
		// Before a successful save, the main screen gets "from" set to "fromPerfect"; after one,
		// the intent carries no extras.
		if (!jumped)
			intent.putExtra("from", "fromPerfect");
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Closes any loading dialog left open when the user comes back to this screen.
		if(progressDialog != null)progressDialog.dismiss();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}

	/** Starts the worker thread on first use; later taps reuse it, and onDestroy quits it. */
	private void startWorkThread() {
		if (workHandler == null) {
			HandlerThread myThread = new HandlerThread("MyHandlerThread");
			myThread.start();
			workHandler = new Handler(myThread.getLooper());
		}
	}

	@Override
	protected void onDestroy() {
		if (workHandler != null) {
			// Quits the worker looper before the activity is torn down; work still queued on it is
			// dropped.
			workHandler.getLooper().quit();
		}
		super.onDestroy();
	}

	/**
	 * Logs in with name, password and device id in the background; on success it opens the main
	 * screen, stores the credentials with the returned user and broadcasts the login.
	 */
	class SaveInfoTask extends AsyncTask<String, String, ApiResult>{
		ProgressDialog progress;
		/**
		 * Holds the user returned by ApiClient.login; it shadows the activity's user field, so
		 * showResult saves this login result and not the edited form.
		 */
		UserInfo user;
		
		private SaveInfoTask() {
		}
		
		@Override
		protected ApiResult doInBackground(String... params) {
			return doRequest(params);
		}
		
		@Override
		protected void onPostExecute(ApiResult result) {
			showResult(result);
		}
		
		protected void showResult(ApiResult aResult){
			if(progress.isShowing())progress.dismiss();
			DensityUtils.showToast(PerfectUserInfo.this, aResult.getErrorMessage());
			if(aResult.isOk()){
				Intent intent = new Intent(PerfectUserInfo.this, MainHost.class);
				startActivity(intent);
				// The activity's name and password fields are copied onto the returned user before
				// it is saved, so the cache keeps the credentials used to log in.
				this.user.setAccount(name);
				this.user.setPwd(password);
				appContext.saveLoginInfo(user);
				
				// A notification is raised only when the login result reports at least one unread
				// message, with the count placed in the text.
				if(this.user.getUnreadCount()>0){
					String info = String.format("您有%d条未读消息，请注意查看!", this.user.getUnreadCount());
					NotificationHelper.showNotification(PerfectUserInfo.this, info, "健康助手", info, SystemMessage2.class, 1);
				}
				
				Intent intent2 = new Intent();
				intent2.setAction("cn.garrotro.miao.USER");
				// The action code and the current login uid ride on the "cn.garrotro.miao.USER"
				// broadcast for any receiver registered for it.
				intent2.putExtra("action", 131075);
				intent2.putExtra("userid", appContext.getLoginUid());
				sendBroadcast(intent2);
			}
			
			super.onPostExecute(aResult);
		}
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The dialog can be cancelled with back through CancelListener but not by touching
			// outside it.
			progress = ProgressDialog.show(PerfectUserInfo.this, null, "正在保存个人信息", true, true, new CancelListener(this));
			progress.setCanceledOnTouchOutside(false);
		}
		
		protected ApiResult doRequest(String... args){
			ApiResult r = new ApiResult();
			try {
				// When login returns, user.getResult() is the value returned; the finally block
				// still runs, but its -1 code and message reach the caller only when ApiException
				// was caught.
				user = ApiClient.login(appContext, args[0], args[1], args[2], null);
				return user.getResult();
			} catch (ApiException e) {
				e.printStackTrace();
			} finally{
				progressDialog.dismiss();
				r.setCode(-1);
				r.setErrorMessage("发现异常");
			}
			
			
			return r;
		}
		
	}
	
	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		// Single sign-on screens simply close on return; every other login type goes through
		// goToMain like the back key.
		if("sso".equals(loginType)){
			finish();
		}else{
			goToMain();
		}
	}
	class SkipClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			if (v == skipView){
				// Skip on "register" always opens binding; if the intent carried a nickname or
				// portrait, a SkipRunnable is queued on the worker thread first, with the loading
				// dialog shown.
				if (type.equals("register")){
					Intent intent = new Intent(PerfectUserInfo.this, BindingAccount.class);
					intent.putExtra("name", name);
					intent.putExtra("password", password);
					intent.putExtra("userid", userId);
					intent.putExtra("isjump", "jump");
					
					if (!TextUtils.isEmpty(nickname) || !TextUtils.isEmpty(portrait)){
						if(!progressDialog.isShowing())progressDialog.show();
						SkipRunnable skipRunnable = new SkipRunnable(PerfectUserInfo.this);
						startWorkThread();
						workHandler.post(skipRunnable);
					}
					startActivity(intent);
					
					
				}else if (type.equals("mobileregister")){
					if (mobile.equals("")){
						Intent intent = new Intent(PerfectUserInfo.this, BindingAccount.class);
						intent.putExtra("userid", userId);
						intent.putExtra("isjump", "jump");
						intent.putExtra("name", name);
						intent.putExtra("password", password);
						startActivity(intent);
						finish();
					}else{
						if (!appContext.isLogin()){				
							new SaveInfoTask().execute(name,password,deviceId);
						}else{
							Intent intent = new Intent(PerfectUserInfo.this, MainHost.class);
							intent.putExtra("from", "fromPerfect");
							startActivity(intent);
						}
						finish();
					}
				}
			}
		}
		
	}
}
