/*
 * Backs a list with one row per wear-record entry, showing its start and end times as HH:mm:ss
 * joined by a hyphen, with its behavior state below. Rows are recycled through a ViewHolder kept
 * in each row's tag, so findViewById runs only when a new row is inflated.
 */
package cn.garrotro.miao.careold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrotro.data.entity.OldWearInfoBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.List;

public class YestodayDailyAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<OldWearInfoBean> items;

    public YestodayDailyAdapter(Context context, List<OldWearInfoBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id shifts whenever the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null parent, layout params from the row layout's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.yestoday_daily_item, null);
            viewHolder = new ViewHolder();
            // The time view's id comes from the mlib module's R class, not this app's R.
            viewHolder.timeText = (TextView) convertView.findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both ends use the same pattern, so a record from 08:00:00 to 09:30:00 shows as
        // "08:00:00-09:30:00".
        String start_time = CommonTimeUtil.fomateTime(items.get(position).getStart_time(),
                "HH:mm:ss");
        String end_time = CommonTimeUtil.fomateTime(items.get(position).getEnd_time(),
                "HH:mm:ss");
        viewHolder.timeText.setText(start_time + "-" + end_time);
        viewHolder.stateText.setText(items.get(position).getBehavior_state());

        return convertView;
    }

    class ViewHolder {
        TextView timeText;
        TextView stateText;
    }
}
