/*
 * A main-thread handler shared by two screens that picks its work by the owner's type. For a
 * service detail it only refills the views. For a food article it hides the progress bar and shows
 * either the article or an error toast.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

/** An article came: a food's (ChildFoodDetailActivity); a service's details again (PrivatecustomDetail). */
class DetailHandler extends Handler {

	private final Object owner;

	DetailHandler(ChildFoodDetailActivity owner) {
		this.owner = owner;
	}

	DetailHandler(PrivatecustomDetail owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner instanceof PrivatecustomDetail) {
			((PrivatecustomDetail) owner).fillViews();
		} else if (owner instanceof ChildFoodDetailActivity) {
			ChildFoodDetailActivity a = (ChildFoodDetailActivity) owner;
			// The bar is hidden before the reply is checked, so it also goes away on failure.
			a.progressBar.setVisibility(View.GONE);
			JSONObject json = ServerRequest.answer(msg);
			if (json == null) {
				Toast.makeText(a, "网络连接错误", Toast.LENGTH_SHORT).show();
				return;
			}
			// A reply that wraps the article in a data object is unwrapped; otherwise the whole
			// reply is shown.
			a.showDetail(json.optJSONObject("data") != null ? json.optJSONObject("data") : json);
		}
	}
}
