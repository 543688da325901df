package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Health reports, two lines a row: the report's name, and its period. A report list of the
 * server (daily, mode 1, or monthly, mode 2) marks the reports not looked at yet.
 */
public class HealthReportAdapter extends RowAdapter<Map<String, Object>> {

    /** The custom reports (name, from, to) of the blood-pressure report screen. */
    public HealthReportAdapter(Context context, List<Map<String, Object>> reports, int layoutId) {
        super(context, reports, layoutId);
    }

    /** The server's daily (mode 1) or monthly (mode 2) reports; lookedIds are the ones seen. */
    public HealthReportAdapter(Context context, JSONArray reports, int mode, List<Integer> lookedIds) {
        super(context, toRows(reports, mode, lookedIds), android.R.layout.simple_list_item_2);
    }

    private static List<Map<String, Object>> toRows(JSONArray reports, int mode, List<Integer> lookedIds) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (JSONObject report : JsonRowAdapter.toList(reports)) {
            Map<String, Object> row = new java.util.HashMap<String, Object>();
            boolean looked = report.optInt("is_look") == 1 || lookedIds.contains(report.optInt("id"));
            row.put("name", (looked ? "" : "● ") + (mode == 2 ? "月报告 " : "日报告 ") + report.optString("title"));
            row.put("from", report.optString("date"));
            rows.add(row);
        }
        return rows;
    }

    @Override
    protected void bind(View row, Map<String, Object> item, int position) {
        Object to = item.get("to");
        text(row, android.R.id.text1, String.valueOf(item.get("name")));
        text(row, android.R.id.text2, item.get("from") + (to == null ? "" : " - " + to));
    }
}
