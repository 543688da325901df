/*
 * Collects sex, birthday, height and weight for an evaluation step. onViewCreated binds the views,
 * prefills them from UserManager where stored values exist and builds the picker lists. Taps on
 * the three rows open pickers whose callbacks write the chosen value, with a unit suffix, into the
 * labels. The labels are the only store of the answers: the getters read them back and strip the
 * suffix, and hasFinishSetInfo treats the text "--" as unanswered, so callers should check it
 * before using the getters.
 */
package cn.garrotro.miao.diet.mvp.evaluation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.dialog.selectdialog.DataPickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerDialog;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EV1fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EV1fragment extends Fragment implements CheckNextJump {
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_girl)
    RadioButton rbGirl;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.rl_height)
    RelativeLayout rlHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.rl_weight)
    RelativeLayout rlWeight;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Defaults for the date picker when the birthday label is empty or "--". Once a birthday has
     * been parsed, its parts stay here for later openings.
     */
    private Integer birthYear = 1990;
    private Integer birthMonth = 1;
    private Integer birthDay = 1;

    /**
     * Height choices run from 40 to 250 as strings, which makes 211 entries.
     */
    private ArrayList<String> heightValues = new ArrayList<>();
    private ArrayList<String> weightValues;
    private ArrayList<String> weightDecimals;

    /**
     * Whole kilograms run from 0 to 220 and the decimal wheel from 0 to 9, so index 60 of the
     * first list is "60".
     */
    private void initPickerData() {
        for (int i = 40; i <= 250; i++) {
            heightValues.add(String.valueOf(i));
        }

        weightValues = new ArrayList<>();
        for (int i = 0; i <= 220; i++) {
            weightValues.add(i + "");
        }

        weightDecimals = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            weightDecimals.add(i + "");
        }
    }

    private void showBirthdayPicker() {
        // The label is expected in year-month-day form split on "-": "1995-08-20" gives 1995, 8
        // and 20. A non-empty label with fewer than three parts would throw here.
        String tvBirthdayText = tvBirthday.getText().toString();
        if (!TextUtils.isEmpty(tvBirthdayText) && !"--".equals(tvBirthdayText)) {
            String[] birthdayStr = tvBirthdayText.split("-");
            birthYear = Integer.valueOf(birthdayStr[0]);
            birthMonth = Integer.valueOf(birthdayStr[1]);
            birthDay = Integer.valueOf(birthdayStr[2]);
        }
        // Month and day are passed minus one, so 1995-08-20 opens the picker with 7 and 19. The
        // birthday stored in UserManager is handed to the dialog as well.
        DatePickerDialog dialog = new DatePickerDialog.Builder(getActivity())
                .setLocation(Gravity.BOTTOM)
                .setDefaultYear(birthYear)
                .setDefaultMonth(birthMonth - 1)
                .setDefaultDay(birthDay - 1)
                .setBirthday(UserManager.getInstance(getActivity().getApplication()).getBirth())
                .setDimAmount(0f)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] data) {
                        // Zero-pads month and day, so [2001, 3, 7] becomes "2001-03-07", the same
                        // form the parser above expects.
                        String dateStr = data[0] + "-" + String.format("%02d", data[1])
                                + "-" + String.format("%02d", data[2]);

                        long time = System.currentTimeMillis();

                        // A date later than now is refused with a toast, and the label keeps its
                        // previous text.
                        if (CommonTimeUtil.String3mLong(dateStr) > time) {
                            MToast.showToast("时间不能大于当前时间");
                        } else {
                            tvBirthday.setText(dateStr);
                        }
                    }
                }).create();
        dialog.show();
    }

    private void showHeightPicker() {
        // Opens on index 130 of heightValues, which is "170".
        StringPickerDialog dialog = new StringPickerDialog.Builder(getActivity())
                .setData(heightValues)
                .setTitle("选择身高")
                .setDimAmount(0f)
                .setSelection(130)
                .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        // The "cm" suffix added here is the one getHeight strips off again.
                        tvHeight.setText(data + "cm");
                    }
                }).create();
        dialog.show();
    }

    private void showWeightPicker() {
        // Opens on 60 kg with decimal 0.
        DataPickerDialog dialog = new DataPickerDialog.Builder(getActivity())
                .setUnit("kg")
                .setData(weightValues)
                .setData2(weightDecimals)
                .setDimAmount(0f)
                .setLocation(Gravity.BOTTOM)
                .setSelection(60)
                .setSelection2(0)
                .setTitle("体重")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        // Whatever string the dialog delivers is shown with "kg" appended, and
                        // getWeight removes that suffix.
                        tvWeight.setText(data + "kg");
                    }
                }).create();
        dialog.show();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EV1fragment.
     */
    public static EV1fragment newInstance(String param1, String param2) {
        // Both strings go into the argument bundle, so onCreate can read them back when the system
        // recreates the fragment.
        EV1fragment fragment = new EV1fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public EV1fragment() {
        // Required empty public constructor
    }

    /**
     * Returns the label text as it is, so "--" comes back if no birthday was chosen or stored.
     */
    public String getBirthDay() {
        return tvBirthday.getText().toString();
    }

    public String getHeight() {
        return tvHeight.getText().toString().replace("cm", "");
    }

    /**
     * Any state other than the girl button being checked, including neither button being checked,
     * reports "1".
     */
    public String getSex() {
        return rbGirl.isChecked() ? "2" : "1";
    }

    public String getWeight() {
        return tvWeight.getText().toString().replace("kg", "");
    }

    @Override
    public boolean hasFinishSetInfo() {
        // Checks run in the order sex, birthday, height, weight. The first missing one shows its
        // toast and returns false, so only one message appears per attempt.
        if (!rbMale.isChecked() && !rbGirl.isChecked()) {
            MToast.showToast("请选择您的性别");
            return false;
        }
        // Only the exact text "--" counts as unset for the three labels.
        if (tvBirthday.getText().toString().equals("--")) {
            MToast.showToast("请选择您的生日");
            return false;
        } else if (tvHeight.getText().toString().equals("--")) {
            MToast.showToast("请选择您的身高");
            return false;
        } else if (tvWeight.getText().toString().equals("--")) {
            MToast.showToast("请选择您的体重");
            return false;
        }
        return true;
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
        return inflater.inflate(R.layout.fragment_ev1fragment, container, false);
    }


    @OnClick(R.id.rl_birthday)
    public void onRlBirthdayClicked() {
        showBirthdayPicker();
    }

    @OnClick(R.id.rl_height)
    public void onRlHeightClicked() {
        showHeightPicker();
    }

    @OnClick(R.id.rl_weight)
    public void onRlWeightClicked() {
        showWeightPicker();
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the prefill below, which writes into the bound labels.
        ButterKnife.bind(this, view);
        UserManager manager = UserManager.getInstance(getActivity());
        // Stored values prefill the labels. A height or weight of 0 is treated as not stored and
        // leaves the label unchanged.
        if (!TextUtils.isEmpty(manager.getBirth())) {
            tvBirthday.setText(manager.getBirth());
        }

        if (manager.getHeight() != 0) {
            tvHeight.setText(manager.getHeight() + "cm");
        }

        if (manager.getWeight() != 0) {
            tvWeight.setText(manager.getWeight() + "kg");
        }
        initPickerData();
        // Reports the view creation to the analytics SDK, as the three overrides below do for
        // hidden changes, resume and visibility hints, each after its superclass call.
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
