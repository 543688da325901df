package net.velsaro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * A circle's tags as check boxes; the checked ones are the post's tags. New tags can be added.
 */
public class TagAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> tags = new ArrayList<String>();
    private final List<String> selected = new ArrayList<String>();

    public TagAdapter(Context context, JSONArray tags) {
        this.context = context;
        for (int i = 0; tags != null && i < tags.length(); i++) {
            this.tags.add(tags.optString(i));
        }
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    /** The checked tags, comma-separated. */
    public String getSelectedTags() {
        StringBuilder sb = new StringBuilder();
        for (String tag : selected) {
            sb.append(sb.length() == 0 ? "" : ",").append(tag);
        }
        return sb.toString();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public String getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final String tag = getItem(position);
        box.setOnCheckedChangeListener(null);
        box.setText(tag);
        box.setChecked(selected.contains(tag));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    selected.add(tag);
                } else {
                    selected.remove(tag);
                }
            }
        });
        return box;
    }
}
