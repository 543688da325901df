/*
 * Implements the view-holder pattern for ListView rows. Subclasses supply a layout id, build a
 * holder from a newly inflated row, and bind one item to it.
 */
package cn.garrotro.miao.dataswap.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 简化的通用ListView Adapter
 */
public abstract class BaseListAdapter<T, H> extends XListAdapter<T> {
    public BaseListAdapter(Context context) {
        super(context);
    }

    public BaseListAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public BaseListAdapter(Context context, T[] data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        // A holder is created only for a new row and kept in its tag, so a recycled convertView
        // reuses it. The unchecked cast expects every recycled row to come from this adapter.
        if (convertView == null) {
            convertView = View.inflate(getContext(), getLayoutId(), null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }

        T entity = getItem(position);
        // A null item skips binding, so a recycled row keeps whatever it showed before.
        if (entity != null) {
            bindData(holder, entity, position);
        }
        return convertView;
    }

    protected abstract int getLayoutId();

    protected abstract H createViewHolder(View v);

    protected abstract void bindData(H holder, T entity, int position);
}
