package net.velsaro.app.adapter;

import android.content.Context;

import org.json.JSONArray;

/**
 * Replies to the user's posts: who replied, when, and the text (the rows of a topic's replies).
 */
public class ReplyListAdapter extends PostListAdapter {

    public ReplyListAdapter(Context context, JSONArray records) {
        super(context, records);
    }
}
