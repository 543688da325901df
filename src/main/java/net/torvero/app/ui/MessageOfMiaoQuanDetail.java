/*
 * Shows one circle notice whose id, time, read state, type and content come from the launching
 * intent's extras. When the notice is still unread, it is marked read on a worker thread that
 * reports through a handler. The header's return button closes the screen.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.adapter.MiaoQuanMessageAdapter;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class MessageOfMiaoQuanDetail extends BaseActivity implements
		HeaderView.OnHeaderViewListener {

	int id;
	private long time;
	private int isLook;
	private int type;
	private String content;
	AppContext appContext;

	private HeaderView headerView;
	private Handler handler = null;

	private TextView titleText;
	private TextView dateText;
	private TextView contentText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messageofmiaoquandetail);

		readArguments();

		initViews();

		loadDetail();
	}

	private void readArguments() {
		appContext = (AppContext) getApplicationContext();
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras. Keys that are missing read as 0 or null.
		id = extras.getInt("id");
		time = extras.getLong("time");
		isLook = extras.getInt("is_look");
		type = extras.getInt("type");
		content = extras.getString("content");
	}

	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.tvTitle);
		dateText = (TextView) this.findViewById(R.id.tvDatatime);
		contentText = (TextView) this.findViewById(R.id.tvContent);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// time is in seconds, so it is multiplied by 1000 to give the milliseconds Date expects.
		// The product is a long.
		dateText.setText(sdf.format(new Date(time * 1000)));
		titleText.setText(MiaoQuanMessageAdapter.getTypeTitle(type));
		contentText.setText(content);

		headerView = (HeaderView) this.findViewById(R.id.headview);
		headerView.setTitleText("妙圈通知");

		headerView.setHeaderViewListener(this);
	}

	private void loadDetail() {
		handler = new MiaoQuanDetailHandler(this);
		// Only an unread notice (is_look 0) triggers the request, which sends 2 as the new state.
		if (isLook == 0)
			markRead(handler, 2);
	}

	private void markRead(Handler aHandler, int aIsLook) {
		new MiaoQuanMarkReadThread(this, aIsLook, aHandler).start();
	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();
	}

}
