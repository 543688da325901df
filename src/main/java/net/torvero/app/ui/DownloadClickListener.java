/*
 * Handles the app button of a private service detail. It launches the installed app first, else
 * opens an already downloaded install file, else queues a download with the system download
 * manager into the file AppDownloader names.
 */
package net.torvero.app.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import net.velsaro.app.util.AppDownloader;

/**
 * The service's app: opened when installed, its install file offered when downloaded, else
 * downloaded (by the system's download manager, into the download folder).
 */
class DownloadClickListener implements View.OnClickListener {

	private final PrivatecustomDetail activity;

	DownloadClickListener(PrivatecustomDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null package name skips the lookup. getLaunchIntentForPackage returns null when the
		// package isn't installed or has no launcher activity.
		Intent launch = activity.appPackageName == null ? null
				: activity.getPackageManager().getLaunchIntentForPackage(activity.appPackageName);
		if (launch != null) {
			activity.startActivity(launch);
			return;
		}
		AppDownloader downloader = new AppDownloader(activity);
		downloader.setPackageName(activity.appPackageName);
		downloader.setDownloadUrl(activity.androidUrl);
		// The AppDownloader is set up with this package and URL. Its getFile is both what is
		// checked here and the destination of the download queued below.
		if (downloader.isDownloaded()) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(downloader.getFile()), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(install);
			return;
		}
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// Without the download service or a URL, nothing is queued and the button text stays.
		if (manager == null || activity.androidUrl == null) {
			return;
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(activity.androidUrl));
		request.setDestinationUri(Uri.fromFile(downloader.getFile()));
		request.setTitle(activity.shopName);
		manager.enqueue(request);
		// Once the request is queued, the button reads "下载中"; nothing here changes it back.
		activity.downloadButton.setText("下载中");
		Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show();
	}
}
