/*
 * Opens PersonalHomepage from the fragment for a tapped CommentItem row. It reads the row's
 * "userid" value as text, parses it to an int and passes it as "userID".
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.CommentItem;

/** A person of the ranking opens the person's page. */
class RankingItemClickListener implements AdapterView.OnItemClickListener {

	private final RankingState fragment;

	RankingItemClickListener(RankingState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof CommentItem)) {
			return;
		}
		try {
			// The trim lets " 42 " parse to 42. A value like "" or "abc" throws
			// NumberFormatException, and the tap then does nothing.
			int userId = Integer.parseInt(((CommentItem) item).getValue("userid").trim());
			Intent intent = new Intent(fragment.getActivity(), PersonalHomepage.class);
			intent.putExtra("userID", userId);
			fragment.startActivity(intent);
		} catch (NumberFormatException e) {
			// a row without its person
		}
	}
}
