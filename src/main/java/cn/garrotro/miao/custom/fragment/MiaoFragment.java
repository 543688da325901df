/*
 * Base fragment on IBaseFragment that supplies the standard header, no-network, progress-bar and
 * no-data layouts, wires a back arrow and title into the header, and keeps a single reusable
 * MLoading dialog. setBaseContentView inflates the header and hooks the reload button to onClick,
 * which sends no-network clicks to onNoNetRetry. onDataHook hides the progress bar and shows the
 * dialog, and onHideAll cancels and drops it.
 */
package cn.garrotro.miao.custom.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.garrotro.miao.baseactivity.IBaseFragment;
import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.baseview.MTitleBarView;
import cn.garrotro.miao.custom.dialog.MLoading;
import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class MiaoFragment extends IBaseFragment {
    /**
     * title
     */
    protected MTitleBarView titleBar;

    /**
     * Created lazily by onDataHook or showProgressDialog and then reused; only onHideAll sets it
     * back to null.
     */
    protected MLoading loading;

    /** The context the fragment is attached to (set in onAttach). */
    protected Context context;
    /**
     * 布局id
     */
    protected final int headerLayoutId = R.layout.lib_base_view_header;
    /**
     * Returned by the matching get...ViewName overrides below.
     */
    protected final int noNetLayoutId = R.layout.view_no_net_err;
    protected final int progressBarLayoutId = R.layout.lib_base_view_progressbar;
    protected final int noDataLayoutId = R.layout.view_no_data_err;

    /**
     * 返回上一页
     */
    protected View.OnClickListener backClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            backClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 头部返回
     */
    public void backClick(View v) {
        activity.finish();
    }


    /**
     * 头部关闭
     */
    public void closeClick(View v) {
        activity.finish();
    }


    @Override
    protected void onHideAll() {
        super.onHideAll();
        // Cancelled and nulled so the next show builds a new dialog.
        if (loading != null) {
            loading.cancel();
            loading = null;
        }

    }

    @Override
    public int getHeaderViewName() {
        return headerLayoutId;
    }

    @Override
    public int getNoDataErrViewName() {
        return noDataLayoutId;
    }

    @Override
    public int getNoNetErrViewName() {
        return noNetLayoutId;
    }

    @Override
    public int getProgressBarViewName() {
        return progressBarLayoutId;
    }

    @Override
    protected void onDataHook() {
        super.onDataHook();

        hideProgressBar();
        // Both branches end in show; only a missing dialog is created first.
        if (loading == null) {
            loading = new MLoading(getActivity());
            loading.show();
        } else {
            loading.show();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Only the no-network container or its reload button triggers a retry. Other clicks are only tracked.
        if (v.getId() == R.id.rl_base_no_net_err || v.getId() == R.id.custom_reload) {
            onNoNetRetry();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置头部标题
     */
    public void setHeaderTitleName(String title) {
        // titleBar is set only when the default header layout was inflated; otherwise the title is
        // skipped.
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Shows the loading dialog, reusing the existing one.
     */
    public void showProgressDialog() {
        if (loading == null) {
            loading = new MLoading(getActivity());
        }
        loading.show();
    }

    /**
     * Shows the progress bar layout; onDataHook hides it again.
     */
    protected void showProgressBar() {
        if (progressBarView != null) {
            progressBarView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressDialog() {
        if (loading != null) {
            // Dismisses but keeps the instance, so showProgressDialog reuses it.
            loading.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void setBaseContentView() {
        super.setBaseContentView();
        LinearLayout headerLl = (LinearLayout) this
                .getViewById(R.id.ll_base_header);
        // Cleared first so a repeated call replaces the header instead of stacking a second one.
        headerLl.removeAllViews();
        this.headerView = UIUtils.inflate(activity, this
                .getHeaderViewName(), headerLl);

        if (this.headerView != null) {
            headerLl.setVisibility(View.VISIBLE);
            // A subclass returning another header layout gets no title bar, back arrow or default
            // title.
            if (headerLayoutId == this.getHeaderViewName()) {
                titleBar = (MTitleBarView) UIUtils.getViewById(headerView,
                        R.id.titleBarView_header);
                titleBar.addLeftImg(R.drawable.base_back_black, backClickListener);
                // Defaults the title to app_name; subclasses can replace it with
                // setHeaderTitleName.
                setHeaderTitleName(R.string.app_name);
            }
        } else {
            headerLl.setVisibility(View.GONE);
        }
        // The reload button reuses this fragment's onClick, which calls onNoNetRetry for it.
        if (noNetErrView != null) {
            (UIUtils.getViewById(noNetErrView, R.id.custom_reload)).setOnClickListener(this);
        }

    }

    public void setHeaderTitleName(int id) {

        // Id 0 is treated as no resource and ignored.
        if (id != 0)
            setHeaderTitleName(activity.getResources().getString(id)
            );
    }
}
