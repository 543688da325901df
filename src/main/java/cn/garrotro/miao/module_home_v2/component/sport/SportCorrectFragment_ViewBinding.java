/*
 * Binds SportCorrectFragment's views: the constructor finds the list and the "more" layout in the
 * source view and writes them into the fragment's fields, and unbind clears those fields.
 */
package cn.garrotro.miao.module_home_v2.component.sport;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class SportCorrectFragment_ViewBinding implements Unbinder {
    private SportCorrectFragment target;

    @UiThread
    public SportCorrectFragment_ViewBinding(SportCorrectFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.rvCorrect = Utils.findRequiredViewAsType(source, R.id.rv_correct, "field 'rvCorrect'", RecyclerView.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SportCorrectFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCorrect = null;
        target.llMore = null;
    }
}
