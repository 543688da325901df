package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of a list came: the foods of a category (ChildFoodClassifyActivity: 131073 the first page,
 * 131074 the next).
 */
class ListHandler extends Handler {

	private final Object owner;

	ListHandler(ChildFoodClassifyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner instanceof ChildFoodClassifyActivity) {
			showFoods((ChildFoodClassifyActivity) owner, msg);
		}
	}

	private static void showFoods(ChildFoodClassifyActivity a, Message msg) {
		a.listView.onPullDownRefreshComplete();
		a.listView.onPullUpRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(a, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray list = json.optJSONArray("list");
		if (msg.what == 131074 && a.adapter != null) {
			for (int i = 0; list != null && i < list.length(); i++) {
				a.adapter.foods.put(list.opt(i));
			}
			a.page++;
			a.adapter.notifyDataSetChanged();
			a.listView.setPullLoadEnabled(json.optInt("pagesize", a.page) > a.page);
			return;
		}
		a.dataJson = json;
		a.page = 1;
		a.adapter = new FoodListAdapter(a, list == null ? new JSONArray() : list);
		a.bindData();
	}
}
