/*
 * Builds a rounded message dialog with an optional icon, a title, two content lines and up to two
 * buttons. Builder collects the texts, sizes, colour and listeners, and create() inflates
 * custom_dialog_msg_layout and applies them. Any empty text hides its view. When only the first
 * content line is present, it takes the resColorFont colour. The returned dialog is not shown;
 * button clicks go to the caller's listeners and are then reported to the Sensors Data auto-track
 * helper.
 */
package cn.garrotro.miao.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.custom.utils.MyShap;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonMsgDialog extends Dialog {
	
	public CommonMsgDialog(Context context) {
		super(context);
	}

	public CommonMsgDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private CharSequence title;
		private CharSequence content1;
		private CharSequence content2;
		/**
		 * This is a colour resource id, which create() resolves through getColor. It is also used
		 * as the stroke colour of the background shape.
		 */
		private int dialogBgColor = R.color.white;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private String negativeText;
		private DialogInterface.OnClickListener negativeListener;

		private TextView titleView;
		private TextView content1View;
		private TextView content2View;
		/**
		 * Sizes in sp are converted by CommonUtils.sp2px before being passed to setTextSize.
		 */
		private float titleTextSize = 15.0f;
		private float content1TextSize = 15.0f;
		private float content2TextSize = 15.0f;

		private ImageView iconView;
		private ImageView semicircleView;
		private int iconRes;
		/**
		 * Defaults to false, so back presses and outside touches do not close the dialog unless
		 * setCanCancel(true) is called.
		 */
		private boolean cancelable;
		
		public Builder(Context context,
                       CharSequence title, CharSequence content1, CharSequence content2) {
			this.context = context;
			this.title = title;
			this.content1 = content1;
			this.content2 = content2;
		}

		/**
		 * The String overload is chosen when callers pass String literals. It stores the same
		 * fields as the CharSequence overload.
		 */
		public Builder(Context context,
                       String title, String content1, String content2) {
			this.context = context;
			this.title = title;
			this.content1 = content1;
			this.content2 = content2;
		}

		
		
		public CommonMsgDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CommonMsgDialog dialog = new CommonMsgDialog(context);
			View layout = inflater.inflate(R.layout.custom_dialog_msg_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Fill and stroke use the same colour, and the corner radius is 15.
			MyShap bgShap = new MyShap(context,getColor(dialogBgColor),getColor(dialogBgColor),15,0);
			layout.findViewById(R.id.ll_msg_dialog_bg).setBackgroundDrawable(bgShap.getDrawable());
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setCancelable(cancelable);

			
			//set the icon
			iconView = (ImageView) layout.findViewById(R.id.iv_dialog_icon);
			semicircleView = (ImageView) layout.findViewById(R.id.iv_semicircle);
			// With no icon resource, both the icon and the semicircle behind it are GONE; with
			// one, both are shown and the drawable becomes the icon's background.
			if(iconRes == 0){
				semicircleView.setVisibility(View.GONE);
				iconView.setVisibility(View.GONE);
			}
			else {
				semicircleView.setVisibility(View.VISIBLE);
				iconView.setVisibility(View.VISIBLE);
				Drawable d = context.getResources().getDrawable(iconRes);
				iconView.setBackgroundDrawable(d);
			}

			//set the title

			titleView = (TextView) layout.findViewById(R.id.tv_msg_dialog_title);
			content1View = (TextView) layout.findViewById(R.id.tv_msg_dialog_content1);
			content2View = (TextView) layout.findViewById(R.id.tv_msg_dialog_content2);
			// Text counts as empty when it is null or has length 0, and empty text hides the view
			// with GONE.
			if(TextUtils.isEmpty(this.title)){
				titleView.setVisibility(View.GONE);
			}else{
				titleView.setText(this.title);
				titleView.setTextSize(CommonUtils.sp2px(titleTextSize,1));
			}

			//set the content
			if(TextUtils.isEmpty(content1)){
				content1View.setVisibility(View.GONE);
			}else{
				// Recolours the first content line only when it is the sole text, meaning both the
				// title and content2 are empty.
				if(TextUtils.isEmpty(this.title) && TextUtils.isEmpty(content2)){
					content1View.setTextColor(context.getResources().getColor(R.color.resColorFont));
				}
				content1View.setText(content1);
				content1View.setTextSize(CommonUtils.sp2px(content1TextSize,1));
			}
			if(TextUtils.isEmpty(content2)){
				content2View.setVisibility(View.GONE);
			}else{
				content2View.setText(content2);
				content2View.setTextSize(CommonUtils.sp2px(content2TextSize,1));
			}
			Button positiveButton = (Button)layout.findViewById(R.id.btn_msg_dialog_positiveButton);
			Button negativeButton = (Button)layout.findViewById(R.id.btn_msg_dialog_negativeButton);
			// set the positiveButton
			if (positiveText != null) {
				positiveButton.setText(positiveText);
				if (positiveListener != null) {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							positiveListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				positiveButton.setVisibility(View.GONE);
				// When the positive button is hidden, the negative button takes the
				// res_dialog_btn_base_bg background, and the reverse happens below. With both
				// texts null, both buttons are hidden.
				negativeButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
			}
			// set the negativeButton
			if (negativeText != null) {
				negativeButton.setText(negativeText);
				if (negativeListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							negativeListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				negativeButton.setVisibility(View.GONE);
				positiveButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
			}
			
			// Nothing here dismisses the dialog on a click; the listeners must call dismiss()
			// themselves if they want it closed.
			dialog.setContentView(layout);
			return dialog;
		}

		public int getColor(int id){
			return context.getResources().getColor(id);
		}
		
		
		
		public Builder setDialogBg(int color){
			this.dialogBgColor = color;
			return this;
		}

		
		/**
		 * Set the Dialog message positiveText and listener
		 */
		public Builder setPositiveButton(String positiveText,
				DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Set the Dialog message negativeText and listener
		 */
		public Builder setNegativeButton(String negativeText,
				DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			negativeListener = listener;
			return this;
		}

		public Builder setCanCancel(boolean cancelable){
			this.cancelable = cancelable;
			return this;
		}
		
		public Builder setDialogIcon(int resResource){
			this.iconRes = resResource;
			return this;
		}
		
		public Builder setTitleTextSize(float size){
			this.titleTextSize = size;
			return this;
		}
		
		public Builder setContent1TextSize(float size){
			this.content1TextSize = size;
			return this;
		}
		
		public Builder setContent2TextSize(float size){
			this.content2TextSize = size;
			return this;
		}
	}
}
