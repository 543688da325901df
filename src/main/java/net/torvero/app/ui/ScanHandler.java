/*
 * Handles each page of device apps that ScanThread fetched, on the UI thread. Every row is checked
 * against the apps on this device, which splits it between the two lists the screen shows. It then
 * refreshes the footer, both adapters and the grid's size.
 */
package net.torvero.app.ui;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.velsaro.app.bean.DeviceApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the device's apps came: the installed ones go to the grid, the others to the list (a
 * new scan, type 1 or 2, replaces both; 3 adds a next page).
 */
class ScanHandler extends Handler {

	private final MovementUploadDevice activity;

	ScanHandler(MovementUploadDevice activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// These three resets run before the failure check, so the pull-to-refresh and the footer
		// spinner stop even when the request failed.
		activity.checkingText.setVisibility(View.GONE);
		activity.deviceListView.onRefreshComplete();
		activity.footerProgress.setVisibility(View.GONE);
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			activity.footerMoreText.setText("加载失败");
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only what 3 keeps the rows already shown. Any other what starts over, so a rescan never
		// doubles entries.
		if (msg.what != 3) {
			activity.devices.clear();
			activity.selectedApps.clear();
		}
		JSONArray list = json.optJSONArray("list");
		PackageManager pm = activity.getPackageManager();
		// A missing "list" array is treated as an empty page.
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject row = list.optJSONObject(i);
			if (row == null) {
				continue;
			}
			DeviceApp app = DeviceApp.parse(row);
			boolean installed;
			try {
				// getPackageInfo throws NameNotFoundException when the package is not on this
				// device, which is how installed is decided.
				pm.getPackageInfo(app.getPackageName(), 0);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
			app.setInstalled(installed);
			if (installed) {
				activity.selectedApps.add(app);
			} else {
				activity.devices.add(app);
			}
		}
		// Fewer than 20 rows, the page size ScanThread asks for, means this was the last page.
		activity.footerMoreText.setText(list == null || list.length() < 20 ? "已加载全部" : "更多");
		activity.deviceAdapter.notifyDataSetChanged();
		activity.appAdapter.notifyDataSetChanged();
		android.view.ViewGroup.LayoutParams params = activity.appGrid.getLayoutParams();
		if (params != null) {
			// Each installed app gets 110 dp (100 plus a 10 gap), scaled to pixels. For example, 3
			// apps at density 2 give a width of 660 px.
			params.width = (int) (activity.selectedApps.size() * (100 + 10) * activity.density);
			activity.appGrid.setLayoutParams(params);
			// Math.max keeps at least one column when nothing is installed.
			activity.appGrid.setNumColumns(Math.max(1, activity.selectedApps.size()));
		}
	}
}
