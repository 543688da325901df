package net.torvero.app.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The "more" end of a paged list: a footer that says a next page is loading (or that there is no
 * more), and the rows a page adds to the list the adapter shows.
 */
public class ListScrollLoader {

	private final ListView listView;
	private final BaseAdapter adapter;
	@SuppressWarnings("rawtypes")
	private final List items;
	private final TextView footer;
	private boolean hasMore = true;

	@SuppressWarnings("rawtypes")
	public ListScrollLoader(Context context, ListView listView, BaseAdapter adapter, List items) {
		this.listView = listView;
		this.adapter = adapter;
		this.items = items;
		footer = new TextView(context);
		float density = context.getResources().getDisplayMetrics().density;
		footer.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
		footer.setGravity(Gravity.CENTER);
		footer.setTextColor(0xFF999999);
		footer.setText("");
	}

	/** Whether the list is scrolled to its last row and a next page may be asked for. */
	public boolean shouldLoadMore(AbsListView view) {
		return hasMore && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1;
	}

	/** A next page is being loaded: the footer says so. */
	public void showLoading() {
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footer, null, false);
		}
		footer.setText("加载中...");
	}

	/** Adds a page's rows; a page smaller than pageSize is the last one. */
	@SuppressWarnings("unchecked")
	public void addItems(List<?> page, int pageSize) {
		items.addAll(page);
		hasMore = page.size() >= pageSize && pageSize > 0;
		footer.setText(hasMore ? "" : "没有更多了");
		adapter.notifyDataSetChanged();
	}

	/** Starts the list again from the first page. */
	public void reset() {
		items.clear();
		hasMore = true;
		adapter.notifyDataSetChanged();
	}

	public boolean hasMore() {
		return hasMore;
	}
}
