package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** An order waiting for payment: its payment opens with the sum left to pay. */
class OrderFormPayClickListener implements View.OnClickListener {

	private final OrderFormDetailsActivity activity;

	OrderFormPayClickListener(OrderFormDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.orderBean == null) {
			return;
		}
		Intent intent = new Intent(activity, PrivatecustomPayment.class);
		intent.putExtra("orderid", activity.orderBean.getOrderNumber());
		intent.putExtra("orderid1", activity.orderBean.getOrderNumber());
		intent.putExtra("orderno", activity.orderBean.getOrderNumber());
		intent.putExtra("ordername", activity.orderBean.getGoodsName());
		intent.putExtra("orderprice", activity.orderBean.getPrice());
		intent.putExtra("orders_type", "device");
		intent.putExtra("ordertotalprice", String.valueOf(activity.payPrice));
		activity.startActivity(intent);
	}
}
