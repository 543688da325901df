/*
 * Drives the "me" tab. It shows the logged-in user's profile, sign-in state, credits, level, badge
 * and voucher count, plus the app's cache size and links to other screens. User details are
 * fetched on background threads through UserInfoFetcher, both when the activity is created and on
 * each resume while logged in. A receiver registered for the cn.garrotro.miao.USER action lives
 * from onCreate to onDestroy. refreshUserView fills the views from the login user and the userInfo
 * JSON. onClick sends member-only actions to the login screen when nobody is logged in.
 */
package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.util.CompatUtils;
import net.velsaro.app.util.FileUtils;
import net.velsaro.app.util.ImageLoader2;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONObject;

/**
 * Deprecation warnings are suppressed mostly for android.text.ClipboardManager, used by the share
 * action.
 */
@SuppressWarnings("deprecation")
public class Settings extends BaseActivity {
	
	HeaderView headerView;
	/**
	 * Built during field initialization with this activity as its argument, before onCreate runs.
	 */
	Handler handler = new SettingsHandler(this);
	AppContext appContext;
	/**
	 * JSON read by refreshUserView; while it is null, only nickname, account and avatar are
	 * refreshed.
	 */
	JSONObject userInfo;
	private final static String avatarFileName = "syberix.jpg";
	private ImageLoader2 imageLoader;// 图片加载器
	private ImageView iconView;// 头像图标
	private TextView nickText, accountText, creditsText, levelText, cacheText,
			voucherText, gradeText;
	private Button signInButton;// 签到按钮
	private UserInfo currentUser;// 当前登录用户对象
	private View exitView, exitLineTop, exitLineBottom;// 注销按钮和横线
	private ImageView levelIconView,gradeIconView;
	private BroadcastReceiver userReceiver;// 用户状态广播接收器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the manifest's application class to be AppContext, otherwise it throws
		// ClassCastException.
		appContext = (AppContext) getApplication();
		setContentView(R.layout.settings);
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("我的");
		headerView.hideReturnButton();

		// 初始化用图片加载类
		Bitmap defaultBm = BitmapFactory.decodeResource(getResources(),
				R.drawable.logo_default1);
		// The decoded default bitmap is passed to the loader.
		imageLoader = new ImageLoader2(defaultBm);

		String cacheSize = "0KB";// APP缓存大小
		// APP缓存文件目录
		File dataDirectory = getFilesDir();
		File cacheDirectory = getCacheDir();
		// 计算缓存大小
		long fileSize = 0;
		String cacheSizeStr = "";
		// The total is the files directory plus the cache directory, and the external cache
		// directory on API 8 or later.
		fileSize += FileUtils.getDirSize(dataDirectory);
		fileSize += FileUtils.getDirSize(cacheDirectory);
		if (AppContext.isSdkAtLeast(8))
			fileSize += FileUtils.getDirSize(CompatUtils.getExternalCacheDir(this));
		// A total of zero skips formatting and shows "0KB".
		if (fileSize > 0)
			cacheSizeStr = FileUtils.formatFileSize(fileSize);
		else
			cacheSizeStr = "0KB";
		// 显示缓存大小
		cacheSize = cacheSizeStr;

		iconView = (ImageView) findViewById(R.id.settings_iv_icon);
		levelIconView = (ImageView) findViewById(R.id.settings_iv_level);
		gradeIconView = (ImageView) findViewById(R.id.settings_iv_grade);
		gradeText = (TextView) findViewById(R.id.settings_tv_grade);
		nickText = (TextView) findViewById(R.id.settings_tv_nick);
		accountText = (TextView) findViewById(R.id.settings_tv_account);
		cacheText = (TextView) findViewById(R.id.settings_tv_cookie);
		signInButton = (Button) findViewById(R.id.settings_tv_signin);
		creditsText = (TextView) findViewById(R.id.settings_tv_credits);
		levelText = (TextView) findViewById(R.id.settings_tv_level);
		voucherText = (TextView) findViewById(R.id.settings_tv_voucher);
		exitView = findViewById(R.id.settings_tv_exit);
		exitLineTop = findViewById(R.id.settings_v_exit_line_top);
		exitLineBottom = findViewById(R.id.settings_v_exit_line_bottom);

		cacheText.setText("清除缓存(" + cacheSize + ")");// 显示缓存大小

		// Logged-out users get no fetch, and their views stay as laid out until refreshUserView
		// runs.
		if (appContext.isLogin()) {
			fetchUserInfo(true);
		}
		
		//观察用户状态广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.garrotro.miao.USER");
		userReceiver = new SettingsReceiver(this);
		// This registration must be undone in onDestroy, or Android reports the receiver as
		// leaked.
		registerReceiver(userReceiver, filter);
		
	}

	/**
	 * 刷新用户信息显示
	 */
	final void refreshUserView() {
		if(appContext.isLogin()){
			currentUser = appContext.getLoginUser();
			nickText.setText(currentUser.getNickname());
			accountText.setText(currentUser.getAccount());
			imageLoader.loadImage(currentUser.getAvatarUrl(), iconView);
			accountText.setVisibility(View.VISIBLE);
			gradeText.setVisibility(View.VISIBLE);
			// Server fields are applied only when "type" is true. Otherwise the sign-in, credit,
			// level, badge and voucher views keep their previous values.
			if(userInfo != null && userInfo.optBoolean("type", false)){
				// Example: is_qiandao 0 enables the button with the first label, and 1 disables it
				// with the second. The key is read with a default of 0, so a missing key counts as
				// not signed in.
				signInButton.setEnabled(userInfo.optInt("is_qiandao", 0)==0);
				signInButton.setText(userInfo.optInt("is_qiandao", 0)==0?"签到":"已签到");
				creditsText.setText(userInfo.optInt("jifen", 0)+"积分");
				levelText.setText(userInfo.optString("grade_name"));
				gradeText.setText(userInfo.optString("xunzhang_name"));
				//设置等级图标
				String iconUrl = userInfo.optString("grade_pic");
				if(!StringUtils.isEmpty(iconUrl)&&iconUrl.startsWith("http://")){
				imageLoader.loadImage(iconUrl,levelIconView);
				levelIconView.setVisibility(View.VISIBLE);
				}else{
					levelIconView.setVisibility(View.GONE);
				}
				//设置勋章图标
				String gradeIconUrl = userInfo.optString("xunzhang_pic");
				if(!StringUtils.isEmpty(gradeIconUrl)&&gradeIconUrl.startsWith("http://")){
					imageLoader.loadImage(gradeIconUrl,gradeIconView);
					gradeIconView.setVisibility(View.VISIBLE);
				}else{
					gradeIconView.setVisibility(View.GONE);
				}
				voucherText.setText(""+userInfo.optInt("coupon_num", 0));
			}
		}else{
			// When logged out, every field is reset to fixed defaults, so data from a previous
			// user does not stay on screen.
			nickText.setText("未登录");
			iconView.setImageResource(R.drawable.logo_default1);
			accountText.setVisibility(View.GONE);
			gradeIconView.setVisibility(View.GONE);
			gradeText.setVisibility(View.GONE);
			levelIconView.setVisibility(View.GONE);
			signInButton.setEnabled(false);
			signInButton.setText("签到");
			creditsText.setText("0积分");
			levelText.setText("Lv1");
			levelIconView.setImageResource(R.drawable.pic1);
			voucherText.setText("0");
		}
	}

	public void onClick(View v) {
		Intent it;
		// Profile, sign-in, credits, level and voucher require a login and open UserLogin
		// otherwise. Message, about, feedback, share, cache and exit act without checking.
		switch (v.getId()) {
		// 查看/编辑用户信息
		case R.id.settings_ll_profile:
			if(appContext.isLogin()){
				it = new Intent(Settings.this, EditMyProfile.class);
				startActivity(it);
			}else{
				it = new Intent(Settings.this, UserLogin.class);
				startActivity(it);
			}
			break;
		// 签到
		case R.id.settings_tv_signin:
			if(appContext.isLogin()){
				// Sign-in runs on a new thread, so it does not block the UI thread.
				new Thread(new SignInTask(Settings.this)).start();
			}else{
				it = new Intent(Settings.this, UserLogin.class);
				startActivity(it);
			}
			break;
		// 积分
		case R.id.settings_ll_credits:
			if(appContext.isLogin()){
				Intent it2 = new Intent(Settings.this, MyCredits.class);
				// pageType selects the MyCredits view: 1 from the credits row, 0 from the level
				// row.
				it2.putExtra("pageType", 1);
				startActivity(it2);
			}else{
				it = new Intent(Settings.this, UserLogin.class);
				startActivity(it);
			}
			break;
		// 等级
		case R.id.settings_ll_level:
			if(appContext.isLogin()){
				Intent it2 = new Intent(Settings.this, MyCredits.class);
				it2.putExtra("pageType", 0);
				startActivity(it2);
			}else{
				it = new Intent(Settings.this, UserLogin.class);
				startActivity(it);
			}
			break;
		// 代金券
		case R.id.settings_ll_voucher:
			if(appContext.isLogin()){
				Intent it2 = new Intent(Settings.this, MyVoucher.class);
				startActivity(it2);
			}else{
				it = new Intent(Settings.this, UserLogin.class);
				startActivity(it);
			}
			break;
		// 分享
		case R.id.settings_tv_share:
			String fenxiangneirong="健康生活，从妙more开始，多一点，妙无限，赶快加入吧！（下载地址：http://m.download.example/appdown.jsp）";
			ClipboardManager cmb = null;
			cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			// The text is copied first so that it can still be pasted if the chooser is dismissed.
			cmb.setText(fenxiangneirong);
			DensityUtils.showMessage(this, "内容已复制到剪贴板");
			Intent intent=new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, fenxiangneirong);
			// FLAG_ACTIVITY_NO_HISTORY keeps the chosen share activity out of the back stack once
			// the user leaves it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(Intent.createChooser(intent, getTitle()));
			break;
		// 消息
		case R.id.settings_tv_message:
			Intent it2 = new Intent(Settings.this, SettingsMsg.class);//消息
			startActivity(it2);
			break;
		// 关于
		case R.id.settings_tv_about:
			startActivity(new Intent(Settings.this, About.class));
			break;
		// 反馈
		case R.id.settings_tv_feedback:
			startActivity(new Intent(Settings.this, FeedBack.class));
			break;
		// 清除缓存
		case R.id.settings_tv_cookie:
			// Both caches are cleared through AppContext, and the label is set to 0KB directly
			// instead of being measured again.
			appContext.clearAppCache();
			appContext.clearDataCache();
			cacheText.setText("清除缓存(0KB)");
			DensityUtils.showNotice(Settings.this, "清除缓存成功");
			break;
		// 注销
		case R.id.settings_tv_exit:
			Intent exit_intent = new Intent(this,SettingsMessage.class);
			startActivity(exit_intent);
			break;
		default:
			break;
		}
	}
	
	//获取用户信息
	final void fetchUserInfo(boolean displayMsg) {
		// Each call starts a separate thread, so overlapping calls can run concurrently.
		Thread userInfoThread = new Thread(new UserInfoFetcher(this, displayMsg));
		userInfoThread.start();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before the base class tears down, pairing with registerReceiver in onCreate.
		unregisterReceiver(userReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		//如果用户已经登录，请求用户的信息
		if (appContext.isLogin()) {
			fetchUserInfo(true);
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
