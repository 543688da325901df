/*
 * Connects SportTrainFragment's annotated view fields to views in an inflated layout, and later
 * clears them. The constructor looks up each view by id, checks its type and assigns it to the
 * fragment's field. unbind() releases those references and may be called only once.
 */
package cn.garrotro.miao.module_home_v2.component.sport;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class SportTrainFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is cleared on unbind, which is how a second unbind is detected.
   */
  private SportTrainFragment target;

  @UiThread
  public SportTrainFragment_ViewBinding(SportTrainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name is used in that error message.
    target.rvTrain = Utils.findRequiredViewAsType(source, R.id.rv_train, "field 'rvTrain'", RecyclerView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.ivTrainBg = Utils.findRequiredViewAsType(source, R.id.iv_train_bg, "field 'ivTrainBg'", ImageView.class);
    target.tvTrainName = Utils.findRequiredViewAsType(source, R.id.tv_train_name, "field 'tvTrainName'", TextView.class);
    target.tvTrainState = Utils.findRequiredViewAsType(source, R.id.tv_train_state, "field 'tvTrainState'", TextView.class);
    target.tvTrainKcal = Utils.findRequiredViewAsType(source, R.id.tv_train_kcal, "field 'tvTrainKcal'", TextView.class);
    target.tvTrainTime = Utils.findRequiredViewAsType(source, R.id.tv_train_time, "field 'tvTrainTime'", TextView.class);
    target.tvTrainLevel = Utils.findRequiredViewAsType(source, R.id.tv_train_level, "field 'tvTrainLevel'", TextView.class);
    target.tvTrainLevelDesc = Utils.findRequiredViewAsType(source, R.id.tv_train_level_desc, "field 'tvTrainLevelDesc'", TextView.class);
    target.llNoRest = Utils.findRequiredViewAsType(source, R.id.ll_no_rest, "field 'llNoRest'", LinearLayout.class);
    target.ivFloat = Utils.findRequiredViewAsType(source, R.id.iv_float, "field 'ivFloat'", ImageView.class);
    target.flRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'flRecommend'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportTrainFragment target = this.target;
    // A second unbind finds target already null and fails at once instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the fragment is released even if
    // clearing is interrupted.
    this.target = null;

    // Setting each field to null lets the old view hierarchy be garbage collected while the
    // fragment lives on without a view.
    target.rvTrain = null;
    target.llMore = null;
    target.ivTrainBg = null;
    target.tvTrainName = null;
    target.tvTrainState = null;
    target.tvTrainKcal = null;
    target.tvTrainTime = null;
    target.tvTrainLevel = null;
    target.tvTrainLevelDesc = null;
    target.llNoRest = null;
    target.ivFloat = null;
    target.flRecommend = null;
  }
}
