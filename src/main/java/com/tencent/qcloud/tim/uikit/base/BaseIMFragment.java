/*
 * Base fragment that moves between screens by stacking fragments on the back stack, and reports
 * lifecycle and visibility changes to the Sensors Data auto-tracking helper. forward pushes a new
 * fragment, either hiding this one or replacing it, and backward pops the last such transaction to
 * bring back the previous screen.
 */
package com.tencent.qcloud.tim.uikit.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseIMFragment extends Fragment {

    /**
     * Uses getId(), the container this fragment sits in, so the new fragment takes this fragment's
     * place in the same layout.
     */
    public void forward(Fragment fragment, boolean hide) {
        forward(getId(), fragment, null, hide);
    }

    public void forward(int layout, Fragment fragment, String tag, boolean hide) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Hiding keeps this fragment and its view alive beneath the new one, so its state
        // survives; replace removes its view, which is rebuilt when the back stack pops.
        if (hide) {
            transaction.hide(this);
            transaction.add(layout, fragment);
        } else {
            transaction.replace(layout, fragment);
        }
        transaction.addToBackStack(tag);
        // Allows the commit even after the host state was saved, at the cost that this transaction
        // can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public void backward() {
        getFragmentManager().popBackStack();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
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
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
