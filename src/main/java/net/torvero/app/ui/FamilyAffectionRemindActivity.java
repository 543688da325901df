/*
 * Shows a pull-to-refresh list of care reminders through RemindAdapter, and reloads each time the
 * screen resumes. Loading and deleting each start a thread that only posts a Message to handler,
 * and handler then changes the adapter on the UI thread. The message code picks the action: 11
 * replaces all items, 12 updates one item, and other positive codes delete row code − 100. A long
 * press toggles a row's delete label, and the next touch on the refresh view hides it again. The
 * new-note button forwards the intent's two ids to FamilyAddAffectionActivity.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.PullToRefreshView2;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyAffectionRemindActivity extends BaseActivity implements
		View.OnClickListener, HeaderView.OnHeaderViewListener {

	/**
	 * Page name reported to analytics in onPause and onResume.
	 */
	private final String pageName = "FamilyAffectionRemindActivity";
	/**
	 * Message code for a full reload; handler sets the adapter's items and ends the refresh
	 * animation.
	 */
	private final int refreshCode = 11;
	/**
	 * Message code for a single-item update; handler passes msg.obj to adapter.updateItem.
	 */
	private final int updateCode = 12;
	private net.velsaro.app.widget.RemindAdapter adapter;
	private PullToRefreshView2 refreshView;
	private HeaderView header;
	ListView remindList;
	JSONArray remindArray;
	JSONObject remindInfo;
	private JSONObject resultJson;
	com.fentarel.ui.ListHolder listHolder;
	AppContext appContext;
	/**
	 * Both ids are read from the launching intent and forwarded to FamilyAddAffectionActivity.
	 */
	String privateId;
	String currentId;
	private ImageView headIcon;
	private ImageButton noteButton;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_affection_remind);
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		privateId = intent.getStringExtra("privateId");
		currentId = intent.getStringExtra("currentId");
		appContext = (AppContext) getApplicationContext();
		FrameLayout.LayoutParams controlParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		controlParam.gravity = Gravity.CENTER;
		header = (HeaderView) this.findViewById(R.id.headview);
		header.setTitleText("关爱提醒");
		header.setHeaderViewListener(this);
		progressDialog = DialogUtil.createProgressDialog(this);
		adapter = new net.velsaro.app.widget.RemindAdapter(this, this);
		// 绑定刷新view
		refreshView = (PullToRefreshView2) this.findViewById(R.id.parent_scrollview);
		// setContentLayout returns the inflated content view, and the ListView is looked up inside
		// it.
		View view = refreshView.setContentLayout(R.layout.education_info_fragment_layout2);
		refreshView.setOnRefreshListener(new PullToRefreshView2.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadRemindList(false, refreshCode);
			}
		});

		// While a delete label is showing, a touch hides it and returns true so the touch is
		// consumed. The row view is found at position minus first visible position, so a row
		// scrolled off screen gives null and only the adapter's state is cleared.
		refreshView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (adapter.isDeleteShowing()) {
					View v = null;
					v = remindList.getChildAt(adapter.getDeletePosition()
							- remindList.getFirstVisiblePosition());
					if (v != null) {
						v.findViewById(
								R.id.tv_remind_delete)
								.setVisibility(View.GONE);

					}
					adapter.hideDelete();
					return true;
				}
				return false;
			}
		});

		// 绑定浏览listview
		remindList = (ListView) view
				.findViewById(R.id.child_info_lv);
		remindList.setVerticalScrollBarEnabled(false);
		remindList.setCacheColorHint(0);
		remindList.setDividerHeight(0);
		remindList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, final int i, long l) {}
				});

		remindList
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						// Returns false while a label is already showing, so a second row cannot
						// open its own until the first is dismissed.
						if (adapter.isDeleteShowing())
							return false;
						View v = null;
						v = remindList.getChildAt(position
								- remindList.getFirstVisiblePosition());
						if (v != null) {
							TextView delText = (TextView) v
									.findViewById(R.id.tv_remind_delete);
							// toggleDelete's return value picks the label's new visibility: true
							// hides it, false shows it. Returning true consumes the long press.
							if (adapter.toggleDelete(position)) {
								delText.setVisibility(View.GONE);
							} else {
								delText.setVisibility(View.VISIBLE);
							}
						}
						return true;

					}
				});
		//获取头像
		headIcon = (ImageView) findViewById(R.id.topic_iv_head);
		headIcon.setOnClickListener(this);
		//获取新增按钮
		noteButton = (ImageButton) findViewById(R.id.topic_tv_note);
		noteButton.setOnClickListener(this);
	}
	/**
	 * The progress dialog is shown only when online, but the list load runs either way. handler's
	 * refresh branch dismisses the dialog if it is showing and ends the pull state.
	 */
	private void refreshData() {
		if (!appContext.isNetworkConnected())// 随时进行网络检测
		{
			Toast.makeText(FamilyAffectionRemindActivity.this, "网络连接错误",
					Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.show();
		}
		loadRemindList(appContext.isNetworkConnected(), refreshCode);
	}

	/**
	 * Copies every element except index pos into a new array. With length 4 and pos 1, indices 0,
	 * 2 and 3 are kept. pos equal to the length copies everything, and a negative pos returns an
	 * empty array.
	 */
	public JSONArray removeItem(JSONArray jarry, int pos) {
		JSONArray res = new JSONArray();
		if (pos < 0 || pos > jarry.length()) {
			return res;
		}
		for (int i = 0; i < pos; i++) {
			try {
				res.put(jarry.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		for (int i = pos + 1; i < jarry.length(); i++) {
			try {
				res.put(jarry.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return res;
	}
		@SuppressLint("NewApi")
		Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				Map<String, Object> response;
				// Of the negative codes, only -1 is handled; it just ends the refresh animation.
				if (msg.what >= 0) {
					switch (msg.what) {
					case updateCode:
						response = (Map<String, Object>) msg.obj;
						
						adapter.updateItem(response);
						
						adapter.notifyDataSetChanged();
						break;
					case refreshCode:
						if (progressDialog!= null && progressDialog.isShowing())
							progressDialog.dismiss();
						response = (Map<String, Object>) msg.obj;
						adapter.setItems(response);
						refreshView.onRefreshComplete();
						adapter.notifyDataSetChanged();
						break;
					default:
						// Any other positive code is a delete; subtracting 100 recovers the row.
						// For example, row 3 arrives as 103 and calls deleteItem(3).
						if (msg.what > 0) {
							adapter.deleteItem(msg.what - 100);
							adapter.notifyDataSetChanged();
							if (progressDialog != null
									&& progressDialog.isShowing())
								progressDialog.dismiss();
						}
						break;
					}
				} else if (msg.what == -1) {
					refreshView.onRefreshComplete();
				}
			}
		};
	
	/**
	 * The worker only posts a message with code initState; handler does all the list work.
	 */
	private void loadRemindList(final boolean loadMore, final int initState) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(initState);
				handler.sendMessage(msg);
			}
		}).start();
	}
	//   确认是否删除
		public void confirmDelete(final int child_pos) {
			// Only the positive button starts a delete. The negative button has no listener and
			// just closes the dialog.
			new AlertDialog.Builder(this)
					.setTitle("删除提醒")
					.setMessage("确定删除此提醒消息吗？")
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									requestDelete(true, child_pos, updateCode);
								}
							})
					.setNegativeButton(R.string.cancel, null).show();
		}
		
		/**
		 * The progress dialog shown here is dismissed in handler's delete branch. The message code
		 * is child_pos + 100 regardless of initState, so rows 0 and up never collide with codes 11
		 * and 12.
		 */
		final void requestDelete(final boolean loadMore, final int child_pos,
				final int initState) {
			progressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 删除成功后按位置移除列表项
					Message msg = handler.obtainMessage(child_pos + 100);
					handler.sendMessage(msg);
				}
			}).start();
		}
	// 页面统计相关
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		// Reloading on every resume refreshes the list after returning from the add screen.
		refreshData();
	}
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
				case R.id.topic_tv_note:
					intent = new Intent(this,FamilyAddAffectionActivity.class);
					intent.putExtra("private_id", privateId);
					intent.putExtra("currentId", currentId);
					startActivity(intent);
					break;
				case R.id.tv_remind_delete:
					// The cast requires the clicked view's tag to be an Integer row position.
					confirmDelete((Integer) v.getTag());
					break;
				default:
					break;
			}
		}

	@Override
	public void onReturnClick() {
		this.finish();
	}
	@Override
	public void onMenuClick() {
	}

}
