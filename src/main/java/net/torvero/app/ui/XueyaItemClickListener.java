/*
 * Serves two lists through two constructors. As an item listener for DirectXueya, it opens a
 * guide's text in Direct_Description1 with type "bloodpressure". As a click listener for one row
 * of History_Xueya1's adapter, it shows that row's time, systolic, diastolic and pulse in a
 * dialog.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import net.velsaro.app.bean.CommentItem;

/**
 * A blood pressure guide of the list opens its text (DirectXueya); a row of the blood pressure
 * history's list (History_Xueya1) shows the record whole.
 */
class XueyaItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Only one pair is set: activity for the guide list, or adapter and node for one history row.
	 */
	private final DirectXueya activity;
	private final History_Xueya1.XueyaListAdapter adapter;
	private final HashMap<String, Object> node;

	XueyaItemClickListener(DirectXueya activity) {
		this.activity = activity;
		this.adapter = null;
		this.node = null;
	}

	XueyaItemClickListener(History_Xueya1.XueyaListAdapter adapter, HashMap<String, Object> node) {
		this.activity = null;
		this.adapter = adapter;
		this.node = node;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// activity is null in the row version, so a guide opens only for the DirectXueya listener.
		if (activity != null && item instanceof CommentItem) {
			Intent intent = new Intent(activity, Direct_Description1.class);
			intent.putExtra("id", ((CommentItem) item).getValue("id"));
			intent.putExtra("type", "bloodpressure");
			activity.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks reach the dialog only for the row version.
		if (adapter == null || node == null) {
			return;
		}
		// itemtext1, itemtext2 and itemtext3 hold high, pulse and low, in the order the row
		// builder gets the keys.
		new AlertDialog.Builder(adapter.context).setTitle(String.valueOf(node.get("itemtime")))
				.setMessage("高压 " + node.get("itemtext1") + " mmHg\n低压 " + node.get("itemtext3") + " mmHg\n脉搏 "
						+ node.get("itemtext2") + " 次/分")
				.setPositiveButton("确定", null).show();
	}
}
