/*
 * ButterKnife's binder for HomeCircleFragment: the constructor looks up the post list, the refresh
 * layout and the end-of-list label by id and stores them in the fragment's fields. Each lookup is
 * required, so a missing or mistyped view fails the bind. unbind nulls those fields, and it can
 * run only once.
 */
package cn.garrotro.miao.module_home_v2.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garrotro.miao.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeCircleFragment_ViewBinding implements Unbinder {
    private HomeCircleFragment target;

    @UiThread
    public HomeCircleFragment_ViewBinding(HomeCircleFragment target, View source) {
        this.target = target;

        target.recyPoseter = Utils.findRequiredViewAsType(source, R.id.recy_poseter, "field 'recyPoseter'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvLoadover = Utils.findRequiredViewAsType(source, R.id.tv_loadover, "field 'tvLoadover'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCircleFragment target = this.target;
        // Clearing target first makes a second unbind call fail here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyPoseter = null;
        target.refreshLayout = null;
        target.tvLoadover = null;
    }
}
