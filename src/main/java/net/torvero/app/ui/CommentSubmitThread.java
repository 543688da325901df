package net.torvero.app.ui;

/** Sends the typed comment on the recipe (what 3). */
class CommentSubmitThread extends ServerRequest {

	CommentSubmitThread(RecipeDetailActivity activity) {
		super(activity.appContext, activity.handler, 3, "json/recipe.jsp", "action", "addComment", "id",
				activity.recipeId, "userid", activity.appContext.getLoginUid(), "content",
				activity.commentInput.getText().toString().trim());
	}
}
