/*
 * Shows one doctor's profile: name, clinic and title, hospital, skills, education, honours and a
 * portrait. initView builds the presenter and looks up the views. initData reads the doctor id
 * from the launching intent and asks the presenter to load that profile. The presenter answers
 * through onInfoCallback, which fills the views, and onDestroy unbinds the presenter so its
 * pending request is disposed.
 */
package cn.garrotro.miao.doctor.mvp.doctorinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.DoctorInfo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.image2.ImageLoader;

public class DoctorInfoActivity extends MiaoActivity implements IDoctorInfoContract.IDoctorInfoView {
    public static final String TAG = DoctorInfoActivity.class.getSimpleName();
    private TextView nameView;
    private TextView levelView;
    private TextView hospitalView;
    private TextView skillView;
    private TextView educationView;
    private TextView honorView;
    private DoctorInfoPresenter presenter;
    private ImageView portraitView;
    /**
     * Read from the "doctor_id" intent extra, the same key ChatInfoAdapter puts when a doctor
     * avatar is tapped; it is passed on as is, null included.
     */
    private String doctorId;


    @Override
    public void initData() {
        doctorId=getIntent().getStringExtra("doctor_id");
        // Relies on initView having already created presenter.
        presenter.getDoctorInfo(doctorId);
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        presenter=new DoctorInfoPresenter(this,this);
        portraitView = (ImageView) findViewById(R.id.portrait);
        nameView = (TextView) findViewById(R.id.tv_name);
        levelView = (TextView) findViewById(R.id.tv_level);
        hospitalView = (TextView) findViewById(R.id.tv_hospital);
        skillView = (TextView) findViewById(R.id.tv_skill_content);
        educationView = (TextView) findViewById(R.id.tv_education_content);
        honorView = (TextView) findViewById(R.id.tv_honor_content);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unbinding disposes the load started in initData and drops the presenter's reference to
        // this view.
        presenter.unBind();
        super.onDestroy();
    }



    @Override
    public void setPresenter(IDoctorInfoContract.IDoctorInfoPresenter presenter) {

    }


    @Override
    public void onInfoCallback(DoctorInfo info) {
        // A null result leaves the views as the layout defines them.
        if(info!=null) {
            setHeaderTitleName(info.getName() + "医生");
            nameView.setText(info.getName());
            // Clinic and title are joined by two spaces, e.g. "Pediatrics" and "Chief" show as
            // "Pediatrics  Chief".
            levelView.setText(info.getClinic_name() + "  " + info.getTitle());
            hospitalView.setText(info.getHospital());
            skillView.setText(info.getGood_at());
            educationView.setText(info.getEducation_backgroud());
            honorView.setText(info.getAchievement());
            ImageLoader.with(context)
                    .url(info.getImage())
                    .widthHeight(112,0)
                    .into(portraitView);
        }

    }


    @Override
    public int getContentViewName() {
        return R.layout.activity_doctor_info;
    }


}
