/*
 * Feeds an expandable list in which each group is a stage number string and each child is a
 * TaskInfo shown with an icon, a title and a subtitle. updateAdapter swaps both lists and
 * refreshes the view. The child list at index i holds the tasks of group i, so child needs at
 * least as many entries as group.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.List;

public class TaskListExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Chinese numerals for stages 1 to 5, used to build the stage label; the index is the stage
     * minus 1.
     */
    public static String[] TEXT = { "一", "二", "三", "四", "五" };

    private Context context;

    private List<String> group;

    private List<List<TaskInfo>> child;

    public TaskListExpandAdapter(Context context, List<String> group,
            List<List<TaskInfo>> child) {
        this.context = context;
        updateAdapter(group, child);
    }

    public void updateAdapter(List<String> group, List<List<TaskInfo>> child) {
        // Null inputs become empty lists, so getGroupCount returns 0 instead of throwing.
        group = group == null ? new ArrayList<String>() : group;
        child = child == null ? new ArrayList<List<TaskInfo>>() : child;
        this.group = group;
        this.child = child;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return child.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group strings must be integer text; anything else makes Integer.parseInt throw
        // NumberFormatException.
        int stage = Integer.parseInt(group.get(groupPosition));
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.missioninfo_expandlist_groupview, null);
        }
        ((TextView) convertView.findViewById(R.id.missioninfo_group_stage))
                .setText(stage + "");
        TextView tv = (TextView) convertView
                .findViewById(R.id.missioninfo_group_stagecontent);
        // Only stages 1 to 5 set the label, so "3" gives 第三关; other stages leave it untouched.
        if (stage >= 1 && stage <= 5) {
            tv.setText("第" + TEXT[stage - 1] + "关");
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are plain positions, reported as stable.
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        TaskInfo info = child.get(groupPosition).get(childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.missioninfo_expandlist_childview, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.missioninfo_title);
        TextView subtitle = (TextView) convertView
                .findViewById(R.id.missioninfo_subtitle);
        ImageView image = (ImageView) convertView.findViewById(R.id.missioninfo_head);
        // The icon loads through the image loader held statically by GarrotroHealthActivity, using
        // the task's icon value.
        GarrotroHealthActivity.mImageLoader
                .displayImage(info.getTaskIcon(), image);
        // Appending an empty string shows a null title or subtitle as the text null instead of
        // throwing.
        title.setText(info.getTitle() + "");
        subtitle.setText(info.getSubTitle() + "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

}
