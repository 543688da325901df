package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

/**
 * Shows the elders: the list, the family's id for adding one, the empty note while there is none
 * and the add row while there are fewer than three.
 */
class ConcernOldRefreshHandler extends Handler {

	private final ConcernOld activity;

	ConcernOldRefreshHandler(ConcernOld activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == -1 || !(msg.obj instanceof List)) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.items.clear();
		activity.items.addAll((List<MemberInfo>) msg.obj);
		activity.memberList = activity.items;
		activity.familyId = msg.arg1;
		activity.adapter.notifyDataSetChanged();
		activity.noDataLayout.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
		activity.concernoldLayout.setVisibility(activity.items.isEmpty() ? View.GONE : View.VISIBLE);
		activity.lessFamilyAddLayout.setVisibility(activity.items.size() < 3 ? View.VISIBLE : View.GONE);
		ConcernOld.initialized = true;
	}
}
