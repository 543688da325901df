/*
 * Connects CommentDetailFragment's annotated fields and click methods to views found in a given
 * root view, and undoes that in unbind. The constructor looks up each required view by id, casts
 * it to the field's type and stores it in the fragment. It also attaches debounced listeners that
 * call onImBackClicked and onTvReplyClicked. Unbind nulls those fields, removes both listeners and
 * drops the target.
 */
package cn.garrotro.miao.miaocircle.ui.fragment.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null in unbind, so a second unbind throws.
   */
  private CommentDetailFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View imBackView;

  private View tvReplyView;

  @UiThread
  public CommentDetailFragment_ViewBinding(final CommentDetailFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the root has no view with this id; the text only names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onImBackClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // A debouncing listener, so a rapid double tap triggers a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImBackClicked();
      }
    });
    target.tvTopbar = Utils.findRequiredViewAsType(source, R.id.tv_topbar, "field 'tvTopbar'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshableView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'refreshableView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onTvReplyClicked'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    tvReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvReplyClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTopbar = null;
    target.rlSearch = null;
    target.llToolbar = null;
    target.toolbar = null;
    target.refreshableView = null;
    target.tvReply = null;
    target.refreshLayout = null;

    // Removes the listeners so the views no longer call into the fragment.
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;
  }
}
