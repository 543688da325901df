/*
 * Finds the RecyclerView with id rec in the given root view and stores it in the fragment's rec
 * field; findRequiredViewAsType throws if the view is missing or has another type. unbind clears
 * that field.
 */
package cn.garrotro.miao.main.health.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class HighBloodDietRecPageFragment_ViewBinding implements Unbinder {
  private HighBloodDietRecPageFragment target;

  @UiThread
  public HighBloodDietRecPageFragment_ViewBinding(HighBloodDietRecPageFragment target,
      View source) {
    this.target = target;

    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighBloodDietRecPageFragment target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
  }
}
