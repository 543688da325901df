/*
 * Screen that shows the current user's profile. initData reads enterprise_id and abbreviation_type
 * from the Intent extras, sets up the enterprise-only section, creates and attaches the presenter,
 * then starts the load under a progress dialog. The presenter answers through
 * onMyInformationDataCallback, which hides the progress dialog and fills the text views from the
 * bean. A null bean, which means the request failed, closes the dialog and leaves every view as it
 * is. Some fields are filled only when abbreviation_type is 1.
 */
package cn.garrotro.miao.enterprise.vp.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.EnterpriseUserBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.OssImageUtil;

/**
 * 个人中心我的资料
 */

public class EnterpriseMyInformationActivity extends MiaoActivity implements EnterpriseMyInformationContract.IEnterpriseMyInformationView {

    protected ImageView logoImage;
    protected TextView enterpriseNameText;
    protected TextView adminNameText;
    protected TextView realNameText;
    protected TextView phoneText;
    protected TextView idCardText;
    protected TextView idTypeText;
    protected TextView sexText;
    protected TextView departmentText;
    protected TextView jobText;
    protected TextView emailText;
    protected TextView medicalInsuranceText;
    protected TextView maritalStatusText;
    /**
     * Container for the rows that belong only to type 1; its visibility is set once, in initData.
     */
    protected LinearLayout enterpriseOnlyLayout;

    /**
     * Created in createPresenter and set to null in onDestroy; loadData checks it for null before
     * use.
     */
    private EnterpriseMyInformationPresenter presenter;
    /**
     * Taken from the Intent extras, with 0 when the extra is absent, and sent unchanged to the
     * presenter.
     */
    private int enterprise_id;
    /**
     * Read from the Intent with a default of 0. A value of 1 shows the enterprise-only section and
     * turns on the type-1 branch of the data callback. Any other value, 0 included, hides that
     * section.
     */
    private int abbreviation_type;

    @Override
    public int getContentViewName() {
        return R.layout.enterprise_activity_my_information;
    }

    @Override
    public void initView() {
        setHeaderTitleName("我的资料");
        // Views must be found here before initData runs, because initData sets
        // enterpriseOnlyLayout's visibility.
        titleBarView.setDividerHeight(0);

        logoImage = (ImageView) findViewById(R.id.mscdv_enterprise_my_information_enterprise_icon);
        enterpriseNameText = (TextView) findViewById(R.id.tv_enterprise_my_information_enterprise_name);
        adminNameText = (TextView) findViewById(R.id.tv_enterprise_my_information_enterprise_admin);
        realNameText = (TextView) findViewById(R.id.tv_enterprise_my_information_name);
        phoneText = (TextView) findViewById(R.id.tv_enterprise_my_information_phone);
        idCardText = (TextView) findViewById(R.id.tv_enterprise_my_information_id_card);
        idTypeText = (TextView) findViewById(R.id.tv_enterprise_my_information_id_type);
        sexText = (TextView) findViewById(R.id.tv_enterprise_my_information_sex);
        departmentText = (TextView) findViewById(R.id.tv_enterprise_my_information_department);
        jobText = (TextView) findViewById(R.id.tv_enterprise_my_information_job);
        emailText = (TextView) findViewById(R.id.tv_enterprise_my_information_email);
        medicalInsuranceText = (TextView) findViewById(R.id.tv_enterprise_my_information_medical_insurance_type);
        maritalStatusText = (TextView) findViewById(R.id.tv_enterprise_my_information_marital_status);
        enterpriseOnlyLayout = (LinearLayout) findViewById(R.id.ll_enterprise_my_information_only_enterprise);
    }

    @Override
    public void initData() {
        enterprise_id = getIntent().getIntExtra("enterprise_id",0);
        abbreviation_type = getIntent().getIntExtra("abbreviation_type",0);
        // For example, an Intent without the extra gives 0, so the section is GONE and the later
        // type-1 fields are never written.
        if(abbreviation_type==1){
            enterpriseOnlyLayout.setVisibility(View.VISIBLE);
        }else{
            enterpriseOnlyLayout.setVisibility(View.GONE);
        }

        // The presenter has to be attached before loadData, because loadData does nothing while
        // presenter is null.
        createPresenter();
        loadData();
    }

    protected void loadData(){
        if(presenter!=null){
            // Opens the progress dialog; onMyInformationDataCallback closes it whatever the
            // result.
            showLoding(null);
            presenter.loadUserData(enterprise_id,abbreviation_type);
        }
    }

    @Override
    public void createPresenter() {
        presenter = new EnterpriseMyInformationPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches and drops the presenter, so any later loadData call does nothing.
        super.onDestroy();
        if(presenter!=null){
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void showLoding(String msg) {
        showProgressBarDialog();
    }

    @Override
    public void hideLoding() {
        hideProgressBar();
    }

    @Override
    public void onMyInformationDataCallback(EnterpriseUserBean bean) {
        // Hides the dialog before the null check, so a failed load still clears the progress
        // indicator.
        hideLoding();
        if(bean!=null){
            // An empty logo URL falls back to the bundled enterprise icon. Otherwise the image is
            // sized to 60dp (converted to pixels) and then loaded from the URL.
            if(TextUtils.isEmpty(bean.getLogo_url())){
                logoImage.setImageResource(R.drawable.enterprise_icon);
            }else {
                //显示图片占位以及显示图片
                OssImageUtil.handleImagePath(logoImage, bean.getLogo_url(), DensityUtil.dip2px(context, 60));
                ImageLoader.with(context).url(bean.getLogo_url()).into(logoImage);
            }
            enterpriseNameText.setText(bean.getEnterprise_name());
            // The admin row appears only when a name is present, with a fixed label in front of
            // the name.
            if(!TextUtils.isEmpty(bean.getAdmin_name())){
                adminNameText.setText("主管理员:"+bean.getAdmin_name());
                adminNameText.setVisibility(View.VISIBLE);
            }else {
                adminNameText.setVisibility(View.GONE);
            }
            realNameText.setText(bean.getReal_name());
            phoneText.setText(bean.getPhone());

            // Sex code 1 and code 2 each get their own label. Any other value, including 0, shows
            // the "not set" label.
            if(bean.getSex()==1){
                sexText.setText("男");
            }else if(bean.getSex()==2){
                sexText.setText("女");
            }else {
                sexText.setText("未设置");
            }

            // These rows exist only in the enterprise-only layout, so they are filled just for
            // type 1. For other types they keep their layout defaults.
            if(abbreviation_type==1) {
                // Id type 1 and id type 2 get their own labels, and every other value falls back
                // to the ID-card label.
                if (bean.getId_type() == 1) {
                    idTypeText.setText("护照");
                } else if (bean.getId_type() == 2) {
                    idTypeText.setText("军官证");
                } else {
                    idTypeText.setText("身份证");
                }
                idCardText.setText(bean.getId_card());

                departmentText.setText(bean.getDept_name());

                jobText.setText(bean.getJob_name());

                emailText.setText(bean.getEmail());

                // Insurance codes 1 to 4 map to fixed labels, and any other code shows "other".
                // The marital-status codes below follow the same pattern.
                if (bean.getMedical_insurance() == 1) {
                    medicalInsuranceText.setText("城镇职工医保");
                } else if (bean.getMedical_insurance() == 2) {
                    medicalInsuranceText.setText("城镇居民医保");
                } else if (bean.getMedical_insurance() == 3) {
                    medicalInsuranceText.setText("新农合医保");
                } else if (bean.getMedical_insurance() == 4) {
                    medicalInsuranceText.setText("无医保");
                } else {
                    medicalInsuranceText.setText("其他");
                }

                if (bean.getMarital_status() == 1) {
                    maritalStatusText.setText("未婚");
                } else if (bean.getMarital_status() == 2) {
                    maritalStatusText.setText("已婚");
                } else if (bean.getMarital_status() == 3) {
                    maritalStatusText.setText("丧偶");
                } else if (bean.getMarital_status() == 4) {
                    maritalStatusText.setText("离异");
                } else {
                    maritalStatusText.setText("其他");
                }
            }
        }
    }
}
