/*
 * Connects the activity's annotated fields to the views in its layout by resource id, and attaches
 * the back icon's click handler. unbind() later clears every one of these references. The
 * constructor must run after setContentView, because it looks the views up in the inflated layout.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HuDongActivity_ViewBinding implements Unbinder {
  private HuDongActivity target;

  private View imBackView;

  @UiThread
  public HuDongActivity_ViewBinding(HuDongActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuDongActivity_ViewBinding(final HuDongActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw an exception naming the field if the id is missing or the
    // view has the wrong type. This means a layout mismatch fails at bind time rather than later.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // The back icon is looked up only once, to serve both the field and the click method. The view
    // is kept in imBackView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // The debouncing listener ignores rapid repeated taps, so finish is not triggered several
    // times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuDongActivity target = this.target;
    // Calling unbind a second time is rejected, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tablayout = null;
    target.imBack = null;
    target.llToolbar = null;
    target.toolbar = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
