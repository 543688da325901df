/*
 * Looks up the training RecyclerView for SelectedCoursesActivity by resource id and clears the
 * field on unbind. The one-argument constructor searches the window's decor view, and a missing or
 * wrongly typed view fails the lookup.
 */
package cn.garrotro.miao.sport.train;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class SelectedCoursesActivity_ViewBinding implements Unbinder {
  private SelectedCoursesActivity target;

  @UiThread
  public SelectedCoursesActivity_ViewBinding(SelectedCoursesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedCoursesActivity_ViewBinding(SelectedCoursesActivity target, View source) {
    this.target = target;

    target.rvTraining = Utils.findRequiredViewAsType(source, R.id.rv_training_progress, "field 'rvTraining'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedCoursesActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTraining = null;
  }
}
