/*
 * Shows the details of one order from an OrderBean passed as the Serializable extra "orderBean".
 * initViews fills the text fields and works out the amount to pay as the total minus the coupon,
 * floored at zero. It also turns the numeric status code into a label. Only an order whose label
 * is "待付款" gets a highlighted status bar with an OrderFormPayClickListener attached; all others
 * are shown in gray on white.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.bean.OrderBean;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;

public class OrderFormDetailsActivity extends BaseActivity implements OnClickListener, OnHeaderViewListener{

	private HeaderView headerView;
	private TextView statusText;
	private TextView orderNumberText;
	private TextView buyDateText;
	private TextView goodsNameText;
	private TextView priceText;
	private TextView numberText;
	private TextView priceSumText;
	private TextView couponText;
	private TextView shifuPriceText;
	private TextView customerNameText;
	private TextView customerPhoneText;
	private TextView customerAddressText;
	private LinearLayout statusLayout;
	/**
	 * The amount actually payable. It stays 0 until initViews computes it from the bean.
	 */
	float payPrice=0;
	OrderBean orderBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderform_detail_layout);
		readOrderBean();
		initViews();
	}
	/**
	 * Any exception while reading the extra is swallowed and leaves orderBean null. initViews then
	 * finds the views but fills none of them.
	 */
	private void readOrderBean() {
		Intent intent = getIntent();
		try {
			orderBean = (OrderBean) intent.getSerializableExtra("orderBean");
		} catch (Exception e) {
		}
	}
	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("我的订单");
		headerView.setHeaderViewListener(this);
		statusLayout = (LinearLayout) findViewById(R.id.status_layout);
		statusText = (TextView) findViewById(R.id.order_status);
		orderNumberText = (TextView) findViewById(R.id.order_number);
		buyDateText = (TextView) findViewById(R.id.buy_date);
		goodsNameText = (TextView) findViewById(R.id.goods_name);
		priceText = (TextView) findViewById(R.id.price);
		numberText = (TextView) findViewById(R.id.number);
		priceSumText = (TextView) findViewById(R.id.price_sum);
		couponText = (TextView) findViewById(R.id.daijinquan);
		shifuPriceText = (TextView) findViewById(R.id.shifu_price);
		customerNameText = (TextView) findViewById(R.id.customer_name);
		customerPhoneText = (TextView) findViewById(R.id.customer_phone);
		customerAddressText = (TextView) findViewById(R.id.customer_address);
		if (orderBean !=null) {
			String orderStatus = orderBean.getStatus();
			String orderNumber = orderBean.getOrderNumber();
			String buyDate = orderBean.getBuyDate();
			String goodsName = orderBean.getGoodsName();
			String price = orderBean.getPrice();
			String number = orderBean.getNumber();
			float couponNum =orderBean.getCoupon();
			String customerName = orderBean.getCustomerName();
			String customerPhone = orderBean.getCustomerPhone();
			String customerAddress = orderBean.getCustomerAddress();
			float priceSum = orderBean.getPriceSum();
			
			orderNumberText.setText(orderNumber);
			buyDateText.setText(buyDate);
			goodsNameText.setText(goodsName);
			priceText.setText(price+" 元");
			numberText.setText(number);
			// Floats print with a decimal point, so a total of 100 shows as "100.0元".
			priceSumText.setText(priceSum+"元");
			couponText.setText(couponNum+"元");
			// For example, a total of 100 with a coupon of 30 gives 70.0, while a coupon of 120
			// gives 0 rather than -20.
			payPrice = priceSum-couponNum>0?priceSum-couponNum:0;
			shifuPriceText.setText(payPrice+"元");
			customerNameText.setText(customerName);
			customerPhoneText.setText(customerPhone);
			customerAddressText.setText(customerAddress);
			String status = getOrderStatusText(orderStatus);
			statusText.setText(status);
			// The check compares the label rather than the code, so only status code "0" takes
			// this branch.
			if (!TextUtils.isEmpty(status) && status.equals("待付款")) {
				statusText.setTextColor(getResources().getColor(R.color.white));
				statusLayout.setBackgroundColor(getResources().getColor(R.color.bg_zise));
				statusLayout.setOnClickListener(new OrderFormPayClickListener(this));
			}else{
				statusText.setTextColor(getResources().getColor(R.color.gray));
				statusLayout.setBackgroundColor(getResources().getColor(R.color.white));
			}
		}
		
	}
	/**
	 * A null or empty code gives "", codes 0 to 5 map to their labels, and any other integer also
	 * gives "". For example, "5" gives "已发货". A non-numeric code makes parseInt throw
	 * NumberFormatException, which is not caught here.
	 */
	public String getOrderStatusText(String statusNumber) {
		String status = "";
		if (!TextUtils.isEmpty(statusNumber)) {
			int number = Integer.parseInt(statusNumber);
			switch (number) {
			case 0:
				status = "待付款";
				break;
			case 1:
				status = "已付款";
				break;
			case 2:
				status = "已完成";
				break;
			case 3:
				status = "已关闭";
				break;
			case 4:
				status = "已过期";
				break;
			case 5:
				status = "已发货";
				break;
			default:
				break;
			}
		}
		return status;
	}
	
	@Override
	public void onMenuClick() {
		
	}
	@Override
	public void onReturnClick() {
		finish();
		
	}
	@Override
	public void onClick(View v) {
		
		
	}
}
