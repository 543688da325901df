/*
 * Runs for each finished news request. Every busy indicator ends first, then the answer either
 * raises a toast or is stored in the activity's fields before it redraws. pageSize counts the
 * pages held, and the loader asks for pageSize + 1 next, so the two stay in step. A next page that
 * arrives before any first page has built the adapter is dropped.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fentarel.ui.ChildInformationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shows the news: a first page (131073) or a next one (131074) of the list, or the headline (3). */
class ChildInformationHandler extends Handler {

	private final ChildInformationActivity activity;

	ChildInformationHandler(ChildInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The indicators end before the JSON check, so a failed request does not leave the spinner
		// or a pull state hanging.
		activity.progressBar.setVisibility(View.GONE);
		activity.listView.onPullDownRefreshComplete();
		activity.listView.onPullUpRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "无法连接网络！", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray list = json.optJSONArray("list");
		if (msg.what == 131073) {
			activity.refreshJson = json;
			activity.pageSize = 1;
			// A missing list becomes an empty array, so the adapter is still built and later pages
			// can be appended.
			activity.adapter = new ChildInformationAdapter(activity, list == null ? new JSONArray() : list);
			activity.showList();
		} else if (msg.what == 131074 && activity.adapter != null) {
			activity.pageSize++;
			activity.adapter.addItems(list);
			// Pull-up stays on only while the answer's pagesize exceeds the pages held. With
			// pagesize 3 it stays on after page 2 and turns off after page 3. A missing pagesize
			// equals pageSize and turns it off.
			activity.listView.setPullLoadEnabled(json.optInt("pagesize", activity.pageSize) > activity.pageSize);
		} else if (msg.what == 3) {
			activity.infoJson = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
			activity.showHeader();
		}
	}
}
