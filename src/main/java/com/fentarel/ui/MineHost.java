/*
 * Shows the logged-in user's name and avatar above a tab host that embeds MyInteraction under tag
 * "index" and MyMoment under tag "center". onCreate reads the user from the application object,
 * fills the header, attaches this activity as listener on two radio buttons, then registers both
 * tabs and opens the first. onCheckedChanged maps the checked radio button to a tab tag, so tab
 * switching goes through the radio buttons rather than tab indicators.
 */
package com.fentarel.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.util.ImageLoader2;
import net.torvero.app.AppContext;

public class MineHost extends TabActivity implements CompoundButton.OnCheckedChangeListener {
	private TabHost tabHost;
	private AppContext appContext;
	private UserInfo user;
	private TextView nameText;
	private ImageView iconView;
	private ImageLoader2 imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		// getLoginUser must not return null here, because getName and getAvatarUrl are called on
		// the result a few lines below.
		user = appContext.getLoginUser();
		
		// The loader is given the decoded default logo bitmap.
		this.imageLoader = new ImageLoader2(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo_default1));
		setContentView(R.layout.mine_host);

		nameText = (TextView) this.findViewById(R.id.mine_txt_name);
		iconView = (ImageView) this.findViewById(R.id.mine_img_icon);
		
		nameText.setText(user.getName());
		imageLoader.display(user.getAvatarUrl(), iconView);
		
		tabHost = this.getTabHost();
		
		final RadioButton about = (RadioButton) this.findViewById(R.id.mine_radio_about);
		about.setOnCheckedChangeListener(this);
		final RadioButton mine = (RadioButton) this.findViewById(R.id.mine_radio_mine);
		mine.setOnCheckedChangeListener(this);
		
		tabHost.addTab(tabHost.newTabSpec("index").setIndicator("index")
				.setContent(new Intent(this, MyInteraction.class)));
		tabHost.addTab(tabHost.newTabSpec("center").setIndicator("center")
				.setContent(new Intent(this, MyMoment.class)));
		// 设置默认打开的Tab
		tabHost.setCurrentTab(0);
	}

	/**
	 * Only the back view id is handled, and it finishes this host; any other id falls through and
	 * does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unchecked events are ignored, so a switch happens only for the button that became
		// checked; the tags used must match those given to newTabSpec in onCreate.
		if (isChecked) {
			switch (button.getId()) {
			case R.id.mine_radio_about:
				this.tabHost.setCurrentTabByTag("index");
				break;
			case R.id.mine_radio_mine:
				this.tabHost.setCurrentTabByTag("center");
				break;
			default:
				break;
			}
		}
		
	}
}
