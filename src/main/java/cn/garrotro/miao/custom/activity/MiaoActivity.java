/*
 * Builds a base activity with an immersive status bar, a swappable header, loading, empty-data and
 * no-network views, and runtime permission callbacks. onCreate first sets window flags and
 * display-cutout mode, then calls modifyStatusBar to choose light or dark status-bar icons.
 * setBaseContentView sizes the status-bar spacer, inflates the header into ll_base_header and
 * binds the default title bar and back button. The status-bar setters and tooltipTitleBar share
 * inherited state, statusBarColor and statusBarIsColor, which modifyStatusBar reads when
 * statusBarTheme is 0. The permission methods pass this activity to MiaoPermissionsManager as the
 * listener, and each callback only logs.
 */
package cn.garrotro.miao.custom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.baseactivity.IBaseActivity;
import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.baseview.MTitleBarView;
import cn.garrotro.miao.custom.dialog.MLoading;
import cn.garrotro.miao.custom.dialogfragment.BaseDialog;
import cn.garrotro.miao.custom.dialogfragment.DialogFragmentBindListener;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionCustomRationaleListener;
import cn.garrotro.miao.permissions.MiaoPermissionPageListener;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class MiaoActivity extends IBaseActivity implements DialogFragmentBindListener, MiaoPermissionRequestListener, MiaoPermissionCustomRationaleListener
		, MiaoPermissionPageListener {
	private final int DEFAULT_HEADER_VIEW_NAME = R.layout.lib_base_view_header;
	private final int DEFAULT_NO_NET_ERR_VIEW_NAME = R.layout.view_no_net_err;
	private final int DEFAULT_PROGRESSBAR_VIEW_NAME = R.layout.lib_base_view_progressbar;
	private final int DEFAULT_NO_DATA_ERR_VIEW_NAME = R.layout.view_no_data_err;
	protected MTitleBarView titleBarView;//标题
	protected boolean tooltipTitleBar = false;//标题栏是否透明
	protected boolean openStatasBar = true;//是否开启状态栏高度
	protected boolean setFullScreen = true;//是否开启全屏模式
	public int statusBarTheme = 0;//状态栏样式  0(根据颜色判断)   1(黑字)   其他(白字)
	public String statistisTag = getClass().getName();
	protected ArrayList<MiaoPermissionBean> miaoPermissionBeans = new ArrayList<>();
	/**
	 * 魅族 Flyme 状态栏深色图标
	 */
	public static void FlymeSetStatusBarLightMode(Window window, boolean dark) {
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			try {
				Field darkFlag = WindowManager.LayoutParams.class
						.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class
						.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				window.setAttributes(lp);
			} catch (Throwable e) {
			}
		}
	}

	public static void setMiStatusBarDarkMode(boolean darkmode, Activity activity)
	{
		// Only manufacturer names containing "xiaomi" or "meizu" are handled. Dark mode passes the
		// MIUI flag as both arguments to setExtraFlags, and light mode passes 0 with the flag,
		// which clears the dark-icon bit. Reflection failures are ignored.
		if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
			Class<? extends Window> clazz = activity.getWindow().getClass();
			try {
				Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				int darkModeFlag = field.getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				if (darkmode) {
					extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
				} else {
					//清除黑色字体
					extraFlagField.invoke(activity.getWindow(), 0, darkModeFlag);
				}
			} catch (Throwable e) {
			}
		}else if(Build.MANUFACTURER.toLowerCase().contains("meizu")) {
			FlymeSetStatusBarLightMode(activity.getWindow(), darkmode);
		}
	}

	private void setStatusBar() {
		// Sizes the spacer view that reserves room under the translucent status bar. Below KitKat
		// the spacer is hidden and statusBarIsColor is cleared, so modifyStatusBar does not judge
		// icon colour by the bar colour.
		LinearLayout ll_status_bar = (LinearLayout)getViewById(R.id.lib_base_ll_status_bar);
		int statusBarHeight;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			statusBarIsColor = false;
			ll_status_bar.setVisibility(View.GONE);
		} else {
			statusBarHeight = getStatusHeight(this);
			ViewGroup.LayoutParams layoutParams = ll_status_bar.getLayoutParams();
			layoutParams.height = statusBarHeight;
			ll_status_bar.setVisibility(View.VISIBLE);
		}

	}

	/***
	 * 获取当前手机的状态栏高度
	 */
	public int getStatusHeight(Context context) {
		// Looks up the framework's internal status_bar_height dimen id through reflection and
		// converts it to pixels. It returns -1 if any reflective step throws.
		int statusHeight = -1;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(
					height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	@Override
	public int getNoDataErrViewName() {
		return DEFAULT_NO_DATA_ERR_VIEW_NAME;
	}

	/**
	 * 无网络提示布局
	 *
	 * @return
	 */
	@Override
	public int getNoNetErrViewName() {
		return DEFAULT_NO_NET_ERR_VIEW_NAME;
	}

	/**
	 * 设置进度条布局
	 *
	 * @return
	 */
	@Override
	public int getProgressBarViewName() {
		return DEFAULT_PROGRESSBAR_VIEW_NAME;
	}

	@Override
	public int getHeaderViewName() {
		return DEFAULT_HEADER_VIEW_NAME;
	}

	@Override
	protected void hideProgressBarDialog() {
		super.hideProgressBarDialog();
		// Recording 4 here means a show request that runs after this hide does not leave the
		// dialog on screen, because mainThreadShowProgressBarDialog hides again for states 3 to 5.
		hideProssView = 4;
		if (loadingProgressView != null) {
			//关闭加载框
			loadingProgressView.cancel();
		}
	}

	@Override
	protected void mainThreadShowProgressBarDialog() {
		super.mainThreadShowProgressBarDialog();
		hideProgressBarView();
		//显示加载进度条
		if (hideProssView == 1) {
			try {
				if (loadingProgressView != null) {
					loadingProgressView.show();
				} else {
					loadingProgressView = new MLoading(this);
					loadingProgressView.show();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (hideProssView == 3 || hideProssView == 4 || hideProssView == 5) {
			mainThreadHideProgressBar();
		}
		// Every show ends in state 2, whichever branch ran.
		hideProssView = 2;
	}

	@Override
	public void finish() {
		super.finish();
		// The loading dialog is cancelled on finish so it does not stay attached after the
		// activity closes.
		if (loadingProgressView != null) {
			loadingProgressView.cancel();
		}
	}

	private MLoading loadingProgressView;

	public void backClick(View view) {
		finish();
	}

	public void closeClick(View view) {
		finish();
	}

	/**
	 * Default click handler for the header back image. It calls backClick and then reports the
	 * click to the Sensors Data tracker.
	 */
	protected View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View view) {
			backClick(view);
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}
	};

	public void setBackButtonImageResource(int resId) {
		// Reuses the first left view of the title bar as an ImageView if one exists. Otherwise it
		// adds a new image with backListener.
		if (titleBarView.getLeftViewAt(0) != null) {
			((ImageView) titleBarView.getLeftViewAt(0)).setImageResource(resId);
		} else {
			titleBarView.addLeftImg(resId, backListener);
		}
	}

	public void setBackButtonImageResource(int resId,View.OnClickListener listener) {
		if (titleBarView.getLeftViewAt(0) != null) {
			ImageView imageView = ((ImageView) titleBarView.getLeftViewAt(0));
			imageView.setImageResource(resId);
			imageView.setOnClickListener(listener);
		} else {
			titleBarView.addLeftImg(resId, listener);
		}
	}

	/**
	 * 设置标题
	 *
	 * @param pageTitleStr
	 */
	public void setHeaderTitleName(String pageTitleStr) {
		if (titleBarView != null) {
			// Updates the existing centre TextView in place. A non-text centre view is removed
			// first so that setTitleText can put a title in its place.
			if (titleBarView.getCenterViewAt(0) != null && titleBarView.getCenterViewAt(0) instanceof TextView) {
				TextView titleTv = (TextView) titleBarView.getCenterViewAt(0);
				titleTv.setText(pageTitleStr);
			} else {
				if (titleBarView.getCenterViewAt(0) != null) {
					titleBarView.removeCenterActionAt(0);
				}
				titleBarView.setTitleText(pageTitleStr);
			}
		}
	}

	/**
	 * 设置标题资源id
	 *
	 * @param resId
	 */
	public void setHeaderTitleName(int resId) {
		// A resource id of 0 is ignored, so the current title stays unchanged.
		if (resId == 0) {
			return;
		}
		String pageTitleStr = context.getResources().getString(resId);
		setHeaderTitleName(pageTitleStr);
	}

	/**
	 * 设置标题资源id
	 *
	 * @param resId
	 */
	public void setHeaderTitleName(int resId, int textColor) {
		if (resId == 0) {
			return;
		}
		String pageTitleStr = context.getResources().getString(resId);
		setHeaderTitleName(pageTitleStr, textColor);
	}

	/**
	 * 设置标题字符串和颜色
	 *
	 * @param pageTitleStr
	 */
	public void setHeaderTitleName(String pageTitleStr, int textColor) {
		if (titleBarView != null) {
			if (titleBarView.getCenterViewAt(0) != null && titleBarView.getCenterViewAt(0) instanceof TextView) {
				TextView titleTv = (TextView) titleBarView.getCenterViewAt(0);
				titleTv.setText(pageTitleStr);
				titleTv.setTextColor(textColor);
			} else {
				if (titleBarView.getCenterViewAt(0) != null) {
					titleBarView.removeCenterActionAt(0);
				}
				titleBarView.setTitleText(pageTitleStr, textColor);
			}
		}
	}

	/**
	 * Subclasses override this to start with a transparent title bar. onCreate reads it into
	 * tooltipTitleBar.
	 */
	protected boolean isTooltipTitleBar() {
		return false;
	}

	public void modifyStatusBar() {
		// Light status-bar icons need API 23, so older versions keep the system default.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		View decor = getWindow().getDecorView();
		if (decor == null) {
			return;
		}
		int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		boolean darkmode;
		if (statusBarTheme == 0) {
			if (statusBarIsColor) {
				//更改状态栏字体为黑色
				int r = Color.red(statusBarColor);
				int g = Color.green(statusBarColor);
				int b = Color.blue(statusBarColor);
				// Weighted gray of the bar colour; 192 or more counts as light and gets dark
				// icons. White (255,255,255) gives 76.2+149.7+29.1 = 255, dark icons;
				// (33,150,243) gives 9.9+88.1+27.7 = 125.6, white icons.
				double grayLevel = r * 0.299 + g * 0.587 + b * 0.114;
				if (grayLevel >= 192) {
					ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
					darkmode = true;
				} else {
					//白字
					darkmode = false;
				}
			} else {
				//白字
				darkmode = false;
			}
		} else if (statusBarTheme == 1) {
			//黑字
			ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			darkmode = true;
		} else {
			//白字
			darkmode = false;
		}
		if (setFullScreen) {
			//layout在StatusBar下面
			ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		}
		// The vendor flag is set together with the standard light-status-bar flag, so MIUI and
		// Flyme builds follow the same choice of icon colour.
		setMiStatusBarDarkMode(darkmode, this);
		decor.setSystemUiVisibility(ui);

	}


	public void openImmerseStatasBarMode(Activity activity) {
		// On KitKat the status bar is made translucent. From API 23 the translucent flag is
		// cleared again, and the window draws the bar background itself with a transparent colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// tooltipTitleBar is read before super.onCreate, so the value is already set when
		// setBaseContentView passes it to tooltipTitleBar.
		tooltipTitleBar = isTooltipTitleBar();
		// The window flags are applied before super.onCreate runs.
		if (openStatasBar) {
			openImmerseStatasBarMode(this);
		}
		super.onCreate(savedInstanceState);
		// 开启刘海屏适配
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// SHORT_EDGES lets the window extend into the display cutout area on the short edges
			// of the screen.
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		// Runs after super.onCreate, so any status-bar colour state set during creation is taken
		// into account.
		modifyStatusBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is cancelled and released, and backListener is dropped, so neither keeps
		// holding a reference to this activity.
		if (loadingProgressView != null) {
			loadingProgressView.cancel();
			loadingProgressView = null;
		}
		backListener = null;
	}

	@Override
	public void onBind(BaseDialog dialog) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonLog.i("当前界面", TAG);
	}

	public void setStatusBarVisibility(int visibility) {
		LinearLayout ll_status_bar = (LinearLayout) getViewById(R.id.lib_base_ll_status_bar);
		if (ll_status_bar != null) {
			// Hiding the bar with GONE clears statusBarIsColor, so the bar colour no longer
			// decides the icon colour. None of these setters call modifyStatusBar themselves.
			if (visibility == View.GONE) {
				statusBarIsColor = false;
			}
			ll_status_bar.setVisibility(visibility);
		}
	}

	public void setStatusBarView(View view) {
		LinearLayout ll_status_bar = (LinearLayout) getViewById(R.id.lib_base_ll_status_bar);
		if (ll_status_bar != null) {
			// A custom view's colour is unknown, so the colour-based choice of icon colour is
			// turned off.
			statusBarIsColor = false;
			ll_status_bar.addView(view);
		}
	}

	/**
	 * 设置标题头头部背景
	 *
	 * @param resdId
	 */
	public void setStatusBarBackgroundrResource(int resdId) {
		LinearLayout ll_status_bar = (LinearLayout) getViewById(R.id.lib_base_ll_status_bar);
		if (ll_status_bar != null) {
			try {
				// getColor throws for a resource that is not a colour, such as a drawable. In that
				// case colour detection is turned off, but the background is still applied.
				statusBarColor = getResources().getColor(resdId);
			} catch (Throwable e) {
				statusBarIsColor = false;
			}
			ll_status_bar.setBackgroundResource(resdId);
		}
	}

	public void setStatusBarBackgroundColor(int color) {
		LinearLayout ll_status_bar = (LinearLayout) getViewById(R.id.lib_base_ll_status_bar);
		if (ll_status_bar != null) {
			statusBarColor = color;
			ll_status_bar.setBackgroundColor(color);
		}
	}

	/**
	 * 设置无数据图标
	 */
	public void setNoDataImage(int drawableResID) {
		// Does nothing if the no-data view was not inflated or has no ivNoData image.
		if (noDataErrView != null) {
			ImageView imageView = noDataErrView.findViewById(R.id.ivNoData);
			if (imageView != null) {
				imageView.setImageResource(drawableResID);
			}
		}
	}

	/**
	 * 设置无数据描述
	 */
	public void setNoDataText(String info) {
		// Does nothing if the no-data view was not inflated or has no tvNoData text.
		if (noDataErrView != null) {

			TextView textView = noDataErrView.findViewById(R.id.tvNoData);
			if (textView != null) {
				textView.setText(info);
			}
		}
	}

	@Override
	public void setBaseContentView() {
		super.setBaseContentView();
		//布局加载完成之后获取状态栏高度
		setStatusBar();
		LinearLayout titleLayout = (LinearLayout) this.getViewById(R.id.ll_base_header);
		// Any earlier header is removed, and the layout from getHeaderViewName is inflated. If
		// inflation returns null, the header container is hidden.
		titleLayout.removeAllViews();
		headerView = UIUtils.inflate(context, getHeaderViewName(), titleLayout);
		if (headerView != null) {
			titleLayout.setVisibility(View.VISIBLE);

			// titleBarView is bound only here and only for the default header layout. A custom
			// header leaves titleBarView as it was.
			if (DEFAULT_HEADER_VIEW_NAME == getHeaderViewName()) {
				//加载默认的布局，按规则加载左右中
				titleBarView = (MTitleBarView) UIUtils.getViewById(headerView, R.id.titleBarView_header);
				setBackButtonImageResource(R.drawable.base_back_black, backListener);
			}
		} else {
			titleLayout.setVisibility(View.GONE);
		}
		if (noNetErrView != null) {
			View tv_reload = UIUtils.getViewById(noNetErrView, R.id.custom_reload);
			// Clicks on the reload button come back through onNoDoubleClick, which calls
			// noNetErrViewOnClick.
			tv_reload.setOnClickListener(this);
		}
		// rl_content_parent must be assigned before tooltipTitleBar runs, because the transparent
		// branch changes its layout params.
		rl_content_parent = (RelativeLayout) this.getViewById(R.id.lib_base_rl_content_parent);
		tooltipTitleBar(tooltipTitleBar);
	}


	private RelativeLayout rl_content_parent;


	/**
	 * 设置标题栏状态
	 *
	 * @param isTooltip true 透明，false 不透明
	 */
	public void tooltipTitleBar(boolean isTooltip) {
		//标题头头部背景
		tooltipTitleBar = isTooltip;

		// Passing false only records the flag and leaves the layout as it is. Passing true makes
		// the status bar transparent and replaces the content params with match-parent params
		// whose BELOW anchor is 0, meaning no anchor, so the content starts at the top under the
		// header.
		if (isTooltip) {
			statusBarIsColor = false;
			setStatusBarBackgroundrResource(android.R.color.transparent);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.BELOW, 0);
			rl_content_parent.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onNoDoubleClick(View v) {
		super.onNoDoubleClick(v);
		if (v.getId() == R.id.custom_reload) {//无网络重新加载
			noNetErrViewOnClick();
		}
	}

	/**********************************************************************************************************************************/
	/******************************************************************权限适配*************************************************************/
	/**********************************************************************************************************************************/

	/**
	 * 权限请求方法
	 *
	 * @param miaoPermissionBeans   权限数组
	 * @param isRequestCallPermission 是否使用自定义权限说明回调
	 */
	public void requesetPermissions(ArrayList<? extends MiaoPermissionBean> miaoPermissionBeans, boolean isRequestCallPermission) {
		// A null list is ignored. This activity is passed as the custom-rationale listener only
		// when isRequestCallPermission is true.
		if (miaoPermissionBeans != null) {
			MiaoPermissionsManager.requestPermissions(this, miaoPermissionBeans, this, isRequestCallPermission ? this : null);
		}
	}

	/**
	 * 权限请求方法
	 *
	 * @param miaoPermissionBeans    权限数组
	 * @param isRequestCallPermission  是否使用自定义权限说明回调
	 * @param hasPagePermissionResult 是否有页面跳转授权结果
	 */
	public void requesetPermissions(ArrayList<? extends MiaoPermissionBean> miaoPermissionBeans, boolean isRequestCallPermission, boolean hasPagePermissionResult) {
		if (miaoPermissionBeans != null) {
			// This activity is also passed as the page-result listener, but only when
			// hasPagePermissionResult is true.
			MiaoPermissionsManager.requestPermissions(this, miaoPermissionBeans, this, isRequestCallPermission ? this : null, hasPagePermissionResult ? this : null);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The manager gets the grant results before super sees them.
		MiaoPermissionsManager.onRequestPermissionsResult(this, requestCode, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void permissionRationale(int requestCode) {
		// Default permission callbacks only log the request code. Subclasses override them to act
		// on the result.
		CommonLog.e(TAG, "permissionRationale: " + requestCode);
	}

	@Override
	public void permissionGranted(int requestCode) {
		CommonLog.e(TAG, "permissionGranted: " + requestCode);
	}

	@Override
	public void permissionDenied(int requestCode) {
		CommonLog.e(TAG, "permissionDenied: " + requestCode);
	}

	@Override
	public void permissionCustomRationale(int requestCode) {
		CommonLog.e(TAG, "permissionCustomRationale: " + requestCode);
	}

	@Override
	public void pageIntent(int requestCode, Intent intent) {
		CommonLog.e(TAG, "pageIntent: " + requestCode);
	}

}
