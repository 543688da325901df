package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The family members a post can be shared with, as check boxes of their names.
 */
public class ShareFriendAdapter extends BaseAdapter {

    private final Context context;
    private final List<JSONObject> friends;
    private final List<String> selected = new ArrayList<String>();

    public ShareFriendAdapter(Context context, JSONArray friends) {
        this.context = context;
        this.friends = JsonRowAdapter.toList(friends);
    }

    /** The ids of the checked members, comma-separated. */
    public String getSelectedFriends() {
        StringBuilder sb = new StringBuilder();
        for (String id : selected) {
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        return sb.toString();
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final String id = getItem(position).optString("userid");
        box.setOnCheckedChangeListener(null);
        box.setText(getItem(position).optString("nickname"));
        box.setChecked(selected.contains(id));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    selected.add(id);
                } else {
                    selected.remove(id);
                }
            }
        });
        return box;
    }
}
