/*
 * Shows a product detail screen with a header titled in setupViews and an original-price label
 * drawn with strike-through. onCreate runs onPreSetup, setupViews and onPostSetup in that order;
 * the first and last are empty.
 */
package net.torvero.app.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.widget.HeaderView;

public class Service_Insurance extends BaseActivity implements
		HeaderView.OnHeaderViewListener {

	private TextView originalPriceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_insurance);
		onPreSetup();
		setupViews();
		onPostSetup();
	}

	private void onPostSetup() {

	}

	private void setupViews() {
		HeaderView header = (HeaderView) findViewById(R.id.headview);
		header.setTitleText("商品详情");
		header.setHeaderViewListener(this);
		originalPriceView = (TextView) findViewById(R.id.tv_yuanjia);
		// setFlags replaces the whole flag set, so strike-through is added to the existing flags of
		// this paint.
		originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	private void onPreSetup() {

	}

	@Override
	public void onMenuClick() {

	}

	/**
	 * Only the header's return button acts: it finishes the activity. The menu callback is empty.
	 */
	@Override
	public void onReturnClick() {
		finish();
	}

}
