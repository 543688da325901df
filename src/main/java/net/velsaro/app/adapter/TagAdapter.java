package net.velsaro.app.adapter;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * A circle's tags as check boxes; the checked ones are the post's tags. New tags can be added.
 */
public class TagAdapter extends CheckBoxAdapter<String> {

    public TagAdapter(Context context, JSONArray tags) {
        super(context, new ArrayList<String>());
        for (int i = 0; tags != null && i < tags.length(); i++) {
            items.add(tags.optString(i));
        }
    }

    public void addTag(String tag) {
        items.add(tag);
    }

    /** The checked tags, comma-separated. */
    public String getSelectedTags() {
        return selectedKeys();
    }

    @Override
    protected String key(String tag) {
        return tag;
    }

    @Override
    protected String label(String tag) {
        return tag;
    }
}
