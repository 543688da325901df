/*
 * Yes/no pager step: rd_yes sends one fixed code to the host's setIsWorker, any other click sends
 * a second code, and selectedIndex records 0 or 1. onCreate seeds the index from newInstance, and
 * onViewCreated makes this fragment the listener of both buttons. Unlike the other input steps,
 * the constructor leaves the next button's visibility at whatever BaseInputFragment sets.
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

public class WorkerFragment extends BaseInputFragment implements View.OnClickListener {

    private static final String ARG_PARAM = "param1";
    private int selectedIndex = -1;

    public WorkerFragment() {
        // Required empty public constructor
    }

    public static WorkerFragment newInstance(int index) {
        WorkerFragment fragment = new WorkerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, index);
        fragment.setArguments(args);
        return fragment;
    }

    private RadioButton radioYes, radioNo;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!isDetached()) {
            ActivityTypeinInfo mActivity = (ActivityTypeinInfo) getActivity();
            // Any id other than rd_yes takes the else branch; with only these two buttons
            // registered that is rd_no, which sends 21 and sets selectedIndex to 1.
            if (v.getId() == R.id.rd_yes) {
                if (mActivity != null) {
                    ((ActivityTypeinInfo) getActivity()).setIsWorker(20);
                }
                selectedIndex = 0;
            } else {
                if (mActivity != null) {
                    ((ActivityTypeinInfo) getActivity()).setIsWorker(21);
                }
                selectedIndex = 1;
            }
        }
        // Recorded for analytics even when the fragment is detached.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key reads as 0, the same value a yes click stores.
            selectedIndex = getArguments().getInt(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.task_fragment_worker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ids must be in task_fragment_worker, or the listener calls below throw.
        radioYes = view.findViewById(R.id.rd_yes);
        radioNo = view.findViewById(R.id.rd_no);

        radioYes.setOnClickListener(this);
        radioNo.setOnClickListener(this);
    }
}
