package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.garrotro.miao.R;

import org.json.JSONObject;

/** Shows the doctor's card: photo, name, title, hospital, department; keeps his specialty and introduction. */
class InfoHandler extends Handler {

	private final DoctorInformation activity;

	InfoHandler(DoctorInformation activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
		JSONObject doctor = data.optJSONObject("doctor") != null ? data.optJSONObject("doctor") : data;
		activity.photoUrl = doctor.optString("image");
		activity.doctorName = doctor.optString("doctor_name");
		activity.doctorLevel = doctor.optString("zcid");
		activity.hospital = doctor.optString("unit_name");
		activity.department = doctor.optString("dep_name");
		activity.specialty = doctor.optString("expert");
		activity.introduction = doctor.optString("detail");
		if (activity.photoUrl.length() > 0) {
			activity.avatarImage.loadImage(activity.photoUrl, activity.photoView);
		} else {
			activity.photoView.setImageResource(R.drawable.doctor_pic);
		}
		activity.nameView.setText(activity.doctorName);
		activity.levelView.setText(activity.doctorLevel);
		activity.hospitalView.setText(activity.hospital);
		activity.departmentView.setText(activity.department);
	}
}
