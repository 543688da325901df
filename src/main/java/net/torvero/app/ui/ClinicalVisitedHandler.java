/*
 * Rebuilds the fragment's list of completed registrations from each answer. A pull therefore
 * replaces the rows and never appends to them.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.velsaro.app.adapter.ClinicalVisitAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shows the completed registrations (the answer's "list"); the empty note shows while there is none. */
class ClinicalVisitedHandler extends Handler {

	private final ClinicalVisitedFragment fragment;

	ClinicalVisitedHandler(ClinicalVisitedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The busy states close before anything else, so a failed or late answer still ends them.
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		fragment.refreshListView.onPullDownRefreshComplete();
		// A fragment detached from its activity has no context for the toast or the adapter, so
		// nothing more is done.
		if (fragment.getActivity() == null) {
			return;
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray list = json.optJSONArray("list");
		// A missing list becomes an empty array, so the adapter is still set and the empty note
		// shows.
		fragment.records = list == null ? new JSONArray() : list;
		fragment.adapter = new ClinicalVisitAdapter(fragment.getActivity(), fragment.records);
		fragment.listView.setAdapter(fragment.adapter);
		fragment.emptyLayout.setVisibility(fragment.records.length() == 0 ? View.VISIBLE : View.GONE);
	}
}
