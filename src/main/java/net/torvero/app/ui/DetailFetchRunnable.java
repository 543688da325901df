/*
 * Requests one child food article by id; the reply goes to the activity's handler under the given
 * action code.
 */
package net.torvero.app.ui;

/** Loads a food's article (what: action). */
class DetailFetchRunnable extends ServerRequest {

	DetailFetchRunnable(ChildFoodDetailActivity activity, int action, int postId, boolean refresh) {
		super(activity.appContext, activity.handler, action, "json/food.jsp", "action", "childFoodDetail", "id", postId);
	}
}
