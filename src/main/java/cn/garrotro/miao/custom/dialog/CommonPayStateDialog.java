/*
 * Shows the result of a payment: a title, a duration, a price and an icon, with one confirm
 * button. Builder takes the texts in its constructor, and create() inflates custom_paystate_dialog
 * and fills the views. The icon is picked by comparing the title with a fixed string. The confirm
 * button closes the dialog and then calls the optional listener.
 */
package cn.garrotro.miao.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonPayStateDialog extends Dialog {
	public CommonPayStateDialog(Context context) {
		super(context);
	}

	public CommonPayStateDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String duration;
		private String price;
		/**
		 * Assigned in create() so the click handler can dismiss this dialog and pass it to the
		 * listener.
		 */
		private CommonPayStateDialog payStateDialog;
		private DialogInterface.OnClickListener confirmListener;

		/**
		 * Defaults to false, so only the confirm button closes the dialog unless
		 * setCanCancel(true) is called.
		 */
		private boolean cancelable;

		public Builder(Context context,
				String title,String duration,String price) {
			this.context = context;
			this.title = title;
			this.duration = duration;
			this.price = price;
		}

		public CommonPayStateDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			payStateDialog = new CommonPayStateDialog(context);
			View layout = inflater.inflate(R.layout.custom_paystate_dialog, null);
			payStateDialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			//set cancel
			payStateDialog.setCanceledOnTouchOutside(cancelable);
			payStateDialog.setCancelable(cancelable);
			//set dialog title
			TextView titleTV = (TextView) layout.findViewById(R.id.tv_title_pay_dialog);
			// Null or empty texts leave the layout's own text in place.
			if(!TextUtils.isEmpty(this.title)){
				titleTV.setText(this.title);
			}
			//set dialog duration
			TextView durationTV = (TextView) layout.findViewById(R.id.tv_pay_dialog_duration);
			if(!TextUtils.isEmpty(this.duration)){
				durationTV.setText(this.duration);
			}
			//set dialog price
			TextView priceTV = (TextView) layout.findViewById(R.id.tv_pay_dialog_price);
			if(!TextUtils.isEmpty(this.price)){
				priceTV.setText(this.price);
			}
			//set dialog icon
			ImageView iconIV = (ImageView) layout.findViewById(R.id.iv_pay_dialog_icon);
			// A title exactly equal to 支付成功 selects the success drawable. Any other title,
			// including null, selects the failure drawable.
			if("支付成功".equals(this.title)){
				iconIV.setBackgroundResource(R.drawable.custom_pay_sucess);
			}else{
				iconIV.setBackgroundResource(R.drawable.custom_pay_failure);
			}
			//set dialog confirm button
			Button confirmBTN = (Button) layout.findViewById(R.id.btn_confirm_pay_dialog);
			confirmBTN.setOnClickListener(new View.OnClickListener(){
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// The dialog is dismissed before the listener runs, so the listener sees a
					// closed dialog. The click is reported to Sensors Data even when no listener
					// is set.
					payStateDialog.dismiss();
					if(null != confirmListener){
						confirmListener.onClick(payStateDialog,DialogInterface.BUTTON_POSITIVE);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			payStateDialog.setContentView(layout);
			return payStateDialog;
		}

		/**
		 * Set 确认
		 */
		public Builder setConfirmButtonListener(
				DialogInterface.OnClickListener listener) {
			this.confirmListener = listener;
			return this;
		}

		public Builder setCanCancel(boolean cancelable){
			this.cancelable = cancelable;
			return this;
		}

	}
}
