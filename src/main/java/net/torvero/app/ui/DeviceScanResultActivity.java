/*
 * Shows the outcome of a QR-code binding scan, read from the boolean "result" extra, which is
 * false when absent. The layout's success state is the default, and initViews changes views only
 * on failure: it shows two hint texts, a rescan label and the failure image. The result button
 * reopens QREbanCodeActivity on failure and closes this screen on either outcome.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.widget.HeaderView;

/**
 *  扫描二维码绑定的结果
 * 
 */
@SuppressLint("NewApi")
public class DeviceScanResultActivity extends Activity implements View.OnClickListener, HeaderView.OnHeaderViewListener
{
	private TextView fillText1, fillText2;
	private Button resultButton;
	private ImageView resultImage;
	private HeaderView headerView;
	private boolean success = false;
	LayoutInflater inflater = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_result);
		success = this.getIntent().getBooleanExtra("result", false);
		initViews();
	}

	public void initViews()
	{
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("扫描二维码绑定");
		headerView.setHeaderViewListener(this);
		fillText1 = (TextView) findViewById(R.id.bind_fill_text1);
		fillText2 = (TextView) findViewById(R.id.bind_fill_text2);
		resultButton = (Button) findViewById(R.id.bind_result_text);
		resultImage = (ImageView) findViewById(R.id.med_img);
		resultButton.setOnClickListener(this);
		if (!success)
		{
			// 如果返回失败
			fillText1.setVisibility(View.VISIBLE);
			fillText2.setVisibility(View.VISIBLE);
			resultButton.setText("重新扫描");
			// View.setBackground needs API 16. The class-level NewApi suppression is what lets
			// this call pass lint against a lower minimum SDK.
			resultImage.setBackground(getResources().getDrawable(
					R.drawable.scan_fail));
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with MobclickAgent.onResume so that analytics sees this screen's session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onReturnClick()
	{
      finish();
	}


	@Override
	public void onMenuClick()
	{
		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.bind_result_text:
			// The scan screen is started before finish, so going back from the scan screen does
			// not return here.
			if (!success)
			{
				Intent intent = new Intent();
				intent.setClass(DeviceScanResultActivity.this,
						QREbanCodeActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		}
	}
}
