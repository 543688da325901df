package net.velsaro.app.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a server list (a JSON array of records) as rows of text fields.
 */
public class ListParser {

    /** The rows of the JSON array text; none when it is empty or no array. */
    public List<CommentItem> parseList(String json) {
        List<CommentItem> rows = new ArrayList<CommentItem>();
        if (json == null || json.trim().length() == 0) {
            return rows;
        }
        try {
            readRows(new JSONArray(json), rows);
        } catch (JSONException e) {
            rows.clear();
        }
        return rows;
    }

    static void readRows(JSONArray list, List<CommentItem> rows) {
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject record = list.optJSONObject(i);
            if (record == null) {
                continue;
            }
            CommentItem row = new CommentItem();
            for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                String key = keys.next();
                row.put(key, record.optString(key));
            }
            rows.add(row);
        }
    }
}
