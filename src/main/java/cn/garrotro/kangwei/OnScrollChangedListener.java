/*
 * Single-method callback for scroll changes, receiving four ints in the order l, t, oldl, oldt.
 */
package cn.garrotro.kangwei;

public interface OnScrollChangedListener{
	void onScrollChanged(int l, int t, int oldl, int oldt);
}
