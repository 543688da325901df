/*
 * Wires an EV2fragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's field, and attaches a click listener that calls the matching
 * fragment handler. Views that carry a listener are also kept in private fields here, so unbind
 * can detach those listeners later. The three radio buttons are bound without listeners, since the
 * fragment only reacts to taps on labels and areas. unbind nulls every fragment field and
 * listener, and it may run only once per instance.
 */
package cn.garrotro.miao.diet.mvp.evaluation;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class EV2fragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released.
   */
  private EV2fragment target;

  /**
   * Kept only so unbind can remove the click listeners that the constructor added.
   */
  private View rd1View;
  private View tv1View;
  private View rd2View;
  private View tv2View;
  private View rd3View;
  private View tv3View;
  private View vv1View;
  private View vv2View;
  private View vv3View;

  @UiThread
  public EV2fragment_ViewBinding(final EV2fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The description string names the field
    // and the method in that error message.
    view = Utils.findRequiredView(source, R.id.rd1, "field 'rd1' and method 'onRd1Clicked'");
    // castView checks that the found view is a TextView and fails with a similar descriptive error
    // if it is not.
    target.rd1 = Utils.castView(view, R.id.rd1, "field 'rd1'", TextView.class);
    rd1View = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // runs the re-enable it posts after a click. A fast double tap therefore calls onRd1Clicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRd1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onTv1Clicked'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTv1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rd2, "field 'rd2' and method 'onRd2Clicked'");
    target.rd2 = Utils.castView(view, R.id.rd2, "field 'rd2'", TextView.class);
    rd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRd2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onTv2Clicked'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTv2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rd3, "field 'rd3' and method 'onRd3Clicked'");
    target.rd3 = Utils.castView(view, R.id.rd3, "field 'rd3'", TextView.class);
    rd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRd3Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onTv3Clicked'");
    target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTv3Clicked();
      }
    });
    // The radio buttons are only looked up and cast, with no listener, so nothing is stored for
    // them to clean up.
    target.rd11 = Utils.findRequiredViewAsType(source, R.id.rd11, "field 'rd11'", RadioButton.class);
    target.rd22 = Utils.findRequiredViewAsType(source, R.id.rd22, "field 'rd22'", RadioButton.class);
    target.rd33 = Utils.findRequiredViewAsType(source, R.id.rd33, "field 'rd33'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.vv1, "field 'vv1' and method 'onVv1Clicked'");
    // No cast is needed here because the fragment's vv fields are plain Views.
    target.vv1 = view;
    vv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVv1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vv2, "field 'vv2' and method 'onVv2Clicked'");
    target.vv2 = view;
    vv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVv2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vv3, "field 'vv3' and method 'onVv3Clicked'");
    target.vv3 = view;
    vv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVv3Clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EV2fragment target = this.target;
    // Reading and nulling target first makes a second unbind fail fast instead of touching a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to the old view tree.
    target.rd1 = null;
    target.tv1 = null;
    target.rd2 = null;
    target.tv2 = null;
    target.rd3 = null;
    target.tv3 = null;
    target.rd11 = null;
    target.rd22 = null;
    target.rd33 = null;
    target.vv1 = null;
    target.vv2 = null;
    target.vv3 = null;

    // Removing the listeners detaches the anonymous classes, which capture target, from the views.
    rd1View.setOnClickListener(null);
    rd1View = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    rd2View.setOnClickListener(null);
    rd2View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    rd3View.setOnClickListener(null);
    rd3View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    vv1View.setOnClickListener(null);
    vv1View = null;
    vv2View.setOnClickListener(null);
    vv2View = null;
    vv3View.setOnClickListener(null);
    vv3View = null;
  }
}
