/*
 * Abstract base for history screens. A subclass supplies refresh(T) to reload its content from a
 * value of type T. The base forwards view creation, hidden changes, resume and user-visible-hint
 * changes to SensorsData auto-tracking.
 */
package cn.garrotro.miao.custom.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 用于历史记录的Fragment，子类实现refresh()刷新数据
 */
public abstract class HistoryFragment<T> extends Fragment {
    /**
     * 刷新数据
     *
     * @param saveTime 用于刷新的数据
     */
    public abstract void refresh(T saveTime);


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each override calls the superclass before the tracking helper, so the fragment's own
        // lifecycle handling runs first.
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
