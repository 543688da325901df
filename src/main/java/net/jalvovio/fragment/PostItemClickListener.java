package net.jalvovio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.torvero.app.ui.ShowSter;

import org.json.JSONObject;

/**
 * A tap on a post of PostFragment opens its topic (the post's fields go along as "topic").
 */
class PostItemClickListener implements AdapterView.OnItemClickListener {

	private final PostFragment fragment;

	PostItemClickListener(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index < 0 || index >= fragment.items.size()) {
			return;
		}
		Intent intent = new Intent(fragment.context, ShowSter.class);
		intent.putExtra("topic", new JSONObject(fragment.items.get(index)).toString());
		fragment.startActivity(intent);
	}
}
