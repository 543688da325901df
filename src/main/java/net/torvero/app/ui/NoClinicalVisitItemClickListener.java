/*
 * A tap on a row whose item is a JSONObject opens the order detail screen, passing the row as JSON
 * text in the "jsonObject" extra; other items are ignored.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/** A registration still to visit opens its order. */
class NoClinicalVisitItemClickListener implements AdapterView.OnItemClickListener {

	private final NoClinicalVisitFragment fragment;

	NoClinicalVisitItemClickListener(NoClinicalVisitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof JSONObject) {
			Intent intent = new Intent(fragment.getActivity(), Orderdetail.class);
			intent.putExtra("jsonObject", item.toString());
			fragment.startActivity(intent);
		}
	}
}
