/*
 * Binds EV4fragment's four option fields to RadioButtons found by id, and throws if any is missing
 * or is not a RadioButton. unbind nulls the four fields again. No listeners are attached here; the
 * fragment registers its own.
 */
package cn.garrotro.miao.diet.mvp.evaluation;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class EV4fragment_ViewBinding implements Unbinder {
  private EV4fragment target;

  @UiThread
  public EV4fragment_ViewBinding(EV4fragment target, View source) {
    this.target = target;

    target.rd = Utils.findRequiredViewAsType(source, R.id.rd, "field 'rd'", RadioButton.class);
    target.rd2 = Utils.findRequiredViewAsType(source, R.id.rd2, "field 'rd2'", RadioButton.class);
    target.rd6 = Utils.findRequiredViewAsType(source, R.id.rd6, "field 'rd6'", RadioButton.class);
    target.rd7 = Utils.findRequiredViewAsType(source, R.id.rd7, "field 'rd7'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EV4fragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rd = null;
    target.rd2 = null;
    target.rd6 = null;
    target.rd7 = null;
  }
}
