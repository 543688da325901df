/*
 * One step of the info-entry pager: five radio buttons each map to a fixed smoking code, which is
 * passed to the hosting ActivityTypeinInfo through setSmoke. onViewCreated finds the buttons in
 * task_fragment_smoke and makes this fragment their shared click listener, so onClick can only run
 * once the view exists. selectedIndex starts from the newInstance argument in onCreate, and each
 * click overwrites it with that button's 0 to 4 position. The next button starts hidden, and
 * nothing in this class changes that.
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

public class SmokeFragment extends BaseInputFragment implements View.OnClickListener {

    /**
     * Bundle key shared by newInstance and onCreate; both must use the same string or the passed
     * index is lost.
     */
    private static final String ARG_PARAM = "param1";

    /**
     * Stays -1 until an argument or a click sets it; clicks write 0 to 4 in the same order as the
     * buttons.
     */
    private int selectedIndex = -1;

    public SmokeFragment() {
        // nextBtnVisibility is inherited from BaseInputFragment; this step starts with it
        // invisible.
        nextBtnVisibility = View.INVISIBLE;
    }

    /**
     * The index goes into the arguments Bundle rather than a constructor parameter, so it survives
     * when the framework recreates the fragment.
     */
    public static SmokeFragment newInstance(int index) {
        SmokeFragment fragment = new SmokeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, index);
        fragment.setArguments(args);
        return fragment;
    }

    private RadioButton radioC5, radioC5To10, radioC10To15, radioC15Plus, radioNo;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A detached fragment skips the code lookup but still reports the click to analytics
        // below.
        if (!isDetached()) {
            // getActivity returns null when no host is attached, so each branch checks before
            // calling setSmoke; the cast assumes the host is an ActivityTypeinInfo.
            ActivityTypeinInfo mActivity = (ActivityTypeinInfo) getActivity();

            // Example: tapping rd_c10_15 sets selectedIndex to 2 and sends 35; an id outside the
            // five leaves both untouched.
            if (view.getId() == R.id.rd_c5) {
                selectedIndex = 0;
                if (mActivity != null)
                    mActivity.setSmoke(33);

            } else if (view.getId() == R.id.rd_c5_10) {
                selectedIndex = 1;
                if (mActivity != null)
                    mActivity.setSmoke(34);

            } else if (view.getId() == R.id.rd_c10_15) {
                selectedIndex = 2;
                if (mActivity != null)
                    mActivity.setSmoke(35);


            } else if (view.getId() == R.id.rd_c15p) {
                selectedIndex = 3;
                if (mActivity != null)
                    mActivity.setSmoke(36);


            } else if (view.getId() == R.id.rd_no) {
                selectedIndex = 4;
                if (mActivity != null)
                    mActivity.setSmoke(37);

            }
        }
        // Runs for every click, attached or not, so analytics also records taps the host never
        // receives.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the -1 default; a missing key reads as 0.
            selectedIndex = getArguments().getInt(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.task_fragment_smoke, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All five ids must exist in the layout, otherwise the setOnClickListener calls below
        // throw.
        radioC5 = view.findViewById(R.id.rd_c5);
        radioC5To10 = view.findViewById(R.id.rd_c5_10);
        radioC10To15 = view.findViewById(R.id.rd_c10_15);
        radioC15Plus = view.findViewById(R.id.rd_c15p);
        radioNo = view.findViewById(R.id.rd_no);

        radioC5.setOnClickListener(this);
        radioC5To10.setOnClickListener(this);
        radioC10To15.setOnClickListener(this);
        radioC15Plus.setOnClickListener(this);
        radioNo.setOnClickListener(this);
    }
}
