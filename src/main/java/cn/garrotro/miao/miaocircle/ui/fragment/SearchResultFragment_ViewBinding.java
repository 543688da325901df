/*
 * Copies each view the fragment needs from a layout into its matching field, and clears those
 * fields again on unbind. The constructor looks up each id under source and casts the view to the
 * field's type; findRequiredViewAsType throws if a view is missing or has another type. unbind may
 * run only once, because it nulls target and a second call then throws IllegalStateException.
 */
package cn.garrotro.miao.miaocircle.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.tvLableUsers = Utils.findRequiredViewAsType(source, R.id.tv_lable_users, "field 'tvLableUsers'", TextView.class);
    target.recyUsers = Utils.findRequiredViewAsType(source, R.id.recy_users, "field 'recyUsers'", RecyclerView.class);
    target.tvLableCircle = Utils.findRequiredViewAsType(source, R.id.tv_lable_circle, "field 'tvLableCircle'", TextView.class);
    target.recyCircles = Utils.findRequiredViewAsType(source, R.id.recy_circles, "field 'recyCircles'", RecyclerView.class);
    target.tvLablePosts = Utils.findRequiredViewAsType(source, R.id.tv_lable_posts, "field 'tvLablePosts'", TextView.class);
    target.recyPosts = Utils.findRequiredViewAsType(source, R.id.recy_posts, "field 'recyPosts'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", NestedScrollView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before nulling the field, so the views can still be cleared
    // through it.
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLableUsers = null;
    target.recyUsers = null;
    target.tvLableCircle = null;
    target.recyCircles = null;
    target.tvLablePosts = null;
    target.recyPosts = null;
    target.search = null;
    target.empty = null;
  }
}
