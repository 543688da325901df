/*
 * Builds a dialog that puts a caller-supplied view in a centered frame between an optional title
 * and up to two buttons, using the custom_center_view_dialog_layout resource. The nested Builder
 * takes the content view in its constructor, and button texts, listeners, background color and
 * title size through setters. create() inflates the layout, paints the background, attaches the
 * content view and wires the buttons. A click passes the dialog and a BUTTON_POSITIVE or
 * BUTTON_NEGATIVE code to the caller's listener before the Sensors analytics call, and dismissing
 * the dialog is left to the listener.
 */
package cn.garrotro.miao.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.miao.custom.utils.MyShap;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonCustomCenterViewDialog extends Dialog {
	public CommonCustomCenterViewDialog(@NonNull Context context) {
		super(context);
	}

	public CommonCustomCenterViewDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	protected CommonCustomCenterViewDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private Context context;
		private CharSequence title;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		//内容定制（子View）
		private View contentView;

		//标题控件
		protected TextView titleView;
		//内容区域控件
		protected FrameLayout contentContainer;
		//底部按钮区域控件
		protected Button negativeButton;
		/**
		 * create() fills these view references, so code in this package or in a Builder subclass
		 * can change them only after create() runs.
		 */
		protected Button positiveButton;

		//外层布局
		protected LinearLayout rootLayout;


		private boolean cancelable;
		/**
		 * A color resource id, which getColor() resolves when create() builds the background
		 * drawable.
		 */
		private int backgroundColorRes = R.color.white;
		private float titleTextSize = 15;
		private int extraFlag;

		/**
		 * contentView may be null, which leaves the center frame empty. A non-null view must not
		 * have a parent yet, because create() adds it to the frame.
		 */
		public Builder(Context context,View contentView) {
			this.context = context;
			this.contentView = contentView;
		}

		/**
		 * Set the Dialog button(确认按钮)
		 */
		public Builder setPositiveButton(final String positiveText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Set the Dialog button（取消按钮）
		 */
		public Builder setNegativeButton(final String negativeText, DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}


		public Builder setCanCancel(boolean isCancel) {
			return this;
		}

		/**
		 * create the CommonCustomCenterViewDialog
		 */
		public CommonCustomCenterViewDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CommonCustomCenterViewDialog dialog = new CommonCustomCenterViewDialog(context);
			View layout = inflater.inflate(R.layout.custom_center_view_dialog_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The background drawable passes the same color for both MyShap color arguments, with
			// 15 and 0 as the numeric ones. It is applied to the outer
			// ll_custom_center_view_dialog_bg container.
			MyShap shap = new MyShap(context, getColor(backgroundColorRes), getColor(backgroundColorRes), 15, 0);
			layout.findViewById(R.id.ll_custom_center_view_dialog_bg).setBackgroundDrawable(shap.getDrawable());
			// cancelable keeps its default of false in this Builder, so back presses and outside
			// taps don't close the dialog.
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setCancelable(cancelable);

			titleView = (TextView) layout.findViewById(R.id.tv_custom_center_view_dialog_title);
			contentContainer = (FrameLayout) layout.findViewById(R.id.fl_custom_center_view_dialog);
			negativeButton = (Button) layout.findViewById(R.id.btn_custom_center_view_dialog_negativeButton);
			positiveButton = (Button) layout.findViewById(R.id.btn_custom_center_view_dialog_positiveButton);
			rootLayout=(LinearLayout)layout.findViewById(R.id.ll_custom_center_view_dialog_bg);
			//设置内容定制View
			if(contentView!=null){
				// A view can have only one parent, so calling create() twice on the same Builder
				// makes addView throw unless the view was first removed from the earlier dialog.
				contentContainer.addView(contentView);
			}



			// Only a null title hides the view. A non-null title gets its text and a size from
			// CommonUtils.sp2px(titleTextSize, 1).
			if ( title == null) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
				titleView.setTextSize(CommonUtils.sp2px(titleTextSize,1));
			}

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
				// Whichever button is left on its own gets res_dialog_btn_base_bg; with both texts
				// null, both buttons are hidden.
				negativeButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
			}

			// set the cancel button
			if (negativeText != null) {
				negativeButton.setText(negativeText);
				// A button with text but no listener is shown with no click handler attached here.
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
			backgroundColorRes = colorId;
			return this;
		}

		public Builder setTitleTextSize(float textSize) {
			titleTextSize = textSize;
			return this;
		}

	}
}
