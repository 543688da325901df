/*
 * Collects a new reminder: a repeat type and a reminder type from a popup list, a date and time
 * from picker dialogs, and optional custom text. Tapping a field sets mode, loads the matching
 * string array into options and opens the popup under that field. The popup's selection comes back
 * through onItemSelect to applyOption, which uses mode to decide whether repeatIndex or
 * remindIndex is updated. Submitting checks the indices, shows a progress dialog and starts a
 * SaveReminderThread with the repeat constant that matches repeatIndex.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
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

public class FamilyAddAffectionActivity extends BaseActivity  implements  PopupListAdapter.OnItemSelectListener, HeaderView.OnHeaderViewListener {
	private static final String TAG = "FamilyAddAffectionActivity";
	String remindTitle;

	boolean isEditing;
	AppContext app;
	private HeaderView headerView;
	ProgressDialog progressDialog;
	private TextView repeatView;
	private TextView remindView;
	TextView dateView;
	TextView timeView;
	EditText contentEdit;
	private Button submitButton;
	private ItemPopupWindow optionPopup;
	/**
	 * Shared by loadOptions and applyOption; a popup position is an index into this list.
	 */
	private List<HashMap<String, String>> options =  new ArrayList<HashMap<String, String>>();;
	private Calendar calendar;

	int year;
	int month;
	int day;

	int hour;
	int minute;
	String privateId;
	String currentId;

	/**
	 * 1 selects the repeat list and 2 the reminder-content list; it decides which field a popup
	 * choice updates.
	 */
	int mode = 1;
	/**
	 * For the repeat list, 0 is one-time; for remindIndex, 0 means no reminder type has been
	 * chosen yet.
	 */
	int repeatIndex = 0;
	int remindIndex = 0;
	private final  int limit = 11;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_affection_layout);
		initViews();
		// Runs after initViews, because it reads the calendar and writes the date and time views
		// that initViews creates.
		initDate();
		
	}
	Handler handler = new ReminderHandler(this);

	public void initViews() {
		app = (AppContext) getApplication();
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setHeaderViewListener(this);
		headerView.setTitleText("添加提醒");
		progressDialog = ProgressDialogFactory.create(this);
		repeatView = (TextView) findViewById(R.id.remind_repe);
		remindView = (TextView) findViewById(R.id.remind_info);

		repeatView.setOnClickListener(clickListener);
		remindView.setOnClickListener(clickListener);

		dateView = (TextView) findViewById(R.id.tv_date);
		timeView = (TextView) findViewById(R.id.tv_time);
		contentEdit = (EditText) findViewById(R.id.edit_item);
		dateView.setOnClickListener(clickListener);
		timeView.setOnClickListener(clickListener);
		submitButton = (Button) findViewById(R.id.btn_item);
		submitButton.setOnClickListener(clickListener);
		optionPopup = new ItemPopupWindow(this);
		optionPopup.setOnItemSelectListener(this);
		calendar = Calendar.getInstance();

	}

	public void initDate() {

		Intent intent = this.getIntent();
		privateId = intent.getStringExtra("private_id");
		currentId = intent.getStringExtra("currentId");
		app = (AppContext) getApplication();

		// 当前日期
		year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so display code adds 1.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		// Pads single-digit parts: month index 8 shows as 09, and day 12 stays 12.
		dateView.setText(year
				+ "-"
				+ ((month + 1 + "").length() == 1 ? ("0" + (month + 1))
						: (month + 1))
				+ "-"
				+ ((day + "").length() == 1 ? ("0" + day) : day));
		// For example, hour 7 and minute 5 show as 07:05.
		timeView.setText(((hour + "").length() == 1 ? "0" + hour : hour) + ":"
				+ ((minute + "").length() == 1 ? "0" + minute : minute));
	}

	final void loadOptions(int mode) {
		// Cleared first so the list holds only the items of the chosen array.
		options.clear();
		String[] items = null;
		switch (mode) {
		case 1:
			items = this.getResources().getStringArray(R.array.remindtype_list);
			break;
		case 2:
			items = this.getResources().getStringArray(R.array.remindcontent_list);
			break;
	
		default:
			break;
		}
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				HashMap<String, String> option = new HashMap<String, String>();
				option.put("text", items[i]);
				options.add(option);
			}
			optionPopup.setItems(options, 0);
		}
	
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.remind_repe:
				mode = 1;
				loadOptions(mode);
				showOptionPopup(repeatView);
				break;
			case R.id.remind_info:
				mode = 2;
				loadOptions(mode);
				showOptionPopup(remindView);
				break;
			case R.id.tv_date:
				// The dialog opens on the stored year, month and day, so reopening it shows the
				// last choice.
				new DatePickerDialog(FamilyAddAffectionActivity.this, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year1, int month1, int day1) {
						year = year1;
						month = month1;
						day = day1;
						String _month = String.valueOf(month1 + 1).length() == 1 ? "0"
								+ (month1 + 1) : String.valueOf(month1 + 1);
						String _day = String.valueOf(day1).length() == 1 ? "0" + day1
								: String.valueOf(day1);
						dateView.setText(year + "-" + _month + "-" + _day);// 日期，年月日

					}
				}, year, month, day).show();
				break;
			case R.id.tv_time:
				new TimePickerDialog(FamilyAddAffectionActivity.this, new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker view, int hourOfDay, int minute1) {
						hour = hourOfDay;
						minute = minute1;
						String _hour = String.valueOf(hour).length() == 1 ? "0" + hour
								: String.valueOf(hour);
						String _minute = String.valueOf(minute).length() == 1 ? "0"
								+ minute : String.valueOf(minute);
						timeView.setText(_hour + ":" + _minute);
					}
				}, hour, minute, false).show();
				break;
			case R.id.btn_item:

				// Position 1 of the repeat list is refused with a dialog.
				if (repeatIndex == 1) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(FamilyAddAffectionActivity.this);
					builder.setTitle("周期设置不能为空!");
					builder.setPositiveButton("确定", null);
					builder.create().show();
					break;
				}

				if (remindIndex == 0) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(FamilyAddAffectionActivity.this);
					builder.setTitle("请选择提醒类型");
					builder.setPositiveButton("确定", null);
					builder.create().show();
					break;
				}
				
				// Position 6 requires non-empty custom text; type 0 is passed so the empty check
				// applies.
				if (remindIndex == 6) {
					if (!checkCustomContent(0, contentEdit.getText().toString().trim())) {
						break;
					}
				}
				progressDialog.setMessage("保持中，请稍后...");
				progressDialog.show();
				// Mapping: 0 is one-time, 2 every day, 3 every week, 4 every month and 5 every
				// year.
				if (repeatIndex == 0) {
					saveRemind(false, RemindPickerActivity.REPEAT_TYPE_4_ONETIME);
				} else if (repeatIndex == 2) {
					saveRemind(false,
							RemindPickerActivity.REPEAT_TYPE_4_EVERYDAY);
				} else if (repeatIndex == 3) {
					saveRemind(false,
							RemindPickerActivity.REPEAT_TYPE_4_EVERYWEEK);
				} else if (repeatIndex == 4) {
					saveRemind(false,
							RemindPickerActivity.REPEAT_TYPE_4_EVERYMONTH);
				} else if (repeatIndex == 5) {
					saveRemind(false,
							RemindPickerActivity.REPEAT_TYPE_4_EVERYYEAR);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN: // 向下
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER: // 确定键enter
			break;
		case KeyEvent.KEYCODE_BACK: // 返回键
			finish();
			return true;
		case KeyEvent.KEYCODE_VOLUME_UP: // 增大音量键
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN: // 减小音量键
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void applyOption(int item) {
		// Returns without change for negative positions and for positions above the list size.
		if (item < 0 || item > options.size()) {
			return;
		}
		String txt = options.get(item).get("text");
		switch (mode) {
		case 1:
			repeatView.setText(txt);
			repeatIndex = item;
			break;
		case 2:
			remindView.setText(txt);
			remindIndex = item;
			// Shows the text box by comparing the chosen label text, not the index.
			if(txt.equals("自定义"))
			{
				contentEdit.setVisibility(View.VISIBLE);
			}
			else{
				contentEdit.setVisibility(View.GONE);
			}
			
			break;
	
		default:
			break;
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

	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		finish();
	}

	/**
	 * 异步保存提醒
	 */
	private void saveRemind(final boolean asyncQuery,final int repeatType) {
		// The repeat type is passed to SaveReminderThread, which runs on a new thread.
		Thread thread = new Thread(new SaveReminderThread(this, repeatType));
		thread.start();
	}
	/**
	 * 验证提醒内容
	 */
	public boolean checkCustomContent(int remindType, String customContent) {
		// Only type 0 is checked, and only for empty or null text; any other type passes.
		if ((remindType == 0) && TextUtils.isEmpty(customContent)) {
			Toast.makeText(this, "自定义内容不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	private void showOptionPopup(View anchorView) {

		// The popup is as wide as the field, and the field's current text is passed to
		// setSelectedText.
		optionPopup.setWidth(anchorView.getWidth());
		optionPopup.showAsDropDown(anchorView);
		optionPopup.setSelectedText(((TextView) anchorView).getText().toString());
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}

	@Override
	public void onItemSelect(int pos) {
		applyOption(pos);

	}
}
