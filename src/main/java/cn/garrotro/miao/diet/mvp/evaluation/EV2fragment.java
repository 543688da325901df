/*
 * Presents a single three-way choice and reports it as a number from 1 to 3. Each choice has a
 * label, a second text view, a plain view and a radio button. Clicking any of the first three
 * checks the matching radio button, so the whole row acts as the tap target. getResult and
 * hasFinishSetInfo read only the radio buttons' checked state. They depend on ButterKnife having
 * filled the fields in onViewCreated before they run.
 */
package cn.garrotro.miao.diet.mvp.evaluation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EV2fragment extends Fragment implements CheckNextJump {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * These labels are TextViews despite the rd prefix. Tapping rd1, rd2 or rd3 checks rd11, rd22
     * or rd33 respectively.
     */
    @BindView(R.id.rd1)
    TextView rd1;
    @BindView(R.id.rd2)
    TextView rd2;
    @BindView(R.id.rd3)
    TextView rd3;

    /**
     * The only state that getResult and hasFinishSetInfo read. These fields are null until
     * onViewCreated binds them, and null again after the binding's unbind runs.
     */
    @BindView(R.id.rd11)
    RadioButton rd11;
    @BindView(R.id.rd22)
    RadioButton rd22;
    @BindView(R.id.rd33)
    RadioButton rd33;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;

    /**
     * Extra tap areas, each forwarding to the same radio button as the label in its row.
     */
    @BindView(R.id.vv1)
    View vv1;
    @BindView(R.id.vv2)
    View vv2;
    @BindView(R.id.vv3)
    View vv3;


    public EV2fragment() {
        // Required empty public constructor
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EV2fragment.
     */
    public static EV2fragment newInstance(String param1, String param2) {
        EV2fragment fragment = new EV2fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks rd11, rd22 and rd33 in that order and returns the number of the first one checked.
     * With none checked it also returns 1, which only hasFinishSetInfo can tell apart from a real
     * first choice.
     */
    public int getResult(){
        if(rd11.isChecked()){
            return 1;
        }else if(rd22.isChecked()){
            return 2;
        }else if(rd33.isChecked()){
            return 3;
        }
        return 1;
    }

    @Override
    public boolean hasFinishSetInfo() {
        // Passes when any one of the three is checked. Otherwise it shows a toast asking for a
        // choice, and the caller gets false.
        if(rd11.isChecked()||rd22.isChecked()||rd33.isChecked()){
            return true;
        }else{
            MToast.showToast("请选择您的日常活动强度");
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through newInstance. A bare constructor
        // call leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ev2fragment, container, false);
    }

    /**
     * All label, text and area clicks in a row call setChecked(true) on that row's radio button.
     * None of them ever unchecks it.
     */
    @OnClick(R.id.rd1)
    public void onRd1Clicked() {
        rd11.setChecked(true);
    }

    @OnClick(R.id.rd2)
    public void onRd2Clicked() {
        rd22.setChecked(true);
    }

    @OnClick(R.id.rd3)
    public void onRd3Clicked() {
        rd33.setChecked(true);
    }

    @OnClick(R.id.tv1)
    public void onTv1Clicked() {
        rd11.setChecked(true);
    }

    @OnClick(R.id.tv2)
    public void onTv2Clicked() {
        rd22.setChecked(true);
    }

    @OnClick(R.id.tv3)
    public void onTv3Clicked() {
        rd33.setChecked(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: the click handlers and getResult dereference the bound fields,
        // which stay null until this call.
        ButterKnife.bind(this,view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @OnClick(R.id.vv1)
    public void onVv1Clicked() {
        rd11.setChecked(true);
    }

    @OnClick(R.id.vv2)
    public void onVv2Clicked() {
        rd22.setChecked(true);
    }

    @OnClick(R.id.vv3)
    public void onVv3Clicked() {
        rd33.setChecked(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports the new hidden state to the analytics helper after the normal Fragment handling.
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
