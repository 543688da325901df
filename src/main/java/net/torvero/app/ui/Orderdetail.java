/*
 * Shows an appointment order read from a JSON string passed as the "jsonObject" extra. The header
 * offers "取消订单" only when ORDER_STATS is "待就诊". Confirming the dialog runs an
 * OrderCancelConfirmListener. startCancelTask and startStatusTask each run OrderCancelTask or
 * OrderStatusTask on a new thread, and handler is an OrderDetailHandler built around this
 * activity. parseArguments must run before initViews, which reads orderJson.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;
import net.velsaro.app.widget.HeaderView.OnRightTextClickListener;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class Orderdetail extends BaseActivity implements OnClickListener, OnRightTextClickListener, OnHeaderViewListener{
	int orderNo;
	int yuyueId;
	AppContext appContext;
	private HeaderView headerView;
	LoadingDialog actionDialog;
	
	
	@Override
	public void onMenuClick() {
	}
	@Override
	public void onReturnClick() {
		finish();	
	}
	
	private TextView orderNoText;
	private TextView doctorText;
	private TextView nameText;
	private TextView timeText;
	private JSONObject orderJson;
	private String jsonString;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiry_orderdetail);
        parseArguments();
        initViews();
	}
	
	/**
	 * A parse failure only shows a toast and leaves orderJson null, which initViews reads next.
	 */
	private void parseArguments() {
		jsonString = getIntent().getStringExtra("jsonObject");
		try {
			orderJson = new JSONObject(jsonString);
		} catch (JSONException e) {
			DensityUtils.showToast(getApplicationContext(), "json数据格式解析异常");
		}
		appContext = (AppContext) getApplication();
		actionDialog = new LoadingDialog(this);
	}

	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("订单详情");
		headerView.setHeaderViewListener(this);
		// Calling equals on the constant means a missing key, where optString returns "", just
		// leaves the cancel action hidden.
		if ("待就诊".equals(orderJson.optString("ORDER_STATS"))) {
			headerView.showRightText();
			headerView.setRightText("取消订单");
			headerView.setHeaderRightTextListener(this);
		}
		
		findViewById(R.id.ll_yuyue_detail).setOnClickListener(this);
		findViewById(R.id.rl_need_to_know).setOnClickListener(this);
		
		// optInt returns 0 when the key is missing or not numeric, so a missing order number shows
		// as "0".
		orderNo = orderJson.optInt("ORDER_NO");
		String doctorName = orderJson.optString("DOCTOR_NAME");
		String trueName = orderJson.optString("TRUE_NAME");
		String beginTime = orderJson.optString("BEGIN_TIME");
		String toDate = orderJson.optString("TO_DATE");
		yuyueId = orderJson.optInt("YUYUEID_ID");
		
		orderNoText = (TextView) findViewById(R.id.tv_orderdetail_order_no);
		doctorText = (TextView) findViewById(R.id.tv_orderdetail_doctor);
		nameText = (TextView) findViewById(R.id.tv_orderdetail_jiuzhenren);
		timeText = (TextView) findViewById(R.id.tv_orderdetail_time);
		
		
		orderNoText.setText(""+orderNo);
		doctorText.setText(doctorName);
		nameText.setText(trueName);
		// Shown as the date, a space, then the begin time.
		timeText.setText(toDate+" "+beginTime);
	
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_yuyue_detail:
			Intent detailIntent = new Intent(this, ReservationDetails.class);
			// The original JSON string is forwarded under the same key it arrived with.
			detailIntent.putExtra("jsonObject", jsonString);
			startActivity(detailIntent);
			break;
			
		case R.id.rl_need_to_know:
			startActivity(new Intent(this, NeedToKnow.class));
			break;
		}
	}
	@Override
	public void onRightTextClick() {
		// The negative button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(this).setTitle("确认取消？")
		.setMessage("确定取消该订单？")
		.setPositiveButton(R.string.confirm, new OrderCancelConfirmListener(this))
		.setNegativeButton(R.string.cancel, null)
		.show();
	}
	
	/**
	 * Each call starts a new thread; nothing stops a second cancel while one is still running.
	 */
	final void startCancelTask(int orderNo){
		new Thread(new OrderCancelTask(this, orderNo)).start();
	}
	
	final void startStatusTask(int orderNo){
		new Thread(new OrderStatusTask(this, orderNo)).start();
	}
	
	Handler handler = new OrderDetailHandler(this);

}
