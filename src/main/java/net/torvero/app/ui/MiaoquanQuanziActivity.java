/*
 * Fetches circle kinds from json/ster.jsp (action sterTypes), lists their names in a plain
 * ListView, and opens QuanziFromTypeActivity for the kind that is tapped. The handler keeps the
 * JSON array kinds and the adapter's names in the same order, so a row's position picks its JSON
 * object in the click listener. The request starts last in onCreate, after the adapter exists,
 * because the handler calls notifyDataSetChanged on it.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

/** The kinds of circles by interest: a kind touched lists its circles (QuanziFromTypeActivity). */
public class MiaoquanQuanziActivity extends BaseActivity {

	/**
	 * The adapter holds this same list object, so the list is cleared and refilled in place rather
	 * than replaced.
	 */
	private final List<String> names = new ArrayList<String>();
	private JSONArray kinds = new JSONArray();
	private ArrayAdapter<String> adapter;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject json = ServerRequest.answer(msg);
			if (json == null) {
				Toast.makeText(MiaoquanQuanziActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
				return;
			}
			// A missing "list" becomes an empty array, so the loop and later clicks need no null
			// check.
			kinds = json.optJSONArray("list") == null ? new JSONArray() : json.optJSONArray("list");
			names.clear();
			for (int i = 0; i < kinds.length(); i++) {
				// An entry that is not an object still gets an empty label, so names and kinds
				// stay the same length.
				names.add(kinds.optJSONObject(i) == null ? "" : kinds.optJSONObject(i).optString("type_name"));
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Null when the entry at this position is not an object; tapping such a row does
				// nothing.
				JSONObject kind = kinds.optJSONObject(position);
				if (kind == null) {
					return;
				}
				Intent intent = new Intent(MiaoquanQuanziActivity.this, QuanziFromTypeActivity.class);
				// type_id falls back to -1 when absent. These are the same extras
				// MiaoquanSearchActivity sends, with an empty search_key instead of typed words.
				intent.putExtra("type", kind.optInt("type_id", -1));
				intent.putExtra("title", kind.optString("type_name"));
				intent.putExtra("search_key", "");
				startActivity(intent);
			}
		});
		setContentView(list);
		setTitle("兴趣圈子");
		AppContext app = (AppContext) getApplication();
		new ServerRequest(app, handler, 1, "json/ster.jsp", "action", "sterTypes", "userid", app.getLoginUid()).start();
	}
}
