/*
 * Fills MessageActionFragment's four view fields from an inflated layout and clears them again in
 * unbind; ButterKnife.bind in onCreateView creates it for the fragment. Each lookup is required,
 * so a missing id or a view of another type throws while binding.
 */
package cn.garrotro.miao.newmessagecenter.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.mlib.R;

public class MessageActionFragment_ViewBinding implements Unbinder {
  private MessageActionFragment target;

  @UiThread
  public MessageActionFragment_ViewBinding(MessageActionFragment target, View source) {
    this.target = target;

    // rv is resolved from the imported library R, the other ids from the app's R.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.llNoAction = Utils.findRequiredViewAsType(source, cn.garrotro.miao.R.id.ll_no_action, "field 'llNoAction'", RelativeLayout.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, cn.garrotro.miao.R.id.ll_no_other, "field 'llNoContent'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, cn.garrotro.miao.R.id.srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActionFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llNoAction = null;
    target.llNoContent = null;
    target.swipeRefreshLayout = null;
  }
}
