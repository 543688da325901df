/*
 * Shows one consultation summary. initData reads the "id" extra, creates a SummaryDetailPresenter
 * that registers itself through setPresenter, and asks it to load the detail. onLoadDetail fills
 * the text views bound in initView and inflates one row per medication. onDestroy unbinds the
 * presenter so its pending request is disposed.
 */
package cn.garrotro.miao.diagnose.vp.summary;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.SummaryDetailBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;

import java.util.List;

/**
 * 功能：咨询总结详情
 */

public class SumaryDetailAcitivity extends MiaoActivity implements ISummaryContract.ISummaryDetailView {
    private ISummaryContract.ISummaryDetailPresenter presenter;
    private TextView patientText;
    private TextView summaryText;
    private TextView mainSuitText;
    private TextView nowSickText;
    private LinearLayout medicineContainer;
    private TextView adviseText;
    private TextView originSickText;
    private TextView currentSickText;
    private View medicineLayout;
    private TextView medicineText;
    private TextView overSickText;
    private TextView familySickText;

    @Override
    public void initData() {
        // A missing extra gives a null id, which is passed to loadDetail unchanged.
        String id = getIntent().getStringExtra("id");
        // The presenter's constructor calls setPresenter on this view, so the field receives the
        // same object a second time.
        presenter = new SummaryDetailPresenter(this);
        presenter.loadDetail(id);
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("总结详情");
        patientText = (TextView) findViewById(R.id.tv_patient);
        summaryText = (TextView) findViewById(R.id.tv_summary);
        mainSuitText = (TextView) findViewById(R.id.tv_zhusu);
        nowSickText = (TextView) findViewById(R.id.tv_now_sick);
        originSickText = (TextView) findViewById(R.id.tv_origin_sick);
        currentSickText = (TextView) findViewById(R.id.tv_current_sick);
        medicineContainer = (LinearLayout) findViewById(R.id.ll_medicine);
        adviseText = (TextView) findViewById(R.id.tv_advise);
        // medicineLayout and medicineText are hidden together when there are no medications.
        medicineLayout = (View) findViewById(R.id.l_medicine);
        medicineText = (TextView) findViewById(R.id.tv_medicine);

        overSickText = (TextView) findViewById(R.id.tv_over_sick);
        familySickText = (TextView) findViewById(R.id.tv_family_sick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Disposes the detail request so it cannot call back into the destroyed activity.
            presenter.unBind();
        }
    }

    @Override
    public void onLoadDetail(SummaryDetailBean detailBean) {
        if (detailBean != null) {
            // A sex code of 1 shows 男 (male), 0 shows nothing, and any other value shows 女
            // (female).
            String msm = detailBean.getPatientSex() == 1 ? "男" : "女";
            if (detailBean.getPatientSex() == 0) {
                msm = "";
            }
            // Parts are joined with full-width commas. For example, sex 0 and age 30 give
            // "<name>，，30岁", with the middle part left empty.
            String patient = detailBean.getPatientName() +
                    "，" + msm +
                    "，" + detailBean.getPatientAge() + "岁";
            patientText.setText(patient);

            summaryText.setText(detailBean.getSummary());
            mainSuitText.setText(detailBean.getMainSuit());
            nowSickText.setText(detailBean.getDiseaseDescn());
            originSickText.setText(detailBean.getPastHis());
            currentSickText.setText(detailBean.getDiagnose());

            adviseText.setText(detailBean.getRestSuggest());

            overSickText.setText(detailBean.getAllergy());
            familySickText.setText(detailBean.getFamHis());

            List<SummaryDetailBean.MedicationListBean> medicationList = detailBean.getMedicationList();
            if (medicationList != null && medicationList.size() > 0) {
                // Each medication gets its own row. The name line reads name*count plus unit, e.g.
                // count 2 and unit "盒" give "<name>*2盒", and the remark goes in the usage line.
                for (int i = 0; i < medicationList.size(); i++) {
                    SummaryDetailBean.MedicationListBean bean = medicationList.get(i);
                    // Inflating with attachToRoot false takes layout params from the container,
                    // while addView below does the insertion.
                    View layItem = LayoutInflater.from(this).inflate(R.layout.diagnose_medical_inside, medicineContainer, false);
                    TextView tvMedName = (TextView) layItem.findViewById(R.id.tv_med_name);
                    TextView tvMedUse = (TextView) layItem.findViewById(R.id.tv_use);
                    tvMedName.setText(bean.getMedicineName() + "*" + bean.getMedicineCount() + bean.getMedicineUnit());
                    tvMedUse.setText(bean.getMedicineRemark());
                    medicineContainer.addView(layItem);
                }


            } else {
                // A null or empty list hides both the medicine heading and its section.
                medicineText.setVisibility(View.GONE);
                medicineLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPresenter(ISummaryContract.ISummaryDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getContentViewName() {
        return R.layout.dignose_sumary_detail_acitivity;
    }
}
