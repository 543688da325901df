/*
 * Fills the activity's view fields from a view tree and clears them again. The one-argument
 * constructor searches the activity's whole window, and unbind nulls the fields and can succeed
 * only once.
 */
package cn.garrotro.miao.diet.mvp.ai;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class AIChatActivity_ViewBinding implements Unbinder {
    private AIChatActivity target;

    @UiThread
    public AIChatActivity_ViewBinding(AIChatActivity target) {
        // Uses the window's decor view as the root, so every id is looked up in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIChatActivity_ViewBinding(AIChatActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is missing or the
        // view has another type.
        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
        target.imMic = Utils.findRequiredViewAsType(source, R.id.im_mic, "field 'imMic'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", AudioRecgnizeLayout.class);
        target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIChatActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rec = null;
        target.imMic = null;
        target.tvTip = null;
        target.recordLayout = null;
        target.tvBottom = null;
    }
}
