package net.velsaro.app.adapter;

import android.content.Context;

import java.util.List;

import net.velsaro.app.bean.CommentItem;

/**
 * The sleep ranking: place, avatar, name and hours, in the rows of the steps ranking.
 */
public class SleepRankAdapter extends SportsRankAdapter {

    public SleepRankAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }
}
