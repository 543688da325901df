/*
 * Draws a horizontal row of page-indicator images. init builds one ImageView per page with the
 * first one selected. generatePageControl then moves the selected image from the previous index to
 * the new one. Call init before generatePageControl, since before that size is 0 and each call
 * returns early.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 页面导航
 * */
public class PageControlView extends LinearLayout {
	
	private Drawable unselectedDrawable;
	private Drawable selectedDrawable;
	
	/**
	 * This is the currently selected child, so each change rewrites only two images.
	 */
	private int oldIndex;
	private int size;

	public PageControlView(Context context) {
		super(context);
	}
	
	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param size
	 *            页的大小
	 * @param selectedResId
	 *            选中图片
	 * @param unselectedResId
	 *            未选中图片
	 * */
	public void init(int size, int selectedResId, int unselectedResId) {
		oldIndex = 0;
		this.size = size;
		
		setOrientation(HORIZONTAL);
		// Clearing the old children lets init be called again with a different size.
		removeAllViews();
		
		unselectedDrawable = getResources().getDrawable(unselectedResId);
		selectedDrawable = getResources().getDrawable(selectedResId);
		
		for(int i = 0; i<size; i++){
			ImageView iv = new ImageView(getContext());
			// Padding is 10 raw pixels on the left and right, not density-scaled units.
			iv.setPadding(10, 0, 10, 0);
			
			if(i == 0){
				iv.setImageResource(selectedResId);
			}else{
				iv.setImageResource(unselectedResId);
			}
			
			addView(iv);
		}
	}
	
	public void generatePageControl(int index) {
		// Indexes at or past size are ignored. For example, with size 3 and oldIndex 0, a call
		// with 2 unselects child 0, selects child 2 and sets oldIndex to 2.
		if(size == 0 || index >= size){
			return;
		}
		
		((ImageView)getChildAt(oldIndex)).setImageDrawable(unselectedDrawable);
		((ImageView)getChildAt(index)).setImageDrawable(selectedDrawable);
		
		oldIndex = index;
	}
	
}
