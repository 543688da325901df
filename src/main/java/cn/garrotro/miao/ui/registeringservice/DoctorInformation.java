/*
 * Shows one doctor's header details and switches between a description tab and a booking tab, each
 * a fragment placed in R.id.content. The doctor id comes from the intent. The reply fills the
 * header and the public expert, detail and zcid fields, which the two fragments read from this
 * activity. Tab changes go through the radio group listener, which recolours the tabs, toggles the
 * flow banner and pointer views, and calls showFragment.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.registeringservice.DoctorListAdapter;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.image.MSmartDraweeView;
import cn.garrotro.miao.oldnet.DomCallbackListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @描述 : 预约 -》 医生信息详情
 */
public class DoctorInformation extends MiaoActivity implements DomCallbackListener {

    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    private DoctorListAdapter adapter;
    private HttpRequest request;
    private RadioGroup radiogroup; // 医生信息  或者  预约 按钮
    private RadioButton rb_doctor_description; //医生信息 按钮
    private RadioButton rb_yuyue; //预约 按钮
    private FragmentManager fragmentManager;
    private DoctorDescriptionFragment dft; //医生信息fragment
    private DoctorYuYueFragment dyft; //预约 fragment
    private LinearLayout ll_liucheng; //预约流程
    private TextView sanjiao1; //三角形1  在医生信息下显示
    private TextView sanjiao2;
    private TextView sanjiao3; //三角形3 在预约下显示
    private String doctor_id; //当前医生 ID
    /**
     * Public because DoctorYuYueFragment reads it before starting SelectTime; it is null until the
     * doctor reply arrives, and that fragment ignores taps while it is null.
     */
    public String zcid;   //医生等级
    private TextView tvDoctorName; //医生姓名
    private TextView tvDoctorLevel;//医生等级
    private TextView tvHospital;//医院名称
    private TextView tvKeShi;//科室名称
    private MSmartDraweeView iv_doctor_photo; //医生头像

    public String title;
    public String zid;
    public String remark;
    /**
     * Read by DoctorDescriptionFragment when its view is created.
     */
    public String expert; //擅长
    public String category;
    public String detail; //医生简介
    /**
     * Taken from the from_search extra, which defaults to false; when true, the booking tab hides
     * the flow banner.
     */
    private boolean isOfflineTreat; //是否是从搜索结果过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化界面数据
        initArguments();
        // 初始化界面元素
        initViews();
        // 网络请求医生信息
        showProgressBarDialog();
        // showProgressBarDialog is paired with hideProgressBar in both callbacks.
        loadDoctorInfo();
    }


    /**
     * 初始化界面数据
     */
    private void initArguments() {
        doctor_id = getIntent().getStringExtra("doctor_id");
        isOfflineTreat = getIntent().getBooleanExtra("from_search", false);
        fragmentManager = getSupportFragmentManager();
        // Fragments are looked up by tag first, so after the activity is recreated the existing
        // instances are reused instead of duplicates being added to the container.
        dft = (DoctorDescriptionFragment) fragmentManager.findFragmentByTag("dft");
        dyft = (DoctorYuYueFragment) fragmentManager.findFragmentByTag("dyft");
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        setHeaderTitleName("医生信息");
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);//控件切换
        rb_doctor_description = (RadioButton) findViewById(R.id.rb_doctor_description); //医生信息页面切换
        rb_yuyue = (RadioButton) findViewById(R.id.rb_yuyue); // 预约页面切换
        ll_liucheng = (LinearLayout) findViewById(R.id.ll_liucheng);  // 流程图
        sanjiao1 = (TextView) findViewById(R.id.sanjiao1); // 三角形1
        sanjiao3 = (TextView) findViewById(R.id.sanjiao3); //三角形3

        tvDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
        tvDoctorLevel = (TextView) findViewById(R.id.tv_doctor_leve);
        tvHospital = (TextView) findViewById(R.id.tv_hospital);
        tvKeShi = (TextView) findViewById(R.id.tv_keshi);
        iv_doctor_photo = (MSmartDraweeView) findViewById(R.id.iv_doctor_photo);

        //  切换医生信息是  页面切换
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_doctor_description:
                        rb_doctor_description.setTextColor(Color.parseColor("#8b559c"));
                        rb_yuyue.setTextColor(Color.parseColor("#595757"));
                        ll_liucheng.setVisibility(View.GONE);
                        sanjiao1.setVisibility(View.VISIBLE);
                        sanjiao3.setVisibility(View.GONE);
                        showFragment(1);
                        break;
                    case R.id.rb_yuyue:
                        rb_yuyue.setTextColor(Color.parseColor("#8b559c"));
                        rb_doctor_description.setTextColor(Color.parseColor("#595757"));
                        // Search entries skip the booking flow banner; all other entries show it.
                        if (isOfflineTreat) {
                            ll_liucheng.setVisibility(View.GONE);
                        } else
                            ll_liucheng.setVisibility(View.VISIBLE);
                        sanjiao1.setVisibility(View.GONE);
                        sanjiao3.setVisibility(View.VISIBLE);
                        showFragment(2);
                        break;

                }
            }
        });
        // Checking the booking tab after the listener is attached fires it once, so the booking
        // fragment is shown on entry; setting the check before attaching the listener would leave
        // the container empty.
        rb_yuyue.setChecked(true);
    }

    /**
     * Index 1 is the description tab and 2 is the booking tab; any other value only hides both.
     * Each fragment is added once under its tag and afterwards only shown or hidden, so its view
     * and state survive tab switches.
     */
    public void showFragment(int index) {
        // 把之前显示的先隐藏
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 1:   //医生信息
                if (dft != null) {//判断是否已经创建了
                    transaction.show(dft);
                } else {
                    dft = new DoctorDescriptionFragment();
                    transaction.add(R.id.content, dft, "dft");
                }
                break;
            case 2: //预约
                if (dyft != null) {
                    transaction.show(dyft);
                } else {
                    dyft = new DoctorYuYueFragment();
                    transaction.add(R.id.content, dyft, "dyft");
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 把所有的fragment 隐藏起来
     */
    public void hideFragments(FragmentTransaction transaction) {
        // The null checks cover fragments that have not been created yet.
        if (dft != null) {
            transaction.hide(dft);
        }
        if (dyft != null) {
            transaction.hide(dyft);
        }
    }


    private void loadDoctorInfo() {
        // Tagged myregistration_service, but onDataChanged ignores the tag because this activity
        // issues only this request.
        request = new HttpRequest(this, "myregistration_service");
        request.setCallbackListener(this);
        HashMap<String, Object> parames = new HashMap<String, Object>() {
            {
                put("doctor_id", doctor_id);
            }
        };
        request.get(URLs.ACTION_DOCTOR_INFO, parames);
    }


    @Override
    public void onDataChanged(String tag, Object object) {
        hideProgressBar();
        JSONObject jsonO = (JSONObject) object;
        JSONObject data = jsonO.optJSONObject("data");
        JSONObject doctor = data.optJSONObject("doctor");
        // A reply without a doctor object leaves the header and the public fields unchanged.
        if (doctor != null) {
            detail = doctor.optString("detail");
            expert = doctor.optString("expert");
            zcid = doctor.optString("zcid");
            String image = doctor.optString("image");
            // An empty image URL falls back to the bundled doctor_pic drawable.
            if (!StringUtils.isEmpty(image)) {
                iv_doctor_photo.setImageForHttp(image);
            } else {
                iv_doctor_photo.setImageResource(R.drawable.doctor_pic);
            }
            // zcid is shown as-is in the level label and kept for the booking tab.
            tvDoctorLevel.setText(zcid);
            tvDoctorName.setText(doctor.optString("doctor_name"));
            tvHospital.setText(doctor.optString("unit_name"));
            tvKeShi.setText(doctor.optString("dep_name"));
        }
    }

    @Override
    public void onError(String tag, String msg) {
        hideProgressBar();
        ToastUtils.show(msg);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_doctor_information;
    }
}
