/*
 * Looks up the activity's RecyclerView by id and assigns it to rvChallenge; unbind later clears
 * that field.
 */
package cn.garrotro.miao.sport.challenge;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class SportChallengeActivity_ViewBinding implements Unbinder {
  private SportChallengeActivity target;

  @UiThread
  public SportChallengeActivity_ViewBinding(SportChallengeActivity target) {
    // Uses the window's decor view as the root to search for the view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportChallengeActivity_ViewBinding(SportChallengeActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists; the field text goes into that error message.
    target.rvChallenge = Utils.findRequiredViewAsType(source, R.id.rv_challenge, "field 'rvChallenge'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportChallengeActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChallenge = null;
  }
}
