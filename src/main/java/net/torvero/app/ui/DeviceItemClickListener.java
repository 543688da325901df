package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.DeviceApp;

/** An app of the list opens its page, where it can be installed (request 1 loads the apps again). */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

	private final MovementUploadDevice activity;

	DeviceItemClickListener(MovementUploadDevice activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof DeviceApp) {
			Intent intent = new Intent(activity, DeviceAppDetail.class);
			intent.putExtra("app", (DeviceApp) item);
			activity.startActivityForResult(intent, 1);
		}
	}
}
