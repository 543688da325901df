/*
 * Sets an error-message holder's avatar, name and message container fields from its row view, and
 * nulls them on unbind.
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

public class AIChatAdapter$VHErrorMsg_ViewBinding implements Unbinder {
    private AIChatAdapter.VHErrorMsg target;

    @UiThread
    public AIChatAdapter$VHErrorMsg_ViewBinding(AIChatAdapter.VHErrorMsg target, View source) {
        this.target = target;

        // Lookups search only the row view passed in, so each row's holder gets its own views.
        target.imAvatar = Utils.findRequiredViewAsType(source, R.id.im_avatar, "field 'imAvatar'", AvatorImagview.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.frMsgContainer = Utils.findRequiredViewAsType(source, R.id.fr_msg_container, "field 'frMsgContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIChatAdapter.VHErrorMsg target = this.target;
        // A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling drops the holder's references to the row's views.
        target.imAvatar = null;
        target.tvName = null;
        target.frMsgContainer = null;
    }
}
