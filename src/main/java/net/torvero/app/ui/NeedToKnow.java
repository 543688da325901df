/*
 * Shows a fixed notice layout under a header titled 就诊须知; the return button closes the screen, and
 * the other callbacks do nothing.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.view.View;

import cn.garrotro.miao.R;

import net.velsaro.app.widget.HeaderView;

/**
 * <dl>
 * <dd>Description: 就诊须知</dd>
 * </dl>
 * 
 */
public class NeedToKnow extends BaseActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener
{
	private HeaderView headerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiry_need_to_know);
		// initExtras does nothing, so no intent data is read.
		initExtras();
		initHeader(); // 标题栏
	}
	
	private void initExtras()
	{
		;
	}
	
	/**
	 * 标题栏设置
	 */
	private void initHeader()
	{
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("就诊须知");
		headerView.setHeaderViewListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		;
	}
	
	@Override
	public void onReturnClick()
	{
		finish();
	}
	
	@Override
	public void onMenuClick()
	{
		;
	}
}
