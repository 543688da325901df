/*
 * Builds alpha fades and attaches them to a view with setAnimation; callers set visibility
 * themselves afterwards.
 */
package cn.garrotro.miao.baseactivity.core;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * view Animation
 */
public class ViewAnimation {

	/**
	 * 隐藏布局渐变动画
	 * 
	 * @param view
	 */
	public static void viewAlphAnimationHide(View view) {
		// 隐藏布局
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		// Both fades last 600 ms: hide runs from 1.0 to 0.0, show the reverse.
		alphaAnimation.setDuration(600);
		view.setAnimation(alphaAnimation);
	}

	/**
	 * 显示布局渐变动画
	 * 
	 * @param view
	 */
	public static void viewAlphAnimationShow(View view) {
		// 显示布局
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(600);
		view.setAnimation(alphaAnimation);
	}
}
