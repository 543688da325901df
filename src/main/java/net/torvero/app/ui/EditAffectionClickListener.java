/*
 * Dispatches taps on the reminder edit screen by view id. The repeat and kind fields open a
 * drop-down list, and the date and time open pickers that write back to
 * FamilyEditAffectionActivity and set dirty. The save button validates before it submits.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Locale;

import cn.garrotro.miao.R;

/**
 * The reminder's fields: repeat and kind open their lists; date and time their pickers; save
 * checks the repeat and the custom text, then sends the reminder.
 */
class EditAffectionClickListener implements View.OnClickListener {

	private final FamilyEditAffectionActivity activity;

	EditAffectionClickListener(FamilyEditAffectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.remind_repe || id == R.id.remind_info) {
			// pickerKind 1 is the repeat list and 2 the kind list. loadItems fills the items for
			// that kind before showDropDown shows them under the tapped view.
			activity.pickerKind = id == R.id.remind_repe ? 1 : 2;
			activity.loadItems(activity.pickerKind);
			activity.showDropDown(v);
		} else if (id == R.id.tv_date) {
			new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					activity.year = year;
					activity.month = month;
					activity.day = day;
					// DatePicker months are zero-based, so month + 1 is shown: month 0 and day 5
					// become "-01-05" in the text.
					activity.dateText.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day));
					activity.dirty = true;
				}
			}, activity.year, activity.month, activity.day).show();
		} else if (id == R.id.tv_time) {
			new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hour, int minute) {
					activity.hour = hour;
					activity.minute = minute;
					activity.timeText.setText(String.format(Locale.CHINA, "%02d:%02d", hour, minute));
					activity.dirty = true;
				}
			}, activity.hour, activity.minute, true).show();
		} else if (id == R.id.btn_item) {
			// A repeatIndex of 1 is refused with a dialog saying the repeat setting can't be
			// empty, and nothing is sent.
			if (activity.repeatIndex == 1) {
				new AlertDialog.Builder(activity).setTitle("周期设置不能为空!").setPositiveButton("确定", null).show();
				return;
			}
			// validateContent judges the trimmed text against the chosen kind. When it returns
			// false, no progress shows and no request goes out.
			if (!activity.validateContent(activity.remindIndex, activity.contentEdit.getText().toString().trim())) {
				return;
			}
			// The progress dialog opens before the request, and EditAffectionHandler dismisses it
			// when the answer comes.
			activity.progressDialog.show();
			activity.submitRemind(false, activity.repeatIndex);
		}
	}
}
