/*
 * Static helpers used across the health record: rounding dp to pixels, formatting times through
 * TimeUtil, mapping an hour to a blood sugar time slot, looking up installed packages, checking
 * input for emoji-like characters or plain digits, colouring part of a text, showing field errors,
 * wiring a clear button into an EditText, and sizing a ListView to its full content.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

/** The health record's small helpers: sizes, input checks, text, apps, the day's time slot. */
public final class Util {

	private Util() {
	}

	public static int Dip2Px(Context context, float dip) {
		// Adding 0.5 before the cast rounds to nearest for positive sizes: 11 dp at density 1.5 is
		// 16.5, plus 0.5 gives 17.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String fomateTime(long millis, String pattern) {
		return TimeUtil.fomateTime(millis, pattern);
	}

	/** The blood sugar time slot of an hour: dawn, fasting, after breakfast, ... bedtime (0 to 7). */
	public static int getPosition(int hour) {
		// Each bound is the first hour of the next slot: 4 gives 0, 5 gives 1, 8 gives 2, 12 gives
		// 4, 21 and later give 7; negative hours give 0.
		if (hour < 5) {
			return 0;
		} else if (hour < 8) {
			return 1;
		} else if (hour < 10) {
			return 2;
		} else if (hour < 12) {
			return 3;
		} else if (hour < 16) {
			return 4;
		} else if (hour < 18) {
			return 5;
		} else if (hour < 21) {
			return 6;
		}
		return 7;
	}

	public static boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			// Only whether the call succeeds matters; flag 0 asks for no extra data, and a package
			// that is not installed throws NameNotFoundException.
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean containsEmoji(String text) {
		for (int i = 0; i < text.length(); i++) {
			// Checks one char at a time, so any surrogate half (each character outside the Basic
			// Multilingual Plane) or an OTHER_SYMBOL char such as © counts; a null text throws
			// NullPointerException.
			int type = Character.getType(text.charAt(i));
			if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
				return true;
			}
		}
		return false;
	}

	public static boolean isNumber(String text) {
		// Needs one or more ASCII digits and nothing else: "12" passes, while "", "-1" and "1.5"
		// fail.
		return text != null && text.matches("\\d+");
	}

	/** The text with its part from start to end in the colour ("#rrggbb"). */
	public static CharSequence setTextEffect(String text, int start, int end, String color) {
		SpannableString spannable = new SpannableString(text);
		// An out-of-range or empty range leaves the text uncoloured instead of letting setSpan
		// throw.
		if (start >= 0 && end <= text.length() && start < end) {
			// parseColor throws IllegalArgumentException for a colour string it cannot read.
			spannable.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	public static void showEditError(EditText edit, String message) {
		// Focusing the field first makes its error popup show at once.
		edit.requestFocus();
		edit.setError(message);
	}

	/** A clear button (the drawable) at the input's end while it holds text; touching it empties the input. */
	public static void setEditWithClearButton(final EditText edit, int drawableId) {
		final Drawable clear = edit.getResources().getDrawable(drawableId);
		// Drawables passed to setCompoundDrawables need bounds, or they draw at zero size.
		clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Sets only the end (right) slot and clears the other three, so the button shows
				// only while the field holds text.
				edit.setCompoundDrawables(null, null, s.length() > 0 ? clear : null, null);
			}
		});
		edit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Counts as a tap on the button only on ACTION_UP while the button shows and x
				// lies within the drawable's width left of the right padding; a width of 300,
				// padding of 10 and drawable of 40 means x above 250.
				if (event.getAction() == MotionEvent.ACTION_UP && edit.getCompoundDrawables()[2] != null
						&& event.getX() > edit.getWidth() - edit.getPaddingRight() - clear.getIntrinsicWidth()) {
					edit.setText("");
					// Consumes the touch; every other touch returns false and reaches the EditText
					// as usual.
					return true;
				}
				return false;
			}
		});
	}

	/** Sizes the list to show all its rows (inside a scrolling page), with the divider between them. */
	public static void setListViewHeightBasedOnChildren(ListView listView, int divider) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh without a recycled view and measured with 0 specs
			// (UNSPECIFIED), so it reports its natural height.
			View row = adapter.getView(i, null, listView);
			row.measure(0, 0);
			height += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider per gap between rows: three rows of 50 with a divider of 2 give 150 + 4
		// = 154; an empty adapter gives 0.
		params.height = height + divider * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
