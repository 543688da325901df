/*
 * Shows the stress grade of a finished test, taken from the PressStateBean passed in the "result"
 * intent extra, with a matching picture, title and description. A button returns to the pressure
 * home screen, reusing that screen if it is already in the back stack. Back actions are logged as
 * statistics events. The presenter is created in onCreate; grade and onErro only hide the progress
 * bar, and onErro also shows the error text.
 */
package cn.garrotro.miao.pressure.vp.pressure_test;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.GradeIntro;
import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.pressure.vp.home.PressureHomeActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/** 压力等级、压力状态 **/
public class PressStatusActivity extends MiaoActivity implements IPressStatusContract.IPressStatusView {

    private LinearLayout contentLayout;

    private ImageView imgView;

    private TextView tvName,tvDescribe;

    private ImageView torelaxe_im;

    private PressStateBean result;

    private IPressStatusContract.IPressStatusPresenter presenter;

    /**
     * onCreate assigns the presenter directly, so this setter only replaces it when called from
     * elsewhere.
     */
    @Override
    public void setPresenter(IPressStatusContract.IPressStatusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getContentViewName() {
        return R.layout.press_activity_press_status;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        contentLayout = (LinearLayout) findViewById(R.id.main);


        imgView = (ImageView) findViewById(R.id.img);
        tvName = (TextView) findViewById(R.id.tvname);
        tvDescribe = (TextView) findViewById(R.id.tvDescribe);
        torelaxe_im = (ImageView) findViewById(R.id.im_torelaxe);
        titleBarView.setBackgroundColor(Color.WHITE);
        titleBarView.setDividerHeight(0);

        torelaxe_im.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // CLEAR_TOP together with SINGLE_TOP returns to an existing home activity and
                // removes the activities above it rather than starting a second copy; "dex" is
                // passed as false.
                Intent intent = new Intent(PressStatusActivity.this, PressureHomeActivity.class);
                intent.putExtra("dex", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                StatisticsUtil.statisticsOnEvent(PressStatusActivity.this,getString(R.string.grade_intro_torelax),"等级说明页面\\去减压\\入口");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initData() {
        // The extra must be present; a missing "result" makes the getGrade call below throw.
        result = (PressStateBean) getIntent().getSerializableExtra("result");
        String gradeStr = result.getGrade();//等级
        // Five grade labels map to the five pictures; any other value leaves the image as set in
        // the layout, while the title still shows the raw label.
        switch (gradeStr){
            case "一级":
                imgView.setImageResource(R.mipmap.pressure_relaxed);
                break;
            case "二级":
                imgView.setImageResource(R.mipmap.pressure_soft);
                break;
            case "三级":
                imgView.setImageResource(R.mipmap.pressure_x);
                break;
            case "四级":
                imgView.setImageResource(R.mipmap.pressure_xx);
                break;
            case "五级":
                imgView.setImageResource(R.mipmap.pressure_xxx);
                break;
        }
        tvName.setText(result.getIllustrate());
        tvDescribe.setText(result.getDescription());
        setHeaderTitleName("您的压力等级为"+gradeStr);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is built before super.onCreate so it is already set when the base
        // activity's creation steps run.
        presenter = new TestStatusPresenter(this);
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
        // contentLayout is assigned only in initView, so this scaling call depends on initView
        // having run during super.onCreate.
        AutoUtils.auto(contentLayout);
    }

    @Override
    public void grade(List<GradeIntro> result) {
        // The fetched list is not used; this callback only ends the loading state.
        hideProgressBar();
    }

    @Override
    public void onErro(String erro) {
        hideProgressBar();
        MToast.showToast(erro);
    }

    @Override
    public void backClick(View view) {
        // finish is called after the base handling so the screen closes, and the click is then
        // logged.
        super.backClick(view);
        finish();
        StatisticsUtil.statisticsOnEvent(this,getString(R.string.grade_intro_back),"等级说明页面\\返回\\按钮");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A hardware back press is logged with the same event as the title-bar back button.
        StatisticsUtil.statisticsOnEvent(this,getString(R.string.grade_intro_back),"等级说明页面\\返回\\按钮");
    }

    @Override
    protected void onResume() {
        // The tag is set before super.onResume so the base class reads this screen's name.
        statistisTag = "压力等级说明页面";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only when the activity is really finishing; a destroy for
        // recreation leaves it bound.
        if(isFinishing()){
            presenter.unBind();
            presenter=null;
        }
    }

}
