/*
 * Ends the loading spinner, then shows the article from the answer, or a connection toast when
 * there is no answer.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

/** Shows the article (its title and HTML content). */
class ChildInformationDetailHandler extends Handler {

	private final ChildInformationDetailActivity activity;

	ChildInformationDetailHandler(ChildInformationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The bar is hidden first, so it stops whatever the outcome.
		activity.progressBar.setVisibility(View.GONE);
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "无法连接网络！", Toast.LENGTH_SHORT).show();
			return;
		}
		// The article may come wrapped in "data" or as the bare object; showDetail gets whichever
		// one exists.
		activity.showDetail(json.optJSONObject("data") != null ? json.optJSONObject("data") : json);
	}
}
