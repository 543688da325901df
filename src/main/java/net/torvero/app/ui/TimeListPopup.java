/*
 * A white popup holds a ListView of tracks backed by TimeListAdapter. setData supplies the tracks
 * and the marked one. A tapped row reports its position to the registered listener, then the popup
 * dismisses. The height wraps its content unless setLimitHeight caps it. Because the popup is
 * focusable and outside-touchable, a touch outside it also closes it.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import net.velsaro.app.adapter.TimeListAdapter;

import org.json.JSONArray;

/** The day's tracks by time, under the time button; a tap picks the track and closes the list. */
public class TimeListPopup extends PopupWindow {

	private final Activity activity;
	private final ListView list;
	private TimeListAdapter.OnTrackSelectedListener listener;
	private boolean limitHeight;

	public TimeListPopup(Activity activity) {
		super(activity);
		this.activity = activity;
		list = new ListView(activity);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onTrackSelected(position);
				}
				// Dismisses even when no listener is set, so a tap closes the list either way.
				dismiss();
			}
		});
		setContentView(list);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setOnTrackSelectedListener(TimeListAdapter.OnTrackSelectedListener listener) {
		this.listener = listener;
	}

	/** The tracks to list, and the one marked. */
	public void setData(JSONArray tracks, int selected) {
		// A null tracks array becomes an empty one, so the adapter is never built on null.
		list.setAdapter(new TimeListAdapter(activity, tracks == null ? new JSONArray() : tracks));
		// Runs after the adapter is set, because setSelection checks the position against the
		// adapter's count.
		setSelection(selected);
	}

	/** A long list is held to half the screen's height. */
	public void setLimitHeight(boolean limit) {
		limitHeight = limit;
		setHeight(limit ? activity.getResources().getDisplayMetrics().heightPixels / 2
				: ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setSelection(int position) {
		// A negative position, one past the end, or no adapter yet leaves the list's selection
		// unchanged.
		if (position >= 0 && list.getAdapter() != null && position < list.getAdapter().getCount()) {
			list.setSelection(position);
		}
	}
}
