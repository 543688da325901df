/*
 * Binds FoodAdviseActivity's single view field, tvEdit, and clears it on unbind.
 */
package cn.garrotro.miao.diet.mvp.foodadvise;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class FoodAdviseActivity_ViewBinding implements Unbinder {
    private FoodAdviseActivity target;

    @UiThread
    public FoodAdviseActivity_ViewBinding(FoodAdviseActivity target) {
        // The one-argument form searches from the window's decor view, so tv_edit can sit anywhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoodAdviseActivity_ViewBinding(FoodAdviseActivity target, View source) {
        this.target = target;
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FoodAdviseActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvEdit = null;
    }
}
