/*
 * Attaches CircleUserListFragment's annotated view fields to views found in the inflated layout by
 * id, and sends taps on im_back to onViewClicked. unbind clears those fields and the click
 * listener so the views no longer point to the fragment.
 */
package cn.garrotro.miao.miaocircle.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;

public class CircleUserListFragment_ViewBinding implements Unbinder {
  private CircleUserListFragment target;

  private View imBackView;

  @UiThread
  public CircleUserListFragment_ViewBinding(final CircleUserListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no view with that id.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, so quick repeated taps do not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", PullToRefreshRecycleView.class);
  }

  /**
   * unbind may run only once. target is cleared first, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CircleUserListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.searchText = null;
    target.rlSearch = null;
    target.llToolbar = null;
    target.toolbar = null;
    target.recycle = null;

    // The listener holds target, so removing it drops the view's reference to the fragment.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
