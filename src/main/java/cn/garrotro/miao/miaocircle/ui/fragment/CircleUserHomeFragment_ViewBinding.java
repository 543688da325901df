/*
 * Connects CircleUserHomeFragment's @BindView fields and @OnClick methods to views in the inflated
 * layout. The constructor looks up each id in the source view, checks its type and assigns the
 * matching field. Three views also get a debouncing click listener that calls the fragment's
 * handler. unbind reverses this: it nulls every bound field and detaches the listeners, and it can
 * run only once per binding.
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
import cn.garrotro.miao.module_home.widget.NoScrollViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleUserHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind clears it, which is how a second unbind is detected.
   */
  private CircleUserHomeFragment target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View viewTvFocus;

  private View viewImBack;

  private View viewTvFollowers;

  @UiThread
  public CircleUserHomeFragment_ViewBinding(final CircleUserHomeFragment target, View source) {
    this.target = target;

    // Shared holder for each clickable view: the view is looked up once, cast into the fragment's
    // field, saved for unbind, then given its listener.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.imAvatar = Utils.findRequiredViewAsType(source, R.id.im_avatar, "field 'imAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDivider = Utils.findRequiredViewAsType(source, R.id.tv_divider, "field 'tvDivider'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onViewClicked'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    viewTvFocus = view;
    // The debouncing listener drops quick repeat taps, so onViewClicked runs once for a burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onImBackClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImBackClicked();
      }
    });
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collaps = Utils.findRequiredViewAsType(source, R.id.collaps, "field 'collaps'", CollapsingToolbarLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.tvFocusStatus = Utils.findRequiredViewAsType(source, R.id.tv_focus_status, "field 'tvFocusStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_followers, "field 'tvFollowers' and method 'onTvFollowersClicked'");
    target.tvFollowers = Utils.castView(view, R.id.tv_followers, "field 'tvFollowers'", TextView.class);
    viewTvFollowers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvFollowersClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvFollowersNew = Utils.findRequiredViewAsType(source, R.id.tv_followers_new, "field 'tvFollowersNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleUserHomeFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment keeps no references to views from a destroyed layout.
    target.imAvatar = null;
    target.tvUserName = null;
    target.tvDivider = null;
    target.tvFocus = null;
    target.backdrop = null;
    target.imBack = null;
    target.searchText = null;
    target.rlSearch = null;
    target.llToolbar = null;
    target.toolbar = null;
    target.collaps = null;
    target.tablayout = null;
    target.appbar = null;
    target.viewpager = null;
    target.tvFocusStatus = null;
    target.tvFollowers = null;
    target.refreshLayout = null;
    target.tvFollowersNew = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    viewTvFocus.setOnClickListener(null);
    viewTvFocus = null;
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewTvFollowers.setOnClickListener(null);
    viewTvFollowers = null;
  }
}
