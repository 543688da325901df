/*
 * Attaches PublishedFragment's annotated view fields to views found in the inflated layout by id,
 * and sends taps on tv_complete to onViewClicked. unbind clears those fields and the listener.
 */
package cn.garrotro.miao.miaocircle.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class PublishedFragment_ViewBinding implements Unbinder {
  private PublishedFragment target;

  private View tvCompleteView;

  @UiThread
  public PublishedFragment_ViewBinding(final PublishedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no tv_complete view.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    // The debouncing listener ignores repeat taps while a click is being handled, so setResult and
    // finish run once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // The lookup uses the xui library's recyclerView id, the same one the @BindView annotation
    // names.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.xuexiang.xui.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  /**
   * unbind may run only once. target is cleared first, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublishedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComplete = null;
    target.llTop = null;
    target.recyclerView = null;
    target.llBottom = null;

    // The listener holds target, so removing it drops the view's reference to the fragment.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
