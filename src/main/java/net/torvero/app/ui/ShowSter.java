/*
 * Shows one circle topic in a scrolling page built in code. Each field is read from the JSON
 * extra, trying a second key when the first is absent.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A circle's topic shown whole: its title, author and time, and its text (the topic's JSON comes
 * as the extra "topic").
 */
public class ShowSter extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONObject topic;
		try {
			String json = getIntent().getStringExtra("topic");
			// A missing extra becomes an empty object, so the page shows blank fields instead of
			// failing.
			topic = new JSONObject(json == null ? "{}" : json);
		} catch (JSONException e) {
			// Malformed JSON is handled the same way, as an empty topic.
			topic = new JSONObject();
		}
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setPadding(padding, padding, padding, padding);
		TextView title = new TextView(this);
		title.setTextSize(18);
		// "title" is tried first, then "fs_art_title". When both are absent the text is empty.
		title.setText(topic.optString("title", topic.optString("fs_art_title")));
		page.addView(title);
		TextView byline = new TextView(this);
		// The time comes from "time", or from "pubtime" when that is missing.
		byline.setText(topic.optString("nickname") + "  " + topic.optString("time", topic.optString("pubtime")));
		page.addView(byline);
		TextView body = new TextView(this);
		body.setPadding(0, padding, 0, 0);
		// The body may contain HTML markup, which Html.fromHtml renders as styled text.
		body.setText(Html.fromHtml(topic.optString("content", topic.optString("body"))));
		page.addView(body);
		ScrollView scroll = new ScrollView(this);
		// Wrapping the page in a ScrollView lets long bodies scroll. WRAP_CONTENT lets the page
		// grow past the screen.
		scroll.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(scroll);
		// The screen title copies whatever the title view shows, including empty text.
		setTitle(title.getText());
	}
}
