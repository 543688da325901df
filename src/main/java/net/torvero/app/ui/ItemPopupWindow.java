/*
 * Shows a white, focusable popup holding a ListView of text rows taken from the "text" key of each
 * map. The selected row is drawn orange and the others dark grey. setItems or setSelectedText
 * change the list and the marked index, then refresh the inner adapter. A tap runs select, which
 * stores the index, tells each listener that has been set, and dismisses the popup.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velsaro.app.adapter.PopupItemAdapter;
import net.velsaro.app.adapter.PopupListAdapter;

/**
 * A drop-down list of choices (each a map with its "text") under a field; the chosen row is
 * marked, and a tap tells the screen its index and closes the list.
 */
public class ItemPopupWindow extends PopupWindow {

	private final Activity activity;
	/**
	 * setItems replaces this reference and does not copy the list, so the adapter reads the
	 * caller's list directly and shows the caller's changes after the next refresh.
	 */
	private List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	/**
	 * This is the index drawn orange. It starts at 0, and a value outside the list marks no row.
	 */
	private int selected;
	private PopupItemAdapter.OnItemSelectListener itemSelectListener;
	private PopupListAdapter.OnItemSelectListener listSelectListener;
	private PopupListAdapter.OnItemSelectedListener listSelectedListener;
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled TextView is reused when one is given. The 12 by 10 dp padding is scaled
			// by density, so at density 2 it becomes 24 by 20 px.
			TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
			float density = activity.getResources().getDisplayMetrics().density;
			row.setPadding((int) (12 * density), (int) (10 * density), (int) (12 * density), (int) (10 * density));
			row.setTextSize(15);
			row.setText(items.get(position).get("text"));
			row.setTextColor(position == selected ? 0xFFFF6600 : Color.DKGRAY);
			return row;
		}
	};

	public ItemPopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select(position);
			}
		});
		setContentView(list);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, with a background set, so a touch outside the list
		// dismisses the popup.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setItems(List<HashMap<String, String>> items, int selected) {
		this.items = items;
		this.selected = selected;
		adapter.notifyDataSetChanged();
	}

	/** Marks the row whose text is the field's current text. */
	public void setSelectedText(String text) {
		// Every row is scanned, so when texts repeat the last match wins. When no row matches, the
		// previous selection stays.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).get("text") != null && items.get(i).get("text").equals(text)) {
				selected = i;
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void setOnItemSelectListener(PopupItemAdapter.OnItemSelectListener listener) {
		itemSelectListener = listener;
	}

	public void setOnItemSelectListener(PopupListAdapter.OnItemSelectListener listener) {
		listSelectListener = listener;
	}

	public void setOnItemSelectedListener(PopupListAdapter.OnItemSelectedListener listener) {
		listSelectedListener = listener;
	}

	/**
	 * Each listener that is not null gets the same position, in this order, before the popup
	 * closes.
	 */
	private void select(int position) {
		selected = position;
		if (itemSelectListener != null) {
			itemSelectListener.onItemSelected(position);
		}
		if (listSelectListener != null) {
			listSelectListener.onItemSelect(position);
		}
		if (listSelectedListener != null) {
			listSelectedListener.onItemSelected(position);
		}
		dismiss();
	}
}
