/*
 * Department list rows titled by cat_name when level is 1 and by dep_name at any other level, with
 * no subtitle, so the shared row layout hides that line.
 */
package cn.garrotro.miao.adapter.registeringservice;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科室列表：level 1 为一级科室（cat_name），2 为二级科室（dep_name）
 */
public class DepartmentAdapter extends JsonListAdapter {

    private final int level;

    public DepartmentAdapter(Context context, JSONArray departments, int level) {
        super(context, departments);
        this.level = level;
    }

    @Override
    protected String title(JSONObject item) {
        return item.optString(level == 1 ? "cat_name" : "dep_name");
    }
}
