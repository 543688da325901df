/*
 * Handles the app detail reply. It stores the description and package name, rebuilds the
 * screenshot pager from the image list, and redraws. Only then does it start loading the app list.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.tellatra.viewpager.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shows the app's details and screenshots, then checks whether it is installed. */
class DeviceAppRefreshHandler extends Handler {

	private final DeviceAppDetail activity;

	DeviceAppRefreshHandler(DeviceAppDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
		activity.description = data.optString("description");
		String pkg = data.optString("package");
		// An empty package in the reply falls back to the app item's own package name.
		activity.packageName = pkg.length() > 0 ? pkg : activity.app.getPackageName();
		JSONArray images = data.optJSONArray("images");
		// Clearing first makes a repeated reply replace the screenshots rather than add to them.
		activity.pagerAdapter.clear();
		for (int i = 0; images != null && i < images.length(); i++) {
			AdItem item = new AdItem();
			item.setType(AdItem.TYPE_NETWORK);
			item.setUrl(images.optString(i));
			// The flag is true only for the last image when the count is odd: with 3 images only
			// index 2 gets true, and with 4 none does.
			activity.pagerAdapter.addItem(item, i == images.length() - 1 && images.length() % 2 == 1);
		}
		activity.pagerAdapter.notifyDataSetChanged();
		activity.refreshView();
		// This runs only after a good reply, once packageName holds its final value.
		activity.loadAppList();
	}
}
