package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.velsaro.app.bean.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of a list came: the foods of a category (ChildFoodClassifyActivity: 131073 the first page,
 * 131074 the next). For the users to add to a family (FamilyAddmeberActivity) it takes the rows'
 * asks: 1 adds the user (msg.obj) to the family; 2 is the server's answer to that.
 */
class ListHandler extends Handler {

	private final Object owner;

	ListHandler(ChildFoodClassifyActivity owner) {
		this.owner = owner;
	}

	ListHandler(FamilyAddmeberActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner instanceof ChildFoodClassifyActivity) {
			showFoods((ChildFoodClassifyActivity) owner, msg);
		} else if (owner instanceof FamilyAddmeberActivity) {
			addMember((FamilyAddmeberActivity) owner, msg);
		}
	}

	private void addMember(FamilyAddmeberActivity a, Message msg) {
		if (msg.what == 1 && msg.obj instanceof UserInfo) {
			new ServerRequest(a.app, this, 2, "json/friendster.jsp", "action", "addFamilyMember", "userid",
					a.app.getLoginUid(), "fs_id", a.familyId, "memberid", ((UserInfo) msg.obj).getUid()).start();
		} else if (msg.what == 2 || msg.what == -1) {
			Toast.makeText(a, ServerRequest.succeeded(msg) ? "已发送邀请" : ServerRequest.message(msg, "添加失败"),
					Toast.LENGTH_SHORT).show();
			if (ServerRequest.succeeded(msg)) {
				a.setResult(android.app.Activity.RESULT_OK);
			}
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
