package net.torvero.app.ui;

import android.view.View;

import net.velsaro.app.util.PreferenceUtils;

/** A patient of the picker becomes the one the order is for (kept for submitting it). */
class IllPersonItemListener implements View.OnClickListener {

	private final ConfirmReservation activity;
	private final String name;
	private final String idNo;
	private final int sex;
	private final String birthday;
	private final int id;

	IllPersonItemListener(ConfirmReservation activity, String name, String idNo, int sex, String birthday, int id) {
		this.activity = activity;
		this.name = name;
		this.idNo = idNo;
		this.sex = sex;
		this.birthday = birthday;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		choose(activity, name, idNo, sex, birthday, id);
		activity.dialog.dismiss();
	}

	static void choose(ConfirmReservation activity, String name, String idNo, int sex, String birthday, int id) {
		PreferenceUtils.put(activity.getApplicationContext(), "truename", name);
		PreferenceUtils.put(activity.getApplicationContext(), "card", idNo);
		PreferenceUtils.put(activity.getApplicationContext(), "sex", sex);
		PreferenceUtils.put(activity.getApplicationContext(), "birth", birthday);
		PreferenceUtils.put(activity.getApplicationContext(), "trueAutoid", id);
		activity.illPersonText.setText(name);
	}
}
