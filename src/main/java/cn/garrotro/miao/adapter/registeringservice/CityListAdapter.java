/*
 * Lists cities from a JSONArray of objects, showing area_name in each row's tv_name and giving
 * area_id by position; the row at selectedPosition gets the registering_selected background. A
 * null array counts as empty, and setSelectedPosition does not refresh the list, so the caller
 * calls notifyDataSetChanged to show the change.
 */
package cn.garrotro.miao.adapter.registeringservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrotro.miao.R;

import org.json.JSONArray;

/**
 * 市列表：每行一个地区（area_name，area_id）；选中的一行换底色
 */
public class CityListAdapter extends BaseAdapter {

    private final Context context;
    private final JSONArray cities;
    private final int layout;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public CityListAdapter(Context context, JSONArray cities, int layout) {
        this.context = context;
        this.cities = cities == null ? new JSONArray() : cities;
        this.layout = layout;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public Integer getAreaId(int position) {
        // The position must hold a JSON object; a missing area_id gives 0.
        return cities.optJSONObject(position).optInt("area_id");
    }

    @Override
    public int getCount() {
        return cities.length();
    }

    @Override
    public Object getItem(int position) {
        return cities.optJSONObject(position).optString("area_name");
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
        ((TextView) convertView.findViewById(R.id.tv_name)).setText((String) getItem(position));
        // Set on every row, both ways, because a recycled row may still carry the highlight from
        // its previous position.
        convertView.setBackgroundResource(position == selectedPosition ? R.color.registering_selected : android.R.color.transparent);
        return convertView;
    }
}
