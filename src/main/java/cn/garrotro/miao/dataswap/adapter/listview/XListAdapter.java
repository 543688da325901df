/*
 * Keeps a context and a list for a ListView adapter and answers count, item and id from that list,
 * leaving getView to subclasses.
 */
package cn.garrotro.miao.dataswap.adapter.listview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ListView Adapter 的基类：持有上下文与数据（列表或数组），子类只管出行的视图
 */
public abstract class XListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> data;

    public XListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public XListAdapter(Context context, List<T> data) {
        this.context = context;
        // A given list is kept as the same object, so changes to it show after
        // notifyDataSetChanged; null becomes an empty list.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public XListAdapter(Context context, T[] data) {
        // An array is copied into a new ArrayList, so later writes to the array do not reach the
        // adapter.
        this(context, data == null ? null : new ArrayList<>(Arrays.asList(data)));
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }
}
