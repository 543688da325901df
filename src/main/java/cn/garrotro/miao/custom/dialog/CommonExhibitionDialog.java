/*
 * Builds an informational dialog from custom_exhibition_dialog_layout, with a title, two
 * subtitles, two content texts, an optional sized image, one confirm button and a close control.
 * The nested Builder collects these values through chained setters. create() inflates the layout,
 * keeps the new dialog in a field so the click handlers can reach it, and hides each part that has
 * no value. The confirm click goes to the caller's listener without dismissing the dialog. The
 * close control dismisses the dialog first, then notifies the optional negative listener; both
 * clicks are reported to the Sensors analytics helper.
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

import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.custom.utils.MyShap;
import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonExhibitionDialog extends Dialog {
	public CommonExhibitionDialog(Context context, int theme) {
		super(context, theme);
	}

	public CommonExhibitionDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String subtitle1;
		private String subtitle2;
		private String content1;
		private String content2;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private TextView content1View;
		private TextView subtitle1View;
		private TextView subtitle2View;
		private TextView titleView;
		private TextView content2View;
		private Button positiveButton;
		private boolean cancelable;
		private int backgroundColorRes = R.color.white;
		//下面是图片内容
		private  ImageView imageView;//图标
		private int imageRes;
		/**
		 * imageWidth and imageHeight hold pixel sizes, already converted from dp by setImage().
		 */
		private int imageWidth;
		private int imageHeight;

		/**
		 * Assigned on each create() call and read by the click handlers, which reach it through
		 * the Builder.
		 */
		private CommonExhibitionDialog dialog;

		public Builder(Context context,String title) {
			this.context = context;
			this.title=title;
		}

		public Builder setSubtitle1(String subtitle1) {
			this.subtitle1=subtitle1;
			return this;
		}

		public Builder setSubtitle2(String subtitle2) {
			this.subtitle2=subtitle2;
			return this;
		}

		public Builder setContent1(String content1) {
			this.content1=content1;
			return this;
		}

		public Builder setContent2(String content2) {
			this.content2=content2;
			return this;
		}

		/**
		 * Set the Dialog button（确认按钮）
		 */
		public Builder setPositiveButton(final String positiveText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * X关闭按钮
		 */
		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			this.negativeListener = listener;
			return this;
		}

		/**
		 * The dp sizes are converted to pixels here, using this Builder's context, rather than in
		 * create().
		 */
		public Builder setImage(int imageRsId,int imageW,int imageH){
			imageRes=imageRsId;
			imageWidth= DensityUtil.dip2px(context,imageW);
			imageHeight=DensityUtil.dip2px(context,imageH);
			return this;
		}

		public Builder setCanCancel(boolean isCancel) {
			this.cancelable = isCancel;
			return this;
		}

		/**
		 * create the CommonExhibitionDialog
		 */
		public CommonExhibitionDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new CommonExhibitionDialog(context);
			View layout = inflater.inflate(R.layout.custom_exhibition_dialog_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			MyShap shap = new MyShap(context, getColor(backgroundColorRes), getColor(backgroundColorRes), 15, 0);

			layout.findViewById(R.id.ll_exhibition_dialog_bg).setBackgroundDrawable(shap.getDrawable());
			// cancelable defaults to false, so without setCanCancel(true) neither the back key nor
			// an outside tap closes the dialog; the close control still does.
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setCancelable(cancelable);

			titleView = (TextView) layout.findViewById(R.id.tv_exhibition_dialog_title);
			subtitle1View=(TextView) layout.findViewById(R.id.tv_exhibition_dialog_subtitle1);
			subtitle2View=(TextView) layout.findViewById(R.id.tv_exhibition_dialog_subtitle2);
			content1View = (TextView) layout.findViewById(R.id.tv_exhibition_dialog_content1);
			content2View = (TextView) layout.findViewById(R.id.tv_exhibition_dialog_content2);
			positiveButton = (Button) layout.findViewById(R.id.iv_dialog_positiveButton);
			imageView=(ImageView)layout.findViewById(R.id.iv_exhibition_dialog);


			// set the confirm button（确认按钮）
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
			}

			// set the cancel button(取消按钮)
			layout.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// The close control is wired whether or not a negative listener was set. The
					// dialog is dismissed before the listener receives BUTTON_NEGATIVE.
					dialog.dismiss();
					if(negativeListener!=null){
						negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			//设置图片
			if(imageRes==0){
				// Zero means setImage() was not called, so the image is hidden.
				imageView.setVisibility(View.GONE);
			}else{
				// The resource is set as the background, and the layout params are overwritten
				// with the pixel sizes from setImage().
				imageView.setBackgroundResource(imageRes);

				ViewGroup.LayoutParams layoutParams=imageView.getLayoutParams();
				layoutParams.height=imageHeight;
				layoutParams.width=imageWidth;
				imageView.setLayoutParams(layoutParams);
			}


			//set the title（标题）
			if (title == null) {
				// INVISIBLE, unlike the GONE used for the other parts, keeps the title's space in
				// the layout.
				titleView.setVisibility(View.INVISIBLE);
			} else {
				titleView.setText(title);
			}
			//set the content1
			if (TextUtils.isEmpty(content1)) {
				// content1, subtitle1 and subtitle2 are each hidden when null or empty.
				content1View.setVisibility(View.GONE);
			} else {
				content1View.setText(content1);
			}

			//subtitle1
			if (TextUtils.isEmpty(subtitle1)) {
				subtitle1View.setVisibility(View.GONE);
			} else {
				subtitle1View.setText(subtitle1);
			}


			//subtitle2
			if (TextUtils.isEmpty(subtitle2)) {
				subtitle2View.setVisibility(View.GONE);
			} else {
				subtitle2View.setText(subtitle2);
			}

			//set the content2
			if (content2 == null) {
				// content2 is hidden only when null, so an empty string leaves a visible, blank
				// view.
				content2View.setVisibility(View.GONE);
			} else {
				content2View.setText(content2);
			}
			dialog.setContentView(layout);
			return dialog;
		}

		public int getColor(int colorId) {
			return context.getResources().getColor(colorId);
		}

		public Builder setDialogBg(int colorId) {
			// Takes a color resource id; getColor() resolves it when create() builds the MyShap
			// background, with that color for both color arguments and 15 and 0 as the numeric
			// ones.
			backgroundColorRes = colorId;
			return this;
		}

	}
}
