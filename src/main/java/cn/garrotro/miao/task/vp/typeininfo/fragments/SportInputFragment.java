/*
 * Pager step with three radio buttons, rd_jianfei, rd_zengji and rd_buxiang, each sending a fixed
 * code to the host's setSport. onCreate seeds selectedIndex from the newInstance argument, and
 * onViewCreated wires the buttons to this fragment's onClick. Each click records the button's 0 to
 * 2 position and forwards its code when a host is present. The next button starts invisible.
 */
package cn.garrotro.miao.task.vp.typeininfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SportInputFragment extends BaseInputFragment implements View.OnClickListener {
    /**
     * Key written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays -1 until onCreate or a click sets it.
     */
    private int selectedIndex = -1;
    private String stringValue;

    public SportInputFragment() {
        nextBtnVisibility = View.INVISIBLE;
    }

    public static SportInputFragment newInstance(int mIndex) {
        SportInputFragment fragment = new SportInputFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, mIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private RadioButton radioLoss, radioGain, radioNoPreference;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Null when no host is attached; the branches then skip setSport but still set
        // selectedIndex.
        ActivityTypeinInfo mActivity = (ActivityTypeinInfo) getActivity();
        if (!isDetached()) {
            // Example: rd_zengji sends 28 and sets selectedIndex to 1; unknown ids change nothing.
            if (v.getId() == R.id.rd_jianfei) {
                if (mActivity != null)
                    ((ActivityTypeinInfo) getActivity()).setSport(27);
                selectedIndex = 0;
            } else if (v.getId() == R.id.rd_zengji) {
                if (mActivity != null)
                    ((ActivityTypeinInfo) getActivity()).setSport(28);
                selectedIndex = 1;
            } else if (v.getId() == R.id.rd_buxiang) {
                if (mActivity != null)
                    ((ActivityTypeinInfo) getActivity()).setSport(29);
                selectedIndex = 2;
            }
        }
        // Reported to analytics on every click, even when the fragment is detached.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces -1 with the passed index, or with 0 if the key is absent.
            selectedIndex = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.task_fragment_sport_input, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three ids must exist in task_fragment_sport_input, otherwise the listener calls
        // below throw a NullPointerException.
        radioLoss = view.findViewById(R.id.rd_jianfei);
        radioGain = view.findViewById(R.id.rd_zengji);
        radioNoPreference = view.findViewById(R.id.rd_buxiang);
        radioLoss.setOnClickListener(this);
        radioGain.setOnClickListener(this);
        radioNoPreference.setOnClickListener(this);
    }

}
