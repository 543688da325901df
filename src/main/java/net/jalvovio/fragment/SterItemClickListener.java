package net.jalvovio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.torvero.app.ui.ShowSter;

/**
 * A tap on a topic of SterFragment's circle opens the topic (its record goes along as "topic").
 */
class SterItemClickListener implements AdapterView.OnItemClickListener {

	private final SterFragment fragment;

	SterItemClickListener(SterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index < 0 || fragment.adapter == null) {
			return;
		}
		Intent intent = new Intent(fragment.context, ShowSter.class);
		intent.putExtra("topic", fragment.adapter.getItem(index).toString());
		fragment.startActivity(intent);
	}
}
