/*
 * Renders health summaries from a JSON array, one row per object, choosing each row's text by the
 * object's numeric "type" field. Types 1 to 5 select steps, sleep, blood pressure, blood glucose
 * and weight. The same value minus one indexes the titles array for the row label. Each row caches
 * its two text views in a ViewHolder tag.
 */
package cn.garrotro.miao.business.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyHealthDataAdapter extends BaseAdapter {
    /**
     * Indexed by type - 1, so the order here must match types 1 to 5.
     */
    private String[] titles = {"运动步数", "睡眠时长", "血压", "血糖", "体重"};
    private Context context;
    private LayoutInflater inflater;
    private JSONArray jsonData;
    /**
     * Holds the type of the most recently bound row and is overwritten on every getView call.
     */
    private int currentType;

    public MyHealthDataAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MyHealthDataAdapter(Context context, JSONArray jsonData) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.jsonData = jsonData;
    }


    @Override
    public int getCount() {
        // The row count is fixed at 5 whatever the length of jsonData, so getView reads positions
        // 0 to 4 of the array.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.usercenter_healthdata_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.health_data = (TextView) convertView.findViewById(R.id.health_data);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        JSONObject data = jsonData.optJSONObject(position);
        currentType = data.optInt("type");
        switch (currentType) {
            case 1:
                // optInt returns 0 for a missing field, so absent steps show as "0 步".
                Integer steps = data.optInt("steps");
                viewHolder.health_data.setText(steps + " 步");
                break;
            case 2:
                // duration is taken as seconds, divided by 3600 and formatted to one decimal:
                // 27000 gives 7.5, shown as "总睡眠7.5 小时".
                float duration = (float) (data.optDouble("duration", 0) / 3600);
                DecimalFormat df = new DecimalFormat("0.0");
                String format = df.format(duration);
                viewHolder.health_data.setText("总睡眠" + format + " 小时");
                break;
            case 3:
                Integer low_press = data.optInt("low_press");
                Integer high_press = data.optInt("high_press");
                // high_press is printed first, so high_press 120 and low_press 80 give
                // "120/80mmHG".
                viewHolder.health_data.setText(high_press + "/" + low_press + "mmHG");
                break;
            case 4:
                double glucose_value = data.optDouble("glucose_value", 0);
                String part_of_day = data.optString("part_of_day");

                // Codes "1" to "7" are replaced by meal-time labels; any other value is printed
                // unchanged in front of the reading.
                if ("1".equals(part_of_day)) {
                    part_of_day = "早餐前";
                } else if ("2".equals(part_of_day)) {
                    part_of_day = "早餐后";
                } else if ("3".equals(part_of_day)) {
                    part_of_day = "午餐前";
                } else if ("4".equals(part_of_day)) {
                    part_of_day = "午餐后";
                } else if ("5".equals(part_of_day)) {
                    part_of_day = "晚餐前";
                } else if ("6".equals(part_of_day)) {
                    part_of_day = "晚餐后";
                } else if ("7".equals(part_of_day)) {
                    part_of_day = "凌晨";
                }

                viewHolder.health_data.setText(part_of_day + glucose_value + "mmol/L");
                break;
            case 5:
                // optInt truncates a fractional weight, so 65.7 shows as "65KG".
                Integer weight = data.optInt("weight");
                viewHolder.health_data.setText(weight + "KG");
                break;

        }
        // The label comes from the type in this row's object, so it follows the data rather than
        // the position.
        viewHolder.title.setText(titles[currentType-1]);

        return convertView;
    }

    class ViewHolder {
        public TextView title;
        public TextView health_data;
    }

}
