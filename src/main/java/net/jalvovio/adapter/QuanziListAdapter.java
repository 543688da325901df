package net.jalvovio.adapter;

import android.content.Context;

import net.velsaro.app.adapter.JsonRowAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Circles: the name and its member count. It asks for a reload when it has no circles.
 */
public class QuanziListAdapter extends JsonRowAdapter {

    public QuanziListAdapter(Context context, JSONArray records) {
        super(context, records);
    }

    @Override
    protected String title(JSONObject record) {
        return record.optString("fs_name");
    }

    @Override
    protected String detail(JSONObject record) {
        return record.optString("fs_member_count");
    }

    /** Whether the list should be loaded again: it holds no circles. */
    public boolean needsReload() {
        return getCount() == 0;
    }
}
