/*
 * A ListView subclass that replaces the parent's height constraint, so its measured height covers
 * every row. The constructors only pass through to ListView.
 */
package cn.garrotro.miao.diet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 以 AT_MOST 的最大高度测量，使列表展开显示全部条目
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size inside MeasureSpec's 30 size bits, which leaves the
		// top two bits for the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
