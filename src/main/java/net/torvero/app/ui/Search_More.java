/*
 * Shows a "more results" search list built from JSON array text in the "stringArray" extra. The
 * "type" extra picks the list: 1 (the default) for doctors, 2 for hospitals, and anything else for
 * doctors within a department. Each array element is inflated into a row in the matching
 * container. The row gets a click listener carrying that element's ids and names, and those
 * listeners handle all navigation.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;

import org.json.JSONArray;
import org.json.JSONException;

public class Search_More extends BaseActivity implements
		OnClickListener, OnHeaderViewListener {

	private HeaderView headerView;

	private LinearLayout doctorContainer;
	private LinearLayout hospitalContainer;
	private LinearLayout keshiContainer;

	/**
	 * Any type other than these two falls through to the department list, but the header title
	 * still reads "更多医院".
	 */
	protected int TYPE_DOCTOR = 1;
	protected int TYPE_HOSPITAL = 2;

	private int type = 0;

	private JSONArray resultArray;

	private LayoutInflater inflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_more);

		// initData must run first: it sets type, resultArray and the inflater that initViews and
		// the list builders use.
		initData();
		initViews();
		if (TYPE_DOCTOR == type) {
			showDoctorList();
		} else if (TYPE_HOSPITAL == type) {
			showHospitalList();
		} else {
			showKeshiList();
		}
	}

	private void initData() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", TYPE_DOCTOR);
		// The "stringArray" extra holds JSON array text. On a parse error a toast is shown
		// and resultArray is left empty.
		String resultStr = intent.getStringExtra("stringArray");
		try {
			resultArray = new JSONArray(resultStr);
		} catch (JSONException e) {
			DensityUtils.showLongToast(getApplicationContext(), "字符串转换JSONArray异常");
			resultArray = new JSONArray();
			e.printStackTrace();
		}
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		if (TYPE_DOCTOR == type) {
			headerView.setTitleText("更多医生");
		} else {
			headerView.setTitleText("更多医院");
		}
		headerView.setHeaderViewListener(this);
		doctorContainer = (LinearLayout) findViewById(R.id.ll_search_doctor);
		hospitalContainer = (LinearLayout) findViewById(R.id.ll_search_hospital);
		keshiContainer = (LinearLayout) findViewById(R.id.ll_search_keshi);
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onMenuClick() {
	}

	/**
	 * No view is registered with this listener here; rows use their own click listeners.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void showDoctorList() {
		// Clearing first keeps repeated calls from stacking duplicate rows.
		doctorContainer.removeAllViews();
		for (int i = 0; i < resultArray.length(); i++) {
			// Every element must be a JSON object; optJSONObject returns null otherwise and the
			// chained optString call would throw. Missing keys give "" or 0.
			String doctorName = resultArray.optJSONObject(i).optString(
					"DOCTOR_NAME");
			String professionalTitle = resultArray.optJSONObject(i).optString(
					"ZCID");
			String hospital = resultArray.optJSONObject(i).optString("UNIT_NAME");
			String department = resultArray.optJSONObject(i).optString("DEP_NAME");
			int doctorId = resultArray.optJSONObject(i).optInt("DOCTOR_ID");
			int unitId = resultArray.optJSONObject(i).optInt("UNIT_ID");
			int depId = resultArray.optJSONObject(i).optInt("DEP_ID");
			// Inflating with a null root ignores the item root's layout params, so the container
			// applies its defaults.
			View view = inflater.inflate(R.layout.search_doctor_item, null);
			TextView doctorNameView = (TextView) view
					.findViewById(R.id.tv_doctor_name);
			TextView doctorProfessionalTitleView = (TextView) view
					.findViewById(R.id.tv_doctor_level);
			TextView hospitalView = (TextView) view
					.findViewById(R.id.tv_hospital_name);
			TextView departmentView = (TextView) view
					.findViewById(R.id.tv_keshi);
			
			doctorNameView.setText(doctorName);
			doctorProfessionalTitleView.setText(professionalTitle);
			hospitalView.setText(hospital);
			departmentView.setText(department);
			
			view.setClickable(true);
			// The listener holds the doctor, hospital and department ids and names for this row.
			view.setOnClickListener(new DoctorItemClickListener(
					Search_More.this, doctorId, unitId, depId, hospital, department,
					doctorName, professionalTitle));
			doctorContainer.addView(view);
		}
	}

	private void showHospitalList() {
		hospitalContainer.removeAllViews();
		for (int i = 0; i < resultArray.length(); i++) {
			int unitId = resultArray.optJSONObject(i).optInt("UNIT_ID");
			String unitName = resultArray.optJSONObject(i).optString(
					"UNIT_NAME");
			String unitLevel = resultArray.optJSONObject(i).optString("UNIT_LEVEL");
			View view = inflater.inflate(R.layout.search_hospital_item, null);
			TextView hospitalNameView = (TextView) view
					.findViewById(R.id.tv_hospital_name);
			hospitalNameView.setText(unitName);
			TextView hospitalLevelTxt = (TextView) view.findViewById(R.id.tv_hospital_level);
			hospitalLevelTxt.setText(unitLevel);
			view.setClickable(true);
			// Hospital rows carry only the unit id and name to their listener.
			view.setOnClickListener(new HospitalItemClickListener2(
					Search_More.this, unitId, unitName));
			hospitalContainer.addView(view);
		}
	}

	/**
	 * Builds the same rows from the same keys as showDoctorList, but into keshiContainer and with
	 * KeshiDoctorItemClickListener.
	 */
	private void showKeshiList() {
		keshiContainer.removeAllViews();
		for (int i = 0; i < resultArray.length(); i++) {
			String doctorName = resultArray.optJSONObject(i).optString(
					"DOCTOR_NAME");
			String professionalTitle = resultArray.optJSONObject(i).optString(
					"ZCID");
			String hospital = resultArray.optJSONObject(i).optString(
					"UNIT_NAME");
			String department = resultArray.optJSONObject(i).optString(
					"DEP_NAME");
			int doctorId = resultArray.optJSONObject(i).optInt("DOCTOR_ID");
			int unitId = resultArray.optJSONObject(i).optInt("UNIT_ID");
			int depId = resultArray.optJSONObject(i).optInt("DEP_ID");
			View view = inflater.inflate(R.layout.search_doctor_item, null);
			TextView doctorNameView = (TextView) view
					.findViewById(R.id.tv_doctor_name);
			TextView doctorProfessionalTitleView = (TextView) view
					.findViewById(R.id.tv_doctor_level);
			TextView hospitalView = (TextView) view
					.findViewById(R.id.tv_hospital_name);
			TextView departmentView = (TextView) view
					.findViewById(R.id.tv_keshi);

			doctorNameView.setText(doctorName);
			doctorProfessionalTitleView.setText(professionalTitle);
			hospitalView.setText(hospital);
			departmentView.setText(department);
			view.setClickable(true);
			view.setOnClickListener(new KeshiDoctorItemClickListener(
					Search_More.this, doctorId, unitId, depId, hospital, department, doctorName,
					professionalTitle));
			keshiContainer.addView(view);
		}
	}

	
}
