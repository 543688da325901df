package net.jalvovio.fragment;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * Loads SterFragment's circle (its header and a page of topics of the selected tag) and hands the
 * answer to its handler under loadType (131073 the first page, 131107 the next; -1 when the load
 * failed); refresh asks the server for fresh data rather than its cache.
 */
class SterLoadThread implements Runnable {

	private final SterFragment fragment;
	private final int loadType;
	private final boolean refresh;

	SterLoadThread(SterFragment fragment, int loadType, boolean refresh) {
		this.fragment = fragment;
		this.loadType = loadType;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getFriendsterDetail");
		params.put("userid", fragment.appContext.getLoginUid());
		params.put("fsid", fragment.fsid);
		params.put("looktype", fragment.lookType);
		params.put("tag", fragment.selectedTag);
		params.put("page", fragment.page);
		params.put("refresh", refresh ? 1 : 0);
		try {
			Message.obtain(fragment.handler, loadType, fragment.appContext.request("json/friendster.jsp", params))
					.sendToTarget();
		} catch (ApiException e) {
			fragment.handler.sendEmptyMessage(-1);
		}
	}
}
