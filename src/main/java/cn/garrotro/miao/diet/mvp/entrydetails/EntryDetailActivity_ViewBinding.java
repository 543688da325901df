/*
 * Binds EntryDetailActivity's nine view fields by id from a root view and sets them back to null
 * on unbind; no click listeners are attached here.
 */
package cn.garrotro.miao.diet.mvp.entrydetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

/**
 * Holds the activity only from construction until unbind, which is how a second unbind is
 * detected.
 */
public class EntryDetailActivity_ViewBinding implements Unbinder {
  private EntryDetailActivity target;

  @UiThread
  public EntryDetailActivity_ViewBinding(EntryDetailActivity target) {
    // When no root is given, the window's decor view is searched, which covers all the content the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntryDetailActivity_ViewBinding(EntryDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so a layout mismatch shows up at bind time rather than as a later null.
    target.tvRecordType = Utils.findRequiredViewAsType(source, R.id.tv_record_type, "field 'tvRecordType'", TextView.class);
    target.tvRecordName = Utils.findRequiredViewAsType(source, R.id.tv_record_name, "field 'tvRecordName'", TextView.class);
    target.tvRecordAmount = Utils.findRequiredViewAsType(source, R.id.tv_record_amount, "field 'tvRecordAmount'", TextView.class);
    target.tvRecordKcal = Utils.findRequiredViewAsType(source, R.id.tv_record_kcal, "field 'tvRecordKcal'", TextView.class);
    target.tvRecordWay = Utils.findRequiredViewAsType(source, R.id.tv_record_way, "field 'tvRecordWay'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.llFoodDetail = Utils.findRequiredViewAsType(source, R.id.ll_food_details, "field 'llFoodDetail'", LinearLayout.class);
    target.ivRecordImage = Utils.findRequiredViewAsType(source, R.id.iv_record_image, "field 'ivRecordImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryDetailActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordType = null;
    target.tvRecordName = null;
    target.tvRecordAmount = null;
    target.tvRecordKcal = null;
    target.tvRecordWay = null;
    target.tvRecordTime = null;
    target.llImage = null;
    target.llFoodDetail = null;
    target.ivRecordImage = null;
  }
}
