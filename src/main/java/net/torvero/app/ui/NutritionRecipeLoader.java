package net.torvero.app.ui;

/** Loads the recipe lists of the nutrition page (what 1). */
class NutritionRecipeLoader extends ServerRequest {

	NutritionRecipeLoader(Nutrition_Recipe_Fragment fragment) {
		super(fragment.appContext, fragment.handler, 1, "json/recipe.jsp", "action", "recipeRanges");
	}
}
