/*
 * Turns the JSON array of circles into two-line rows through JsonRowAdapter. Each row shows
 * fs_name as its title and fs_intro below it, and a missing key shows as an empty string.
 */
package net.velsaro.app.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Circles to join: the name and its introduction.
 */
public class SterListAdapter extends JsonRowAdapter {

    public SterListAdapter(Context context, JSONArray records) {
        super(context, records);
    }

    @Override
    protected String title(JSONObject record) {
        return record.optString("fs_name");
    }

    @Override
    protected String detail(JSONObject record) {
        return record.optString("fs_intro");
    }
}
