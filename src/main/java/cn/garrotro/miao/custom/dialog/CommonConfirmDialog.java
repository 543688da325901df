/*
 * Builds a message dialog with an optional icon and up to two buttons from the
 * custom_confirm_dialog layout. The nested Builder stores text, listeners, icon, text size, button
 * color and the cancel flag. create() inflates the layout, applies each stored value and returns a
 * new dialog on every call. When only one button is shown, that button gets the
 * res_dialog_btn_base_bg background. A button click passes the dialog and a BUTTON_POSITIVE or
 * BUTTON_NEGATIVE code to the caller's listener, then reports the click to the Sensors analytics
 * helper.
 */
package cn.garrotro.miao.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonConfirmDialog extends Dialog {
	public CommonConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	public CommonConfirmDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private Context context;
		/**
		 * Stored as a CharSequence so spanned text with links can be shown; create() hides the
		 * view when this is null or empty.
		 */
		private CharSequence message;
		private String positiveText;
		private CharSequence negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private TextView contentTextView;
		/**
		 * Defaults to false, so the dialog ignores back presses and outside taps unless
		 * setCanCancel(true) is called.
		 */
		private boolean cancelable;
		private int backgroundRes;
		private float titleTextSize = 15;
		private float contentTextSize = 15;
		private float buttonTextSize = 15;
		private ImageView iconView;
		private int iconRes;
		//底部按钮文字颜色
		private int negativeTextColor;

		public Builder(Context context, String message) {
			this.context = context;
			this.message = message;
		}

		/**
		 * A String argument picks the String overload above; both constructors store the message
		 * the same way.
		 */
		public Builder(Context context, CharSequence message) {
			this.context = context;
			this.message = message;
		}

		/**
		 * Set the Dialog button
		 */
		public Builder setPositiveButton(final String positiveText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Set the Dialog button
		 */
		public Builder setNegativeButton(final CharSequence negativeText, DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}
		
		public Builder setCanCancel(boolean isCancel){
			this.cancelable = isCancel;
			return this;
		}

		/**
		 * create the dialog
		 */
		public CommonConfirmDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CommonConfirmDialog dialog = new CommonConfirmDialog(context);
			View layout = inflater.inflate(R.layout.custom_confirm_dialog, null, true);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Both flags take the same value, so outside taps and the back key either both cancel
			// the dialog or neither does.
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setCancelable(cancelable);

			iconView = (ImageView) layout.findViewById(R.id.iv_dialog_icon);
			// Zero means no icon was set, which leaves the image defined in the layout.
			if (iconRes != 0) {
				iconView.setImageResource(iconRes);
			}
			contentTextView = (TextView) layout.findViewById(R.id.tv_msg_dialog_content1);
			if (TextUtils.isEmpty(message)) {
				contentTextView.setVisibility(View.GONE);
			} else {
				contentTextView.setText(message);
				// The text size is applied only when a message is shown, after contentTextSize
				// passes through CommonUtils.sp2px with a factor of 1.
				contentTextView.setTextSize(CommonUtils.sp2px(contentTextSize,1));
			}

			// LinkMovementMethod makes link spans in the message respond to taps.
			contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
			Button positiveButton = (Button) layout.findViewById(R.id.btn_msg_dialog_positiveButton);
			Button negativeButton = (Button) layout.findViewById(R.id.btn_msg_dialog_negativeButton);
			
			// set the confirm button
			if (positiveText != null) {
				positiveButton.setText(positiveText);
				if (positiveListener != null) {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				positiveButton.setVisibility(View.GONE);
				// With the confirm button gone, the cancel button takes the base background, and
				// the else branch below does the reverse. If both texts are null, both buttons are
				// hidden.
				negativeButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
			}
			// set the cancel button
			if (negativeText != null) {
				negativeButton.setText(negativeText);
				// A color of 0 counts as unset, so fully transparent black cannot be chosen for
				// this button.
				if (negativeTextColor != 0){
					negativeButton.setTextColor(negativeTextColor);
				}
				if (negativeListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				negativeButton.setVisibility(View.GONE);
				positiveButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
			}
			dialog.setContentView(layout);
			return dialog;
		}

		public int getColor(int colorId) {
			return context.getResources().getColor(colorId);
		}

		public Builder setDialogBg(int colorId) {
			backgroundRes = colorId;
			return this;
		}

		public Builder setDialogIcon(int iconResId) {
			iconRes = iconResId;
			return this;
		}

		public Builder setContent1TextSize(float textSize) {
			contentTextSize = textSize;
			return this;
		}

		/**
		 * Takes a color value, not a resource id, because create() passes it straight to
		 * setTextColor.
		 */
		public Builder setNegativeBtnTxtColor(int negativeTextColor) {
			this.negativeTextColor = negativeTextColor;
			return this;
		}
	}
}
