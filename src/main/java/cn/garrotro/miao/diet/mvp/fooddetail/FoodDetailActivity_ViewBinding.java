/*
 * Connects FoodDetailActivity's annotated view fields to views in its layout and releases them
 * again. The constructors look up each view by id under a root view and assign it to the matching
 * field; unbind clears those fields and this object's reference to the activity.
 * ButterKnife.bind(this) in FoodDetailActivity.initView resolves to this binding by its class
 * name.
 */
package cn.garrotro.miao.diet.mvp.fooddetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;
import cn.garrotro.miao.business.usercenter.widget.MScrollView;

import com.github.mikephil.charting.charts.PieChart;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null on unbind, which marks the binding as cleared.
   */
  private FoodDetailActivity target;

  @UiThread
  public FoodDetailActivity_ViewBinding(FoodDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodDetailActivity_ViewBinding(FoodDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.mFoodTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'mFoodTag'", TagFlowLayout.class);
    target.mPcChart = Utils.findRequiredViewAsType(source, R.id.pc_chart, "field 'mPcChart'", PieChart.class);
    target.mRvAdvise = Utils.findRequiredViewAsType(source, R.id.rv_advise, "field 'mRvAdvise'", RecyclerView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHead'", ImageView.class);
    target.mEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'mEffect'", TextView.class);
    target.mLEffect = Utils.findRequiredViewAsType(source, R.id.ll_effect, "field 'mLEffect'", LinearLayout.class);
    target.mTvCarbohydrate = Utils.findRequiredViewAsType(source, R.id.tv_carbohydrate, "field 'mTvCarbohydrate'", TextView.class);
    target.mTvCarbohydrateWeight = Utils.findRequiredViewAsType(source, R.id.tv_carbohydrate_weight, "field 'mTvCarbohydrateWeight'", TextView.class);
    target.mTvProtein = Utils.findRequiredViewAsType(source, R.id.tv_protein, "field 'mTvProtein'", TextView.class);
    target.mTvProteinWeight = Utils.findRequiredViewAsType(source, R.id.tv_protein_weight, "field 'mTvProteinWeight'", TextView.class);
    target.mTvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'mTvFat'", TextView.class);
    target.mTvFatWeight = Utils.findRequiredViewAsType(source, R.id.tv_fat_weight, "field 'mTvFatWeight'", TextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", Button.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", Button.class);
    // tv_kcal and scrollView come from other modules' R classes, so the inflated hierarchy must
    // still contain views with those ids.
    target.tvKcal = Utils.findRequiredViewAsType(source, cn.garrotro.miao.mlib.R.id.tv_kcal, "field 'tvKcal'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, com.lihang.R.id.scrollView, "field 'mScrollView'", MScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the view references, so the activity keeps no stale views after
    // unbinding.
    target.mFoodTag = null;
    target.mPcChart = null;
    target.mRvAdvise = null;
    target.mIvHead = null;
    target.mEffect = null;
    target.mLEffect = null;
    target.mTvCarbohydrate = null;
    target.mTvCarbohydrateWeight = null;
    target.mTvProtein = null;
    target.mTvProteinWeight = null;
    target.mTvFat = null;
    target.mTvFatWeight = null;
    target.btnMore = null;
    target.btnRecord = null;
    target.tvKcal = null;
    target.mScrollView = null;
  }
}
