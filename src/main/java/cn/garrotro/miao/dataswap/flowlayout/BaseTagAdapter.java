/*
 * Adapter for a flow of tags. It owns the tag list and view recycling, while subclasses supply the
 * item layout, build a holder from each newly inflated view and fill that holder for a tag.
 */
package cn.garrotro.miao.dataswap.flowlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签的 Adapter：每个标签一个条目，子类给出条目布局、从条目视图取 holder、把标签绑到 holder
 */
public abstract class BaseTagAdapter<T, H> extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty and is never null, so getCount is 0 until tags are added.
     */
    private final List<T> tags = new ArrayList<>();

    public BaseTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public T getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its slot, not its tag, when the list
        // changes.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        // A new view gets its holder once and keeps it as its tag, so createViewHolder runs once
        // per inflated view and not once per bind.
        if (convertView == null) {
            // Inflating with a null parent drops the layout root's layout params.
            convertView = View.inflate(context, getLayoutId(), null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The unchecked cast holds only because every recycled view came from this adapter
            // with its holder stored as the tag.
            holder = (H) convertView.getTag();
        }
        bindViewHolder(holder, getItem(position), position);
        return convertView;
    }

    protected abstract int getLayoutId();

    protected abstract H createViewHolder(View convertView);

    protected abstract void bindViewHolder(H holder, T model, int position);
}
