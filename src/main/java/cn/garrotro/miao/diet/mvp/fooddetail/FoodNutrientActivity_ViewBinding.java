/*
 * Binds the four nutrient RecyclerView fields of FoodNutrientActivity to their layout ids and
 * clears them on unbind. The one-argument constructor searches the window's decor view; a missing
 * id or a wrong type makes findRequiredViewAsType throw.
 */
package cn.garrotro.miao.diet.mvp.fooddetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class FoodNutrientActivity_ViewBinding implements Unbinder {
  private FoodNutrientActivity target;

  @UiThread
  public FoodNutrientActivity_ViewBinding(FoodNutrientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodNutrientActivity_ViewBinding(FoodNutrientActivity target, View source) {
    this.target = target;

    target.mRvBase = Utils.findRequiredViewAsType(source, R.id.rv_base, "field 'mRvBase'", RecyclerView.class);
    target.mRvVitamin = Utils.findRequiredViewAsType(source, R.id.rv_vitamin, "field 'mRvVitamin'", RecyclerView.class);
    target.mRvMineral = Utils.findRequiredViewAsType(source, R.id.rv_mineral, "field 'mRvMineral'", RecyclerView.class);
    target.mRvAmino = Utils.findRequiredViewAsType(source, R.id.rv_amino, "field 'mRvAmino'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodNutrientActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBase = null;
    target.mRvVitamin = null;
    target.mRvMineral = null;
    target.mRvAmino = null;
  }
}
