/*
 * Binds EV3fragment's eight option fields to the RadioButtons in the inflated layout, and throws
 * if any id is missing or has the wrong type. unbind sets all eight fields back to null. No
 * listeners are attached here; the fragment adds its own checked-change listener after binding.
 */
package cn.garrotro.miao.diet.mvp.evaluation;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class EV3fragment_ViewBinding implements Unbinder {
  private EV3fragment target;

  @UiThread
  public EV3fragment_ViewBinding(EV3fragment target, View source) {
    this.target = target;

    target.rd = Utils.findRequiredViewAsType(source, R.id.rd, "field 'rd'", RadioButton.class);
    target.rd2 = Utils.findRequiredViewAsType(source, R.id.rd2, "field 'rd2'", RadioButton.class);
    target.rd3 = Utils.findRequiredViewAsType(source, R.id.rd3, "field 'rd3'", RadioButton.class);
    target.rd4 = Utils.findRequiredViewAsType(source, R.id.rd4, "field 'rd4'", RadioButton.class);
    target.rd6 = Utils.findRequiredViewAsType(source, R.id.rd6, "field 'rd6'", RadioButton.class);
    target.rd7 = Utils.findRequiredViewAsType(source, R.id.rd7, "field 'rd7'", RadioButton.class);
    target.rd9 = Utils.findRequiredViewAsType(source, R.id.rd9, "field 'rd9'", RadioButton.class);
    target.rd10 = Utils.findRequiredViewAsType(source, R.id.rd10, "field 'rd10'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EV3fragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rd = null;
    target.rd2 = null;
    target.rd3 = null;
    target.rd4 = null;
    target.rd6 = null;
    target.rd7 = null;
    target.rd9 = null;
    target.rd10 = null;
  }
}
