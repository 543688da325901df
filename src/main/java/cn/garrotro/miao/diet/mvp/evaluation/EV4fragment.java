/*
 * Collects a multi-choice answer from four options, where rd7 excludes the other three, and
 * reports it as a string of numeric codes. After binding in onViewCreated, the fragment registers
 * itself as the checked-change listener on every option. onCheckedChanged keeps rd7 exclusive, and
 * hasFinishSetInfo blocks progress until something is checked.
 */
package cn.garrotro.miao.diet.mvp.evaluation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EV4fragment extends Fragment implements CheckNextJump, CompoundButton.OnCheckedChangeListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.rd2)
    RadioButton rd2;
    @BindView(R.id.rd)
    RadioButton rd;
    @BindView(R.id.rd6)
    RadioButton rd6;
    @BindView(R.id.rd7)
    RadioButton rd7;

    public EV4fragment() {
        // Required empty public constructor
    }

    public static EV4fragment newInstance(String param1, String param2) {
        EV4fragment fragment = new EV4fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps each checked button to a fixed code instead of its label: rd to 1, rd2 to 2, rd6 to 4
     * and rd7 to 3, each followed by a comma. For example, rd and rd6 checked gives "1,4,", rd7
     * alone gives "3,", and nothing checked gives an empty string. Codes appear in field order,
     * not numeric order.
     */
    public String getResult() {
        StringBuffer sb = new StringBuffer();
        if (rd.isChecked()) {
            sb.append("1,");
        }
        if (rd2.isChecked()) {
            sb.append("2,");
        }
        if (rd6.isChecked()) {
            sb.append("4,");
        }
        if (rd7.isChecked()) {
            sb.append("3,");
        }
        return sb.toString();
    }

    @Override
    public boolean hasFinishSetInfo() {
        // Passes if any one button is checked, rd7 included. Otherwise it shows a toast and
        // returns false.
        if (rd.isChecked() || rd2.isChecked() || rd6.isChecked() || rd7.isChecked()) {
            return true;
        } else {
            MToast.showToast("请选择您是否有忌口");
            return false;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton radioButton, boolean b) {
        // Exclusion runs only on a change to checked. The unchecks it causes re-enter this method
        // with b false and do nothing more.
        if (b) {
            // rd7 excludes every other option
            if (radioButton.getId() == R.id.rd7) {
                rd.setChecked(false);
                rd2.setChecked(false);
                rd6.setChecked(false);
            } else {
                // Example: with rd7 on, checking rd2 clears rd7, so getResult changes from "3," to
                // "2,".
                rd7.setChecked(false);
            }
        }
        // Tracks every change, including the programmatic unchecks.
        SensorsDataAutoTrackHelper.trackViewOnClick(radioButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ev4fragment, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered after bind, because the fields are null until then.
        rd.setOnCheckedChangeListener(this);
        rd2.setOnCheckedChangeListener(this);
        rd6.setOnCheckedChangeListener(this);
        rd7.setOnCheckedChangeListener(this);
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
