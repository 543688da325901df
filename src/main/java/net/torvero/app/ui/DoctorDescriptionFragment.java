/*
 * Fragment that shows a doctor's specialty and introduction. It reads them from the public fields
 * of its host DoctorInformation activity when its view is created. An empty value is shown as
 * "暂无".
 */
package net.torvero.app.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.util.StringUtils;

public class DoctorDescriptionFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    // 专长
    private TextView specialtyView;
    // 简介
    private TextView introductionView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.doctor_description_fragment, null);
        initViews();
        return rootView;
    }
    
    private void initViews() {
        specialtyView = (TextView)rootView.findViewById(R.id.tv_shanchang);
        introductionView = (TextView)rootView.findViewById(R.id.tv_doctor_introduction);
        
        // The host must be a DoctorInformation, or this cast throws. The fields are read only
        // here, so later changes to them appear only when the view is created again.
        DoctorInformation info = (DoctorInformation)getActivity();

        if(!StringUtils.isEmpty(info.specialty)) {
            specialtyView.setText(info.specialty);
        } else {
            specialtyView.setText("暂无");
        }
        
        if(!StringUtils.isEmpty(info.introduction)) {
            introductionView.setText(info.introduction);
        } else {
            introductionView.setText("暂无");
        }
    }

    @Override
    public void onClick(View v) {
    }

}
