/*
 * Binds SportCorrectActivity's banner and two RecyclerView fields by resource id and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails when an id is absent or the view has another type, naming the field
 * in its message.
 */
package cn.garrotro.miao.sport.correct;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

import com.ms.banner.Banner;

public class SportCorrectActivity_ViewBinding implements Unbinder {
  private SportCorrectActivity target;

  @UiThread
  public SportCorrectActivity_ViewBinding(SportCorrectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportCorrectActivity_ViewBinding(SportCorrectActivity target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.rvRecure = Utils.findRequiredViewAsType(source, R.id.rv_recure, "field 'rvRecure'", RecyclerView.class);
    target.rvCorrect = Utils.findRequiredViewAsType(source, R.id.rv_correct, "field 'rvCorrect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportCorrectActivity target = this.target;
    // Unbinding works only once; target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.rvRecure = null;
    target.rvCorrect = null;
  }
}
