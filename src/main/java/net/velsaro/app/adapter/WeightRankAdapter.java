package net.velsaro.app.adapter;

import android.content.Context;

import java.util.List;

import net.velsaro.app.bean.CommentItem;

/**
 * The slimming ranking: place, avatar, name and weight lost, in the rows of the steps ranking.
 */
public class WeightRankAdapter extends SportsRankAdapter {

    public WeightRankAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }
}
