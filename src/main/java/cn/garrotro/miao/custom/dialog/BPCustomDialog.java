/*
 * Wraps a Dialog around a layout resource and sizes, centers and dims its window during
 * construction. Each public constructor sets the content view first, then edits the window's
 * LayoutParams and pushes them back with setAttributes. The two-argument form uses the default
 * theme, a fixed 300 by 300 dp window and blocks cancelling. The four-argument form uses
 * CustomMyDialogStyle and caller-given dp sizes, and allows cancelling.
 */
package cn.garrotro.miao.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.mlib.R;

public class BPCustomDialog extends Dialog {

	protected LayoutInflater inflater;
	protected Context context;
	/**
	 * Holds the window attributes edited by the public constructors; it stays null after the
	 * protected constructor.
	 */
	protected WindowManager.LayoutParams layoutParams;
	int layoutRes;

	protected BPCustomDialog(Context context) {
		super(context, R.style.CustomMyDialogStyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public BPCustomDialog(Context context, Integer layoutResID) {
		super(context);
		this.context = context;
		layoutRes = layoutResID;
		setContentView(layoutRes);
		layoutParams = this.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.dimAmount = 0.5f;
		layoutParams.alpha = 1f;
		layoutParams.width = DensityUtil.dip2px(this.context, 300f);
		layoutParams.height = DensityUtil.dip2px(this.context, 300f);
		this.getWindow().setAttributes(layoutParams);
		this.setCancelable(false);

	}

	public BPCustomDialog(Context context, Integer layoutResID, float dialogWidth_dp, float dialogHeight_dp) {
		super(context, R.style.CustomMyDialogStyle);
		this.context = context;
		layoutRes = layoutResID;
		setContentView(layoutRes);
		layoutParams = this.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.dimAmount = 0.5f;
		layoutParams.alpha = 1f;
		layoutParams.width = DensityUtil.dip2px(this.context, dialogWidth_dp);
		layoutParams.height = DensityUtil.dip2px(this.context, dialogHeight_dp);
		this.getWindow().setAttributes(layoutParams);
		this.setCancelable(true);

	}
	
	
}
