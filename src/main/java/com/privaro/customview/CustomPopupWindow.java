/*
 * A PopupWindow that reports its content view's measured width as its width.
 */
package com.privaro.customview;

import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
	
	@Override
	public int getWidth() {
	    return getContentView().getMeasuredWidth();
	}
	
	public static final class Builder{
		
	}
}
