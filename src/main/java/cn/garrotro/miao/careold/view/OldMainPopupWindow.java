/*
 * A drop-down menu popup half the screen width minus 50 px, inflated from a layout. Its four item
 * groups all share the click listener the caller passes in, and they are public so the caller can
 * tell which one was clicked. Touches that lift above the pop_layout container dismiss the popup.
 * hasBindEban and setEBanMenu switch which groups and separator texts are visible.
 */
package cn.garrotro.miao.careold.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.garrotro.miao.R;

public class OldMainPopupWindow extends PopupWindow {

	public ViewGroup report;
	public ViewGroup remind;
	public ViewGroup manage;
	public ViewGroup bind_device;

	private View rootView;
	private TextView line1Text;
	private TextView line2Text;
	private TextView line3Text;

	@SuppressWarnings("deprecation")
	public OldMainPopupWindow(Activity activity, View.OnClickListener click) {
		super(activity);

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rootView = inflater.inflate(R.layout.old_main_popup_dialog, null);

		// Display size comes from deprecated getters, which is what the SuppressWarnings covers.
		int screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		int screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();

		bind_device = (ViewGroup) rootView.findViewById(R.id.bind_device);
		bind_device.setOnClickListener(click);
		remind = (ViewGroup) rootView.findViewById(R.id.remind);
		remind.setOnClickListener(click);
		report = (ViewGroup) rootView.findViewById(R.id.report);
		report.setOnClickListener(click);
		manage = (ViewGroup) rootView.findViewById(R.id.manage);
		manage.setOnClickListener(click);

		setContentView(rootView);

		// Example: a 1080 px screen gives a width of 490.
		setWidth(screenWidth / 2 - 50);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Color 0 is fully transparent, so only the inflated content is visible.
		ColorDrawable dw = new ColorDrawable(0000000000);
		setBackgroundDrawable(dw);

		// An ACTION_UP above pop_layout's top dismisses the popup. Returning true consumes every
		// touch on rootView.
		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = rootView.findViewById(R.id.pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		line1Text = (TextView) rootView.findViewById(R.id.line1);
		line2Text = (TextView) rootView.findViewById(R.id.line2);
		line3Text = (TextView) rootView.findViewById(R.id.line3);

	}

	/**
	 * Bound shows everything. Unbound hides remind, report, line2 and line3.
	 */
	public void hasBindEban(boolean isBind) {
		if (isBind) {
			bind_device.setVisibility(View.VISIBLE);
			remind.setVisibility(View.VISIBLE);
			report.setVisibility(View.VISIBLE);
			manage.setVisibility(View.VISIBLE);
			line1Text.setVisibility(View.VISIBLE);
			line2Text.setVisibility(View.VISIBLE);
			line3Text.setVisibility(View.VISIBLE);
		} else {
			bind_device.setVisibility(View.VISIBLE);
			remind.setVisibility(View.GONE);
			report.setVisibility(View.GONE);
			manage.setVisibility(View.VISIBLE);
			line1Text.setVisibility(View.VISIBLE);
			line2Text.setVisibility(View.GONE);
			line3Text.setVisibility(View.GONE);
		}

	}

	/**
	 * Hides only bind_device, manage, line1 and line3 and leaves the rest as they were, so the
	 * result depends on any earlier hasBindEban call.
	 */
	public void setEBanMenu() {
		bind_device.setVisibility(View.GONE);
		manage.setVisibility(View.GONE);
		line1Text.setVisibility(View.GONE);
		line3Text.setVisibility(View.GONE);
	}
}
