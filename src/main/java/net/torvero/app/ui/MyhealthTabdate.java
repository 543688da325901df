/*
 * Shows the name and weight from the user info held by the application object, and closes when
 * Back is pressed.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.bean.UserInfo;
import net.torvero.app.AppContext;

public class MyhealthTabdate extends BaseActivity {
	private AppContext appContext;
	private TextView nameView, weightView, sexView, ageView, heightView;
	private UserInfo defaultUserInfo = new UserInfo();// 客户信息
	UserInfo userInfo;

	/**
	 * Only Back is consumed; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击后退键
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Returning true consumes Back after finishing, so the default handling does not run
			// as well.
			MyhealthTabdate.this.finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 创建
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhealth);

		appContext = (AppContext) getApplication();
		userInfo = appContext.getUserInfo();
		// permitAll lifts StrictMode checks on this thread, including disk and network access on
		// the main thread; it is applied only on API levels above 9.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		nameView = (TextView) findViewById(R.id.tv_myhealth_name);
		weightView = (TextView) findViewById(R.id.tv_myhealth_weight);
		sexView = (TextView) findViewById(R.id.tv_myhealth_sex);
		ageView = (TextView) findViewById(R.id.tv_myhealth_age);
		heightView = (TextView) findViewById(R.id.tv_myhealth_height);

		// userInfo from AppContext must be non-null here; the weight is shown with a "kg" suffix,
		// so 60 displays as "60kg".
		nameView.setText(userInfo.getName());
		weightView.setText(userInfo.getWeight() + "kg");
	}

	private void initListeners() {

	}
}
