/*
 * Hospital list rows: unit_name as the title and unit_level as the subtitle; a missing key gives
 * empty text, and an empty level hides the subtitle line.
 */
package cn.garrotro.miao.adapter.registeringservice;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 医院列表：名称与级别
 */
public class HospitalAdapter extends JsonListAdapter {

    public HospitalAdapter(Context context, JSONArray hospitals) {
        super(context, hospitals);
    }

    @Override
    protected String title(JSONObject item) {
        return item.optString("unit_name");
    }

    @Override
    protected String subtitle(JSONObject item) {
        return item.optString("unit_level");
    }
}
