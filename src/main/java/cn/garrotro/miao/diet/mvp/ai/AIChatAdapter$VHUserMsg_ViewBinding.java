/*
 * Connects a user-message holder's name, message text, container and avatar fields to views in its
 * row, and clears them on unbind.
 */
package cn.garrotro.miao.diet.mvp.ai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;
import cn.garrotro.miao.diagnose.view.AvatorImagview;

public class AIChatAdapter$VHUserMsg_ViewBinding implements Unbinder {
    private AIChatAdapter.VHUserMsg target;

    @UiThread
    public AIChatAdapter$VHUserMsg_ViewBinding(AIChatAdapter.VHUserMsg target, View source) {
        this.target = target;

        // The view is found under source and its type checked in one step, so a row lacking
        // tv_name fails here rather than at the first setText.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.frMsgContainer = Utils.findRequiredViewAsType(source, R.id.fr_msg_container, "field 'frMsgContainer'", FrameLayout.class);
        target.imAvatar = Utils.findRequiredViewAsType(source, R.id.im_avatar, "field 'imAvatar'", AvatorImagview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIChatAdapter.VHUserMsg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Marks the binding as spent; a later unbind throws the exception above.
        this.target = null;

        target.tvName = null;
        target.tvMsg = null;
        target.frMsgContainer = null;
        target.imAvatar = null;
    }
}
