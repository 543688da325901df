/*
 * Turns each visit record of a JSON array into a row's two texts: a title line built from hospital
 * and department, and a detail line with the visit date.
 */
package net.velsaro.app.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's doctor visits: hospital and department, and the date.
 */
public class ClinicalVisitAdapter extends JsonRowAdapter {

    public ClinicalVisitAdapter(Context context, JSONArray records) {
        super(context, records);
    }

    @Override
    protected String title(JSONObject record) {
        // optString gives "" for a missing key, so hospital "A" without a department shows as "A"
        // followed by two spaces.
        return record.optString("hospital_name") + "  " + record.optString("dept_name");
    }

    @Override
    protected String detail(JSONObject record) {
        return record.optString("visit_date");
    }
}
