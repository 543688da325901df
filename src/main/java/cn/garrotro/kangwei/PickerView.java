package cn.garrotro.kangwei;

import android.content.Context;
import android.util.AttributeSet;

import cn.garrotro.miao.custom.TextPickerView;

/**
 * A column of texts to pick one from: the app's TextPickerView (the same data, selection and listener), which the old
 * plan pages also pick by index.
 */
public class PickerView extends TextPickerView {

	/** Told the picked text (the pages import it under this name). */
	public interface onSelectListener extends TextPickerView.onSelectListener {
	}

	public PickerView(Context context) {
		super(context);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelected(int index) {
		if (index >= getMinValue() && index <= getMaxValue()) {
			setValue(index);
		}
	}
}
