/*
 * Builds a dialog with a title, up to three hinted text fields and up to two buttons, configured
 * on a nested Builder before create() inflates change_info_dialog. create() reads every value the
 * setters stored, so the setters must run before it. The field getters and setTextSwitcher use the
 * EditTexts that create() looks up, so they only work after it. A button click passes the dialog
 * and a BUTTON_POSITIVE or BUTTON_NEGATIVE code to the caller's listener, then reports the click
 * to the Sensors analytics helper. Nothing here dismisses the dialog, so the listeners must.
 */
package cn.garrotro.miao.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrotro.miao.custom.utils.MyShap;
import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChangeInformationDialog extends Dialog {
	public ChangeInformationDialog(Context context, int theme) {
		super(context, theme);
	}

	public ChangeInformationDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String positiveText;
		private String negativeText;
		/**
		 * An empty string hides its field in create(); null leaves the field visible with no hint.
		 */
		private String hint1;
		private String hint2;
		private String hint3;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		/**
		 * Set by create() and null until then, so the getters throw if called before create().
		 */
		private EditText editText1;
		private EditText editText2;
		private EditText editText3;
		
		public Builder(Context context, String hint1, String hint2, String hint3) {
			this.context = context;
			this.hint1 = hint1;
			this.hint2 = hint2;
			this.hint3 = hint3;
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
		public Builder setNegativeButton(final String negativeText, DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * set the Dialog title
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * create the dialog
		 */
		public ChangeInformationDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ChangeInformationDialog dialog = new ChangeInformationDialog(context);
			View layout = inflater.inflate(R.layout.change_info_dialog, null);
			// The setContentView call at the end clears the content area and adds this same layout
			// again, so it ends up as the window's only content view.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Two MyShap drawables: shap (transparent and gray colors, 10 and 1) backs all three
			// fields, and shap2 (white twice, 15 and 0) backs the outer dialog_ll container.
			MyShap shap = new MyShap(context, getColor(R.color.transparent), getColor(R.color.gray), 10, 1);
			MyShap shap2 = new MyShap(context, getColor(R.color.white), getColor(R.color.white), 15, 0);
			editText1 = (EditText) layout.findViewById(R.id.dialog_et_1);
			editText2 = (EditText) layout.findViewById(R.id.dialog_et_2);
			editText3 = (EditText) layout.findViewById(R.id.dialog_et_3);
			
			// Writing the check as "".equals avoids a null check: a null hint skips the GONE
			// branch and is passed to setHint.
			if("".equals(hint1)){
				editText1.setVisibility(View.GONE);
			}else{
				editText1.setHint(hint1);
			}
			
			if("".equals(hint2)){
				editText2.setVisibility(View.GONE);
			}else{
				editText2.setHint(hint2);
			}
			
			if("".equals(hint3)){
				editText3.setVisibility(View.GONE);
			}else{
				editText3.setHint(hint3);
			}
			
			
			editText1.setBackgroundDrawable(shap.getDrawable());
			editText2.setBackgroundDrawable(shap.getDrawable());
			editText3.setBackgroundDrawable(shap.getDrawable());
			layout.findViewById(R.id.dialog_ll).setBackgroundDrawable(shap2.getDrawable());
			// set the txt_dialog_title
			((TextView) layout.findViewById(R.id.dialog_tv_title)).setText(title);
			// set the confirm button
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
				// With text but no listener, the button still shows, but this code attaches no
				// click handler to it.
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(View v) {
									// The listener runs before the analytics call, so an exception
									// from the listener skips the tracking.
									positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new View.OnClickListener() {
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
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}

		public int getColor(int colorId) {
			return context.getResources().getColor(colorId);
		}

		/**
		 * Caps the length of the first field only. Position 0 attaches the watcher to editText1
		 * and other positions do nothing. editText1 must already exist, so call this after
		 * create().
		 */
		public void setTextSwitcher(int position, final int maxLength) {
			TextWatcher watcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					// truncate the first edit text to maxLength, keeping the cursor in range
					Editable editable1 = editText1.getText();
					// Example: with maxLength 5, the text "abcdef" with the cursor at 6 becomes
					// "abcde" with the cursor at 5. The setText call fires this watcher again, but
					// the new length no longer exceeds maxLength, so it stops there.
					if (editable1.length() > maxLength) {
						int selEndIndex = Selection.getSelectionEnd(editable1);
						String str = editable1.toString();
						String newStr = str.substring(0, maxLength);
						editText1.setText(newStr);
						Editable newEditable = editText1.getText();
						int newLen = newEditable.length();
						// setText resets the cursor, so the saved end is restored, clamped to the
						// new length so that setSelection stays in range.
						if (selEndIndex > newLen) {
							selEndIndex = newLen;
						}
						Selection.setSelection(newEditable, selEndIndex);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {

				}
			};
			switch (position) {
				case 0:
					if (editText1 != null) {
						editText1.addTextChangedListener(watcher);
					}
					break;
			}
		}

		/**
		 * Returns the field's text with surrounding whitespace trimmed, and reads it even when the
		 * field is hidden.
		 */
		public String getEditText1() {
			return editText1.getText().toString().trim();
		}

		public String getEditText2() {
			return editText2.getText().toString().trim();
		}

		public String getEditText3() {
			return editText3.getText().toString().trim();
		}
	}
}
