/*
 * Shows a service screen with a header and an original-price label drawn with strike-through.
 * onCreate calls onPreSetup, setupViews and onPostSetup in order, and only setupViews has a body.
 */
package net.torvero.app.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.widget.HeaderView;

public class Service_YangLao extends BaseActivity implements
		HeaderView.OnHeaderViewListener {

	private TextView originalPriceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_yanglao);
		onPreSetup();
		setupViews();
		onPostSetup();
	}

	private void onPostSetup() {

	}

	private void setupViews() {
		HeaderView header = (HeaderView) findViewById(R.id.headview);
		header.setTitleText("关注老人");
		header.setHeaderViewListener(this);
		originalPriceView = (TextView) findViewById(R.id.tv_yuanjia);
		// setFlags replaces the whole flag set, so strike-through is added to the flags already on
		// this paint.
		originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	private void onPreSetup() {

	}

	@Override
	public void onMenuClick() {

	}

	/**
	 * Closes the screen when the header's return button is pressed; the menu callback above does
	 * nothing.
	 */
	@Override
	public void onReturnClick() {
		finish();
	}

}
