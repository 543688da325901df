/*
 * Connects FoodIntakeActivity's annotated fields to the views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view. Each id is looked up with
 * ButterKnife's findRequiredViewAsType, which throws if the view is absent or of another type.
 * unbind nulls every field and may be called only once.
 */
package cn.garrotro.miao.diet.mvp.foodintake;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

import com.google.android.material.tabs.TabLayout;

public class FoodIntakeActivity_ViewBinding implements Unbinder {
  private FoodIntakeActivity activity;

  @UiThread
  public FoodIntakeActivity_ViewBinding(FoodIntakeActivity activity) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout are
    // found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FoodIntakeActivity_ViewBinding(FoodIntakeActivity activity, View source) {
    this.activity = activity;

    activity.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
    activity.mViewPage = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPage'", ViewPager.class);
    activity.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    activity.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    activity.mIntake = Utils.findRequiredViewAsType(source, R.id.tv_intake, "field 'mIntake'", TextView.class);
    activity.mMaxIntake = Utils.findRequiredViewAsType(source, R.id.tv_max_intake, "field 'mMaxIntake'", TextView.class);
    activity.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    activity.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'mBtnRecord'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodIntakeActivity activity = this.activity;
    // A second unbind finds the activity reference already cleared and throws instead of silently
    // doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.tlTabs = null;
    activity.mViewPage = null;
    activity.llDate = null;
    activity.ivBack = null;
    activity.mIntake = null;
    activity.mMaxIntake = null;
    activity.mTitle = null;
    activity.mBtnRecord = null;
  }
}
