/*
 * Opens PrivatecustomDetail for a tapped ServiceItem row, passing its id as "id". A tap on a row
 * holding anything else does nothing.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.ServiceItem;

/** A service of the list opens its details. */
class ListItemClickListener implements AdapterView.OnItemClickListener {

	private final PrivateCustomFragment fragment;

	ListItemClickListener(PrivateCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition counts any header rows, so the raw position is passed here and not
		// used as an index into the fragment's data.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ServiceItem) {
			Intent intent = new Intent(fragment.getActivity(), PrivatecustomDetail.class);
			intent.putExtra("id", ((ServiceItem) item).getId());
			fragment.startActivity(intent);
		}
	}
}
