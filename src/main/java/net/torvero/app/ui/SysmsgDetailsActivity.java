/*
 * Shows one message passed as the serializable "message" extra, with its title, date-time and
 * content. onCreate runs initData, initViews and bindData in that order. initData reads the extras
 * that initViews uses to pick the header title and that bindData displays, and initViews finds the
 * views that bindData fills.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.bean.SystemMessage;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

/** 妙消息>系统消息>详情 */
public class SysmsgDetailsActivity extends BaseActivity implements HeaderView.OnHeaderViewListener {

	private AppContext appContext;
	TextView titleView;
	TextView datetimeView;
	TextView contentView;
	SystemMessage message = null;
	private int messageId = 0;
	private Handler handler = null;
	private Intent intent = new Intent();
	private HeaderView headerView;
	private String msgType;//系统消息/我的消息

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			return true;
		}

		// Only Back is consumed here; other keys go to the framework.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout has to be set before initViews looks up its views.
		setContentView(R.layout.sysmsg_details);

		// 初始化数据
		initData();
		// 绑定事件
		initViews();
		// 设置数据
		bindData();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/** 初始化数据 */
	private void initData() {
		appContext = (AppContext) getApplication();
		this.message = (SystemMessage) getIntent().getSerializableExtra("message");
		msgType = getIntent().getStringExtra("msg_type");
        // The message extra must be present and its id numeric, or Integer.parseInt throws
        // NumberFormatException.
        this.messageId = Integer.parseInt(message.getId());
		handler = new DetailsHandler(this);
	}

	/** 初始化视图控件 */
	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		// msg_type must be present; "system" and "mine" set the header title, and any other value
		// leaves it as laid out.
		if(msgType.equals("system")){
			headerView.setTitleText("系统消息");
		}else if(msgType.equals("mine")){
			headerView.setTitleText("我的消息");
		}
		headerView.setHeaderViewListener(this);
		titleView = (TextView) findViewById(R.id.tvTitle);
		datetimeView = (TextView) findViewById(R.id.tvDatetime);
		contentView = (TextView) findViewById(R.id.editText1);
		// Disabled so the message content is shown read-only.
		contentView.setEnabled(false);
	}

	/** 填充数据 */
	private void bindData() {
		titleView.setText(message.getTitle());
		datetimeView.setText(message.getDatetime());
		contentView.setText(message.getContent());
	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();
	}
}
