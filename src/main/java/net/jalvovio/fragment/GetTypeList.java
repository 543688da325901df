package net.jalvovio.fragment;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * Loads the circle kinds for QuanziTypeFragment and hands the answer to its handler under loadMode (131073; -1 when
 * the load failed); needRe asks the server for fresh data rather than its cache.
 */
class GetTypeList implements Runnable {

	private final QuanziTypeFragment fragment;
	private final int loadMode;
	private final boolean needRe;

	GetTypeList(QuanziTypeFragment fragment, int loadMode, boolean needRe) {
		this.fragment = fragment;
		this.loadMode = loadMode;
		this.needRe = needRe;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getFriendsterType");
		params.put("userid", fragment.appContext.getLoginUid());
		params.put("refresh", needRe ? 1 : 0);
		try {
			Message.obtain(fragment.handler, loadMode, fragment.appContext.request("json/friendster.jsp", params))
					.sendToTarget();
		} catch (ApiException e) {
			fragment.handler.sendEmptyMessage(-1);
		}
	}
}
