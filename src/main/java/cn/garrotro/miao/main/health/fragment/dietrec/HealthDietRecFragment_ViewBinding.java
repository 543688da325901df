/*
 * Connects the five @BindView fields of HealthDietRecFragment to views found by id in the given
 * layout, and clears them again on unbind. ButterKnife.bind creates it for the fragment.
 */
package cn.garrotro.miao.main.health.fragment.dietrec;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

import com.google.android.material.tabs.TabLayout;

public class HealthDietRecFragment_ViewBinding implements Unbinder {
  private HealthDietRecFragment target;

  @UiThread
  public HealthDietRecFragment_ViewBinding(HealthDietRecFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or points to a view of another type, and the error
    // names the quoted field. The tvTitle id comes from the clean.data module's R class.
    target.tvTransform = Utils.findRequiredViewAsType(source, R.id.tv_transform, "field 'tvTransform'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viepager = Utils.findRequiredViewAsType(source, R.id.viepager, "field 'viepager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.garrotro.clean.data.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mPageState = Utils.findRequiredViewAsType(source, R.id.pageState, "field 'mPageState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthDietRecFragment target = this.target;
    // A second unbind throws instead of passing silently. The target reference is set to null
    // before the fields are cleared, so the check stays valid.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTransform = null;
    target.tab = null;
    target.viepager = null;
    target.tvTitle = null;
    target.mPageState = null;
  }
}
