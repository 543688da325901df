/*
 * Edits an existing reminder. loadData parses the reminder JSON from the launching Intent and
 * fills the repeat-type picker, the reminder-type picker, the content box and the date and time
 * labels. When the stored date or time does not split into enough parts, it uses the current clock
 * instead. Both pickers share one popup and one items list, so pickerKind decides which label and
 * index a selection updates, and loadItems must run for a kind before updateSelection is used for
 * it. Clicks go to an EditAffectionClickListener, and submitRemind runs a SubmitRemindTask on a
 * new thread. The lifecycle callbacks report to the analytics SDKs.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.velsaro.app.adapter.PopupListAdapter;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑提醒界面
 */
public class FamilyEditAffectionActivity extends BaseActivity implements
		PopupListAdapter.OnItemSelectedListener, HeaderView.OnHeaderViewListener {
	private final static String TAG = "FamilyEditAffectionActivity";
	/**
	 * 顶部标题栏
	 */
	private HeaderView headerView;
	/**
	 * 日历
	 */
	private Calendar calendar;
	private Button submitButton;
	private TextView repeatText, infoText;
	/**
	 * One popup serves both pickers; loadItems replaces its contents whenever the picker kind
	 * changes.
	 */
	private ItemPopupWindow dropDownPopup;
	ProgressDialog progressDialog;
	AppContext appContext;
	/**
	 * Holds the popup's current options; loadItems clears and refills it, and updateSelection
	 * checks indexes against its size.
	 */
	private List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	/**
	 * Names the picker that items currently holds: 1 for repeat type, 2 for reminder content;
	 * updateSelection branches on it.
	 */
	int pickerKind = 1;

	/** Set new date button */
	TextView dateText;
	/** Set new time button */
	TextView timeText;
	/** 内容编辑框 */
	EditText contentEdit;
	String privateId;
	String currentId;
	int year;
	/**
	 * Kept 1-based, as in remind_date, unlike Calendar.MONTH.
	 */
	int month;
	int day;
	int repeatIndex = 0;
	int hour;
	int minute;
	/**
	 * Default reminder type, used until loadData reads remind_type.
	 */
	int remindIndex = 3;
	private String remindInfo;
	private JSONObject remindJson;
	String ebanId;
	boolean dirty;
	
	private final int limit=11;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_affection_layout);
		initViews();
		loadData();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		appContext = (AppContext) getApplication();
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setHeaderViewListener(this);
		headerView.setTitleText("编辑提醒");
		progressDialog = DialogUtil.createProgressDialog(this);

		repeatText = (TextView) findViewById(R.id.remind_repe);
		infoText = (TextView) findViewById(R.id.remind_info);
		repeatText.setOnClickListener(clickListener);
		infoText.setOnClickListener(clickListener);
		dateText = (TextView) findViewById(R.id.tv_date);
		timeText = (TextView) findViewById(R.id.tv_time);
		contentEdit = (EditText) findViewById(R.id.edit_item);
		dateText.setOnClickListener(clickListener);
		timeText.setOnClickListener(clickListener);
		submitButton = (Button) findViewById(R.id.btn_item);
		submitButton.setOnClickListener(clickListener);
		dropDownPopup = new ItemPopupWindow(this);
		dropDownPopup.setOnItemSelectedListener(this);
		calendar = Calendar.getInstance();
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		appContext = (AppContext) getApplication();
		Intent intent = getIntent();
		privateId = intent.getStringExtra("private_id");
		currentId = intent.getStringExtra("currentId");
		remindInfo = intent.getStringExtra("remindInfo");
		Log.i("test", "remindInfo===" + remindInfo);
		try {
			// If remindInfo is not valid JSON, everything below is skipped and year through minute
			// stay 0, so the labels show "0-00-00" and "00:00".
			remindJson = new JSONObject(remindInfo);
			if (remindJson != null) {
				ebanId = remindJson.optString("eban_id");
				// Each picker is loaded and then selected while pickerKind names it, because
				// updateSelection reads the shared items list; swapping the order would index the
				// wrong array. Afterwards pickerKind stays 2 and items holds the content list.
				repeatIndex = remindJson.optInt("repeat_type");
				pickerKind = 1;
				loadItems(pickerKind);
				updateSelection(repeatIndex, true);
				remindIndex = remindJson.optInt("remind_type");
				pickerKind = 2;
				loadItems(pickerKind);
				updateSelection(remindIndex, true);
				contentEdit.setText(remindJson.optString("content"));
				// Only a three-part dash-separated date together with a time of at least two
				// colon-separated parts is used; in a value like "hh:mm:ss" the seconds are
				// ignored.
				String[] date = remindJson.optString("remind_date")
						.split("-");
				String[] time = remindJson.optString("remind_time")
						.split(":");
				if (date.length == 3 && time.length >= 2) {
					// A non-numeric part stops parsing at that field, so earlier fields keep their
					// new values and later ones keep their old values (0 on first load).
					try {
						year = Integer.parseInt(date[0]);
						month = Integer.parseInt(date[1]);
						day = Integer.parseInt(date[2]);
						hour = Integer.parseInt(time[0]);
						minute = Integer.parseInt(time[1]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					year = calendar.get(Calendar.YEAR);
					// Calendar.MONTH 从0开始，与 remind_date 中的月份保持一致
					month = calendar.get(Calendar.MONTH) + 1;
					day = calendar.get(Calendar.DAY_OF_MONTH);
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Single-digit month and day get a leading zero (6 becomes "06", 12 stays "12"); the year
		// is not padded.
		dateText.setText(year + "-" + (("" + month).length() == 1 ? ("0" + month) : month) + "-" + (("" + day).length() == 1 ? ("0" + day):day));
		// Same padding for the time, so hour 9 and minute 5 show as "09:05".
		timeText.setText((("" + hour).length() == 1 ? ("0" + hour):hour) + ":" +(("" + minute).length() == 1 ? ("0" + minute):minute));

	}

	/**
	 * 按类型加载下拉列表的选项
	 * @param num 1为重复类型，2为提醒内容
	 */
	final void loadItems(int num) {
		// Clearing first means only the requested array is offered. For any num other than 1 or 2,
		// items ends empty and setItems is not called.
		items.clear();
		HashMap<String, String> item;
		String resArray[] = null;
		switch (num) {
		case 1:
			resArray = getResources().getStringArray(R.array.remindtype_list);
			break;
		case 2:
			resArray = getResources()
					.getStringArray(R.array.remindcontent_list);
			break;
		}
		if (resArray != null) {
			for (int i = 0; i < resArray.length; i++) {
				item = new HashMap<String, String>();
				item.put("text", resArray[i]);
				items.add(item);
			}
			dropDownPopup.setItems(items, 0);
		}
	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemSelected(int index) {
		// Sends a popup choice to whichever picker pickerKind currently names.
		updateSelection(index, false);
	}

	private void updateSelection(int position, boolean force) {
		// An index outside the list is ignored; for example, a stored repeat_type past the end of
		// the array leaves both the label and the index unchanged.
		if ((position < 0) || (position >= items.size()))
			return;
		switch (pickerKind) {
		case 1: {
			String text = items.get(position).get("text");
			repeatText.setText(text);
			this.repeatIndex = position;
			break;
		}
		case 2: {
			remindIndex = position;
			String text = items.get(position).get("text");
			infoText.setText(text);
			// The edit box is shown by matching the item text, not the index, so this depends on
			// the wording in the resource array.
			if (text.equals("自定义")) {
				contentEdit.setVisibility(View.VISIBLE);
			} else {
				contentEdit.setVisibility(View.GONE);
			}
			break;
		}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	Handler handler = new EditAffectionHandler(this);
	
	/**
	 * 在后台线程中提交修改后的提醒
	 * @param flag
	 * @param resumCaught
	 */
	void submitRemind(boolean flag, int resumCaught) {
		// Keeps the upload off the UI thread; every call starts a new thread.
		new Thread(new SubmitRemindTask(this, resumCaught)).start();
	}

	/**
	 * Rejects only remindIndex 0 combined with empty (null or "") content; every other combination
	 * passes.
	 */
	public boolean validateContent(int remindIndex, String content) {
		if ((remindIndex == 0) && (TextUtils.isEmpty(content))) {
			Toast.makeText(this, "自定义内容不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	void showDropDown(View anchorView) {
		// Sizes the popup to the tapped view, shows it below that view and marks the entry
		// matching the view's label. anchorView must be a TextView, or the cast throws
		// ClassCastException.
		dropDownPopup.setWidth(anchorView.getWidth());
		dropDownPopup.showAsDropDown(anchorView);
		dropDownPopup.setSelectedText(((TextView) anchorView).getText().toString());
	}

	/**
	 * Field initializers run when the object is constructed, before onCreate, so this listener
	 * exists by the time initViews registers it.
	 */
	private View.OnClickListener clickListener = new EditAffectionClickListener(this);

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}
}
