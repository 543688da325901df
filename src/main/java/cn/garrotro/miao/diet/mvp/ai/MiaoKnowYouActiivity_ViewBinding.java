/*
 * Wires MiaoKnowYouActiivity's view fields and its backdrop click to the views under a given root,
 * and undoes that on unbind. Every lookup is required, so a missing id throws with the quoted
 * field description. The single-argument constructor uses the window's decor view as the root.
 */
package cn.garrotro.miao.diet.mvp.ai;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class MiaoKnowYouActiivity_ViewBinding implements Unbinder {
  private MiaoKnowYouActiivity target;

  /**
   * Kept so unbind can detach the click listener from the backdrop.
   */
  private View backdropView;

  @UiThread
  public MiaoKnowYouActiivity_ViewBinding(MiaoKnowYouActiivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiaoKnowYouActiivity_ViewBinding(final MiaoKnowYouActiivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.backdrop, "field 'backdrop' and method 'onViewClicked'");
    target.backdrop = Utils.castView(view, R.id.backdrop, "field 'backdrop'", LinearLayout.class);
    backdropView = view;
    // The debouncing listener drops repeated clicks in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.collaps = Utils.findRequiredViewAsType(source, R.id.collaps, "field 'collaps'", CollapsingToolbarLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiaoKnowYouActiivity target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backdrop = null;
    target.collaps = null;
    target.tablayout = null;
    target.appbar = null;
    target.viewpager = null;

    // Removing the listener drops its reference to the activity.
    backdropView.setOnClickListener(null);
    backdropView = null;
  }
}
