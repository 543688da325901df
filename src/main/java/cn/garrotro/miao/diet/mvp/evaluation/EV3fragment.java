/*
 * Offers eight options where any mix of the first seven may be checked, but rd10 must stand alone.
 * After ButterKnife binds the buttons, the fragment registers itself as the checked-change
 * listener on each one. onCheckedChanged then keeps rd10 and the rest mutually exclusive.
 * getResult joins the visible texts of the checked options with commas, and hasFinishSetInfo
 * blocks progress until at least one option is checked.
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

public class EV3fragment extends Fragment implements CheckNextJump, CompoundButton.OnCheckedChangeListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The numbering has gaps. getResult and the exclusion logic go through the buttons in the
     * order rd, rd2, rd3, rd4, rd6, rd7, rd9, rd10.
     */
    @BindView(R.id.rd2)
    RadioButton rd2;
    @BindView(R.id.rd4)
    RadioButton rd4;
    @BindView(R.id.rd7)
    RadioButton rd7;
    @BindView(R.id.rd)
    RadioButton rd;
    @BindView(R.id.rd6)
    RadioButton rd6;
    @BindView(R.id.rd10)
    RadioButton rd10;
    @BindView(R.id.rd3)
    RadioButton rd3;
    @BindView(R.id.rd9)
    RadioButton rd9;


    public EV3fragment() {
        // Required empty public constructor
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EV3fragment.
     */
    public static EV3fragment newInstance(String param1, String param2) {
        EV3fragment fragment = new EV3fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the string from each checked button's label text in that fixed order, adding a comma
     * after each one except rd10. For example, with rd and rd4 checked the result is "A,B," where
     * A and B are their labels, including the trailing comma. rd10 alone yields just its label,
     * and nothing checked yields an empty string.
     */
    public String getResult() {
        StringBuffer sb = new StringBuffer();
        if (rd.isChecked()) {
            sb.append(rd.getText().toString());
            sb.append(",");
        }
        if (rd2.isChecked()) {
            sb.append(rd2.getText().toString());
            sb.append(",");
        }
        if (rd3.isChecked()) {
            sb.append(rd3.getText().toString());
            sb.append(",");
        }
        if (rd4.isChecked()) {
            sb.append(rd4.getText().toString());
            sb.append(",");
        }
        if (rd6.isChecked()) {
            sb.append(rd6.getText().toString());
            sb.append(",");
        }
        if (rd7.isChecked()) {
            sb.append(rd7.getText().toString());
            sb.append(",");
        }
        if (rd9.isChecked()) {
            sb.append(rd9.getText().toString());
            sb.append(",");
        }
        // rd10 gets no comma. The exclusion handler keeps it from being checked together with any
        // earlier entry.
        if (rd10.isChecked()) {
            sb.append(rd10.getText().toString());
        }
        return sb.toString();
    }

    @Override
    public boolean hasFinishSetInfo() {
        // Passes as soon as any single option is checked, including rd10 on its own. Otherwise it
        // shows a toast and returns false.
        if (rd.isChecked() || rd2.isChecked() || rd3.isChecked() || rd4.isChecked() || rd6.isChecked() || rd7.isChecked() ||
                rd9.isChecked() || rd10.isChecked()) {
            return true;
        } else {
            MToast.showToast("请选择您是否存在以下特殊情况");
            return false;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton radioButton, boolean b) {
        // Only a change to checked triggers exclusion. The unchecks it causes come back through
        // this method with b false and stop there, so the cascade is one level deep. Calling
        // setChecked(false) on an already unchecked button fires no callback.
        if (b) {
            // rd10 excludes every other option
            if (radioButton.getId() == R.id.rd10) {
                // Example: with rd and rd3 checked, checking rd10 unchecks both, leaving rd10 as
                // the only selection.
                rd.setChecked(false);
                rd2.setChecked(false);
                rd3.setChecked(false);
                rd4.setChecked(false);
                rd6.setChecked(false);
                rd7.setChecked(false);
                rd9.setChecked(false);
            } else {
                // Checking any other option while rd10 is on unchecks rd10, so the selection
                // becomes the newly checked option plus any others already checked.
                rd10.setChecked(false);
            }
        }
        // Runs for every change, including the programmatic unchecks above, so one tap can produce
        // several tracking events.
        SensorsDataAutoTrackHelper.trackViewOnClick(radioButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ev3fragment, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Listeners have to be set after bind, because the fields are null until then.
        rd.setOnCheckedChangeListener(this);
        rd2.setOnCheckedChangeListener(this);
        rd3.setOnCheckedChangeListener(this);
        rd4.setOnCheckedChangeListener(this);
        rd6.setOnCheckedChangeListener(this);
        rd7.setOnCheckedChangeListener(this);
        rd9.setOnCheckedChangeListener(this);
        rd10.setOnCheckedChangeListener(this);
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
