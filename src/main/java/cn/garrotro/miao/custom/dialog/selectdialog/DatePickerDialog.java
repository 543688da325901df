/*
 * Builds a full-width dialog, anchored to the bottom by default, with year, month and day wheels
 * and optional hour and minute wheels, and hands the chosen values to a callback. Builder setters
 * fill a Params object. create() then inflates the layout, fills each LoopView with zero-padded
 * number strings, attaches one shared listener to the three date wheels, and stores the wheel
 * references back into Params for selectedDate() to read. Unless exceed is set, that listener
 * shortens the month and day lists so that no date after today can be chosen. The finish button
 * returns the year, month, day, hour and minute, then dismisses the dialog.
 */
package cn.garrotro.miao.custom.dialog.selectdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DatePickerDialog extends Dialog {
	/**
	 * Static, so every dialog and builder shares it: the first year on the year wheel, 110 years
	 * before the year the class loads. Year positions are stored as offsets from it.
	 */
	private static int minYear = Calendar.getInstance().get(Calendar.YEAR) - 110;
	private Params params;

	public DatePickerDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public Params getParams() {
		return params;
	}
	private void setParams(Params params){
		this.params = params;
	}

	public static class Builder {
		private final Context context;
		private final Params params;
		private int currentYear;
		private int currentMonth;
		private int currentDay;

		public Builder(Context context) {
			this.context = context;
			this.params = new Params();
		}

		public DatePickerDialog create() {
			final DatePickerDialog dialog = new DatePickerDialog(context, R.style.ms_dialog);
			View view = LayoutInflater.from(context).inflate(R.layout.slimming_picker_date, null);
			final TextView titleView = (TextView) view.findViewById(R.id.title);
			if (!TextUtils.isEmpty(params.title))
				titleView.setText(params.title);

			Calendar calendar1 = Calendar.getInstance();
			currentYear = calendar1.get(Calendar.YEAR);
			// Made 1-based so it can be compared with the month wheel's values, which are 1-based
			// month numbers.
			currentMonth = calendar1.get(Calendar.MONTH) + 1;
			currentDay = calendar1.get(Calendar.DAY_OF_MONTH);

			final int currentHour = calendar1.get(Calendar.HOUR_OF_DAY);
			final int currentMinute = calendar1.get(Calendar.MINUTE);


			Calendar calendar2 = Calendar.getInstance();
			// defaultMonth is 0-based like Calendar.MONTH, so it is passed unchanged. The date is
			// set to the 1st so the roll below wraps inside this month.
			calendar2.set(minYear + params.defaultYearIndex, params.defaultMonth, 1);
			// 从1号往回滚一天，得到当月天数
			calendar2.roll(Calendar.DATE, false);
			// Example: in February of a leap year, rolling day 1 back wraps to 29, so monthDays is
			// 29.
			final int monthDays = calendar2.get(Calendar.DATE);

			final LoopView dayView = (LoopView) view.findViewById(R.id.loop_day);
			// Unless exceed is set, the wheels open trimmed as the listener below trims them.
			final boolean trimmed = !params.exceed && currentYear == minYear + params.defaultYearIndex;
			// The +1 matches the 0-based defaultMonth to the 1-based currentMonth. When the
			// default is the current month of the current year, only days up to today are listed.
			dayView.setArrayList(numberRange(1, trimmed && currentMonth == params.defaultMonth + 1 ? currentDay : monthDays));
			// Takes a row index, so defaultDay 0 selects day 01.
			dayView.setCurrentItem(params.defaultDay);
			dayView.setNotLoop();

			final LoopView yearView = (LoopView) view.findViewById(R.id.loop_year);
			// Lists minYear through currentYear inclusive, which is 111 rows with the default
			// minYear. defaultYearIndex is then the row of the default year.
			yearView.setArrayList(numberRange(minYear, currentYear - minYear + 1));
			yearView.setCurrentItem(params.defaultYearIndex);
			yearView.setNotLoop();

			final LoopView monthView = (LoopView) view.findViewById(R.id.loop_month);
			monthView.setArrayList(numberRange(1, trimmed ? currentMonth : 12));
			monthView.setCurrentItem(params.defaultMonth);
			monthView.setNotLoop();

			final LoopView hourView = (LoopView) view.findViewById(R.id.loop_hour);
			// Rows 00 to 23, so each row index equals the hour and the current hour can be used
			// directly as the index.
			hourView.setArrayList(numberRange(0, 24));
			hourView.setCurrentItem(currentHour);
			hourView.setNotLoop();

			final LoopView minuteView = (LoopView) view.findViewById(R.id.loop_minute);
			minuteView.setArrayList(numberRange(0, 60));
			minuteView.setCurrentItem(currentMinute);
			minuteView.setNotLoop();

			final FrameLayout fl_hour = (FrameLayout) view.findViewById(R.id.fl_hour);
			final FrameLayout fl_minute = (FrameLayout) view.findViewById(R.id.fl_minute);

			final FrameLayout fl_year = (FrameLayout) view.findViewById(R.id.fl_year);
			final FrameLayout fl_month = (FrameLayout) view.findViewById(R.id.fl_month);
			final FrameLayout fl_day = (FrameLayout) view.findViewById(R.id.fl_day);

			if (params.showHour) {
				fl_minute.setVisibility(View.VISIBLE);
				fl_hour.setVisibility(View.VISIBLE);
			} else {
				fl_hour.setVisibility(View.GONE);
				fl_minute.setVisibility(View.GONE);
			}

			if (params.showDate) {
				fl_year.setVisibility(View.VISIBLE);
				fl_month.setVisibility(View.VISIBLE);
				fl_day.setVisibility(View.VISIBLE);
			} else {
				fl_year.setVisibility(View.GONE);
				fl_month.setVisibility(View.GONE);
				fl_day.setVisibility(View.GONE);
			}

			// Runs when the year, month or day wheel changes. It rebuilds the month and day lists
			// for the selected year and month, then updates the finish button.
			LoopListener loopListener = new LoopListener() {
				@Override
				public void onItemSelect(int index) {
					Calendar calendar1 = Calendar.getInstance();
					// Parsed from the row text rather than the index, so the value does not depend
					// on minYear.
					int selectYear = Integer.parseInt(yearView.getCurrentItemValue());
					if (!params.exceed) {
						if (currentYear == selectYear) {
							monthView.setArrayList(numberRange(1, currentMonth));
						} else {
							monthView.setArrayList(numberRange(1, 12));
						}
					}
					// Read after the month list is cut: a wheel keeps its row, or takes the last
					// one of a shorter list.
					int selectMonth = Integer.parseInt(monthView.getCurrentItemValue());
					calendar1.set(selectYear, selectMonth - 1, 1);
					calendar1.roll(Calendar.DATE, false);
					int monthDays = calendar1.get(Calendar.DATE);
					if (!params.exceed) {
						// Only the current month of the current year is cut off at today; every
						// other month keeps all its days.
						if (currentYear == selectYear && currentMonth == selectMonth) {
							dayView.setArrayList(numberRange(1, currentDay));
						} else {
							dayView.setArrayList(numberRange(1, monthDays));
						}
					}
					int[] selectedDate = selectedDate();
					// Zero-pads month and day, so 2 and 5 become 02 and 05, and the result can be
					// compared with the fixed string below.
					String selectedTime = selectedDate[0] + "-" + String.format("%02d", selectedDate[1]) + "-" + String.format("%02d", selectedDate[2]);//已选择的时间
					// With no birthday set, the button stays disabled until the wheels show a date
					// other than 1990-01-01. This listener never disables it again.
					if (TextUtils.isEmpty(params.birthday) && !"1990-01-01".equals(selectedTime)) {
						params.tx_finish.setEnabled(true);
						params.tx_finish.setTextColor(context.getResources().getColor(R.color.resPrimaryColor));
					}
					if (!TextUtils.isEmpty(params.title))
						titleView.setText(params.title);
				}
			};

			yearView.setListener(loopListener);
			monthView.setListener(loopListener);
			dayView.setListener(loopListener);

			params.tx_finish = (TextView) view.findViewById(R.id.tx_finish);
			// A birthday from setBirthday leaves the button enabled from the start. Without one,
			// the button opens disabled and greyed.
			if (TextUtils.isEmpty(params.birthday)) {
				params.tx_finish.setEnabled(false);
				params.tx_finish.setTextColor(context.getResources().getColor(R.color.resColorFont));
			}

			params.tx_finish.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Passes year, 1-based month, day, hour and minute. setOnDateSelectedListener
					// must have been called before the button is tapped.
					params.dateSelectedListener.onDateSelected(selectedDate());
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			Window window = dialog.getWindow();
			// Clears the decor padding and sizes the window to full width and content height, so
			// with BOTTOM gravity the picker spans the bottom of the screen.
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams params1 = window.getAttributes();
			params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params1.dimAmount = params.dimAmount;
			params1.alpha = 1.0f;
			window.setAttributes(params1);
			window.setGravity(params.gravity);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(params.cancelable);
			dialog.setCancelable(params.cancelable);

			// selectedDate() reaches the wheels only through these fields.
			params.yearView = yearView;
			params.monthView = monthView;
			params.dayView = dayView;
			params.hourView = hourView;
			params.minuteView = minuteView;
			dialog.setParams(params);

			return dialog;
		}

		public Builder setBirthday(String birthday){
			// A null value becomes 1990-01-01. That string is not empty, so the finish button
			// starts enabled.
			params.birthday = birthday==null?"1990-01-01":birthday;
			return this;
		}

		public Builder setCanCancel(boolean canCancel) {
			params.cancelable = canCancel;
			return this;
		}

		public Builder setDefaultDay(int defaultDay) {
			params.defaultDay = defaultDay;
			return this;
		}

		/**
		 * 0-based: 0 selects January.
		 */
		public Builder setDefaultMonth(int defaultMonth) {
			params.defaultMonth = defaultMonth;
			return this;
		}

		public Builder setDefaultYear(int defaultYear) {
			// Stored as an offset from minYear at the time of the call, so setMinYear must come
			// first when both are used.
			params.defaultYearIndex = defaultYear - minYear;
			return this;
		}

		public Builder setDimAmount(float dimAmount) {
			params.dimAmount = dimAmount;
			return this;
		}

		public Builder setExceed(boolean exceed) {
			params.exceed = exceed;
			return this;
		}

		public Builder setLocation(int location) {
			params.gravity = location;
			return this;
		}

		public Builder setMinYear(int minYear) {
			// Changes the year range for every later dialog, not only this builder. Params already
			// created keep a default index computed from the old value.
			DatePickerDialog.minYear = minYear;
			return this;
		}

		public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
			params.dateSelectedListener = listener;
			return this;
		}

		public Builder setShowDate(boolean showDate) {
			params.showDate = showDate;
			return this;
		}

		public Builder setShowHour(boolean showHour) {
			params.showHour = showHour;
			return this;
		}

		public Builder setTitle(String title) {
			params.title = title;
			return this;
		}

		/**
		 * Builds rangeNum strings counting up from firstNum and pads values below 10 with a
		 * leading zero. For example, (1, 3) gives 01, 02, 03, and a rangeNum of 0 gives an empty
		 * list.
		 */
		private static List<String> numberRange(int firstNum, int rangeNum) {
			String[] numbers = new String[rangeNum];
			for (int i = firstNum; i < firstNum + rangeNum; i++) {
				numbers[i - firstNum] = (i < 10 ? "0" : "") + i;
			}
			return Arrays.asList(numbers);
		}

		/**
		 * Parses each wheel's current row text. It must run only after create() has stored the
		 * views in params.
		 */
		private final int[] selectedDate() {
			int selectedYear = Integer.parseInt(params.yearView.getCurrentItemValue());
			int selectedMonth = Integer.parseInt(params.monthView.getCurrentItemValue());
			int selectedDay = Integer.parseInt(params.dayView.getCurrentItemValue());
			int selectedHour = Integer.parseInt(params.hourView.getCurrentItemValue());
			int selectedMinute = Integer.parseInt(params.minuteView.getCurrentItemValue());
			return new int[]{selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute};
		}
	}

	/**
	 * Holds the builder settings. After create(), it also holds the wheel and button references
	 * shared by the listeners and selectedDate().
	 */
	private static final class Params {
		private String title;
		private OnDateSelectedListener dateSelectedListener;
		private LoopView yearView;
		private LoopView monthView;
		private LoopView dayView;
		private LoopView hourView;
		private LoopView minuteView;
		private boolean showDay = true;
		private boolean cancelable = true;
		private boolean showHour = false;
		private boolean showDate = true;
		private int gravity = Gravity.BOTTOM;
		private float dimAmount = 0.5f;

		/**
		 * Computed when Params is built, from minYear at that moment. It is the row of 1990 on the
		 * year wheel.
		 */
		private int defaultYearIndex = 1990 - minYear;
		private int defaultMonth = 0;
		private int defaultDay = 0;
		/**
		 * When false, months and days after today are removed from the wheels.
		 */
		private boolean exceed = false;
		public String birthday;
		public TextView tx_finish;

	}

	public interface OnDateSelectedListener {
		void onDateSelected(int[] selectedDate);
	}
}
