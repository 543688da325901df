/*
 * Drives paging of PrivateCustomFragment1's service list. what 1 asks for more, while 131073 and
 * 131074 carry a first or a further page. A page replaces or extends items, resets or advances
 * pageIndex, and either builds a new adapter or updates the existing one.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Date;
import java.util.List;

import net.velsaro.app.adapter.ServiceListAdapter;
import net.velsaro.app.adapter.SimpleListAdapter;
import net.velsaro.app.bean.ServiceItem;

/**
 * A page of services came (131073 the first, 131074 a next one), or the list's last row showed (1:
 * the next page loads when there is one).
 */
class FragmentHandler extends Handler {

	private final PrivateCustomFragment1 fragment;

	FragmentHandler(PrivateCustomFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// No load starts while a pull-up load is running, or after a short page has set
			// hasMore to false.
			if (fragment.hasMore && !fragment.refreshView.isPullLoading()) {
				fragment.loadData(131074, fragment.pageIndex + 1, false);
			}
			return;
		}
		// Both refresh indicators stop, whichever direction started the load.
		fragment.refreshView.onPullDownRefreshComplete();
		fragment.refreshView.onPullUpRefreshComplete();
		if (fragment.context == null) {
			return;
		}
		// A result that is not a List is a failure: the spinner hides, the empty view is set, and
		// items are kept.
		if (!(msg.obj instanceof List)) {
			fragment.progressBar.setVisibility(android.view.View.GONE);
			fragment.listView.setEmptyView(fragment.emptyView);
			Toast.makeText(fragment.context, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		List<ServiceItem> page = (List<ServiceItem>) msg.obj;
		// 131074 appends only when a list already exists. Otherwise it is handled as a first page,
		// with a new adapter.
		if (msg.what == 131074 && fragment.items != null) {
			fragment.items.addAll(page);
			fragment.pageIndex = msg.arg1;
		} else {
			fragment.items = page;
			fragment.pageIndex = 1;
			// fragmentType 2 uses a ServiceListAdapter, which also gets the handler; other types
			// use a SimpleListAdapter.
			fragment.adapter = fragment.fragmentType == 2 ? new ServiceListAdapter(fragment.context, fragment.items, fragment.handler)
					: new SimpleListAdapter(fragment.context, fragment.items);
			fragment.listView.setAdapter(fragment.adapter);
		}
		// A full page means more may exist. With a PAGE_SIZE of 10, 10 items keep pull-up loading
		// on and 7 turn it off.
		fragment.hasMore = page.size() >= ServicePages.PAGE_SIZE;
		fragment.refreshView.setPullLoadEnabled(fragment.hasMore);
		fragment.lastUpdateTime = new Date().getTime();
		fragment.refreshView.setLastUpdatedLabel(fragment.dateFormat.format(new Date(fragment.lastUpdateTime)));
		if (fragment.items.isEmpty()) {
			fragment.progressBar.setVisibility(android.view.View.GONE);
			// Type 2 never sets the empty view here; only the progress bar hides.
			if (fragment.fragmentType != 2) {
				fragment.listView.setEmptyView(fragment.emptyView);
			}
		}
		fragment.adapter.notifyDataSetChanged();
	}
}
