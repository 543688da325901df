package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list of the records of a server's JSON array, two lines a row: what the subclass takes as
 * the record's title and its detail.
 */
public abstract class JsonRowAdapter extends RowAdapter<JSONObject> {

    protected JsonRowAdapter(Context context, JSONArray records) {
        super(context, toList(records), android.R.layout.simple_list_item_2);
    }

    static List<JSONObject> toList(JSONArray records) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record != null) {
                list.add(record);
            }
        }
        return list;
    }

    @Override
    protected void bind(View row, JSONObject item, int position) {
        text(row, android.R.id.text1, title(item));
        text(row, android.R.id.text2, detail(item));
    }

    protected abstract String title(JSONObject record);

    protected abstract String detail(JSONObject record);
}
