/*
 * Shows the booking rules list behind a spinner dialog while a background task loads them.
 * onCreate builds the dialog and views, shows the spinner, then starts a thread running
 * LoadRulesTask with this activity and an action code. Results are expected to come back through
 * the ReservationRuleHandler in handler, which can reach the package-private ruleList, ruleAdapter
 * and progressDialog.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.garrotro.miao.R;

import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;
import net.torvero.app.AppContext;

public class ReservationRule extends BaseActivity implements OnClickListener,
		OnHeaderViewListener {

	private HeaderView headerView;
	Handler handler = new ReservationRuleHandler(this);

	ListView ruleList;
	/**
	 * Built in initViews on the register_rule_item row layout with no items; it is not attached to
	 * ruleList here.
	 */
	ArrayAdapter<String> ruleAdapter;
	ProgressDialog progressDialog;
	AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation_rule);
		// Must run before progressDialog.show() below, because this is where progressDialog is
		// created.
		initLoadingDialog();
		initViews();
		progressDialog.show();
		// Shift binds tighter than OR, so the argument is (2 << 16) | 15 = 131072 | 15 = 131087.
		loadRules(2 << 16 | 15);
	}

	private void initLoadingDialog() {
		appContext = (AppContext)getApplicationContext();
		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(null);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在努力加载请稍候...");
		// Only touches outside the dialog are ignored; the dialog's cancelable setting is left at
		// its default.
		progressDialog.setCanceledOnTouchOutside(false);
	}

	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("预约规则");
		headerView.setHeaderViewListener(this);
		ruleList = (ListView) findViewById(R.id.lv_register_rule);
		ruleAdapter = new ArrayAdapter<String>(this, R.layout.register_rule_item);
	}

	private void loadRules(int action) {
		new Thread(new LoadRulesTask(this, action)).start();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onMenuClick() {
		
	}
}
