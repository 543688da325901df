package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Items as check boxes, each with its label; the keys of the checked ones, comma-separated, are
 * what the screen sends. The post's tags and the members a post is shared with are built on it.
 */
public abstract class CheckBoxAdapter<T> extends BaseAdapter {

    private final Context context;
    protected final List<T> items;
    private final List<String> selected = new ArrayList<String>();

    protected CheckBoxAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** The keys of the checked items, comma-separated. */
    protected String selectedKeys() {
        StringBuilder sb = new StringBuilder();
        for (String key : selected) {
            sb.append(sb.length() == 0 ? "" : ",").append(key);
        }
        return sb.toString();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final String key = key(getItem(position));
        box.setOnCheckedChangeListener(null);
        box.setText(label(getItem(position)));
        box.setChecked(selected.contains(key));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    selected.add(key);
                } else {
                    selected.remove(key);
                }
            }
        });
        return box;
    }

    protected abstract String key(T item);

    protected abstract String label(T item);
}
