/*
 * Shows a membership upgrade screen. It starts a background load of the member order, builds
 * service and pay-mode radio buttons from JSON lists, and starts a payment thread for the chosen
 * pair. memberInfo, serviceList and payModeList must be filled before showMemberInfo runs.
 * serviceList and payModeList are read again in onClick, and orderInfo feeds the two order
 * builders and OrderSubmitTask. Each RadioButton id is set to its list index, so a checked id maps
 * straight back to a JSON entry.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.common.StringUtils;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChunyuUpdateMemberDetail extends BaseActivity implements HeaderView.OnHeaderViewListener{

	/**
	 * These are values for the "type" intent extra read into memberType; a missing extra gives 0,
	 * the same as TYPE_UPGRADE.
	 */
	public static final int TYPE_UPGRADE = 0;
	public static final int TYPE_RENEW = 1;
	/**
	 * Starts at -1 and is passed as the order source argument of ApiClient.updateOrder in
	 * OrderSubmitTask.
	 */
	int orderSource = -1;
	private static final int VALUE_ONE = 1;
	private static final int VALUE_TWO = 2;
	int memberType;
	
	AppContext appContext;
	JSONObject memberInfo;
	JSONArray serviceList;
	JSONArray payModeList;
	JSONObject orderInfo;
	RadioButton[] serviceButtons;
	RadioGroup payModeGroup;
	Button payButton;
	/**
	 * Index into serviceList of the checked service, equal to that service button's id;
	 * showMemberInfo sets it to 0 when it builds the first row.
	 */
	int selectedServiceIndex;
		
	/**
	 * Both are filled in onClick just before startPayment: shopId from the chosen service's
	 * shop_id, payMode from the checked entry's pay_mode.
	 */
	String shopId = null;
	String payMode = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		memberType = getIntent().getIntExtra("type", 0);
		setContentView(R.layout.chunyu_update_member_detail);
		HeaderView header = (HeaderView) findViewById(R.id.headview);
		header.setTitleText("升级");
		header.setHeaderViewListener(this);
		payButton = (Button)findViewById(R.id.chunyu_btn_pay);
		loadMemberOrder();
	}
	
	/**
	 * Like payHandler and payResultHandler below, it is built as a field initializer, so it exists
	 * before onCreate runs and is tied to this activity instance.
	 */
	Handler serviceHandler=new ChunyuUpdateMemberDetailHandler(this);
	
	public void showMemberInfo(){	
		TextView serviceText = (TextView) findViewById(R.id.chunyu_tv_service);
		serviceText.setText(memberInfo.optString("memberTips"));
		TextView noticeText = (TextView) findViewById(R.id.chunyu_tv_notice);
		noticeText.setText(memberInfo.optString("memberTipsTwo"));
		FrameLayout.LayoutParams itemLayoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams lineLayoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
		LinearLayout itemLayout=(LinearLayout) findViewById(R.id.chunyu_ll_service);
	    // Clearing first lets showMemberInfo run again without duplicating rows; the pay group is
	    // cleared the same way further down.
	    itemLayout.removeAllViews();
		// Slot i holds the button for serviceList entry i; these buttons sit in separate inflated
		// rows, not in a RadioGroup, so no group enforces a single choice among them.
		serviceButtons = new RadioButton[serviceList.length()];
		for (int i = 0; i < serviceList.length(); i++) {
			JSONObject service = serviceList.optJSONObject(i);
			View row = LayoutInflater.from(this).inflate(R.layout.member_service_item, null);
			TextView nameView = (TextView) row.findViewById(R.id.service_tv_name);
			nameView.setText(service.optString("shop_title"));
			String  present = service.optString("shop_title_two");
			// The secondary title view is only made visible when the text is non-empty; otherwise
			// it keeps the visibility the row layout gives it.
			if(!StringUtils.isEmpty(present)){
				TextView presentView = (TextView) row.findViewById(R.id.service_tv_present);
				presentView.setText(service.optString("shop_title_two"));
				presentView.setVisibility(View.VISIBLE);
			}
			
			TextView priceView = (TextView) row.findViewById(R.id.service_tv_price);
			priceView.setText(service.optString("shop_price"));
			TextView discountView = (TextView) row.findViewById(R.id.service_tv_discount);
			discountView.setText(service.optString("shop_tips"));
			serviceButtons[i] = (RadioButton) row.findViewById(R.id.service_rb_select);
			// The id equals the list index, so a button's id can be used directly as an index into
			// serviceList.
			serviceButtons[i].setId(i);
			// The first entry starts checked and selected; every later row gets a 1px separator
			// added before it, so separators fall only between rows.
			if (i == 0) {
				serviceButtons[i].setChecked(true);
				selectedServiceIndex = i;
			} else {
				serviceButtons[i].setChecked(false);
				View line=new View(this);
				line.setLayoutParams(lineLayoutParams);
				line.setBackgroundResource(R.color.black_e5);
				itemLayout.addView(line);
			}
			serviceButtons[i].setOnCheckedChangeListener(new ServiceCheckedListener(this));
			itemLayout.addView(row);
		}
		payModeGroup = (RadioGroup)findViewById(R.id.chunyu_rg_pay);
		payModeGroup.removeAllViews();
		for (int i = 0; i < payModeList.length(); i++) {
			// This local shadows the payMode field, which is only assigned in onClick.
			JSONObject payMode = payModeList.optJSONObject(i);
			RadioButton button = (RadioButton) LayoutInflater.from(this).inflate(R.layout.member_pay_item, null);
			button.setText(payMode.optString("mode_name"));
			// Ids 0..n-1 let onClick use getCheckedRadioButtonId directly as a payModeList index;
			// separator views keep the default no-id value, so they never match an index.
			button.setId(i);
			button.setLayoutParams(itemLayoutParams);
			if (i == 0) {
				button.setChecked(true);
			} else {
				button.setChecked(false);
				View line=new View(this);
				line.setLayoutParams(lineLayoutParams);
				line.setBackgroundResource(R.color.black_e5);
				payModeGroup.addView(line);
			}
			
			// pay mode "6" is hidden for services cheaper than 100
			if(serviceList.optJSONObject(selectedServiceIndex).optDouble("shop_price")<100
					&& payMode.optString("pay_mode").equals("6")){
				button.setVisibility(View.GONE);
				payModeGroup.clearCheck();
				if(i!=0){
					payModeGroup.check(0);
				}else if(payModeList.length()>=VALUE_ONE){
					payModeGroup.check(VALUE_ONE);
				}
			}
			
			payModeGroup.addView(button);
		}
	
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chunyu_btn_pay:
			// Both flags are cleared first so further taps do nothing while this tap is handled;
			// in this method only the no-network branch turns the button back on.
			payButton.setClickable(false);
			payButton.setEnabled(false);
            if(appContext.isNetworkConnected()){
			    // Both indexes are range-checked before use; getCheckedRadioButtonId returns -1
			    // when nothing is checked, which fails the second test, and then no payment
			    // starts.
			    if (selectedServiceIndex >= 0 && selectedServiceIndex < serviceList.length()) {
			    	shopId = serviceList.optJSONObject(selectedServiceIndex).optString("shop_id");
			    	if (payModeGroup.getCheckedRadioButtonId()>= 0 && payModeGroup.getCheckedRadioButtonId() < payModeList.length()) {
				    	payMode = payModeList.optJSONObject(payModeGroup.getCheckedRadioButtonId()).optString("pay_mode");
					    startPayment();
			    	}
			    }
            }else{
				payButton.setClickable(true);
				payButton.setEnabled(true);
            	Toast.makeText(appContext,"网络连接错误，请稍后再试!",Toast.LENGTH_SHORT).show();
            }
			break;
		}
	}

	/**
	 * Collects every installed package name, logs the list, then tests membership; a null list
	 * from the PackageManager yields false.
	 */
	private  boolean isPackageInstalled(Context cx, String packageName) {
		PackageManager pm = cx.getPackageManager();
		List<PackageInfo> infoList = pm.getInstalledPackages(0);
		List<String> mPackageNameList=new ArrayList<String>();
		if(infoList != null){
			for(int i=0;i<infoList.size();i++){
				mPackageNameList.add(infoList.get(i).packageName);
			}			
		}
	
		DensityUtils.log("安装程序包名列表=====", mPackageNameList.toString());
		return mPackageNameList.contains(packageName);
	}
	
	/**
	 * doInBackground runs submitOrder off the UI thread, and onPostExecute shows a toast on the UI
	 * thread only when that returned false.
	 */
	class OrderSubmitTask extends AsyncTask<Integer, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Integer... params) {
			return submitOrder(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showLoadResult(result);
		}

		protected void showLoadResult(Boolean result) {
			if (!result) {
				DensityUtils.showToast(ChunyuUpdateMemberDetail.this, "加载失败");
			}
		}

		/**
		 * Expects params[0] and orderInfo to be set. Success means the call returned without
		 * ApiException, which is printed and turned into false; other exceptions are not caught
		 * here.
		 */
		protected Boolean submitOrder(Integer... params) {
			try {
				ApiClient.updateOrder(appContext, params[0], orderInfo.optString("order_no"), "", "1",
						orderSource, 1, 1, true);
				return true;
			} catch (ApiException e) {
				e.printStackTrace();
			}
			return false;
		}
	}
	
	/**
	 * Payment work runs on its own thread so the UI thread is not blocked.
	 */
	private void startPayment(){
		PaymentThread paytThread=new PaymentThread(this);
		paytThread.start();
	}
	
	Handler payHandler=new PayHandler(this);
	
	Handler payResultHandler=new PayResultHandler(this);
	
	/**
	 * Only clickability is turned off here, not the enabled state; the load itself runs in
	 * MemberOrderLoadThread.
	 */
	private void loadMemberOrder(){
		payButton.setClickable(false);
		MemberOrderLoadThread orderLoadThread=new MemberOrderLoadThread(this);
		orderLoadThread.start();
	}
	
	/**
	 * The result is the 10-character MMddHHmmss time followed by the first five characters of the
	 * random int's decimal text, sign included: -1234567890 adds "-1234". A new SecureRandom is
	 * created on each call.
	 */
	private String generateOutTradeNo() {
		SimpleDateFormat myFmt2 = new SimpleDateFormat("MMddHHmmss");  
		String time= myFmt2.format(new java.util.Date());
		Random rand = new SecureRandom();
        int i = rand.nextInt();
        return (time + i).substring(0, 15);
	}
	
	/**
	 * Builds key="value" pairs joined by &, each value in double quotes. Subject and body both
	 * take orderInfo's shop_name, total_fee is the selected service's shop_price text, and the two
	 * URLs are encoded with the platform default charset.
	 */
	final String buildAlipayParams() {
		StringBuilder builder = new StringBuilder();
		builder.append("partner=\"").append("YOUR_ALIPAY_PARTNER_ID")
			.append("\"").append("&out_trade_no=\"").append(generateOutTradeNo())
			.append("\"").append("&subject=\"").append(orderInfo.optString("shop_name"))
			.append("\"").append("&body=\"").append(orderInfo.optString("shop_name"))
			.append("\"").append("&total_fee=\"").append(serviceList.optJSONObject(selectedServiceIndex).optString("shop_price"))
			.append("\"").append("&notify_url=\"").append(URLEncoder.encode("http://m.service.example/action/json/zfb_notify_url.jsp"))
			.append("\"").append("&service=\"mobile.securitypay.pay")
			.append("\"").append("&_input_charset=\"UTF-8")
			.append("\"").append("&return_url=\"").append(URLEncoder.encode("http://b.alipay.com"))
			.append("\"").append("&payment_type=\"1")
			.append("\"").append("&seller_id=\"").append("seller@merchant.example")
			.append("\"").append("&it_b_pay=\"1m")
			.append("\"");
		return new String(builder);
	}
	
	/**
	 * The local named orderInfo shadows the field, so this.orderInfo is the JSON order and
	 * orderInfo is the object being filled. The sale price is scaled by 100 and formatted with no
	 * decimals before parsing: saleprice 12.5 gives "1250". The filled object and a new helper
	 * instance go into static fields of another class before the request object is built.
	 */
	final com.brilavia.d.b buildBrilaviaRequest() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String now= sdf.format(new java.util.Date());
		com.brilavia.d.a_2 orderInfo = new com.brilavia.d.a_2();
		orderInfo.c(this.orderInfo.optString("order_no"));
		orderInfo.g("" + Integer.parseInt(new DecimalFormat("0").format(this.orderInfo.optDouble("saleprice")*100)));
		orderInfo.d(this.orderInfo.optString("gys"));
		orderInfo.b(this.orderInfo.optString("shop_name"));
		orderInfo.e("1");
		orderInfo.f("1");
		orderInfo.h(now);
		orderInfo.i(com.brilavia.e.t.a(com.brilavia.ui.y.a(orderInfo)));
		String pid = "YOUR_MERCHANT_ID";
		String key = "YOUR_MERCHANT_KEY";
		String uid = "" + appContext.getLoginUid();
		orderInfo.j(com.brilavia.e.t.a(com.brilavia.ui.y.a(pid, key, uid)));
		com.brilavia.e.o.u = orderInfo;
		com.brilavia.e.o.v = new com.brilavia.a.e();
		return new com.brilavia.d.b(this,
				ChunyuUpdateMemberDetail.class,
				payButton,
				"net.torvero.app.ui",
				"net.torvero.app.ui.ChunyuUpdateMemberDetail",
				"YOUR_MERCHANT_ID", "YOUR_MERCHANT_KEY",  uid, "", "", null,
				"", "https://mobile.99bill.com:443/payment", orderInfo
				);
	}
	
	/**
	 * The signature type pair uses the same key="value" quoting as buildAlipayParams but is kept
	 * out of that string.
	 */
	final String getSignTypeParam() {
		return "sign_type=\"RSA\"";
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each onPause report here is matched by the onResume report below, so the analytics
		// library can time the visible session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();
	}
	
}
