package net.torvero.app.ui;

/** Loads a page of the category's foods (what: action; 131073 the first page, 131074 the next). */
class FetchRunnable extends ServerRequest {

	FetchRunnable(ChildFoodClassifyActivity activity, int action, boolean refresh) {
		super(activity.appContext, activity.handler, action, "json/food.jsp", "action", "childFoodList", "id",
				activity.categoryId, "page", action == 131074 ? activity.page + 1 : 1);
	}
}
