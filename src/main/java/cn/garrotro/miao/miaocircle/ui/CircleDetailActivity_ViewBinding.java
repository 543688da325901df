/*
 * Wires a CircleDetailActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the activity. It also attaches debounced click
 * listeners to six views, each forwarding to a handler method on the activity. Those six views are
 * also kept in this object's own fields so that unbind can detach their listeners. Binding must
 * happen after the activity's content view is set, and unbind may run only once; a second call
 * throws.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. Unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private CircleDetailActivity target;

  /**
   * References to the clickable views, held only so unbind can remove the listeners set on them.
   */
  private View favorView;
  private View backView;
  private View searchView;
  private View showDescView;
  private View closeDescView;
  private View fabView;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // inflated or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the quoted field or method when the id is
   * missing from the source hierarchy or the view has the wrong type. A layout change that drops
   * or retypes a view therefore fails here at bind time rather than later.
   */
  @UiThread
  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then cast for the field
    // and kept for listener removal.
    View view;
    target.imAvatar = Utils.findRequiredViewAsType(source, R.id.im_avatar, "field 'imAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFollowers = Utils.findRequiredViewAsType(source, R.id.tv_followers, "field 'tvFollowers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_favor, "field 'tvFavor' and method 'onTvFavorClicked'");
    target.tvFavor = Utils.castView(view, R.id.tv_favor, "field 'tvFavor'", TextView.class);
    favorView = view;
    // Debounced, so rapid repeat taps reach the handler once. The anonymous class captures target,
    // which is why unbind must clear the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvFavorClicked();
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onImBackClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImBackClicked();
      }
    });
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collaps = Utils.findRequiredViewAsType(source, R.id.collaps, "field 'collaps'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.container = Utils.findRequiredViewAsType(source, com.lxj.xpopup.R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.im_search, "field 'imSearch' and method 'onImSeachClicked'");
    target.imSearch = Utils.castView(view, R.id.im_search, "field 'imSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImSeachClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_show_desc, "field 'imgShowDesc' and method 'onImgShowDescClicked'");
    target.imgShowDesc = Utils.castView(view, R.id.img_show_desc, "field 'imgShowDesc'", ImageView.class);
    showDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgShowDescClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_close_desc, "field 'imCloseDesc' and method 'onViewClicked'");
    target.imCloseDesc = Utils.castView(view, R.id.im_close_desc, "field 'imCloseDesc'", ImageView.class);
    closeDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvDescDetail = Utils.findRequiredViewAsType(source, R.id.tv_desc_detail, "field 'tvDescDetail'", TextView.class);
    target.tvDescDetail2 = Utils.findRequiredViewAsType(source, R.id.tv_desc_detail2, "field 'tvDescDetail2'", TextView.class);
    target.llDescDetail = Utils.findRequiredViewAsType(source, R.id.ll_desc_detail, "field 'llDescDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClicked'");
    // fab is assigned as a plain View without a cast, so any view type under this id is accepted.
    target.fab = view;
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A null target means unbind already ran. Because target is cleared before anything else, a
    // second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view hierarchy be released even if the activity
    // object lives on.
    target.imAvatar = null;
    target.tvName = null;
    target.tvFollowers = null;
    target.tvFavor = null;
    target.tvDes = null;
    target.backdrop = null;
    target.imBack = null;
    target.tvTop = null;
    target.llToolbar = null;
    target.toolbar = null;
    target.collaps = null;
    target.appbar = null;
    target.container = null;
    target.imSearch = null;
    target.imgShowDesc = null;
    target.imCloseDesc = null;
    target.tvDescDetail = null;
    target.tvDescDetail2 = null;
    target.llDescDetail = null;
    target.fab = null;
    target.refreshLayout = null;

    // Removing each listener drops the views' captured reference to the activity. The fields are
    // then nulled so this binding holds no views either.
    favorView.setOnClickListener(null);
    favorView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    showDescView.setOnClickListener(null);
    showDescView = null;
    closeDescView.setOnClickListener(null);
    closeDescView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
