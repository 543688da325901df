/*
 * Requests the recipe with id recipeId from json/recipe.jsp, answered as what 1.
 */
package net.torvero.app.ui;

/** Loads the recipe (what 1). */
class RecipeDetailLoadThread extends ServerRequest {

	RecipeDetailLoadThread(RecipeDetailActivity activity) {
		super(activity.appContext, activity.handler, 1, "json/recipe.jsp", "action", "recipeDetail", "id",
				activity.recipeId);
	}
}
