/*
 * ButterKnife binding for EvaluationActivity. The constructor finds the pager and both buttons
 * under the given root, assigns them to the activity's fields and wires the button clicks to
 * onViewClicked and onTvRedoClicked. It keeps the clicked views so unbind can detach their
 * listeners and clear the fields. It can be unbound only once.
 */
package cn.garrotro.miao.diet.mvp.evaluation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;
import cn.garrotro.miao.module_home.widget.NoScrollViewPager;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  private View tvNextView;

  private View tvRedoView;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // With no explicit root, views are found under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong type; the quoted text names the field in the
    // error message.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewpager'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    // Kept so unbind can remove the listener from the same view.
    tvNextView = view;
    // DebouncingOnClickListener ignores a repeat click until the main thread has run again after
    // the first, so a quick double tap does not submit or advance twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_redo, "field 'tvRedo' and method 'onTvRedoClicked'");
    target.tvRedo = Utils.castView(view, R.id.tv_redo, "field 'tvRedo'", TextView.class);
    tvRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRedoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // target is set to null on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.viewpager = null;
    target.tvNext = null;
    target.tvRedo = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvRedoView.setOnClickListener(null);
    tvRedoView = null;
  }
}
