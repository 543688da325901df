package com.fentarel.ui;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.velsaro.app.adapter.RowAdapter;
import net.velsaro.app.bean.Tweet;

/**
 * The circles' posts, one a row: who posted it and when, then its text with its like and comment
 * counts.
 */
class TweetAdapter extends RowAdapter<Tweet> {

	TweetAdapter(Context context, List<Tweet> tweets) {
		super(context, tweets, android.R.layout.simple_list_item_2);
	}

	@Override
	protected void bind(View row, Tweet item, int position) {
		text(row, android.R.id.text1, item.getAuthor() + "  " + item.getPubDate());
		text(row, android.R.id.text2, item.getContent() + "  (赞" + item.getLoveCount() + " 评论" + item.getCommentCount() + ")");
	}
}
