/*
 * Fills a food-result holder's six view fields from its row view: avatar, name, image, food name,
 * calorie and container. unbind clears them and can succeed once.
 */
package cn.garrotro.miao.diet.mvp.ai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;
import cn.garrotro.miao.diagnose.view.AvatorImagview;

public class AIChatAdapter$VHFoodMsg_ViewBinding implements Unbinder {
    private AIChatAdapter.VHFoodMsg target;

    @UiThread
    public AIChatAdapter$VHFoodMsg_ViewBinding(AIChatAdapter.VHFoodMsg target, View source) {
        this.target = target;

        // The quoted field name appears in the error if the id is missing or the view has another
        // type.
        target.imAvatar = Utils.findRequiredViewAsType(source, R.id.im_avatar, "field 'imAvatar'", AvatorImagview.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
        target.tvCalorie = Utils.findRequiredViewAsType(source, R.id.tv_calorie, "field 'tvCalorie'", TextView.class);
        target.frMsgContainer = Utils.findRequiredViewAsType(source, R.id.fr_msg_container, "field 'frMsgContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read and then cleared before the fields are nulled, so a repeated call stops
        // at the check.
        AIChatAdapter.VHFoodMsg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the six bound fields is nulled, so the holder no longer refers to the row's
        // views.
        target.imAvatar = null;
        target.tvName = null;
        target.image = null;
        target.tvFoodName = null;
        target.tvCalorie = null;
        target.frMsgContainer = null;
    }
}
