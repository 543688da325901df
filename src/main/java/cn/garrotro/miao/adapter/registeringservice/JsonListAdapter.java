/*
 * Base adapter for the registration lists: rows are the JSON objects of one growing JSONArray,
 * each shown in the registering_list_item layout with a title and optional subtitle that the
 * subclass takes from the object, and the selected row is highlighted. A null array starts as
 * empty. addData appends pages in place and setSelectedPosition only records the index, so callers
 * refresh the list after them, whereas clearSelection refreshes it itself.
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
import org.json.JSONObject;

/**
 * 挂号各列表的共同部分：一行一个 JSONObject，标题与副标题由子类从它取出；选中的一行换底色
 */
public abstract class JsonListAdapter extends BaseAdapter {

    protected final Context context;
    protected final JSONArray data;
    /**
     * -1 matches no position, so no row is highlighted.
     */
    private int selectedPosition = -1;

    protected JsonListAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data == null ? new JSONArray() : data;
    }

    /** 下一页接在已有的行后面 */
    public void addData(JSONArray more) {
        for (int i = 0; i < more.length(); i++) {
            // Appends to the same array, so existing rows keep their positions; the list is not
            // refreshed here.
            data.put(more.opt(i));
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public Object getItem(int position) {
        return data.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract String title(JSONObject item);

    protected String subtitle(JSONObject item) {
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.registering_list_item, parent, false);
        }
        JSONObject item = data.optJSONObject(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(title(item));
        TextView subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
        subtitle.setText(subtitle(item));
        // Hides the subtitle line when it is empty, so adapters without a subtitle show only the
        // title.
        subtitle.setVisibility(subtitle.length() == 0 ? View.GONE : View.VISIBLE);
        // Set on every row, both ways, because a recycled row may still carry the highlight from
        // its previous position.
        convertView.setBackgroundResource(position == selectedPosition ? R.color.registering_selected : android.R.color.transparent);
        return convertView;
    }
}
