/*
 * Fills the five view fields of MessageWuLiuFragment from its layout and clears them on unbind.
 * The recycler's id comes from the library R class imported here, and the other four come from
 * cn.garrotro.miao.R. findRequiredViewAsType throws when a view is missing or has the wrong type,
 * and it names the field in its message.
 */
package cn.garrotro.miao.newmessagecenter.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.mlib.R;

public class MessageWuLiuFragment_ViewBinding implements Unbinder {
  private MessageWuLiuFragment target;

  @UiThread
  public MessageWuLiuFragment_ViewBinding(MessageWuLiuFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.llNoAction = Utils.findRequiredViewAsType(source, cn.garrotro.miao.R.id.ll_no_action, "field 'llNoAction'", RelativeLayout.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, cn.garrotro.miao.R.id.ll_no_wuliu, "field 'llNoContent'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, cn.garrotro.miao.R.id.srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvGoShop = Utils.findRequiredViewAsType(source, cn.garrotro.miao.R.id.tv_goShop, "field 'tvGoShop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageWuLiuFragment target = this.target;
    // Only the first unbind clears the fields; later calls throw, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llNoAction = null;
    target.llNoContent = null;
    target.swipeRefreshLayout = null;
    target.tvGoShop = null;
  }
}
