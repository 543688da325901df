/*
 * Shows one family member's card built from a JSON string argument: the name, an avatar, a mood
 * indicator placed by a health score, a weather line, and one reminder card per data entry.
 * onCreate parses the argument into memberInfo and creates the handler, and onCreateView then
 * reads memberInfo to fill the views. setHappyPosition splits a 900-unit row between two weighted
 * spacers so the icon sits at a given offset, and it swaps the icon inside five bands.
 * WeatherLoadTask fetches weather off the UI thread and publishes it to the views. When
 * pendingCitySave is set, the task also saves a packed area code and copies it into memberInfo.
 */
package com.fentarel.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.MToast;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.Result;
import net.velsaro.app.util.ImageLoader2;
import cn.garrotro.miao.common.StringUtils;
import net.torvero.app.AppContext;
import net.torvero.app.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyFragment extends Fragment {

	/**
	 * Parsed from the "familyItem" argument in onCreate; stays null if the string is not valid
	 * JSON.
	 */
	JSONObject memberInfo;

	Context context;

	private LayoutInflater inflater;

	private LinearLayout container;

	private TextView nameView;

	private TextView weatherView;

	Button cityButton;

	TextView happyLeftView;

	TextView happyRightView;

	private ImageView happyIcon;

	private AppContext appContext;

	/**
	 * When true, the next WeatherLoadTask run also saves selectedDate as the member's area and
	 * shows the server message; showResult sets it back to false.
	 */
	boolean pendingCitySave = false;

	/**
	 * Packed area code that loadWeather splits into province, city and area when pendingCitySave
	 * is set.
	 */
	int selectedDate;

	Handler handler;

	/**
	 * Weight of the left spacer in a 900-unit row; the default 225 lies in the band that shows the
	 * happy1 icon.
	 */
	int happyPosition = 225;

	private static final String FAMILY_ITEM_KEY = "familyItem";

	/**
	 * Posted one second after view creation when no weather is cached yet, and removed from the
	 * handler in onDestroy.
	 */
	private Runnable weatherRetryRunnable = new WeatherRetryRunnable(this);

	private ImageLoader2 avatarLoader;
	/**
	 * Tracks the icon currently shown, so setHappyPosition calls setImageResource only when the
	 * band changes.
	 */
	private int happyResId = R.drawable.happy1;

	// package access to setHappyPosition for the helper classes of this fragment
	static void moveHappyIndicator(FamilyFragment fragment, float pos) {
		fragment.setHappyPosition(pos);
	}

	/**
	 * The member JSON travels as a string argument in the Bundle, which Android keeps when it
	 * recreates the fragment; onCreate parses it back.
	 */
	public static FamilyFragment newInstance(String familyItem) {
		FamilyFragment ff = new FamilyFragment();
		Bundle args = new Bundle();
		args.putString(FAMILY_ITEM_KEY, familyItem);
		ff.setArguments(args);
		return ff;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			memberInfo = new JSONObject(getArguments().getString(FAMILY_ITEM_KEY));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// Created here so it already exists when onCreateView posts the weather retry.
		handler = new FamilyFragmentHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = inflater.getContext();
		this.inflater = inflater;
		appContext = (AppContext) context.getApplicationContext();

		// The bundled user picture is passed to the loader as its default bitmap.
		avatarLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_android_128x128));
		View view = inflater.inflate(R.layout.family_member, null);
		this.container = (LinearLayout) view.findViewById(R.id.family_ll_container);
		ImageView icon = (ImageView) view.findViewById(R.id.family_img_icon);
		nameView = (TextView) view.findViewById(R.id.family_menber_txt_name);
		happyIcon = (ImageView) view.findViewById(R.id.family_img_happy);
		happyLeftView = (TextView) view.findViewById(R.id.family_txt_happy_left);
		happyRightView = (TextView) view.findViewById(R.id.family_txt_happy_right);

		String headpic = memberInfo.optString("mem_headpic");

		if(!StringUtils.isEmpty(headpic)) {
			if (headpic.startsWith("http://"))
				avatarLoader.loadBitmap(headpic, icon);
		}

		// Name fallback order is fs_name, then mem_mobile, then a fixed prefix plus mem_userid,
		// which optInt turns into 0 when absent.
		String name = memberInfo.optString("fs_name");
		if (StringUtils.isEmpty(name)) {
			name = memberInfo.optString("mem_mobile");
		}
		if (StringUtils.isEmpty(name)) {
			name = "游客" + memberInfo.optInt("mem_userid");
		}
		nameView.setText(name);

		// Maps health to a spacer weight and an icon: 80 and up gives 0, 60–79 gives 225, 40–59
		// gives 450, 20–39 gives 675, and anything lower gives 900. A missing value defaults to 0
		// and lands at 900; for example, 65 gives 225.
		int health = memberInfo.optInt("health", 0);
		if (health >= 80) {
			happyPosition = 0;
			happyResId = R.drawable.xingfen1;
			happyIcon.setImageResource(happyResId);
		} else if (health >= 60) {
			happyPosition = 225;
			happyResId = R.drawable.happy1;
			happyIcon.setImageResource(happyResId);
		} else if (health >= 40) {
			happyPosition = 450;
			happyResId = R.drawable.wuliao1;
			happyIcon.setImageResource(happyResId);
		} else if (health >= 20) {
			happyPosition = 675;
			happyResId = R.drawable.fennu1;
			happyIcon.setImageResource(happyResId);
		} else {
			happyPosition = 900;
			happyResId = R.drawable.nanguo1;
			happyIcon.setImageResource(happyResId);
		}
		// The icon is already set above, so this call only lays out the spacers; each weight falls
		// inside its own band, so the icon is not set again.
		setHappyPosition(happyPosition);

		happyIcon.setOnTouchListener(new HappyTouchListener(this));

		weatherView = (TextView) view.findViewById(R.id.family_txt_weather);
		cityButton = (Button) view.findViewById(R.id.family_btn_citys);
		cityButton.setOnClickListener(new CityButtonClickListener(this));
		// weatherInfo survives from an earlier task run while the fragment instance lives, so a
		// recreated view can show it at once.
		if (weatherInfo != null) {
			cityButton.setText(weatherInfo.city);
			weatherView.setText(
					weatherInfo.day
							+ weatherInfo.weather
							+ "，"
							+ weatherInfo.temperature
							+ weatherInfo.wind);
		} else {
			handler.postDelayed(weatherRetryRunnable, 1000);
		}

		this.container.removeAllViews();
		JSONArray array = memberInfo.optJSONArray("shujuArr");
		if (array != null && array.length() > 0) {
			for (int j = 0; j < array.length(); j++) {
				JSONObject obj = array.optJSONObject(j);
				// Only entries whose code is 0 become cards; a missing code defaults to -1 and is
				// skipped, and so is any type createRemindView does not know.
				if (obj.optInt("code", -1) == 0) {
					View remindView = createRemindView(obj);
					if (remindView != null) {
						this.container.addView(remindView);
					}
				}
			}
		} else {
			// With no shujuArr, or an empty one, a clickable placeholder is shown instead of
			// cards.
			View remindView = inflater.inflate(R.layout.family_empty_view, null);
			LinearLayout addLayout = (LinearLayout) remindView.findViewById(R.id.empty_ll_container);
			addLayout.setOnClickListener(new EmptyViewClickListener(this));
			this.container.addView(remindView);
		}

		return view;
	}

	/**
	 * Inflates the layout for the entry's type and fills the type-specific fields, then fills
	 * time, tips, status and the status colour shared by all five layouts. Returns null for an
	 * unknown type before touching any shared field.
	 */
	private View createRemindView(JSONObject obj) {
		View view = null;
		String type = obj.optString("type");
		if ("xueya".equals(type)) {
			view = inflater.inflate(R.layout.blood_pressure_remind, null);
			((TextView) view.findViewById(R.id.remind_tv_sbp)).setText(obj.optString("bp_sbp"));
			((TextView) view.findViewById(R.id.remind_tv_dbp)).setText(obj.optString("bp_dbp"));
		} else if ("xuetang".equals(type)) {
			view = inflater.inflate(R.layout.blood_glucose_remind, null);
			((TextView) view.findViewById(R.id.remind_tv_bloodglucose)).setText(obj.optString("bloodglucose"));
		} else if ("sport".equals(type)) {
			view = inflater.inflate(R.layout.sports_remind, null);
			((TextView) view.findViewById(R.id.remind_tv_steps)).setText(obj.optString("bushu"));
			((TextView) view.findViewById(R.id.remind_tv_distance)).setText(obj.optString("distance"));
			((TextView) view.findViewById(R.id.remind_tv_calorie)).setText(obj.optString("kcal"));
		} else if ("sleep".equals(type)) {
			view = inflater.inflate(R.layout.sleep_remind, null);
			((TextView) view.findViewById(R.id.remind_tv_effective)).setText(obj.optString("sleep_youxiao"));
		} else if("xinlv".equals(type)) {
			view = inflater.inflate(R.layout.heart_rate_remind, null);
			((TextView) view.findViewById(R.id.remind_tv_heartrate)).setText(obj.optString("bp_pulse"));
		} else {
			return view;
		}
		((TextView) view.findViewById(R.id.remind_tv_time)).setText(obj.optString("time"));
		((TextView) view.findViewById(R.id.remind_tv_tips)).setText(obj.optString("tips"));
		((TextView) view.findViewById(R.id.remind_tv_status)).setText(obj.optString("status", "正常"));
		LinearLayout remindLayout = (LinearLayout) view.findViewById(R.id.remind_ll_status);
		// Maps the colour field from 1–4 to index 0–3 and clamps it: color 0 becomes -1 and then
		// 0, and color 7 becomes 6 and then 3. A missing field defaults to 1, which gives index 0.
		int level = obj.optInt("color", 1) - 1;
		if (level < 0)
			level = 0;
		if (level > 3)
			level = 3;
		remindLayout.setBackgroundResource(levelColors[level]);
		return view;
	}

	/**
	 * Indexed by the clamped level from createRemindView; the order must stay normal, one, two,
	 * three.
	 */
	private int[] levelColors = {R.color.normal, R.color.level_one, R.color.level_two, R.color.level_three};

	/**
	 * Left weight pos and right weight 900 − pos place the icon between them; for example, pos 225
	 * gives weights 225 and 675. The icon changes only inside the bands 855–900, 630–720, 405–495,
	 * 180–270 and 0–45. Between bands, such as at pos 300, the previous icon stays.
	 */
	private void setHappyPosition(float pos) {
		happyLeftView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, pos));
		happyRightView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 900 - pos));

		if (pos >= 900 - 45 && pos<= 900) {
			if (happyResId != R.drawable.nanguo1) {
				happyResId = R.drawable.nanguo1;
				happyIcon.setImageResource(happyResId);
			}
		} else if (pos >= 900 - 270 && pos <= 900 - 180) {
			if (happyResId != R.drawable.fennu1) {
				happyResId = R.drawable.fennu1;
				happyIcon.setImageResource(happyResId);
			}
		} else if (pos >= 900 - 495 && pos <= 900 - 405) {
			if (happyResId != R.drawable.wuliao1) {
				happyResId = R.drawable.wuliao1;
				happyIcon.setImageResource(happyResId);
			}
		} else if (pos >= 900 - 720 && pos <= 900 - 630) {
			if (happyResId != R.drawable.happy1) {
				happyResId = R.drawable.happy1;
				happyIcon.setImageResource(happyResId);
			}
		} else if (pos >= 900 - 900 && pos <= 900 - 855) {
			if (happyResId != R.drawable.xingfen1) {
				happyResId = R.drawable.xingfen1;
				happyIcon.setImageResource(happyResId);
			}
		}
		happyLeftView.invalidate();
	}

	@Override
	public void onDestroy() {
		// The pending retry is removed before the handler is dropped, so it cannot run after
		// destruction.
		handler.removeCallbacks(weatherRetryRunnable);
		handler = null;
		super.onDestroy();
	}

	/**
	 * Written by WeatherLoadTask on its worker thread and read on the UI thread by onCreateView
	 * and updateWeatherView.
	 */
	private WeatherInfo weatherInfo;

	/**
	 * params[0] is passed to ApiClient.getWeather as its second argument.
	 */
	class WeatherLoadTask extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Integer... params) {
			return loadWeather(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			showResult(result);

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			updateWeatherView(values);
		}

		/**
		 * Result of the area update; stays null when no save was requested or the update threw.
		 */
		Result wr;

		protected Boolean loadWeather(Integer... params) {
			try {
				weatherInfo = ApiClient.getWeather(appContext,
						params[0]);
				// Sends the weather to the UI thread right away, before the slower area update
				// runs.
				publishProgress(0);
				if (pendingCitySave) {
					// the code packs province, city and area as PPCCAA
					int prov = selectedDate / 10000;
					int cs = selectedDate / 100 - prov * 100;
					int area = selectedDate - prov * 10000 - cs * 100;
					wr = ApiClient.updateMemberArea(appContext,
							memberInfo.optInt("mem_userid"), prov, cs, area);
					try {
						// memberInfo is updated only after updateMemberArea returns without an
						// AppException.
						memberInfo.put("mem_province", prov);
						memberInfo.put("mem_city", cs);
						memberInfo.put("mem_area", area);
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
				// Returns true even when getWeather returned null; updateWeatherView reports that
				// case with a toast.
				return true;
			} catch (AppException e) {
				e.printStackTrace();
			}
			return false;
		}

		protected void updateWeatherView(Integer... values) {
			if (weatherInfo != null) {
				if (null != cityButton && weatherView != null) {
					cityButton.setText(weatherInfo.city);
					weatherView.setText(
							weatherInfo.day
									+ weatherInfo.weather
									+ "，"
									+ weatherInfo.temperature
									+ weatherInfo.wind);
				}
			} else {
				// Shown when getWeather gave no data.
				MToast.showToast(context, "加载天气失败");
			}
			super.onProgressUpdate(values);
		}

		protected void showResult(Boolean result) {
			// Clearing the flag here means a later run only fetches weather unless a new save is
			// requested.
			if (pendingCitySave) {
				if (wr != null) {
					MToast.showToast(context, wr.getMessage());
				}
				pendingCitySave = false;
			}
			super.onPostExecute(result);
		}

	}
}//end FamilyFragment
