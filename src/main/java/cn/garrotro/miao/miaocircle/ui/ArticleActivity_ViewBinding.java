/*
 * Wires ArticleActivity's views and click handlers to the activity from an inflated view tree,
 * then undoes that wiring on unbind. The constructor looks up each required view, writes typed
 * references into the activity's fields, and attaches debounced listeners that forward clicks to
 * the activity's handler methods. Views that carry listeners are also kept in this object's own
 * fields so unbind can detach them. Construction must come before unbind, and unbind may run only
 * once.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;
import cn.garrotro.miao.lib.webview.views.CircleDiscussView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value is how unbind detects that it has
   * already run.
   */
  private ArticleActivity activity;

  /**
   * This field and the four after it keep raw references to the views that have listeners, so
   * unbind can clear those listeners after the activity's fields are nulled.
   */
  private View tvCircleName;

  private View imBack;

  private View tvShare;

  private View ivDiscussInput;

  private View llDianZan;

  @UiThread
  public ArticleActivity_ViewBinding(ArticleActivity activity) {
    // Uses the window's decor view as the search root, so every id must be findable anywhere in
    // the activity's window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ArticleActivity_ViewBinding(final ArticleActivity activity, View view) {
    this.activity = activity;

    // Each required lookup fails at once with an error naming the field when the id is absent or
    // has the wrong type, so a layout change surfaces here rather than as a later null.
    activity.imgCircle = Utils.findRequiredViewAsType(view, R.id.img_circle, "field 'imgCircle'", ImageView.class);
    activity.imShare = Utils.findRequiredViewAsType(view, R.id.im_share, "field 'imShare'", ImageView.class);
    activity.toolbarNew = Utils.findRequiredViewAsType(view, R.id.toolbar_new, "field 'toolbarNew'", LinearLayout.class);
    // This view is fetched untyped first, because it is needed both as the activity's typed
    // TextView field and as the listener target kept for unbind.
    View view1 = Utils.findRequiredView(view, R.id.tv_circle_name, "field 'tvCircleName' and method 'onViewClicked'");
    activity.tvCircleName = Utils.castView(view1, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    tvCircleName = view1;
    // The ButterKnife debouncing listener drops a click that arrives while an earlier click is
    // still being debounced, so double taps do not run onViewClicked twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked();
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.im_back, "field 'imBack' and method 'onImBackClicked'");
    activity.imBack = Utils.castView(view2, R.id.im_back, "field 'imBack'", ImageView.class);
    imBack = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onImBackClicked();
      }
    });
    activity.tvCommentCounts2 = Utils.findRequiredViewAsType(view, R.id.tv_comment_counts_2, "field 'tvCommentCounts2'", TextView.class);
    activity.mDiscussView = Utils.findRequiredViewAsType(view, R.id.discuss, "field 'mDiscussView'", CircleDiscussView.class);
    activity.llComment = Utils.findRequiredViewAsType(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    activity.imLike2 = Utils.findRequiredViewAsType(view, R.id.im_like_2, "field 'imLike2'", ImageView.class);
    activity.tvLikeCounts2 = Utils.findRequiredViewAsType(view, R.id.tv_like_counts_2, "field 'tvLikeCounts2'", TextView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.pull_rec, "field 'recyclerView'", RecyclerView.class);
    activity.llLike = Utils.findRequiredViewAsType(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // This id comes from the XPopup library's R class rather than the app's, so the layout's
    // container must use that library id.
    activity.container = Utils.findRequiredViewAsType(view, com.lxj.xpopup.R.id.container, "field 'container'", FrameLayout.class);
    // This view and the next two are bound only for their click handlers; the activity gets no
    // field for them.
    tvShare = Utils.findRequiredView(view, R.id.tvShare, "method 'onImShareClicked'");
    tvShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onImShareClicked();
      }
    });
    ivDiscussInput = Utils.findRequiredView(view, R.id.ivDiscussInput, "method 'onLlCommentClicked'");
    ivDiscussInput.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onLlCommentClicked();
      }
    });
    llDianZan = Utils.findRequiredView(view, R.id.llDianZan, "method 'onLlLikeClicked'");
    llDianZan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onLlLikeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleActivity activity = this.activity;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before any field is nulled, so a call re-entering during teardown
    // also fails the null check.
    this.activity = null;

    activity.imgCircle = null;
    activity.imShare = null;
    activity.toolbarNew = null;
    activity.tvCircleName = null;
    activity.imBack = null;
    activity.tvCommentCounts2 = null;
    activity.mDiscussView = null;
    activity.llComment = null;
    activity.imLike2 = null;
    activity.tvLikeCounts2 = null;
    activity.recyclerView = null;
    activity.llLike = null;
    activity.refreshLayout = null;
    activity.container = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep the activity reachable.
    tvCircleName.setOnClickListener(null);
    tvCircleName = null;
    imBack.setOnClickListener(null);
    imBack = null;
    tvShare.setOnClickListener(null);
    tvShare = null;
    ivDiscussInput.setOnClickListener(null);
    ivDiscussInput = null;
    llDianZan.setOnClickListener(null);
    llDianZan = null;
  }
}
