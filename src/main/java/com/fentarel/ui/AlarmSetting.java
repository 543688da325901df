/*
 * Edits one alarm held in an int array passed in as the "settings" extra: index 0 is on/off, 1 and
 * 2 are the hour and minute, 3 is the repeat interval in minutes, and 4 to 10 hold one flag per
 * weekday box. onCreate copies these values into the switch, the labels and seven check boxes,
 * then attaches listener objects that receive this activity. The time row opens a 24-hour time
 * picker and the repeat row opens a number picker in a dialog. The title and the back key both
 * return the same array with RESULT_OK.
 */
package com.fentarel.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.tellatra.util.DensityUtils;
import net.torvero.app.ui.BaseActivity;
import net.torvero.app.ui.Draw_SwitchButton;

public class AlarmSetting extends BaseActivity {
	
	private CheckBox[] weekdayBoxes;
	private CompoundButton.OnCheckedChangeListener weekdayListener;
	
	private Draw_SwitchButton switchButton;
	
	TextView statusView, timeView, repeatView;
	
	/**
	 * Picker labels for the repeat minutes; an entry's index is the picker value, 0 to 13.
	 */
	String[] repeatLabels = new String[]{"1", "2", "3", "4", "5", "10", "15", "20", "25", "30", "35", "40", "50", "60"};

	int[] settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_setting);
		// The extra must hold at least 11 entries, since indices 0 to 10 are read below.
		settings = getIntent().getIntArrayExtra("settings");
		switchButton = (Draw_SwitchButton) findViewById(R.id.alarm_sb_switch);
		statusView = (TextView) findViewById(R.id.alarm_tv_status);
		timeView = (TextView) findViewById(R.id.alarm_tv_time);
		repeatView = (TextView) findViewById(R.id.alarm_tv_repeat);
		
		weekdayBoxes = new CheckBox[7];
		weekdayBoxes[0] = (CheckBox) findViewById(R.id.alarm_cb_weekday0);
		weekdayBoxes[1] = (CheckBox) findViewById(R.id.alarm_cb_weekday1);
		weekdayBoxes[2] = (CheckBox) findViewById(R.id.alarm_cb_weekday2);
		weekdayBoxes[3] = (CheckBox) findViewById(R.id.alarm_cb_weekday3);
		weekdayBoxes[4] = (CheckBox) findViewById(R.id.alarm_cb_weekday4);
		weekdayBoxes[5] = (CheckBox) findViewById(R.id.alarm_cb_weekday5);
		weekdayBoxes[6] = (CheckBox) findViewById(R.id.alarm_cb_weekday6);
		
		if(settings[0]==0){
			switchButton.setSwitch(false);
			statusView.setText("关闭");
		}else{
			switchButton.setSwitch(true);
			statusView.setText("打开");
		}
		timeView.setText(DensityUtils.formatTime(settings[1], settings[2]));
		repeatView.setText(settings[3] +"分钟");
		for(int i=0; i<weekdayBoxes.length; i++){
			// Box i reads settings[i + 4], so box 0 maps to index 4 and box 6 to index 10; any
			// non-zero value checks the box.
			if(settings[i+4]==0){
				weekdayBoxes[i].setChecked(false);
			}else{
				weekdayBoxes[i].setChecked(true);
			}
		}
		weekdayListener = new WeekdayCheckListener(AlarmSetting.this);
		for(int i=0; i<weekdayBoxes.length; i++){
			weekdayBoxes[i].setOnCheckedChangeListener(weekdayListener);
		}
		switchButton.setOnChangeListener(new SwitchChangeListener(AlarmSetting.this));
	}
	@SuppressLint("NewApi")
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.alarm_tv_title:
			Intent result = new Intent();
			result.putExtra("settings", settings);
			setResult(RESULT_OK, result);
			finish();
			break;
		case R.id.alarm_ll_time:
			// The final true selects 24-hour mode, and the picker starts at the stored hour and
			// minute.
			TimePickerDialog timePickerDialog = new TimePickerDialog(AlarmSetting.this, new TimeSetListener(AlarmSetting.this),
					settings[1], settings[2], true);
			timePickerDialog.setCancelable(true); 
			timePickerDialog.setCanceledOnTouchOutside(true);
			timePickerDialog.show();
			break;
		case R.id.alarm_ll_repeat:
			NumberPicker repeatPicker = new NumberPicker(AlarmSetting.this);
			repeatPicker.setFormatter(new RepeatFormatter(AlarmSetting.this));
			repeatPicker.setWrapSelectorWheel(false);
			repeatPicker.setMinValue(0);
			repeatPicker.setMaxValue(13);
			repeatPicker.setDisplayedValues(repeatLabels);
			repeatPicker.setFocusable(false);
			// Maps stored minutes to a label index. Up to 5: minutes minus 1, floored at 0 (3
			// gives index 2, label "3"). Up to 40: minutes / 5 + 3 (10 gives 5, 40 gives 11). Up
			// to 60: minutes / 10 + 7 (50 gives 12, 60 gives 13). Values between label steps round
			// down, so 12 gives index 5, label "10". Above 60 the picker keeps its initial value.
			int i = settings[3];
			if(i<=5){
				i-=1;
				if(i<=0){
					i=0;
				}
				repeatPicker.setValue(i);
			}else if(i<=40){
				repeatPicker.setValue(settings[3]/5+3);
			}else if(i<=60){
				i = settings[3]/10+7;
				if(i<=13){
					repeatPicker.setValue(i);
				}else{
					repeatPicker.setValue(13);
				}
			}
			repeatPicker.setOnValueChangedListener(new RepeatValueListener(AlarmSetting.this));
			new AlertDialog.Builder(AlarmSetting.this).setTitle("运动目标")
			.setView(repeatPicker).setCancelable(true).create().show();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent result = new Intent();
			result.putExtra("settings", settings);
			setResult(RESULT_OK, result);
			finish();
			break;
		default:
			break;	
		}
		// Returning true consumes every key, not only back.
		return true;
	}
}
