/*
 * Builds plain pages in code. column returns a padded white vertical LinearLayout. title, text and
 * button each create a view, append it to the column and return it so the caller can add a
 * listener. The order of the calls is the order on screen.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The health record's pages built without a layout: a column with a title, text and buttons. */
final class PageViews {

	private PageViews() {
	}

	static LinearLayout column(Context context) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		// Converts 12 dp to pixels with the screen density, for example density 2.0 gives 24 px
		// and 1.5 gives 18. The cast drops any fraction.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		column.setPadding(padding, padding, padding, padding);
		// Opaque white in ARGB, with alpha 0xFF.
		column.setBackgroundColor(0xFFFFFFFF);
		return column;
	}

	static TextView title(LinearLayout column, String text) {
		TextView title = new TextView(column.getContext());
		title.setText(text);
		// setTextSize with a bare number uses scaled pixels, so the title follows the user's
		// font-size setting.
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		column.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return title;
	}

	static TextView text(LinearLayout column, String text) {
		TextView view = new TextView(column.getContext());
		view.setText(text);
		// The view is added with the column's default layout params, whereas title and button set
		// full width explicitly.
		column.addView(view);
		return view;
	}

	static Button button(LinearLayout column, String text) {
		Button button = new Button(column.getContext());
		button.setText(text);
		column.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}
}
