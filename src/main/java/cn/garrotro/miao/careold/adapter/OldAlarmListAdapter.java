/*
 * List adapter drawing alert records as a vertical timeline: each row shows the alert time split
 * into date and clock parts, the position text and the alert type, and its connector lines and dot
 * are styled by where the row sits in the list. Rows are recycled through a holder stored as the
 * view tag, so any decoration a branch below leaves unset keeps the value from that row's previous
 * use.
 */
package cn.garrotro.miao.careold.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.OldWarnInfo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;

/**
 * setBackground(Drawable) needs API level 16, and this annotation silences the lint check for it.
 */
@SuppressLint("NewApi")
public class OldAlarmListAdapter extends BaseAdapter {

    private ArrayList<OldWarnInfo.DetailBean> alarms;
    private Context context;

    public OldAlarmListAdapter(Context context, ArrayList<OldWarnInfo.DetailBean> alarms) {
        this.alarms = new ArrayList<>();
        this.context = context;
        this.alarms = alarms;
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AlarmViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.old_family_alarm_listitem, null);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.alarm_date);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.alarm_time);
            viewHolder.locationView = (TextView) convertView.findViewById(R.id.alarm_location);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.alarm_type);
            viewHolder.middleCircle = (ImageView) convertView.findViewById(R.id.middle_circle);
            viewHolder.lineUp = (ImageView) convertView.findViewById(R.id.line_up);
            viewHolder.lineDown = (ImageView) convertView.findViewById(R.id.line_down);
            viewHolder.lineBottom = (ImageView) convertView.findViewById(R.id.line1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlarmViewHolder) convertView.getTag();
        }
        OldWarnInfo.DetailBean alarm = alarms.get(position);
        // The same alert time is formatted with a date-only pattern and then a time-only pattern,
        // so the two text views show the day and the clock time of one alert.
        viewHolder.dateView.setText(CommonTimeUtil.fomateTime(alarm.getAlert_time(), "yyyy-MM-dd"));
        viewHolder.timeView.setText(CommonTimeUtil.fomateTime(alarm.getAlert_time(), "HH:mm:ss"));
        viewHolder.locationView.setText(alarm.getPosition());
        viewHolder.typeView.setText(alarm.getAlert_type());
        // First row: no line above, a purple dot, the bottom line hidden and a colored line below.
        // A list with one alert takes this branch, since position 0 is tested before the last-row
        // check.
        if (position == 0) {
            viewHolder.lineUp.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.middleCircle.setBackground(context.getResources().getDrawable(R.drawable.old_purple_point));
            viewHolder.lineBottom.setVisibility(View.GONE);
            viewHolder.lineDown.setBackgroundColor(context.getResources().getColor(R.color.old_987de6));
        } else if (position == alarms.size() - 1) {
            viewHolder.lineBottom.setVisibility(View.VISIBLE);
            viewHolder.lineDown.setBackgroundColor(context.getResources().getColor(R.color
                    .transparent));
        } else {
            // Middle rows get colored lines on both sides and the task dot.
            viewHolder.lineUp.setBackgroundColor(context.getResources().getColor(R.color.old_987de6));
            viewHolder.middleCircle.setBackground(context.getResources().getDrawable(R.drawable.old_dian_task));
            viewHolder.lineDown.setBackgroundColor(context.getResources().getColor(R.color.old_987de6));
        }
        return convertView;
    }

    class AlarmViewHolder {
        TextView dateView;
        TextView timeView;
        TextView locationView;
        TextView typeView;
        ImageView middleCircle;
        ImageView lineUp;
        ImageView lineDown;
        ImageView lineBottom;
    }
}
