/*
 * Abstract base for the input-step fragments. It holds the next-button visibility that subclasses
 * may switch to VISIBLE once the user picks a value. It also forwards fragment lifecycle and
 * visibility callbacks to the analytics auto-track helper after the superclass has handled them.
 */
package cn.garrotro.miao.task.vp.typeininfo.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseInputFragment extends Fragment{


    /**
     * Holds a View visibility constant rather than a boolean. It starts INVISIBLE, and subclass
     * input handlers switch it to VISIBLE; no shown code sets it back.
     */
    protected  int nextBtnVisibility=View.INVISIBLE;
    public int visibleNextBtn(){
        return  nextBtnVisibility;
    }

    /**
     * Each override below calls the superclass first and then passes the same arguments to the
     * auto-track helper. Subclasses that override onViewCreated call super, so they still reach
     * this tracking.
     */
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
