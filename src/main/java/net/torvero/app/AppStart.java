/*
 * A splash activity that fades in a ViewPager, starts a two-second countdown thread tied to
 * StartHandler, and offers a skip button and an ad button. onCreate also empties the stored
 * picture list, starts the push and analytics SDKs with the channel read from manifest metadata,
 * moves older cookie properties into a single "cookie" property, and writes the default home-grid
 * config. Both buttons log an analytics event labelled with the user name or "游客" and finish this
 * activity. Skip goes through enterApp, and the ad button opens EventWebView.
 */
package net.torvero.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.garrotro.miao.R;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tellatra.viewpager.AdItem;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.ui.AppAdPicActivity;
import net.torvero.app.ui.EventWebView;
import net.torvero.app.ui.MainHost;
import net.torvero.util.ChannelReader;

public class AppStart extends Activity implements View.OnClickListener {

	protected static final int REQUEST_START = 1;
	ViewPager viewPager;
	AppContext appContext;
	String url;
	Button skipButton;
	RelativeLayout canyuLayout;
	/**
	 * Set to true by either button before leaving.
	 */
	Boolean clicked=false;
	List<AdItem> pages=new ArrayList<AdItem>();
	AdItem pageAdapter=new AdItem();
	/**
	 * Built when the activity is constructed, so it exists before initViews hands it to the
	 * countdown thread.
	 */
	Handler handler=new StartHandler(this);

	/**
	 * These IDs are sent to both Umeng and Baidu, labelled with the user name when logged in and
	 * "游客" otherwise.
	 */
	private String skipEvent="miao_ad_skip";
	private String canyuEvent="miao_ad_canyu";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 


		View view = View.inflate(this, R.layout.start, null);

		setContentView(view);
		appContext=(AppContext) getApplication();

		initViews();

		//渐变启动屏 
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		viewPager.startAnimation(aa);

		aa.setAnimationListener(new StartAnimationListener(this));

		// 清空config中的piclist
		SharedPreferences sp = getSharedPreferences("config",Context.MODE_PRIVATE);
		// Overwritten with an empty string on every launch, so any list saved earlier is dropped.
		sp.edit().putString("piclist", "").commit();

		// This local holds the same Application object as the appContext field it shadows.
		AppContext appContext = (AppContext)getApplication();
		// 初始化极光
		JPushInterface.init(appContext);
		JPushInterface.resumePush(appContext);
		
		ChannelReader channel = new ChannelReader(this);
		// Falls back to "guanfang" when the metadata is missing; the same channel is passed to all
		// three SDKs.
		String channelStr = channel.getMetaData("APK_CHANNEL", "guanfang");
		
		// 初始化友盟后台统计
		UMConfigure.init(this, null, channelStr, UMConfigure.DEVICE_TYPE_PHONE, null);
		// 初始化TestIn
		TestinAgent.init(this, "YOUR_TESTIN_APP_KEY", channelStr);
		
		// 初始化百度后台统计
		StatService.setAppChannel(this, channelStr,true); 
		
		// 如果cookie字段为空,检查是否还存在老的cookie字段值
		if(StringUtils.isEmpty(appContext.getProperty("cookie"))){
			// Migration runs only when "cookie" is empty and both old values exist; for example,
			// name "sid" and value "abc" become "sid=abc", then the five old keys are removed. If
			// either value is missing, nothing changes.
			String cookie_name = appContext.getProperty("cookie_name");// 读取用户cookie名称字段
			String cookie_value= appContext.getProperty("cookie_value");// 读取用户cookie值字段
			// 如果新的cookie为空,并且老的cookie字段存在,则重新设置cookie参数
			if(!StringUtils.isEmpty(cookie_name) && !StringUtils.isEmpty(cookie_value)){
				// 保存成新的cookie参数
				appContext.setProperty("cookie", cookie_name+"="+cookie_value);
				// 删除老的参数
				appContext.removeProperty(new String[]{"cookie_domain","cookie_name", "cookie_value","cookie_version","cookie_path"});
			}
		}
		// 初始化首页配置文件
		saveIndexConfig();
	}

	/**
	 * The countdown starts before the two buttons get their listeners.
	 */
	private void initViews(){
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		startCountdown(handler, 2);// 设置倒计时

		skipButton=(Button) findViewById(R.id.skip);
		skipButton.setOnClickListener(this);

		canyuLayout=(RelativeLayout) findViewById(R.id.canyu);
		canyuLayout.setOnClickListener(this);
	}


	/**
	 * 进入应用的逻辑
	 */
	final void enterApp(){
		// The key is the version name plus "_isFirstRun", for example "1.0.0_isFirstRun"; it
		// defaults to true, so a version with no stored flag goes to AppAdPicActivity.
		SharedPreferences preferences_share = getSharedPreferences("share", MODE_PRIVATE);
		boolean isFirstRun_share = preferences_share.getBoolean(getVersionName() + "_isFirstRun", true);
		preferences_share.edit();
		if (isFirstRun_share) {
			startActivity(new Intent(this, AppAdPicActivity.class));
		} else {
			startActivity(new Intent(this, MainHost.class));
		}
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}
	@Override
	protected void onPause() {
		// Push and the framework are notified before the analytics SDKs on pause, mirroring the
		// order in onResume.
		JPushInterface.onPause(this);
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}

	private String getVersionName(){
		// Falls back to "1.0.0" if the package lookup fails, which changes the key that enterApp
		// reads.
		String version="1.0.0";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Each call starts a new CountdownThread with the given seconds and handler.
	 */
	final void startCountdown(Handler handler,int seconds){
		new CountdownThread(this, seconds, handler).start();
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.canyu:// 参与按钮点击
			if(appContext.isLogin()){
				MobclickAgent.onEvent(AppStart.this,canyuEvent,appContext.getLoginInfo().getUserName());
				StatService.onEvent(AppStart.this, canyuEvent, appContext.getLoginInfo().getUserName(), 1);
			}else{
				MobclickAgent.onEvent(AppStart.this,canyuEvent,"游客");
				StatService.onEvent(AppStart.this, canyuEvent, "游客", 1);
			}


			clicked=true;

			Intent intent_1=new Intent(this,EventWebView.class);
			if(url.startsWith("http://")){
				intent_1.putExtra("http",url);	
			}else{
				intent_1.putExtra("http", "http://"+url);
			}
			intent_1.putExtra("title","妙健康");
			// Tells EventWebView it was opened from the launch ad.
			intent_1.putExtra("isAppStart", true);// 是否是启动广告页面打开的
			startActivity(intent_1);
			//关闭启动页
			finish();


			break;
		case R.id.skip:// 跳过按钮点击

			if(appContext.isLogin()){
				MobclickAgent.onEvent(AppStart.this,skipEvent,appContext.getLoginInfo().getUserName());
				StatService.onEvent(AppStart.this, skipEvent, appContext.getLoginInfo().getUserName(), 1);
			}else{
				MobclickAgent.onEvent(AppStart.this,skipEvent,"游客");
				StatService.onEvent(AppStart.this, skipEvent, "游客", 1);
			}



			clicked=true;
			enterApp();
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the splash can only be left through its own navigation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	// 首页配置初始化
	private void saveIndexConfig(){
		// Splits nine default entries by flag: true entries go to code_N and img_N, false ones to
		// x_code_N and x_img_N, each numbered from 0. The defaults give size 7 and x_size 2. This
		// runs on every launch and overwrites these keys in "IndexPageCoutom".
		int x_size=0;
		int size=0;
		boolean[] bool_s=new boolean[]{true,true,true,true,true,true,true,false,false};// 默认数据
		String[] name_s=new String[]{"医生咨询","健康评估","自测用药","挂号服务","运动与睡眠","血压","血糖","爱情公寓","瘦身"};// 默认数据
		// Image numbers are stored as strings, paired with the names by index.
		int[] img_s=new int[]{1,2, 3,4, 6,5, 7,8, 9};// 默认数据
		SharedPreferences sharedPreferences=getSharedPreferences("IndexPageCoutom", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();

		for(int i=0;i<bool_s.length;i++){
			boolean b=bool_s[i];
			if(b){
				editor.putString("code_"+size, name_s[i]);
				editor.putString("img_"+size, img_s[i]+"");
				size++;
			}else {
				editor.putString("x_code_"+x_size, name_s[i]);
				editor.putString("x_img_"+x_size, img_s[i]+"");
				x_size++;
			}
		}
		editor.putInt("size", size);
		editor.putInt("x_size", x_size);
		editor.commit();
	}
}
