/*
 * Binds a welcome-message holder's avatar, name, title, content and container fields to views in
 * its row, and nulls them on unbind.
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

public class AIChatAdapter$VHwellcomMsg_ViewBinding implements Unbinder {
    private AIChatAdapter.VHwellcomMsg target;

    @UiThread
    public AIChatAdapter$VHwellcomMsg_ViewBinding(AIChatAdapter.VHwellcomMsg target, View source) {
        this.target = target;

        // All five ids must exist in the row; a missing or wrongly typed view makes the
        // constructor throw.
        target.imAvatar = Utils.findRequiredViewAsType(source, R.id.im_avatar, "field 'imAvatar'", AvatorImagview.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // title and content are bound here, although the adapter's bind step sets only the avatar
        // and name.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.frMsgContainer = Utils.findRequiredViewAsType(source, R.id.fr_msg_container, "field 'frMsgContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIChatAdapter.VHwellcomMsg target = this.target;
        // Guards against a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field removes the holder's references to its row views.
        target.imAvatar = null;
        target.tvName = null;
        target.title = null;
        target.content = null;
        target.frMsgContainer = null;
    }
}
