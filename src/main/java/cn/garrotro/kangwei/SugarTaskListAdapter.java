/*
 * Adapts a string array to a ListView, with one row per entry holding a text and an icon.
 * updateAdapter swaps the array and calls notifyDataSetChanged so the list redraws; a null array
 * shows no rows.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrotro.miao.R;

public class SugarTaskListAdapter extends BaseAdapter {

    private Context cxt;

    private String[] content;

    public SugarTaskListAdapter(String[] content, Context cxt) {
        this.cxt = cxt;
        updateAdapter(content);
    }

    public void updateAdapter(String[] content) {
        this.content = content;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null counts as empty, so getView is not asked for rows when there is no array.
        return content == null ? 0 : content.length;
    }

    @Override
    public Object getItem(int position) {
        return content == null ? null : content[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when no recycled view is offered; the ViewHolder kept in the
        // tag spares repeated findViewById calls when a row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(cxt).inflate(
                    R.layout.sugartask_list_item, null);
            holder = new ViewHolder();
            holder.textview = (TextView) convertView
                    .findViewById(R.id.sugartask_item_content);
            holder.sugartask_item_icon = convertView
                    .findViewById(R.id.sugartask_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows past the array's end hide both views; the + "" turns a null entry into the text
        // null.
        if (content.length > position) {
            holder.textview.setVisibility(View.VISIBLE);
            holder.sugartask_item_icon.setVisibility(View.VISIBLE);
            holder.textview.setText(content[position] + "");
        } else {
            holder.textview.setVisibility(View.GONE);
            holder.sugartask_item_icon.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView textview;

        View sugartask_item_icon;
    }
}
