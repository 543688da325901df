/*
 * Shows search results that the launching Intent passes in as a JSON array string. Depending on
 * the int "type" extra, it lays them out as doctor, hospital or department-doctor rows. onCreate
 * reads the extras, looks up the three row containers and then fills only the one that matches the
 * type. Tapping a doctor row saves that doctor's hospital and department ids and names into the
 * "common" preferences, then opens DoctorInformation. Tapping a hospital row saves the hospital id
 * and name, then opens SelectKeShi.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;

import org.json.JSONArray;

/**
 * 搜索结果展示
 */
public class Search_More extends MiaoActivity implements View.OnClickListener {

    private LinearLayout doctorContainer;// 医生列表容器
    private LinearLayout hospitalContainer;// 医院列表容器
    private LinearLayout keshiContainer;// 科室医生列表容器

    /** 医生、医院列表的类型标识 */
    protected int doctorType = 1;
    protected int hospitalType = 2;
    /**
     * Starts at 0 but readArguments overwrites it. A missing extra becomes doctorType (1), and any
     * value other than 1 or 2 falls through to the department-doctor list.
     */
    private int type = 0;

    /**
     * Never null once readArguments has run, because a parse failure leaves an empty array and the
     * fill loops then add no rows.
     */
    private JSONArray resultArray;

    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // readArguments must come first: initViews picks the title from type, and the fill methods
        // need the inflater it sets.
        readArguments();
        initViews();

        // For example, type 2 fills only hospitalContainer and type 3 fills only keshiContainer;
        // the other two containers stay as the layout defines them.
        if (doctorType == type) {
            fillDoctorList();
        } else if (hospitalType == type) {
            fillHospitalList();
        } else {
            fillKeshiList();
        }
    }

    /**
     * 读取参数
     */
    private void readArguments() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", doctorType);
        String stringArray = intent.getStringExtra("stringArray");
        try {
            // Any exception from parsing, such as malformed text, is caught. The user sees a toast
            // and gets an empty array, so the page shows no rows instead of stopping.
            resultArray = new JSONArray(stringArray);
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), "字符串转换JSONArray异常");
            resultArray = new JSONArray();
            e.printStackTrace();
        }

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // Only type 1 gets the doctor title; every other type, including the department-doctor
        // list, gets the hospital title.
        if (doctorType == type) {
            setHeaderTitleName("更多医生");
        }else {
            setHeaderTitleName("更多医院");
        }
        doctorContainer = (LinearLayout) findViewById(R.id.ll_search_doctor);
        hospitalContainer = (LinearLayout) findViewById(R.id.ll_search_hospital);
        keshiContainer = (LinearLayout) findViewById(R.id.ll_search_keshi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    /**
     * 填充医生数据
     */
    private void fillDoctorList() {
        // Clearing first means each call rebuilds the list from resultArray instead of appending
        // to earlier rows.
        doctorContainer.removeAllViews();
        for (int i = 0; i < resultArray.length(); i++) {
            // optString returns an empty string for a missing key, so a result without a field
            // shows blank text in that row.
            final String doctor_name = resultArray.optJSONObject(i).optString("doctor_name");//医生名字
            final String zcid = resultArray.optJSONObject(i).optString("zcid");//主治医生等级
            final String unit_name = resultArray.optJSONObject(i).optString("unit_name");//所属医院
            final String dep_name = resultArray.optJSONObject(i).optString("dep_name");//所属科室
            final String doctor_id = resultArray.optJSONObject(i).optString("doctor_id");//医生id
            final String unit_id = resultArray.optJSONObject(i).optString("unit_id");//医院uid
            final String dep_id = resultArray.optJSONObject(i).optString("dep_id");//所属科室id
            // The row is inflated without a parent and is attached by the addView call at the end
            // of the loop.
            View view = inflater.inflate(R.layout.search_doctor_item, null);
            TextView tvDoctorName = (TextView) view.findViewById(R.id.tv_doctor_name);
            TextView tvDoctorLevel = (TextView) view.findViewById(R.id.tv_doctor_level);
            TextView tvHospitalName = (TextView) view.findViewById(R.id.tv_hospital_name);
            TextView tvKeshi = (TextView) view.findViewById(R.id.tv_keshi);
            tvDoctorName.setText(doctor_name);
            tvDoctorLevel.setText(zcid);
            tvHospitalName.setText(unit_name);
            tvKeshi.setText(dep_name);
            view.setClickable(true);
            // The listener captures this iteration's final locals, so each row opens and saves its
            // own doctor.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Search_More.this, DoctorInformation.class);
                    intent.putExtra("doctor_id", doctor_id);
                    // Saved before startActivity so the ids are in the preferences when the next
                    // screen starts. These are the keys SelectDoctor reads later: uid, depid and
                    // keshi_name.
                    SharedPreferencesUtil.getInstance(Search_More.this.getApplicationContext(), "common")
                            .put("docid",doctor_id)
                            .put("uid",unit_id)
                            .put("depid",dep_id)
                            .put("hospital_name",unit_name)
                            .put("keshi_name",dep_name)
                            .put("doctor_name", doctor_name)
                            .put("zcid", zcid);
                    startActivity(intent);
                }
            });
            doctorContainer.addView(view);
        }
    }

    /**
     * 填充医院信息
     */
    private void fillHospitalList() {
        // Hospital rows show only the name and level; every row still keeps its own unit_id for
        // the click.
        hospitalContainer.removeAllViews();
        for (int i = 0; i < resultArray.length(); i++) {
            final String unit_id = resultArray.optJSONObject(i).optString("unit_id");//uid
            final String unit_name = resultArray.optJSONObject(i).optString("unit_name");//医院名称
            final String unit_level = resultArray.optJSONObject(i).optString("unit_level");//医院等级
            View viewHospital=inflater.inflate(R.layout.search_hospital_item,null);
            ((TextView) viewHospital.findViewById(R.id.tv_hospital_name)).setText(unit_name);
            ((TextView) viewHospital.findViewById(R.id.tv_hospital_level)).setText(unit_level);
            viewHospital.setClickable(true);
            viewHospital.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Only uid and hospital_name are overwritten; doctor and department keys from
                   // an earlier choice stay in the preferences.
                   SharedPreferencesUtil.getInstance(Search_More.this.getApplicationContext(), "common")
                            .put("uid", unit_id)
                            .put("hospital_name", unit_name);
                    Intent  intent = new Intent(Search_More.this, SelectKeShi.class);
                    // The hospital name goes both into the preferences and into the "hospital"
                    // extra of the intent.
                    intent.putExtra("hospital", unit_name);
                    startActivity(intent);
                }
            });
            hospitalContainer.addView(viewHospital);
        }
    }

    /**
     * 填充科室医生信息
     */
    private void fillKeshiList() {
        // Builds the same rows and click behaviour as fillDoctorList, but places them in
        // keshiContainer.
        keshiContainer.removeAllViews();
        for (int i = 0; i < resultArray.length(); i++) {
            final String doctor_name = resultArray.optJSONObject(i).optString("doctor_name");//医生名字
            final String zcid = resultArray.optJSONObject(i).optString("zcid");//主治医生等级
            final String unit_name = resultArray.optJSONObject(i).optString("unit_name");//所属医院
            final String dep_name = resultArray.optJSONObject(i).optString("dep_name");//所属科室
            final String doctor_id = resultArray.optJSONObject(i).optString("doctor_id");//医生id
            final String unit_id = resultArray.optJSONObject(i).optString("unit_id");//医院uid
            final String dep_id = resultArray.optJSONObject(i).optString("dep_id");//所属科室id
            View view = inflater.inflate(R.layout.search_doctor_item, null);
            TextView tvDoctorName = (TextView) view.findViewById(R.id.tv_doctor_name);
            TextView tvDoctorLevel = (TextView) view.findViewById(R.id.tv_doctor_level);
            TextView tvHospitalName = (TextView) view.findViewById(R.id.tv_hospital_name);
            TextView tvKeshi = (TextView) view.findViewById(R.id.tv_keshi);
            tvDoctorName.setText(doctor_name);
            tvDoctorLevel.setText(zcid);
            tvHospitalName.setText(unit_name);
            tvKeshi.setText(dep_name);
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Search_More.this, DoctorInformation.class);
                    intent.putExtra("doctor_id", doctor_id);
                    SharedPreferencesUtil.getInstance(Search_More.this.getApplicationContext(), "common")
                            .put("docid",doctor_id)
                            .put("uid",unit_id)
                            .put("depid",dep_id)
                            .put("hospital_name",unit_name)
                            .put("keshi_name",dep_name)
                            .put("doctor_name", doctor_name)
                            .put("zcid", zcid);
                    startActivity(intent);
                }
            });
            keshiContainer.addView(view);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewName() {
        // The layout that holds the three containers looked up in initViews.
        return R.layout.search_more;
    }
}
