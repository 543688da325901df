/*
 * Error page fragment with a reload button. A click on the button calls the ReloadListener set by
 * the host, if any, and is reported to the Sensors analytics helper; the lifecycle overrides only
 * forward view-created, resume, hidden and visibility events to that helper.
 */
package cn.garrotro.miao.task.vp.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.miao.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 数据加载错误页面以及点击重新加载
 */

public class EmptyViewFragment extends Fragment {
    /**
     * Stays null until setReloadListener is called; taps before that do nothing beyond tracking.
     */
    EmptyViewFragment.ReloadListener reloadListener = null;

    public static EmptyViewFragment newInstance() {
        return new EmptyViewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_fragment_empty_view, container, false);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards the lookup; if the button id is missing from the layout, findViewById returns
        // null and setting the listener would throw.
        if (view != null) {
            view.findViewById(R.id.btn_reload).setOnClickListener(v -> {
                //重新加载
                if (reloadListener != null) {
                    reloadListener.reload();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    /**
     * Package-private, so only types in this package can implement it even though
     * setReloadListener is public.
     */
    interface ReloadListener {
        void reload();
    }

    public void setReloadListener(EmptyViewFragment.ReloadListener listener) {
        this.reloadListener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
