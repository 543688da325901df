/*
 * Binds DiscoveryCircleActivity's view fields to the views in its layout and wires the back icon
 * to onViewClicked. unbind later clears the fields and the click listener. ButterKnife.bind in the
 * activity's onCreate uses this binding, so it needs the content view already set.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class DiscoveryCircleActivity_ViewBinding implements Unbinder {
  private DiscoveryCircleActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View imBackView;

  @UiThread
  public DiscoveryCircleActivity_ViewBinding(DiscoveryCircleActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryCircleActivity_ViewBinding(final DiscoveryCircleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the view or type is missing. The text names the field in
    // the error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // The debouncing listener ignores repeated rapid taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryCircleActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.searchText = null;
    target.rlSearch = null;
    target.llToolbar = null;
    target.toolbar = null;
    target.radioGroup = null;
    target.nestedScrollView = null;
    target.recycle = null;

    // Drops the listener so the view no longer references the activity through it.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
