package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What the sport and sleep screens (MovementMain, MovementMain_sleep) share: their pages are the
 * days of the week up to the date shown (one page a day, the last the date), each a MovementState
 * or MovementSleepState of its day.
 */
final class MovementPages {

	/** Days a screen pages through. */
	static final int DAYS = 7;

	private MovementPages() {
	}

	private static SimpleDateFormat format() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}

	/** The days up to the date ("now": today), oldest first. */
	static String[] days(String date) {
		Calendar day = Calendar.getInstance();
		if (date != null && !"now".equals(date) && date.length() > 0) {
			try {
				day.setTime(format().parse(date));
			} catch (ParseException e) {
				// today
			}
		}
		String[] days = new String[DAYS];
		for (int i = DAYS - 1; i >= 0; i--) {
			days[i] = format().format(day.getTime());
			day.add(Calendar.DAY_OF_MONTH, -1);
		}
		return days;
	}

	/** Hands the days up to the date to the handler (what: defaultView; obj: the days). */
	static void sendDays(Handler handler, String date, int defaultView) {
		Message.obtain(handler, defaultView, days(date)).sendToTarget();
	}

	/** The page of each day: refresh (1) when the days came after a change (what 2). */
	static List<Fragment> pages(String[] days, boolean sleep, int what, Bundle extras) {
		List<Fragment> pages = new ArrayList<Fragment>();
		for (String day : days) {
			Fragment page = sleep ? new MovementSleepState() : new MovementState();
			Bundle args = extras == null ? new Bundle() : new Bundle(extras);
			args.putString("uploadtime", day);
			args.putString("isrefresh", what == 2 ? "1" : "0");
			page.setArguments(args);
			pages.add(page);
		}
		return pages;
	}

	/** Whether the day is today. */
	static boolean isToday(String day) {
		return format().format(new Date()).equals(day);
	}

	/** The index of the day among the pages' days, -1 when it is not one of them. */
	static int indexOf(String[] days, String day) {
		for (int i = 0; days != null && i < days.length; i++) {
			if (days[i].equals(day)) {
				return i;
			}
		}
		return -1;
	}

	/** The visible parts after a page shows: "back to today" when the page is not today. */
	static void showToday(View backToToday, View goNow, String day) {
		int visibility = isToday(day) ? View.GONE : View.VISIBLE;
		if (backToToday != null) {
			backToToday.setVisibility(visibility);
		}
		if (goNow != null) {
			goNow.setVisibility(visibility);
		}
	}
}
