/*
 * Shows the mobile-binding screen: the header's return button closes the activity, menu taps do
 * nothing, and the bind button's clicks go to a BindMobileClickListener that is given this
 * activity.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.widget.Button;

import cn.garrotro.miao.R;

import net.velsaro.app.widget.HeaderView;

public class Goto_BindingActicity extends BaseActivity implements
		HeaderView.OnHeaderViewListener {
	HeaderView headerView;
	Button bindButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bind_mobile_37_view);
		// The views are looked up only after setContentView, because findViewById searches the
		// layout set there.
		initView();
	}

	private void initView() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setHeaderViewListener(this);
        headerView.setTitleText("血压");		
        bindButton = (Button)findViewById(R.id.bind_btn);
        bindButton.setOnClickListener(new BindMobileClickListener(this));
	}
	
	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		finish();
	}

}
