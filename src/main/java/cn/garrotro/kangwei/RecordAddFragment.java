/*
 * Lets the user add one blood-sugar record: pick a measuring time, a time slot, a value and
 * optional diet, sports, mood and remark choices, then submit it. The pickers and the slot dialog
 * write into the fragment's fields, and the OK button copies them to the visible labels. addRecord
 * sends the fields through DomFactory.submitRecord with this fragment as listener. onCallBack
 * stores the reply text and posts to the Handler, which parses the JSON on the main thread and
 * either shows an error or broadcasts an update and leaves the page. The remark box is filtered by
 * a TextWatcher.
 */
package cn.garrotro.kangwei;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener for every button and option cell, and as the DomCallBackListener
 * for the submit request.
 */
public class RecordAddFragment extends BaseFragment implements View.OnClickListener,
		DomCallBackListener {

	private Button btnSave;
	private TextView record_time, tv_record_value, tv_prompt_title,
			tv_prompt_value;
	TextView tv_time_slot;
	EditText edit_remarks;
	private ImageView  iv_state;
	private PickerView pv_year, pv_month, pv_day, pv_hour, pv_miun;
	/**
	 * Becomes true once a value has been confirmed with OK; until then setPrompt keeps the prompt
	 * hidden.
	 */
	private boolean isRecord = false;
	/**
	 * Remembers which panel opened last (slot dialog or value picker), so the shared OK button
	 * knows what to apply.
	 */
	private int changeId = 0;
	/**
	 * Integer and tenths digit of the value; the defaults show as 4.4 in the picker.
	 */
	int num01_value = 4, num02_value = 4;
	/**
	 * Picker state for the record time; month is 0-based as in Calendar, so every display adds 1.
	 */
	int year = 0, month = 0, day = 0, hour = 0, miun = 0;
	private PickerView num01, num02;
	/**
	 * Record time as "yyyy-MM-dd HH:mm" with no seconds; addRecord and the OK check append ":00".
	 */
	private String recode_time;
	/**
	 * Option indexes 0 to 3 sent with the record; -1 means nothing chosen.
	 */
	private int pill = -1, food = -1, mood = -1,sport = -1;
	private int threadId = 0;
	private RecordResult recordResult;
	private ArrayList<TaskInfo> tasks;
	String newValue;
	String tmp;
	private TextView tv_diet_01, tv_diet_02, tv_diet_03, tv_diet_04,
			tv_mood_01, tv_mood_02, tv_mood_03, tv_mood_04,tv_sports_01, tv_sports_02, tv_sports_03, tv_sports_04;
	/**
	 * Read only once in initView to seed the time fields with the current moment.
	 */
	private Calendar calendar;
	public static RecordAddFragment newInstance() {
		return new RecordAddFragment();
	}
	
	@Override
	public int getViewLayoutId() {
		return R.layout.record_edit_fragment;
	}

	/**
	 * Binds the views, clears all option highlights, seeds the time from now, derives the slot
	 * from the current hour and disables saving until a value exists.
	 */
	@Override
	public void initView() {
		// Pan mode keeps the remark box in view when the keyboard opens instead of resizing the
		// layout.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		calendar = Calendar.getInstance();
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		findViewById(R.id.btn_title_menu).setOnClickListener(this);
		btnSave = (Button) findViewById(R.id.btn_save);
		btnSave.setOnClickListener(this);
		findViewById(R.id.view_time).setOnClickListener(this);
		findViewById(R.id.view_time_slot).setOnClickListener(this);
		findViewById(R.id.view_record_value).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		iv_state = (ImageView) findViewById(R.id.iv_state);
		record_time = (TextView) findViewById(R.id.record_time);
		tv_time_slot = (TextView) findViewById(R.id.tv_time_slot);
		tv_record_value = (TextView) findViewById(R.id.tv_record_value);
		tv_prompt_title = (TextView) findViewById(R.id.tv_prompt_title);
		tv_prompt_value = (TextView) findViewById(R.id.tv_prompt_value);
		edit_remarks = (EditText) findViewById(R.id.edit_remarks);
		edit_remarks.addTextChangedListener(watcher);
		tv_diet_01 = (TextView) findViewById(R.id.tv_diet_01);
		tv_diet_02 = (TextView) findViewById(R.id.tv_diet_02);
		tv_diet_03 = (TextView) findViewById(R.id.tv_diet_03);
		tv_diet_04 = (TextView) findViewById(R.id.tv_diet_04);
		
		tv_sports_01 = (TextView) findViewById(R.id.tv_sports_01);
		tv_sports_02 = (TextView) findViewById(R.id.tv_sports_02);
		tv_sports_03 = (TextView) findViewById(R.id.tv_sports_03);
		tv_sports_04 = (TextView) findViewById(R.id.tv_sports_04);
		
		tv_mood_01 = (TextView) findViewById(R.id.tv_mood_01);
		tv_mood_02 = (TextView) findViewById(R.id.tv_mood_02);
		tv_mood_03 = (TextView) findViewById(R.id.tv_mood_03);
		tv_mood_04 = (TextView) findViewById(R.id.tv_mood_04);
		
		findViewById(R.id.ll_view).setVisibility(View.VISIBLE);
		
		tv_diet_01.setOnClickListener(this);
		tv_diet_02.setOnClickListener(this);
		tv_diet_03.setOnClickListener(this);
		tv_diet_04.setOnClickListener(this);
		
		tv_sports_01.setOnClickListener(this);
		tv_sports_02.setOnClickListener(this);
		tv_sports_03.setOnClickListener(this);
		tv_sports_04.setOnClickListener(this);
		
		tv_mood_01.setOnClickListener(this);
		tv_mood_02.setOnClickListener(this);
		tv_mood_03.setOnClickListener(this);
		tv_mood_04.setOnClickListener(this);
		
		initDiet(-1);
		initSports(-1);
		initMood(-1);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		miun = calendar.get(Calendar.MINUTE);
		// For example 9:05 on the 3rd of January, with month 0, formats as "...-01-03 09:05".
		recode_time = String.format("%d-%02d-%02d %02d:%02d", year, month + 1,
				day, hour, miun);
		record_time.setText(recode_time);
		// Both slot indexes start equal so the slot dialog opens with the derived slot checked.
		oldValuePotion = newValuePotion = Util.getPosition(hour);
		tv_time_slot.setText(ConfigParams.SUGAR_TIME_STR1[oldValuePotion]);
		setNormal();
		checkSubmitButton();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Any click except on the remark box itself drops its focus and hides the keyboard first.
		if (id != R.id.edit_remarks){
			edit_remarks.clearFocus();
			closeInputMethodManager(edit_remarks.getApplicationWindowToken());
		}
		if (id == R.id.btn_title_back) {
			FragmentMrg.toBack(this);
		}else if (id == R.id.btn_title_menu) {
			Calendar calendar = Calendar.getInstance();
			// Opens the record list with the current moment, seconds included, as its time
			// argument.
			toFragment(RecordListFragment.newInstance(String.format("%d-%02d-%02d %02d:%02d:%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND))), false);
		}else if (id == R.id.btn_save) {
			// Guards the save even though checkSubmitButton already disables the button without a
			// value.
			if (TextUtils.isEmpty(tv_record_value.getText()))
				return;
			addRecord();
		}else if (id == R.id.view_time) {// 选取记录时间
			// tempJudge -1 marks the shared panel as showing the time pickers; the value branch
			// sets it to 1.
			tempJudge = -1;
			initTime();
		}else if (id == R.id.view_time_slot) {// 选择时间段
			changeId = R.id.view_time_slot;
			createSingleDialog();
		}else if (id == R.id.view_record_value) {// 记录血糖值
			changeId = R.id.view_record_value;
			tempJudge = 1;
			initRecord();
		}else if (id == R.id.btn_cancel) {
			findViewById(R.id.edit_bottom).setVisibility(View.GONE);
			findViewById(R.id.layout_time).setVisibility(View.GONE);
			findViewById(R.id.layout_record_value).setVisibility(View.GONE);
		}else if (id == R.id.btn_ok) {
			findViewById(R.id.edit_bottom).setVisibility(View.GONE);
			findViewById(R.id.layout_time).setVisibility(View.GONE);
			findViewById(R.id.layout_record_value).setVisibility(View.GONE);
			// The value is applied only when the value picker was the last panel opened; otherwise
			// OK is taken as confirming the time pickers.
			if(tempJudge != -1 && changeId == R.id.view_record_value){
				isRecord = true;
				tv_record_value.setText(num01_value + "." + num02_value
						+ "　mmol/L");
				setPrompt();
			}else{
				try {
					// Rebuilt from the picker fields, not the label, so the text reflects the
					// latest scroll positions.
					recode_time = String.format("%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, miun);
					String now = TimeUtil.fomateTime(
							System.currentTimeMillis(),
							"yyyy-MM-dd HH:mm:ss");
					String rt = String.format("%s:00",recode_time);
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// Both sides are parsed with the same pattern and the record time gets ":00"
					// seconds; a time later than now shows a toast and returns before the label,
					// slot or save button change.
					if(sdf.parse(now).compareTo(sdf.parse(rt))<0){
						showToast("不能添加未来时间记录！");
						return;
					}
					record_time.setText(recode_time);
					// A new time re-derives the slot from its hour, replacing any slot chosen
					// earlier in the dialog.
					oldValuePotion = newValuePotion = Util.getPosition(hour);
					tv_time_slot.setText(ConfigParams.SUGAR_TIME_STR1[oldValuePotion]);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			checkSubmitButton();
		}else if (id == R.id.tv_diet_01 || id == R.id.tv_diet_02 || id == R.id.tv_diet_03 ||id == R.id.tv_diet_04) { // 饮食
			initDiet(id);
		}else if (id == R.id.tv_sports_01 || id == R.id.tv_sports_02 || id == R.id.tv_sports_03 ||id == R.id.tv_sports_04) { // 运动
			initSports(id);
		}else if (id == R.id.tv_mood_01 || id == R.id.tv_mood_02 || id == R.id.tv_mood_03 ||id == R.id.tv_mood_04) { // 心情
			initMood(id);
		}
	}

	/**
	 * Resets all four mood cells to the unselected frame and grey text, then highlights the
	 * clicked one and stores its index 0 to 3; an id of -1 matches no branch, so only the reset
	 * runs.
	 */
	private void initMood(int id) {
		tv_mood_01.setBackgroundResource(R.drawable.bg_frame_fine_black);
		tv_mood_02.setBackgroundResource(R.drawable.bg_frame_fine_black);
		tv_mood_03.setBackgroundResource(R.drawable.bg_frame_fine_black);
		tv_mood_04.setBackgroundResource(R.drawable.bg_frame_fine_black);
		tv_mood_01.setTextColor(getResources().getColor(R.color.tv_black_af));
		tv_mood_02.setTextColor(getResources().getColor(R.color.tv_black_af));
		tv_mood_03.setTextColor(getResources().getColor(R.color.tv_black_af));
		tv_mood_04.setTextColor(getResources().getColor(R.color.tv_black_af));
		if (id == R.id.tv_mood_01) {
			mood = 0;
			findViewById(id).setBackgroundResource(
					R.drawable.bg_frame_fine_violet);
			tv_mood_01.setTextColor(0xffffffff);
		} else if (id == R.id.tv_mood_02) {
			mood = 1;
			findViewById(id).setBackgroundResource(
					R.drawable.bg_frame_fine_violet);
			tv_mood_02.setTextColor(0xffffffff);
		} else if (id == R.id.tv_mood_03) {
			mood = 2;
			findViewById(id).setBackgroundResource(
					R.drawable.bg_frame_fine_violet);
			tv_mood_03.setTextColor(0xffffffff);
		} else if (id == R.id.tv_mood_04) {
			mood = 3;
			findViewById(id).setBackgroundResource(
					R.drawable.bg_frame_fine_violet);
			tv_mood_04.setTextColor(0xffffffff);
		}
	}
	/**
	 * Same reset-then-highlight scheme as initMood, storing the chosen index 0 to 3 in sport.
	 */
	private void initSports(int id) {
		tv_sports_01.setBackgroundResource(R.drawable.bg_frame_fine_black);
		tv_sports_02.setBackgroundResource(R.drawable.bg_frame_fine_black);
		tv_sports_03.setBackgroundResource(R.drawable.bg_frame_fine_black);
		tv_sports_04.setBackgroundResource(R.drawable.bg_frame_fine_black);
		tv_sports_01.setTextColor(getResources().getColor(R.color.tv_black_af));
		tv_sports_02.setTextColor(getResources().getColor(R.color.tv_black_af));
		tv_sports_03.setTextColor(getResources().getColor(R.color.tv_black_af));
		tv_sports_04.setTextColor(getResources().getColor(R.color.tv_black_af));
		if (id == R.id.tv_sports_01) {
			sport = 0;
			findViewById(id).setBackgroundResource(
					R.drawable.bg_frame_fine_violet);
			tv_sports_01.setTextColor(0xffffffff);
		} else if (id == R.id.tv_sports_02) {
			sport = 1;
			findViewById(id).setBackgroundResource(
					R.drawable.bg_frame_fine_violet);
			tv_sports_02.setTextColor(0xffffffff);
		} else if (id == R.id.tv_sports_03) {
			sport = 2;
			findViewById(id).setBackgroundResource(
					R.drawable.bg_frame_fine_violet);
			tv_sports_03.setTextColor(0xffffffff);
		} else if (id == R.id.tv_sports_04) {
			sport = 3;
			findViewById(id).setBackgroundResource(
					R.drawable.bg_frame_fine_violet);
			tv_sports_04.setTextColor(0xffffffff);
		}
	}
	/**
	 * Same reset-then-highlight scheme, storing the chosen diet index 0 to 3 in food.
	 */
	private void initDiet(int id) {
		tv_diet_01.setBackgroundResource(R.drawable.bg_frame_fine_black);
		tv_diet_02.setBackgroundResource(R.drawable.bg_frame_fine_black);
		tv_diet_03.setBackgroundResource(R.drawable.bg_frame_fine_black);
		tv_diet_04.setBackgroundResource(R.drawable.bg_frame_fine_black);
		tv_diet_01.setTextColor(getResources().getColor(R.color.tv_black_af));
		tv_diet_02.setTextColor(getResources().getColor(R.color.tv_black_af));
		tv_diet_03.setTextColor(getResources().getColor(R.color.tv_black_af));
		tv_diet_04.setTextColor(getResources().getColor(R.color.tv_black_af));
		if (id == R.id.tv_diet_01) {
			food = 0;
			findViewById(id).setBackgroundResource(
					R.drawable.bg_frame_fine_violet);
			tv_diet_01.setTextColor(0xffffffff);
		} else if (id == R.id.tv_diet_02) {
			food = 1;
			findViewById(id).setBackgroundResource(
					R.drawable.bg_frame_fine_violet);
			tv_diet_02.setTextColor(0xffffffff);
		} else if (id == R.id.tv_diet_03) {
			food = 2;
			findViewById(id).setBackgroundResource(
					R.drawable.bg_frame_fine_violet);
			tv_diet_03.setTextColor(0xffffffff);
		} else if (id == R.id.tv_diet_04) {
			food = 3;
			findViewById(id).setBackgroundResource(
					R.drawable.bg_frame_fine_violet);
			tv_diet_04.setTextColor(0xffffffff);
		}
	}

	/**
	 * Slot index 1 uses the 4.4 to 7.2 target; every other slot uses 4.4 to 10.0.
	 */
	private void setNormal(){
		if(oldValuePotion == 1){
			((TextView) findViewById(R.id.tv_normal)).setText(String.format(
					"控制目标（%s - %s）mmol／L", "4.4", "7.2"));
		}else{
			((TextView) findViewById(R.id.tv_normal)).setText(String.format(
					"控制目标（%s - %s）mmol／L", "4.4", "10.0"));
		}
	}
	
	/**
	 * Colours the value, picks the arrow icon and fills the prompt title and advice from the value
	 * and the current slot; it shows the prompt only after a value is confirmed.
	 */
	final void setPrompt() {
		int topId = R.drawable.torvero_down;
		// Joins the two picker digits, so 5 and 6 give 5.6; the tenths picker holds one digit, so
		// the value has one decimal.
		float value = Float.parseFloat(num01_value + "." + num02_value);
		setNormal();
		// Value 0 or an unconfirmed value hides the prompt and greys the save button instead.
		if (value != 0 && isRecord) {
	        int color = 0;
			String promptTitle = "";
            String promptValue = "";
			findViewById(R.id.view_prompt).setVisibility(View.VISIBLE);
			btnSave.setBackgroundResource(R.drawable.lanzi);
			int progress_g = getResources().getColor(R.color.progress_g);
			// Slot 1 has tighter bands: up to 3.8 and up to 4.3 are red, 4.4 to 7.2 is green with
			// no arrow, and above that is yellow with an up arrow.
			if(oldValuePotion == 1){
				if (value <= 3.8F) {
					promptTitle = "您的血糖测量值为%d.%d,血糖太低";
					promptValue = "　　血糖太低了，要注意呀，建议近期内持续多测几次空腹血糖，留意是否药物引起的持续低血糖，并随身携带高热量食物（如糖果、巧克力等）及时补充糖分。若确定为药物引起的，请及时向你的医生反馈情况，并及时调整治疗方案。";
					color = getResources().getColor(R.color.progress_r);
				}else if(value > 3.8F && value <= 4.3F) {
					promptTitle = "您的血糖测量值为%d.%d,血糖偏低";
					promptValue = "　　血糖偏低了，不过不要太担心，建议近期再多测几次空腹血糖，并留意是否药物引起的低血糖，如持续低血糖，请随身携带高热量食物（如糖果、巧克力等）及时补充糖分，并及时向你的医生反馈情况，调整治疗方案。";
					color = getResources().getColor(R.color.progress_r);
				} else if (value > 4.3F && value <= 7.2F) {
					color = progress_g;
					promptTitle = "您的血糖测量值为%d.%d,血糖正常";
					promptValue = "　　很棒，这次测量结果不错，血糖值很正常，但千万不可掉以轻心，请继续保持良好的生活习惯，并定期监测血糖，让我们一起战胜糖尿病。";
					topId = 0;
				} else if (value > 7.2F && value < 10.1F) {
					promptTitle = "您的血糖测量值为%d.%d,血糖偏高";
					promptValue = "　　血糖偏高了，建议你控制饮食和按时服药，并在近期内持续多测空腹血糖，如仍无改善，请及时向你的医生反馈情况，并调整治疗方案。";
					color = getResources().getColor(R.color.progress_y);
					topId = R.drawable.torvero_up;
				} else {
					promptTitle = "您的血糖测量值为%d.%d,血糖太高";
					promptValue = "　　糟糕！血糖太高啦，持续的高血糖有可能引发糖尿病并发症（如糖尿病足、眼病等），建议你控制饮食和按时服药，并在近期内持续多测空腹血糖，如仍无改善，请尽快向你的医生反馈情况，并调整治疗方案。";
					color = getResources().getColor(R.color.progress_y);
					topId = R.drawable.torvero_up;
				}
			}else{
				// Other slots widen green to 10.0, so 7.5 reads normal here but high in slot 1;
				// yellow covers 10.1 to 15.0 and the last branch everything above.
				if (value <= 3.8F) {
					promptTitle = "您的血糖测量值为%d.%d,血糖太低";
					promptValue = "　　血糖太低了，要注意呀，建议近期内持续监测血糖，留意是否药物引起的持续低血糖，并随身携带高热量食物（如糖果、巧克力等）及时补充糖分。若确定为药物引起的，请及时向你的医生反馈情况，并及时调整治疗方案。";
					color = getResources().getColor(R.color.progress_r);
				} else if (value > 3.8F && value <= 4.3F) {
					promptTitle = "您的血糖测量值为%d.%d,血糖偏低";
					promptValue = "　　血糖偏低了，不过不要太担心，建议近期内持续监测，，并留意是否药物引起的低血糖，如持续低血糖，请随身携带高热量食物（如糖果、巧克力等）及时补充糖分，并及时向你的医生反馈情况，调整治疗方案。";
					color = getResources().getColor(R.color.progress_r);
				} else if (value > 4.3F && value <= 10.0F) {
					color = progress_g;
					promptTitle = "您的血糖测量值为%d.%d,血糖正常";
					promptValue = "　　很棒，这次测量结果不错，血糖值很正常，但千万不可掉以轻心，请继续保持良好的生活习惯，并定期监测血糖，让我们一起战胜糖尿病。";
					topId = 0;
				} else if (value > 10.0F && value <= 15.0F) {
					promptTitle = "您的血糖测量值为%d.%d,血糖偏高";
					promptValue = "　　血糖偏高了，建议你控制饮食和按时服药，并在近期内持续多测血糖，如仍无改善，请及时向你的医生反馈情况，并调整治疗方案。";
					color = getResources().getColor(R.color.progress_y);
					topId = R.drawable.torvero_up;
				} else {
					promptTitle = "您的血糖测量值为%d.%d,血糖太高";
					promptValue = "　　糟糕！血糖太高了，持续的高血糖有可能引发糖尿病并发症（如糖尿病足、眼病等），建议你控制饮食和按时服药，并在近期内持续多测几次空腹血糖，如仍无改善，请尽快向你的医生反馈情况，调整治疗方案。";
					color = getResources().getColor(R.color.progress_y);
					topId = R.drawable.torvero_up;
				}
			}

			// topId is 0 only in the normal band, where the arrow is hidden; low values keep the
			// default down arrow.
			if(iv_state != null){
				if(topId != 0){
					iv_state.setVisibility(View.VISIBLE);
					iv_state.setBackgroundResource(topId);
				}else{
					iv_state.setVisibility(View.GONE);
				}
			}
			tv_prompt_title.setTextColor(color);
			tv_prompt_value.setTextColor(color);
			tv_record_value.setTextColor(color);
			// The titles carry two %d slots filled with the integer and tenths digits, so 5 and 6
			// print as 5.6.
			tv_prompt_title.setText(String.format(
					promptTitle, num01_value,
					num02_value));
			tv_prompt_value.setText(promptValue);
		} else {
			findViewById(R.id.view_prompt).setVisibility(View.GONE);
			btnSave.setBackgroundResource(R.drawable.bg_btn_no_click);
		}
	}

	/**
	 * oldValuePotion is the committed slot used for the label, targets and submit code;
	 * newValuePotion holds the dialog's pending choice.
	 */
	int oldValuePotion;
	int newValuePotion;
	/**
	 * Single-choice dialog over the slot labels, opened on the committed slot.
	 */
	private void createSingleDialog() {
		new ComveeAlertDialog.Builder(getActivity())
				.setTitle("选择时间段")
				.setSingleChoiceItems(ConfigParams.SUGAR_TIME_STR1,
						oldValuePotion,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int position) {
								// A tap only records the pending choice; nothing is applied until
								// the positive button.
								newValuePotion = position;
							}
						})
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Confirming commits the choice and updates only the label; the
								// target text and prompt follow it the next time setPrompt runs,
								// and cancelling keeps the old slot.
								oldValuePotion = newValuePotion;
								tv_time_slot
										.setText(ConfigParams.SUGAR_TIME_STR1[oldValuePotion]);
							}
						})
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Shows the value panel, looks up the two pickers once and refills them on each opening, so
	 * they start at the last confirmed digits.
	 */
	private void initRecord() {
		findViewById(R.id.edit_bottom).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_time).setVisibility(View.GONE);
		findViewById(R.id.layout_record_value).setVisibility(View.VISIBLE);
		if (num01 == null)
			num01 = (PickerView) findViewById(R.id.num01);
		if (num02 == null)
			num02 = (PickerView) findViewById(R.id.num02);
		List<String> list = new ArrayList<String>();
		// Integer part offered from 50 down to 1, so 0 is not in the list.
		for (int i = 50; i >= 1; i--) {
			list.add(String.format("%d", i));
		}
		num01.setData(list);
		num01.setSelected(String.format("%d", num01_value));
		num01.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				num01_value = Integer.parseInt(text);
			}
		});
		list = new ArrayList<String>();
		// Tenths digit offered from 9 down to 0.
		for (int i = 9; i >= 0; i--) {
			list.add(String.format("%d", i));
		}
		num02.setData(list);
		num02.setSelected(String.format("%d", num02_value));
		num02.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				num02_value = Integer.parseInt(text);
			}
		});
	}

	/**
	 * Shows the time panel, looks up the five pickers once and refills them from the current
	 * fields each time it opens.
	 */
	private void initTime() {
		findViewById(R.id.edit_bottom).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_time).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_record_value).setVisibility(View.GONE);
		if (pv_year == null)
			pv_year = (PickerView) findViewById(R.id.year);
		if (pv_month == null)
			pv_month = (PickerView) findViewById(R.id.month);
		if (pv_day == null)
			pv_day = (PickerView) findViewById(R.id.day);
		if (pv_hour == null)
			pv_hour = (PickerView) findViewById(R.id.pv_hour);
		if (pv_miun == null)
			pv_miun = (PickerView) findViewById(R.id.pv_miun);
		// The year list always ends at the current calendar year, whichever year is selected.
		initByear(Calendar.getInstance().get(Calendar.YEAR));
		initBmonth();
		initBday();
		initHour();
		initMiun();
	}

	/**
	 * Enables saving only when the value label has text; the greyed background is set here, and
	 * setPrompt sets the active one.
	 */
	private void checkSubmitButton(){
		if (TextUtils.isEmpty(tv_record_value.getText())){
			btnSave.setBackgroundResource(R.drawable.bg_btn_no_click);
			btnSave.setClickable(false);
			btnSave.setEnabled(false);
		}else{
			btnSave.setClickable(true);
			btnSave.setEnabled(true);
		}
	}

	/**
	 * Minutes offered from 59 down to 0 without padding, matching the unpadded text used for
	 * setSelected.
	 */
	private void initMiun() {
		List<String> list = new ArrayList<String>();
		for (int i = 59; i >= 0; i--) {
			list.add(String.format("%d", i));
		}
		pv_miun.setData(list);
		pv_miun.setSelected(String.format("%d", miun));
		pv_miun.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				miun = Integer.parseInt(text);
			}
		});
	}

	private void initHour() {
		List<String> list = new ArrayList<String>();
		for (int i = 23; i >= 0; i--) {
			list.add(String.format("%d", i));
		}
		pv_hour.setData(list);
		pv_hour.setSelected(String.format("%d", hour));
		pv_hour.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				hour = Integer.parseInt(text);
			}
		});
	}

	/**
	 * Lists the 121 years up to and including year1 and selects the stored year.
	 */
	private void initByear(int year1) {
		List<String> list = new ArrayList<String>();
		for (int i = 120; i >= 0; i--) {
			list.add(String.format("%d", year1 - i));
		}
		pv_year.setData(list);
		pv_year.setSelected(String.format("%d", year));
		pv_year.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				year = Integer.parseInt(text);
				// Changing the year rebuilds the day list, so a selected 29 February is clamped to
				// 28 in a non-leap year.
				initBday();
			}
		});
	}

	/**
	 * Months are shown as "01" to "12" while month stays 0-based, hence the +1 on display and -1
	 * on selection.
	 */
	private void initBmonth() {
		List<String> list = new ArrayList<String>();
		for (int i = 1; i < 13; i++) {
			list.add(String.format("%02d", i));
		}
		pv_month.setData(list);
		pv_month.setSelected(String.format("%02d", month + 1));
		pv_month.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				// Day lengths depend on the month, so the day list is rebuilt after each month
				// change.
				month = Integer.parseInt(text) - 1;
				initBday();
			}
		});
	}

	/**
	 * Builds the day list for the stored month and year and clamps the stored day to fit.
	 */
	final void initBday() {
		String[] longMonths = { "1", "3", "5", "7", "8", "10", "12" };
		String[] shortMonths = { "4", "6", "9", "11" };
		List<String> longMonthList = Arrays.asList(longMonths); // 存放31天
		List<String> shortMonthList = Arrays.asList(shortMonths); // 存放30天

		List<String> list = new ArrayList<String>();
		int k = 0;
		// Months are matched as unpadded 1-based text, so month 0 is looked up as "1".
		if (longMonthList.contains(String.valueOf(month + 1))) {// 判断31天
			k = 32;
		} else if (shortMonthList.contains(String.valueOf(month + 1))) {// 判断30天
			k = 31;
		} else { // 筛选2月份天数
			// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; for example
			// 2000 leaps and 1900 does not.
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
				k = 30; // 闰年
			else
				k = 29;// 非闰年
		}
		// k 比当月天数多 1
		day = day > k - 1 ? k - 1 : day;

		// k is one more than the month length, so this loop yields "01" to the last day; for
		// example 31 January moved to a 28-day February gives k = 29 and the day clamps to 28.
		for (int i = 1; i < k; i++) {
			list.add(String.format("%02d", i));
		}
		pv_day.setData(list);
		pv_day.setSelected(String.format("%02d", day));
		pv_day.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				day = Integer.parseInt(text);
			}
		});
	}

	/**
	 * Shows a progress dialog, hides the keyboard and starts the request; the result arrives in
	 * onCallBack, and any exception while building it is shown as a save failure.
	 */
	private void addRecord() {
		try {
			// The server expects seconds, so ":00" is appended to the minute-precision time.
			String notetimeStr = String.format("%s:00",recode_time);
			showProgressDialog("正在记录血糖……");
			edit_remarks.clearFocus();
			closeInputMethodManager(edit_remarks.getApplicationWindowToken());
			String remarks = edit_remarks.getText().toString() == null ? "" : edit_remarks.getText().toString();
			// The slot is sent as its code from SUGAR_TIME_CODE, not as its label, and the value
			// is rebuilt as "integer.tenths" text.
			DomFactory.submitRecord(10006, getContext(), ConfigParams.SUGAR_TIME_CODE[oldValuePotion] ,
					String.format("%d.%d", num01_value, num02_value), notetimeStr,
					pill, remarks, food, mood, sport, this);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("保存失败！");
		}
	}

	/**
	 * Runs on the thread whose Looper was current when the fragment was created, so the toasts and
	 * navigation below run there rather than on the callback's thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler callback = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// The reply comes from the retStr field set in onCallBack; the message's what code is
			// not read.
			String str = retStr;
			// An empty reply does nothing at all: no toast and no navigation.
			if(!TextUtils.isEmpty(str))
			try {
				JSONObject jsonObject = new JSONObject(str);
				if (jsonObject != null) {
					// getString throws when a key is missing, so a reply without status, message
					// or systime is handled by the catch below as a save failure.
					String result = jsonObject.getString("status");
					String message = jsonObject.getString("message");
					String systime = jsonObject.getString("systime");
					String code = JsonParse.getSingleJsonValue(str,
							"description");
					// Status "-13" shows the token-expiry text and opens the user control page;
					// any other non-success status shows the reply's description.
					if (!result.equals("1")) {
						if (result.equals("-13")) {// 用户过期
							showToast(ConfigParams.TOKEN_OUT_TIME_INFO);
							toUserControlPage(RecordAddFragment.this.getContext(), 2);
						}else{
							showToast(code);
						}
					} else if (result.equals("1")) {// 成功
						// On success the status is saved, other screens are told to refresh
						// through the UPDATE_KANGWEI broadcast, and this page closes with the
						// "record" tag.
						SharedPreferencesMrg.putString(KANGWEI_STATUS,result);
						Intent intent = new Intent(ConfigParams.UPDATE_KANGWEI);
						getActivity().sendBroadcast(intent);
						showToast(message);
						FragmentMrg.toBackOper(RecordAddFragment.this,"record");
					}
				}

			} catch (JSONException e) {
				// Unparsable JSON shows the same save-failure toast as a failed request.
				e.printStackTrace();
				showToast("保存失败！");
				return;
			}
		}
	};
	/**
	 * -1 after opening the time panel, 1 after opening the value panel; read by the OK branch.
	 */
	private int tempJudge;
	/**
	 * Hands the reply text from onCallBack to the Handler.
	 */
	String retStr;
	/**
	 * Closes the progress dialog, keeps the first callback argument as text and posts the code to
	 * the Handler for parsing.
	 */
	@Override
	public void onCallBack(int date, int code, Object... obj) throws Exception {
		cancelProgressDialog();
		retStr = obj[0].toString();
		callback.sendEmptyMessage(code);
	}


	/**
	 * 判断字符串中是否有字符不满足 isEmojiCharacter
	 * 
	 * @param str
	 * @return
	 */
	final boolean containsEmoji(String str) {
		// Any UTF-16 surrogate (0xD800 to 0xDFFF) lies outside the accepted ranges, so a string
		// holding a character above U+FFFF returns true at its first surrogate.
		int len = str.length();
		boolean isEmoji = false;
		for (int i = 0; i < len; i++) {
			char codePoint = str.charAt(i);
			if (!isEmojiCharacter(codePoint)) {
				isEmoji = true;
				break;
			}
		}
		return isEmoji;
	}

	/**
	 * 判断字符是否落在以下列出的字符范围内
	 * 
	 * @param codePoint
	 * @return
	 */
	private boolean isEmojiCharacter(char codePoint) {
		// Accepts tab, line feed, carriage return, 0x0 and the ranges listed, which excludes the
		// other control characters below 0x20, the surrogates and 0xFFFE and 0xFFFF.
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
				|| (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}
	
	/**
	 * Keeps the remark box to accepted characters and a size limit by restoring tmp, the last text
	 * that passed both checks.
	 */
	private TextWatcher watcher = new TextWatcher(){
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			String retStr = s.toString();
			// setText below fires this callback again; the flag makes that nested call skip the
			// checks once.
			if(resetText){
				resetText = false;
				return;
			}
			// Rejected input is replaced by the last accepted text and the cursor goes to the end.
			if(containsEmoji(retStr)){
				resetText = true;
				retStr = tmp;
				edit_remarks.setText(retStr);
				edit_remarks.setSelection(edit_remarks.length());
				Toast.makeText(getContext(), "不允许有特殊字符", Toast.LENGTH_SHORT).show();
				return;
			}
			// Text is rolled back only when both limits are hit, 50 or more characters and at
			// least 3 lines; otherwise it becomes the new fallback.
			if(retStr.length() >= 50 &&
					edit_remarks.getLineCount() >= 3){
				resetText = true;
				retStr = tmp;
				edit_remarks.setText(retStr);
				edit_remarks.setSelection(edit_remarks.length());
			}else{
				tmp = retStr;
			}
		}
	};
	/**
	 * Set just before the watcher rewrites the box itself and cleared by the next callback.
	 */
	boolean resetText;
}
