/*
 * Binds MActivity's viewpage and mTabView fields to the views with the matching ids. The
 * one-argument constructor searches from the activity window's decor view, and unbind clears both
 * fields.
 */
package cn.garrotro.miao.todaypage.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

import com.google.android.material.tabs.TabLayout;

public class MActivity_ViewBinding implements Unbinder {
  private MActivity target;

  @UiThread
  public MActivity_ViewBinding(MActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MActivity_ViewBinding(MActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not of the requested class. The
    // activity's layout must therefore contain both ids.
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'mTabView'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpage = null;
    target.mTabView = null;
  }
}
