/*
 * Links SearchHistoryFragment's annotated fields to views in its inflated layout and wires the
 * clear label's click to onViewClicked, and unbind reverses both. Each lookup throws if its id is
 * absent or the view has the wrong type, so a layout missing any of the five views fails at bind
 * time.
 */
package cn.garrotro.miao.miaocircle.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  /**
   * Kept so unbind can still remove the click listener after the target's fields are cleared.
   */
  private View viewTvClear;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.recyHis = Utils.findRequiredViewAsType(source, R.id.recy_his, "field 'recyHis'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    viewTvClear = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvLableHot = Utils.findRequiredViewAsType(source, R.id.tv_lable_hot, "field 'tvLableHot'", TextView.class);
    target.recyHot = Utils.findRequiredViewAsType(source, R.id.recy_hot, "field 'recyHot'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second unbind finds target null and throws, so each binding may be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyHis = null;
    target.tvClear = null;
    target.tvLableHot = null;
    target.recyHot = null;
    target.search = null;

    // Removing the listener drops the view's reference to the anonymous listener that holds the
    // fragment.
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
  }
}
