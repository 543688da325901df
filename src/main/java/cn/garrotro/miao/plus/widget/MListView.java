/*
 * A ListView whose onMeasure swaps the height spec for an AT_MOST spec of a very large size, so
 * the list measures tall enough to hold all its rows.
 */
package cn.garrotro.miao.plus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MListView extends ListView {

	public MListView(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	public MListView(Context context) {

		super(context);

	}

	public MListView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The shift keeps the size clear of the two top bits that hold a MeasureSpec's mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
