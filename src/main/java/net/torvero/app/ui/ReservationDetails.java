/*
 * Shows the details of one booked appointment, read from JSON text passed in the "jsonObject"
 * intent extra, and lets the user cancel it while its status is pending. onCreate parses that JSON
 * first and closes the screen if parsing failed; otherwise initViews fills the text views from the
 * order's fields. Tapping cancel opens a confirmation dialog whose positive button gets a
 * CancelConfirmListener holding this activity. cancelOrder and fetchOrderStatus each start a new
 * thread running a task that is given this activity and an order number, and results are expected
 * to come back through the ReservationDetailsHandler in handler.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationDetails extends BaseActivity implements
		OnClickListener, OnHeaderViewListener {

	private HeaderView headerView;
	private TextView orderNoView;
	private TextView hospitalView;
	private TextView departmentView;
	private TextView doctorView;
	private TextView professionalTitleView;
	private TextView timeView;
	private TextView feeView;
	private Button cancelButton;
	private TextView payTypeView;
	private TextView statusView;
	private TextView cardIdView;
	LoadingDialog loadingDialog;
	AppContext appContext;
	Handler handler = new ReservationDetailsHandler(this);

	private JSONObject orderJson;
	private TextView patientView;

	int orderNo;
	/**
	 * Set from the order JSON in initViews, and readable by other classes in this package because
	 * the field is package-private.
	 */
	int yuyueId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation_detail);
		// parseOrderJson also creates loadingDialog and appContext, so it runs even when the JSON
		// is bad and the screen is about to close.
		parseOrderJson();
		// A parse failure leaves orderJson null. Finishing here keeps initViews, which reads
		// orderJson directly, from running.
		if (orderJson == null) {
			finish();
			return;
		}
		initViews();
	}

	private void parseOrderJson() {
		String jsonTxt = this.getIntent().getStringExtra("jsonObject");
		try {
			orderJson = new JSONObject(jsonTxt);
		} catch (JSONException e) {
			DensityUtils.showShortToast(getApplicationContext(), "json数据格式解析异常");
		}
		loadingDialog = new LoadingDialog(this);
		appContext = (AppContext) getApplication();
	}

	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("订单详情");
		headerView.setHeaderViewListener(this);
		orderNoView = (TextView)findViewById(R.id.tv_yuyue_detail_order_no);
		patientView = (TextView) findViewById(R.id.tv_yuyue_detail_jiuzhenren);
		hospitalView = (TextView) findViewById(R.id.tv_yuyue_detail_hispital);
		departmentView = (TextView) findViewById(R.id.tv_yuyue_detail_keshi);
		doctorView = (TextView) findViewById(R.id.tv_yuyue_detail_doctor);
		professionalTitleView = (TextView) findViewById(R.id.tv_yuyue_detail_zcid);
		timeView = (TextView) findViewById(R.id.tv_yuyue_detail_time);
		feeView = (TextView) findViewById(R.id.tv_yuyue_detail_feiyong);
		payTypeView = (TextView) findViewById(R.id.tv_yuyue_detail_pay_type);
		statusView = (TextView) findViewById(R.id.tv_yuyue_detail_order_stats);
		cardIdView = (TextView) findViewById(R.id.tv_yuyue_detail_cardid);
		cancelButton = (Button) findViewById(R.id.bt_cancel_Registering);
		cancelButton.setOnClickListener(this);
		
		// optInt and optString return 0 or "" for missing keys. An order without ORDER_NO
		// therefore shows "0" instead of failing.
		yuyueId = orderJson.optInt("YUYUEID_ID");
		String yuyueTime = orderJson.optString("BEGIN_TIME");
		String depName = orderJson.optString("DEP_NAME");
		String doctorName = orderJson.optString("DOCTOR_NAME");
		String orderMoney = orderJson.optString("ORDER_MONEY");
		String cardId = orderJson.optString("CARD_ID");
		orderNo = orderJson.optInt("ORDER_NO");
		String orderStatus = orderJson.optString("ORDER_STATS");
		// Only the pending status "待就诊" keeps the cancel button; every other status hides it.
		// INVISIBLE keeps its space in the layout. The pending status is also drawn in its own
		// colour.
		if (!"待就诊".equals(orderStatus)) {
			cancelButton.setVisibility(View.INVISIBLE);
		} else {
			statusView.setTextColor(Color.parseColor("#815195"));
		}
		
		String payType = orderJson.optString("PAY_TYPE");
		String guaHaoTime = orderJson.optString("TO_DATE");
		String patient = orderJson.optString("TRUE_NAME"); // 就诊人真实姓名
		String professionalTitleTxt = orderJson.optString("ZCID"); // 专家职称
		String unitName = orderJson.optString("UNIT_NAME");
		
		orderNoView.setText(orderNo + "");
		patientView.setText(patient);
		hospitalView.setText(unitName);
		departmentView.setText(depName);
		doctorView.setText(doctorName);
		professionalTitleView.setText(professionalTitleTxt);
		// Joins TO_DATE and BEGIN_TIME with one space; for example "A" and "B" display as "A B".
		timeView.setText(guaHaoTime + " " + yuyueTime);
		// ORDER_MONEY is shown as stored with the yuan suffix, so "15" displays as "15元".
		feeView.setText(orderMoney + "元");
		payTypeView.setText(payType);
		statusView.setText(orderStatus);
		cardIdView.setText(cardId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancel_Registering:

			// A null negative listener means "cancel" only closes the dialog. Only the positive
			// button leads on to CancelConfirmListener.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("确认取消？").setMessage("确定取消该订单？")
					.setPositiveButton(R.string.confirm, new CancelConfirmListener(this))
					.setNegativeButton(R.string.cancel, null).show();

			break;
		default:
			break;
		}
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onMenuClick() {

	}

	/**
	 * Each call starts a fresh thread, so two calls run two CancelOrderTask instances at the same
	 * time.
	 */
	final void cancelOrder(int _orderNo) {
		new Thread(new CancelOrderTask(this, _orderNo)).start();
	}

	final void fetchOrderStatus(int _orderNo) {
		new Thread(new FetchOrderStatusTask(this, _orderNo)).start();
	}
}
