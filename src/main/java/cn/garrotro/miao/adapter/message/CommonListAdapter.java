/*
 * Abstract BaseAdapter over a List that inflates the item layout only for new rows and caches each
 * row's view lookups in an ItemHolder kept as the row's tag. getView either inflates a row and
 * attaches a new holder or takes the holder from a recycled row, then hands that holder and the
 * position to the subclass's bindView, which fills in the row.
 */
package cn.garrotro.miao.adapter.message;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a list: each row is the item layout, its views looked up once (ItemHolder), and the
 * subclass binds a row in bindView.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items;
    private final int itemLayoutResId;

    public CommonListAdapter(Context context, List<T> items, int itemLayoutResId) {
        this.context = context;
        this.items = items;
        this.itemLayoutResId = itemLayoutResId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they follow the row's place, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutResId, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row came from this getView, so its tag is the holder set when it was
            // inflated.
            holder = (ItemHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    public abstract void bindView(ItemHolder helper, int position);

    /** A row's views, each looked up once. */
    public static class ItemHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        public ItemHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int viewId) {
            // The first request for an id calls findViewById and stores the result; later requests
            // reuse it, so bindView can ask on every bind without searching the view tree again.
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }
    }
}
