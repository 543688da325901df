/*
 * Shows a doctor's specialty and introduction, taken from the hosting DoctorInformation activity's
 * expert and detail fields when the view is created.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.common.StringUtils;

/**
 * @描述 : 医生信息 医生简介的fragment
 */
public class DoctorDescriptionFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextView tvShanchang;
    private TextView tvdetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.doctor_description_fragment, null);
        bindDoctorInfo();

        return rootView;
    }

    private void bindDoctorInfo() {
        tvShanchang = (TextView) rootView.findViewById(R.id.tv_shanchang);
        tvdetail = (TextView) rootView.findViewById(R.id.tv_doctor_introduction);
        // The cast requires this fragment to be hosted by DoctorInformation. The values are read
        // once here, and the activity hides and shows this fragment rather than rebuilding it, so
        // later changes to expert or detail appear only if the view is recreated.
        DoctorInformation activity = (DoctorInformation) getActivity();
        if (!StringUtils.isEmpty(activity.expert)) {
            tvShanchang.setText(activity.expert);
        } else {
            // 暂无 is the placeholder used when StringUtils.isEmpty reports no value.
            tvShanchang.setText("暂无");
        }
        if (!StringUtils.isEmpty(activity.detail)) {
            tvdetail.setText(activity.detail);
        } else {
            tvdetail.setText("暂无");
        }
    }

    @Override
    public void onClick(View v) {


    }
}
