package net.velsaro.app.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A day's location tracks: when each started and ended, and where.
 */
public class TimeListAdapter extends JsonRowAdapter {

    /** Told which track was chosen. */
    public interface OnTrackSelectedListener {
        void onTrackSelected(int position);
    }

    public TimeListAdapter(Context context, JSONArray tracks) {
        super(context, tracks);
    }

    @Override
    protected String title(JSONObject record) {
        return record.optString("start_time") + " - " + record.optString("end_time");
    }

    @Override
    protected String detail(JSONObject record) {
        return record.optString("address");
    }
}
