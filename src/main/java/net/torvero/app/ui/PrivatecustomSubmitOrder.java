/*
 * Shows the order confirmation screen for a custom order, reading the id, name, unit price and
 * supplier from string intent extras. It lets the user pick a coupon and posts a createorder form
 * to the shop endpoint. onCreate wires the views and starts background threads that fetch order
 * details and coupons; couponList, filled elsewhere, is read by the coupon dialog,
 * validateOrderInput and submitOrder. The "pay_mode" value in the "data" preferences carries the
 * coupon loading state between those threads and showCouponDialog. submitOrder runs the HTTP post
 * synchronously on the UI thread and, on success, opens the order screen with the final price
 * after any coupon.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tellatra.util.HttpUtils;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交确认界面
 *
 */
public class PrivatecustomSubmitOrder extends BaseActivity implements
		View.OnClickListener ,HeaderView.OnHeaderViewListener {

	
	private ImageButton backButton;
	private Handler orderMsgHandler;
	private Button submitButton;
	TextView totalPriceView;
	private TextView shopNameView;
	EditText countEdit;
	private LinearLayout couponLayout;
	TextView couponChoiceView;
	private String orderNo;
	
	HeaderView header;
	
	public Handler orderHandler = new OrderHandler(this);
	AppContext appContext;
	private UserInfo userBean;
	
	int orderId;
	/**
	 * Order id returned by the server as order_id; unlike orderId, which is sent as shopid, it is
	 * only known after a successful submit.
	 */
	int serverOrderId;
	String orderName;
	String orderSupplier;
	Double orderPrice;
	/**
	 * Set from the displayed total after a successful submit, not recomputed from count and unit
	 * price.
	 */
	Double paidPrice;
	Double couponThreshold;/* 代金券启用阈值 */
	Double couponValue;/* 代金券面值 */
	int couponId;
	
	/**
	 * Filled by the coupon loader thread; while it is empty, validation skips the threshold check
	 * and submitOrder passes the total without a discount.
	 */
	List<CommentItem> couponList = new ArrayList<CommentItem>();
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly and consumes the key, so the base class never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_submit_order);
		// permitAll lifts StrictMode's ban on network access from the main thread, which
		// submitOrder relies on because it executes its HttpPost inline.
		if (android.os.Build.VERSION.SDK_INT > 9) {
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
		 
	    }
		appContext = (AppContext) getApplication();
		userBean = appContext.getUserInfo();
		
		Intent intent = getIntent();
		// Integer.parseInt and Double.parseDouble throw if "orderid" or "orderprice" is absent or
		// not numeric, so callers must pass both as numeric strings.
		orderId = Integer.parseInt(intent.getStringExtra("orderid"));
		orderName = intent.getStringExtra("ordername");
		orderPrice = Double.parseDouble(intent.getStringExtra("orderprice"));
		orderSupplier = intent.getStringExtra("ordergys");
		
		header=(HeaderView) findViewById(R.id.headview);
		header.setTitleText("提交订单");
		header.setHeaderViewListener(this);
		
		couponLayout = (LinearLayout) findViewById(R.id.setdjq);
		couponLayout.setOnClickListener(this);
		
		submitButton = (Button) findViewById(R.id.btn_custom_submit);
		submitButton.setOnClickListener(this);
		
		shopNameView = (TextView) findViewById(R.id.tv_suborder_shopname);
		this.salePriceView = (TextView) findViewById(R.id.tv_suborder_saleprice);
		totalPriceView = (TextView) findViewById(R.id.tv_suborder_totalprice);
		couponChoiceView = (TextView) findViewById(R.id.tt_djq_choice);
		
		this.countEdit = (EditText) findViewById(R.id.et_suborder_count);
		countEdit.setText("1");
		// 1 + "".length() is 1, which puts the cursor after the preset "1".
		this.countEdit.setSelection(1 + "".length());
		// With a count of 1 the total starts out equal to the unit price.
		this.totalPriceView.setText(orderPrice + "");
		this.countEdit.addTextChangedListener(new BuyCountWatcher(this));
		
		startOrderMessage();
		loadCoupons();
	}
	/**
	 * Wraps the given coupon id in a CouponClickListener bound to this activity.
	 */
	private View.OnClickListener createCouponListener(final ImageButton view,
			final int couponId) {
		return new CouponClickListener(this,couponId);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setdjq:// 设置代金券
			showCouponDialog();
			break;
		case R.id.btn_custom_submit:// 提交定制订单信息
			// Submitting requires login; otherwise the login screen opens and nothing is sent.
			if (!appContext.isLoggedIn()) {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, UserLogin.class));
			} else {
				submitOrder();
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * A pay_mode of 1 shows a loading notice and -1 a failure notice, but the list is still
	 * offered whenever couponList has items. Each label is coupon_name followed by stint_str in
	 * parentheses, passed through DateUtil.formatText, and the choice goes to
	 * CouponChoiceListener.
	 */
	private void showCouponDialog() {
        int payMode = getPayMode();
        if (payMode == 1) {
            Toast.makeText(this, "正在加载代金券列表", Toast.LENGTH_SHORT).show();
        } else if (payMode == -1) {
            Toast.makeText(this, "代金券列表加载失败", Toast.LENGTH_SHORT).show();
        }
        if (couponList.size() > 0) {
            String[] couponNames = new String[couponList.size()];
            Double[] couponValues = new Double[couponList.size()];
            for (int i = 0; i < couponList.size(); i++) {
                couponNames[i] = DateUtil.formatText(couponList.get(i).getValue("coupon_name") + "(" + couponList.get(i).getValue("stint_str") + ")");
                couponValues[i] = DateUtil.toDouble(couponList.get(i).getValue("coupon_value"));
            }
            new AlertDialog.Builder(this).setItems(couponNames, new CouponChoiceListener(this))
                            .show();
        }
    }
	
	public int getPayMode() {
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
        // The value is stored as a string, so it is parsed here; with nothing stored it reads as
        // 0.
        return Integer.parseInt(data.getString("pay_mode", "0"));
    }
	
	public void setPayMode(final int payMode) {
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = data.edit();
        // Written as a string to match the Integer.parseInt read in getPayMode; commit writes
        // synchronously.
        edit.putString("pay_mode", payMode + "");
        edit.commit();
    }
	
	private TextView salePriceView;
	public void refreshPriceViews() {
        shopNameView.setText(orderName + "");
        salePriceView.setText(orderPrice + "");
    }
	
	
	
	private void startOrderMessage() {
		
		// The handler must exist before the loader thread starts, because fetchOrderMessage posts
		// to orderMsgHandler.
		orderMsgHandler = new OrderMessageHandler(this);
		runOrderMessageLoader(orderMsgHandler);
		loadCoupons();
	}
	
	private void runOrderMessageLoader(Handler handler) {
		Thread loader = new OrderMessageThread(this,handler);
		loader.start();
	}
	
	/**
	 * Sends a GET with the user id and orderId as shopid, and posts message 1 only when the body
	 * is non-empty and parses as a JSON object. It returns false on every path.
	 */
	protected boolean fetchOrderMessage() {
		String url = "http://m.shop.example/action/json/shop.jsp?action=getordermsg&userid="
				+ appContext.getUserId() + "&shopid=" + orderId;
		String responseStr = HttpUtils.get(url);

		if ((null != responseStr) && (responseStr.length() > 0)) {
			try {
				JSONObject orderObject = new JSONObject(responseStr);
				if (orderObject != null) {
					
					orderMsgHandler.sendEmptyMessage(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * 提交订单
	 */
	public void submitOrder() {
		if (!validateOrderInput()) {
			return;
		}
		
		// Checked after validation, so input errors are reported even when offline.
		if (!appContext.isNetworkAvailable()) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}
		
		HttpResponse response = null;
		String json = null;
		HttpPost httpPost = new HttpPost(
        		"http://m.shop.example/action/json/shop.jsp");
    	List<NameValuePair> data = new ArrayList<NameValuePair>();
    	// Form fields: action createorder, the user id, orderId as shopid, the selected couponId,
    	// order_type 3 and the trimmed count as buynum.
    	data.add(new BasicNameValuePair("action", "createorder"));
    	data.add(new BasicNameValuePair("userid", "" + appContext.getUserId()));
    	data.add(new BasicNameValuePair("shopid", orderId+""));
    	data.add(new BasicNameValuePair("couponid", couponId + ""));
    	data.add(new BasicNameValuePair("order_type", "3"));
    	data.add(new BasicNameValuePair("buynum", countEdit.getText().toString().trim()));
    	UrlEncodedFormEntity entity = null;
		try {
			// If building the entity throws, entity stays null and the post goes out with no body.
			entity = new UrlEncodedFormEntity(data,"utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpPost.setEntity(entity);
        HttpClient httpClient = new DefaultHttpClient();
        try {
			response = httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        // Only an HTTP 200 response is read; any other status or a failed execute shows the
        // generic request error.
        if (response != null && response.getStatusLine().getStatusCode() == 200) {
        	try {
                json = EntityUtils.toString(response.getEntity());
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The connection manager is shut down on both branches once the response is handled.
            httpClient.getConnectionManager().shutdown();
            if (json == null) {
                Toast.makeText(this, "请求错误", Toast.LENGTH_SHORT).show();
                return;
            }
			try {
				JSONObject jObject = new JSONObject(json);
				// getBoolean throws JSONException if "type" is missing, which the catch below
				// swallows, so nothing further happens.
				if (jObject.getBoolean("type")) {
					serverOrderId = jObject.getInt("order_id");
					orderNo = jObject.getString("order_no");
					paidPrice = Double.parseDouble(totalPriceView.getText().toString().trim());
					Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
					// Privatecustom1 is told about the new order only when its static handler is
					// set.
					if (Privatecustom1.handler != null) {
						Privatecustom1.handler.sendEmptyMessage(0x00020001);
	                }
					Intent intent = new Intent(this,
							MyOrderFormActivity.class);// 支付界面 (the order list; PrivatecustomPayment stays out of the build)
					intent.putExtra("orderid", "" + orderId);
					intent.putExtra("orderid1", "" + serverOrderId);
					intent.putExtra("orderno", "" + orderNo);
					intent.putExtra("ordername", "" + orderName);
					intent.putExtra("orderprice", "" + orderPrice);
					
					intent.putExtra("ordergys", "" + orderSupplier);
					intent.putExtra("orders_type", "miaofuwu");
					// With coupons loaded, the discount applies only at or above the threshold and
					// never goes below 0. For example, a total of 120 with threshold 100 and value
					// 20 gives 100, and a total of 15 with value 20 gives 0.
					if (couponList.size() > 0) {
						if (paidPrice >= couponThreshold) {
							intent.putExtra("ordertotalprice", (paidPrice - couponValue > 0 ? paidPrice - couponValue : 0) + "");
						} else {
							intent.putExtra("ordertotalprice", (paidPrice > 0 ? paidPrice : 0) + "");
						}
					} else {
						intent.putExtra("ordertotalprice", (paidPrice > 0 ? paidPrice : 0) + "");
					}
					intent.putExtra("coupon_id", couponId);
					startActivity(intent);

				} else {
					Toast.makeText(this, jObject.getString("msg"), Toast.LENGTH_SHORT).show();
					// optInt yields 0 when errorCode is absent, so only an explicit -1 opens the
					// account binding screen.
					switch (jObject.optInt("errorCode")) {
					case -1:
						Intent intent = new Intent(this, BindingAccount.class);
						intent.putExtra("userid", "" + appContext.getUserId());
						intent.putExtra("mobile", userBean.getMobile());
						intent.putExtra("isjump", "isjump");
						startActivity(intent);
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			httpClient.getConnectionManager().shutdown();
			Toast.makeText(this, "请求错误",
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 检查待提交的订单信息是否正确、完整
	 */
	public boolean validateOrderInput() {
		// Fails on an empty count, and, while coupons are loaded, on a total below
		// couponThreshold. For example, a total of 80 against 100 shows the "满100.0元" notice.
		if (countEdit.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请选择购买数量",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (couponList.size() > 0) {
			if (Double.parseDouble(totalPriceView.getText().toString().trim()) < couponThreshold) {
				Toast.makeText(this, "该代金卷满" + couponThreshold + "元才能使用", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	
	private void loadCoupons() {
		// Coupons load on their own thread; this is also called from startOrderMessage, so
		// onCreate starts it twice.
		Thread loader = new CouponLoadThread(this);
		loader.start();
	}
	public void setPayModeFromCoupon(final int payMode) {
        // Writes the same "pay_mode" key as setPayMode.
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = data.edit();
        edit.putString("pay_mode", payMode + "");
        edit.commit();
    }
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume so Umeng records this screen's session time.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onReturnClick() {
		finish();		
	}
	@Override
	public void onMenuClick() {
				
	}
	
}
