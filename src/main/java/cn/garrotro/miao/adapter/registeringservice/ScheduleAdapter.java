/*
 * Turns each schedule object of the JSONArray into two texts: a title made of date and weekday,
 * and a subtitle showing the places left.
 */
package cn.garrotro.miao.adapter.registeringservice;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 医生的出诊日：日期、星期与余号（余号 0 为约满）
 */
public class ScheduleAdapter extends JsonListAdapter {

    public ScheduleAdapter(Context context, JSONArray schedules) {
        super(context, schedules);
    }

    @Override
    protected String title(JSONObject item) {
        return item.optString("to_date") + " " + item.optString("week");
    }

    @Override
    protected String subtitle(JSONObject item) {
        // The comparison is on text: left_num "0" shows 约满, and "3" shows 余号 3.
        return "0".equals(item.optString("left_num")) ? "约满" : "余号 " + item.optString("left_num");
    }
}
