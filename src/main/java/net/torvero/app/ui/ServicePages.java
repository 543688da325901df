package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torvero.app.ApiException;
import net.torvero.app.AppContext;
import net.velsaro.app.bean.ServiceItem;

import org.json.JSONArray;

/**
 * What the service pages (PrivateCustomFragment, PrivateCustomFragment1) share: a page of the
 * services of a kind (0, 1) or of the user's own (2, the reminders of the user's services), loaded
 * on a thread for the page's handler (what: 131073 the first page, 131074 a next one; obj: the
 * services, arg1: the page; -1 on a failure).
 */
final class ServicePages {

	static final int PAGE_SIZE = 20;

	private ServicePages() {
	}

	static List<ServiceItem> load(AppContext app, int type, int page) throws ApiException {
		if (type == 2) {
			return app.getRemindList(app.getLoginUid(), page, true);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "serviceList");
		params.put("type", type);
		params.put("userid", app.getLoginUid());
		params.put("page", page);
		params.put("pagesize", PAGE_SIZE);
		JSONArray list = app.request("json/privatecustom.jsp", params).optJSONArray("list");
		List<ServiceItem> items = new ArrayList<ServiceItem>();
		for (int i = 0; list != null && i < list.length(); i++) {
			items.add(ServiceItem.parse(list.optJSONObject(i)));
		}
		return items;
	}

	static void send(AppContext app, Handler handler, int what, int type, int page) {
		Message msg = handler.obtainMessage(what);
		msg.arg1 = page;
		try {
			msg.obj = load(app, type, page);
		} catch (ApiException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		msg.sendToTarget();
	}
}
