/*
 * ButterKnife binding for the fragment's recyclerView. The constructor looks up R.id.recyclerView
 * in the source view and assigns it, failing if the view is absent or not a RecyclerView. unbind
 * clears that field and the target, and a second call throws IllegalStateException.
 */
package cn.garrotro.miao.miaocircle.ui.fragment.circle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

public class CommetListFragment_ViewBinding implements Unbinder {
  private CommetListFragment target;

  @UiThread
  public CommetListFragment_ViewBinding(CommetListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommetListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
