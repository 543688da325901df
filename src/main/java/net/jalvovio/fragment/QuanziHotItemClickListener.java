/*
 * Opens a circle for a tap on QuanziHotFragment's list, taking its id from the row's record in the
 * fragment's current adapter.
 */
package net.jalvovio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.torvero.app.ui.QuanZi;

/**
 * A tap on a circle of QuanziHotFragment opens the circle (its "fs_id" as "fsid").
 */
class QuanziHotItemClickListener implements AdapterView.OnItemClickListener {

	private final QuanziHotFragment fragment;

	QuanziHotItemClickListener(QuanziHotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With one header row, position 2 is record 1 and the header gives -1.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index < 0 || fragment.adapter == null) {
			return;
		}
		Intent intent = new Intent(fragment.context, QuanZi.class);
		// A record without "fs_id" still opens the circle screen, with circle id 0.
		intent.putExtra("fsid", fragment.adapter.getItem(index).optInt("fs_id", 0));
		fragment.startActivity(intent);
	}
}
