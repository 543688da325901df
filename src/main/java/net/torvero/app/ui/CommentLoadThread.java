package net.torvero.app.ui;

/** Loads a page of the recipe's comments (what 2). */
class CommentLoadThread extends ServerRequest {

	static final int PAGE_SIZE = 10;

	CommentLoadThread(RecipeDetailActivity activity, int nextPage) {
		super(activity.appContext, activity.handler, 2, "json/recipe.jsp", "action", "recipeComments", "id",
				activity.recipeId, "page", nextPage, "pagesize", PAGE_SIZE);
	}
}
