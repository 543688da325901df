/*
 * Binds EV1fragment's ten view fields from the inflated root and wires the birthday, height and
 * weight rows to their click methods through debounced listeners. The three row views are also
 * kept here, so unbind can detach those listeners after it clears the fragment's fields.
 */
package cn.garrotro.miao.diet.mvp.evaluation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

/**
 * Created when the fragment calls ButterKnife.bind in onViewCreated, and holds the fragment only
 * until unbind.
 */
public class EV1fragment_ViewBinding implements Unbinder {
  private EV1fragment target;

  /**
   * Kept apart from the fragment's fields because unbind sets those to null first, yet the
   * listeners on these views still have to be removed.
   */
  private View rlBirthdayView;
  private View rlHeightView;
  private View rlWeightView;

  @UiThread
  public EV1fragment_ViewBinding(final EV1fragment target, View source) {
    this.target = target;

    View view;
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'rbGirl'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    // Each clickable row is looked up once and then cast to its field type. The description string
    // names both the field and the method, for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onRlBirthdayClicked'");
    target.rlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    rlBirthdayView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlBirthdayClicked();
      }
    });
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_height, "field 'rlHeight' and method 'onRlHeightClicked'");
    target.rlHeight = Utils.castView(view, R.id.rl_height, "field 'rlHeight'", RelativeLayout.class);
    rlHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlHeightClicked();
      }
    });
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weight, "field 'rlWeight' and method 'onRlWeightClicked'");
    target.rlWeight = Utils.castView(view, R.id.rl_weight, "field 'rlWeight'", RelativeLayout.class);
    rlWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlWeightClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EV1fragment target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMale = null;
    target.rbGirl = null;
    target.rgSex = null;
    target.llText = null;
    target.tvBirthday = null;
    target.rlBirthday = null;
    target.tvHeight = null;
    target.rlHeight = null;
    target.tvWeight = null;
    target.rlWeight = null;

    // Removing the listeners drops the views' hold on the anonymous listener classes, which
    // reference the fragment.
    rlBirthdayView.setOnClickListener(null);
    rlBirthdayView = null;
    rlHeightView.setOnClickListener(null);
    rlHeightView = null;
    rlWeightView.setOnClickListener(null);
    rlWeightView = null;
  }
}
