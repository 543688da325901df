/*
 * Shows the journey's missions in a ListView, one row each with the mission title and the M value
 * it grants. Each row is coloured love_gray or love_text by the mission's gray flag. The list is
 * held as given, not copied.
 */
package cn.garrotro.miao.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrotro.miao.love.R;
import cn.garrotro.miao.love.bean.LoveMission;

import java.util.List;

/**
 * 爱情之旅的任务列表：任务名和可得的 M 值；已完成（置灰）的任务以灰色显示
 */
public class MissionAdapter extends BaseAdapter {

    private final Context context;
    private final List<LoveMission> missions;

    public MissionAdapter(Context context, List<LoveMission> missions) {
        this.context = context;
        this.missions = missions;
    }

    @Override
    public int getCount() {
        return missions.size();
    }

    @Override
    public LoveMission getItem(int position) {
        return missions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused. Text and colour are both set again for every position, so a
        // gray row does not carry its colour over to an unfinished mission.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.love_mission_item, parent, false);
        }
        LoveMission mission = missions.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_mission_title);
        TextView value = (TextView) convertView.findViewById(R.id.tv_mission_m_value);
        title.setText(mission.getTitle());
        // The M value is prefixed with a plus sign, so 30 shows as "+30".
        value.setText("+" + mission.getM_value());
        // Boolean.TRUE.equals treats a null flag the same as false, so only an explicit true turns
        // the row gray. The same colour then goes to both text views.
        int color = context.getResources().getColor(Boolean.TRUE.equals(mission.getGary()) ? R.color.love_gray : R.color.love_text);
        title.setTextColor(color);
        value.setTextColor(color);
        return convertView;
    }
}
