/*
 * Adapter over a list of province maps: getView inflates or reuses the row layout, fills
 * R.id.tv_name from the map's "txt" value, and colours the row whose index equals
 * selectedPosition. The field is never set in the constructor, so it starts at 0 and the first row
 * stays highlighted until the caller moves or clears the selection.
 */
package cn.garrotro.miao.adapter.registeringservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.List;
import java.util.Map;

/**
 * 省列表：每行一个 map，名称在 "txt" 下；选中的一行换底色
 */
public class ProvinceListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Map<String, Object>> provinces;
    private final int layout;
    private int selectedPosition;

    /** 开始时选中第一个省（它的市先显示）；hasImage 的行图标这里没有 */
    public ProvinceListAdapter(Context context, List<Map<String, Object>> provinces, int layout, boolean hasImage) {
        this.context = context;
        this.provinces = provinces;
        this.layout = layout;
    }

    /**
     * Stores the index only; the highlight moves when rows are next redrawn, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void clearSelection() {
        // -1 matches no position, so after the redraw every row is transparent.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position).get("txt");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(String.valueOf(getItem(position)));
        // Set on every call, because a recycled row would otherwise keep the colour of the row it
        // showed before.
        convertView.setBackgroundResource(position == selectedPosition ? R.color.registering_selected : android.R.color.transparent);
        return convertView;
    }
}
