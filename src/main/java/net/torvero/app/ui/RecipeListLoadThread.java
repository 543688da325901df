package net.torvero.app.ui;

/** Loads the next page of the list's recipes (what 1). */
class RecipeListLoadThread extends ServerRequest {

	static final int PAGE_SIZE = 20;

	RecipeListLoadThread(RecipeListActivity activity) {
		super(activity.appContext, activity.handler, 1, "json/recipe.jsp", "action", "recipeList", "id",
				activity.recipeListId, "page", activity.page + 1, "pagesize", PAGE_SIZE);
		activity.loading = true;
	}
}
