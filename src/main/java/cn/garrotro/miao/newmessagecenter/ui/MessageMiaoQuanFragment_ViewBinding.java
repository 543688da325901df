/*
 * Fills the three view fields of MessageMiaoQuanFragment from a view tree and clears them again on
 * unbind. The constructor looks up each id and casts the view it finds. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted field
 * name goes into that error.
 */
package cn.garrotro.miao.newmessagecenter.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageMiaoQuanFragment_ViewBinding implements Unbinder {
  private MessageMiaoQuanFragment target;

  @UiThread
  public MessageMiaoQuanFragment_ViewBinding(MessageMiaoQuanFragment target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, 2131300072, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, 2131301626, "field 'viewpager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, 2131299530, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMiaoQuanFragment target = this.target;
    // A second unbind fails instead of doing nothing, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.refreshLayout = null;
  }
}
