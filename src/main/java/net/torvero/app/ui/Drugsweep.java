/*
 * Activity whose onCreate loads the drugsweep layout and wires only the back button. The menu
 * button, the popup menu and the drawing area are set up by initMenuButton, showMenu and initViews
 * when those are called. initViews ends by starting a ChartRenderThread paired with a
 * ChartUpdater.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.garrotro.miao.R;

import net.velsaro.app.bean.CommentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 药物扫描
 */

public class Drugsweep extends BaseActivity {

	// 一些变量。

	private ImageButton backButton, menuButton;
	LinearLayout rootLayout;
	private int screenWidth;
	private int screenHeight;
	private DrawChart chartView;
	/* ------- 菜单参数（下） ----- */
	MenuPopupWindow menuPopup;
	
	/* ------- 菜单参数（上） ----- */
	/* ------- 动画参数（下） ----- */
	int startAngle;
	int sweepAngle;
	double zoomScale;
	private Thread renderThread;
	private boolean loaded = false;
	private List<CommentItem> items = new ArrayList<CommentItem>();
	boolean animating = true;
	/* ------- 动画参数（上） ----- */

	@Override
	/**
	 * 重写 监听返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drugsweep);
		backButton = (ImageButton) findViewById(R.id.bt_fanhui);
		backButton.setOnClickListener(createBackListener(backButton, 0x01));

	}

	/**
	 * 返回按钮的监听
	 */
	private View.OnClickListener createBackListener(ImageButton timer, final int type) {
		return new BackButtonListener(this, type);
	}

	public void initMenuButton() {
		menuButton = (ImageButton) findViewById(R.id.set);
		menuButton.setOnClickListener(new MenuButtonClickListener(this));
	}

	/**
	 * 菜单项点击监听
	 */
	private View.OnClickListener menuClickListener = new MenuItemClickListener(
			this);

	/**
	 * 显示右上角的菜单框
	 * 
	 * @param activity
	 */
	public void showMenu(Activity activity) {
		menuPopup = new MenuPopupWindow(this, menuClickListener);
		View ll = findViewById(R.id.set);
		int width = ll.getWidth();
		int popuWidth = menuPopup.getWidth();
		// Shifts the popup left by its extra width plus 10 px; a 300 px popup under an 80 px
		// button moves 230 px left, so its right edge ends 10 px short of the button's right edge.
		int min = popuWidth - width;
		min = min + 10;
		menuPopup.showAsDropDown(ll, -min, 0);
	}

	public void initViews() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The root layout's children are replaced by a single Draw_Slimming view.
		rootLayout = (LinearLayout) findViewById(R.id.root);
		Draw_Slimming d = new Draw_Slimming(this);
		d.invalidate();
		rootLayout .removeAllViews();
		rootLayout.addView(d);

		// handle chart parameters start.
		startAngle = 270;
		startAngle = 360;
		sweepAngle = 180;
		zoomScale = 1;
		// handle chart parameters ended.
		startAnimation();
	}

	// ------------------------------------------------------------------------
	final void startAnimation() {
		// Each call starts a new render thread with its own updater, and both are given this
		// activity.
		ChartUpdater u = new ChartUpdater(this);
		ChartRenderThread t = new ChartRenderThread(this, u);
		t.start();
	}

}
