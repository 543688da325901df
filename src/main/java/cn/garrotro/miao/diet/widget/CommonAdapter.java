/*
 * Base BaseAdapter that maps a list onto rows built from one layout. getView gets a ViewHolder
 * from ViewHolder.get, passing convertView along for reuse. It then hands the holder and the item
 * at that position to the subclass's convert and returns the holder's view. The list is kept as
 * given and read live.
 */
package cn.garrotro.miao.diet.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.garrotro.miao.custom.dialogfragment.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected final int layoutId;
    protected List<T> items;

    private ViewHolder obtainViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, layoutId, position);
    }

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items are inserted or removed.
        return position;
    }

    /**
     * 实现类复写的接口
     *
     * @param holder
     * @param item
     */
    public abstract void convert(ViewHolder holder, T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = obtainViewHolder(position, convertView, parent);
        convert(holder, getItem(position));
        return holder.getConvertView();

    }
}
