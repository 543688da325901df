package net.torvero.util;

import android.util.DisplayMetrics;
import android.view.View;

/**
 * Slides the rows of the behaviour screen: when a row opens its panel, the rows below it move
 * down by the panel's height and back up when it closes; the rows at and above it stay.
 */
public class ViewSlideUtil {

	/** Height of a row's panel, in dp. */
	private static final int PANEL_DP = 150;
	private static final long DURATION = 300;

	/** Moves a row below the opened one down by the panel's height. */
	public static void expand(View view, DisplayMetrics metrics) {
		view.animate().translationY(PANEL_DP * metrics.density).setDuration(DURATION).start();
	}

	/** Moves a row below the closed one back to its place. */
	public static void collapse(View view, DisplayMetrics metrics) {
		view.animate().translationY(0).setDuration(DURATION).start();
	}

	/** A row at or above the opened one (index is the opened row): it keeps its place. */
	public static void expand(View view, int index) {
		view.animate().translationY(0).setDuration(DURATION).start();
	}

	public static void collapse(View view, int index) {
		view.animate().translationY(0).setDuration(DURATION).start();
	}
}
