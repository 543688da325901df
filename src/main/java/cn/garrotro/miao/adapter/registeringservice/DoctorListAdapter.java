/*
 * Doctor list rows: doctor_name as the title and zcid as the subtitle of each JSON object, with
 * the layout, highlight and paging left to JsonListAdapter.
 */
package cn.garrotro.miao.adapter.registeringservice;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 医生列表：姓名与职称
 */
public class DoctorListAdapter extends JsonListAdapter {

    public DoctorListAdapter(Context context, JSONArray doctors) {
        super(context, doctors);
    }

    @Override
    protected String title(JSONObject item) {
        return item.optString("doctor_name");
    }

    @Override
    protected String subtitle(JSONObject item) {
        return item.optString("zcid");
    }
}
