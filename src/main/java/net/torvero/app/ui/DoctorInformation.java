/*
 * Activity showing a doctor's profile header and two tabs, description and appointment, hosted as
 * fragments in R.id.content. onCreate reads doctor_id and from_search from the intent, prepares a
 * spinner dialog, shows it and starts a DoctorLoadTask2 thread. The public string fields (name,
 * level, hospital, department, specialty, introduction, photo URL) belong to this activity.
 * DoctorDescriptionFragment reads specialty and introduction directly. Tab changes go through
 * TabCheckListener into switchTab, which hides both fragments and then shows or adds the chosen
 * one in a single transaction.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class DoctorInformation extends BaseFragmentActivity implements HeaderView.OnHeaderViewListener {
    private HeaderView headerView;
    @SuppressWarnings("unused")
    private PullToRefreshListView refreshListView;
    @SuppressWarnings("unused")
    private ListView listView;
    @SuppressWarnings("unused")
    private net.velsaro.app.adapter.DoctorAdapter adapter;
    
    private RadioGroup tabGroup;
    RadioButton descriptionTab;
	RadioButton appointmentTab;
	
	private FragmentManager fragmentManager;
	private DoctorDescriptionFragment descriptionFragment;
	private DoctorYuYueFragment appointmentFragment;
	
	TextView arrow1View;
	TextView arrow3View;
	
	// 进度窗
    ProgressDialog progressDialog;
    
    Handler handler = new InfoHandler(this);
	AppContext appContext;
    // 头标题文字
    private TextView titleView;
    
    // 从intent中传过来的
    // 医生ID
    int doctorId;
    // 是否来自搜索
    boolean fromSearch;
    // 头像加载类
    ImageLoader2 avatarImage;
    // 头像显示
    ImageView photoView;
    // 医生头像url
    public String photoUrl;
    // 医生名字
    TextView nameView;
    // 医生名字
    public String doctorName;
    // 等级
    TextView levelView;
    // 等级
    public String doctorLevel;
    // 工作单位
    TextView hospitalView;
    // 工作单位
    public String hospital;
    // 科室
    TextView departmentView;
    // 科室
    public String department;
    // 专长
    public String specialty;
    // 简介
    public String introduction;
    
    // 流程栏
    LinearLayout flowLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_information);
        initData();
        initViews();
        // The dialog is shown before the load thread starts, so it is already visible when loading
        // begins.
        progressDialog.show();
        // 3<<16 is 196608, and OR-ing in 1 gives 196609. DoctorLoadTask2 receives this packed
        // value unchanged.
        loadDoctorInfo(3<<16|1);
    }
    
    private void initData() {
        // doctorId falls back to 0, and fromSearch to false, when the intent lacks those extras.
        doctorId = getIntent().getIntExtra("doctor_id", 0);
        fromSearch = getIntent().getBooleanExtra("from_search", false);
        // The loader is built with the decoded doctor_pic drawable as a bitmap.
        avatarImage = new ImageLoader2(BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.doctor_pic));
        appContext=(AppContext) getApplicationContext();
        
        progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(null);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在努力加载请稍候...");
        // Touches outside the dialog do not cancel it, but the Back key still can, because the
        // dialog stays cancelable.
        progressDialog.setCanceledOnTouchOutside(false);
        
        fragmentManager = getSupportFragmentManager();
        // Fragments restored by the fragment manager after recreation are picked up again by tag.
        descriptionFragment = (DoctorDescriptionFragment) fragmentManager.findFragmentByTag("description");
        appointmentFragment = (DoctorYuYueFragment) fragmentManager.findFragmentByTag("appointment");
    }

    //初始化控件
    private void initViews() {
        headerView = (HeaderView)findViewById(R.id.headview);
        headerView.setTitleText("医生信息");
        headerView.setHeaderViewListener(this);
        
        // 标签布局
        tabGroup = (RadioGroup)findViewById(R.id.radiogroup);
        
        
        // 医生简介标签
        descriptionTab = (RadioButton)findViewById(R.id.rb_doctor_description);
        // 预约看诊标签
        appointmentTab = (RadioButton)findViewById(R.id.rb_yuyue);

        // 流程栏
        flowLayout = (LinearLayout)findViewById(R.id.ll_liucheng);
        
        arrow1View = (TextView)findViewById(R.id.sanjiao1);
        arrow3View = (TextView)findViewById(R.id.sanjiao3);
                
        nameView = (TextView)findViewById(R.id.tv_doctor_name);
        levelView = (TextView)findViewById(R.id.tv_doctor_leve);
        hospitalView = (TextView)findViewById(R.id.tv_hospital);
        departmentView = (TextView)findViewById(R.id.tv_keshi);

        photoView = (ImageView)findViewById(R.id.iv_doctor_photo);
        
        // The listener is registered before the appointment tab is checked, so that first check is
        // also delivered to TabCheckListener.
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        appointmentTab.setChecked(true);
    }
    
    
    @Override
    public void onMenuClick() {
    }

    @Override
    public void onReturnClick() {
        finish();
    }
    
    
    //根据选中标签切换显示内容
    public void switchTab(int tabIndex) {
        // tabIndex 1 selects the description tab and 2 the appointment tab. Any other value only
        // hides both, leaving the content area empty.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏所有Fragment
        hideFragments(transaction);
        switch(tabIndex) {
            case 1:
                {
                    // An existing instance is reused. Otherwise a new one is added under the
                    // "description" tag, which initData looks up to recover it after the activity
                    // is recreated.
                    if(descriptionFragment != null) {
                        transaction.show(descriptionFragment);
                    } else {
                        // 医生简介Fragment
                        descriptionFragment = new DoctorDescriptionFragment();
                        transaction.add(R.id.content, descriptionFragment, "description");
                    }
                    break;
                }
            case 2:
                {
                    if(appointmentFragment != null) {
                        transaction.show(appointmentFragment);
                    } else {
                        // 预约看诊Fragment
                        appointmentFragment = new DoctorYuYueFragment();
                        transaction.add(R.id.content, appointmentFragment, "appointment");
                    }
                    break;
                }
            default:
                break;
        }
        // commit schedules the transaction to run on the main thread rather than applying it
        // immediately.
        transaction.commit();
    }

    // 隐藏所有标签Fragment
    public void hideFragments(FragmentTransaction transaction) {
        // 隐藏 医生简介
        if(descriptionFragment != null) {
            transaction.hide(descriptionFragment);
        }
        
        // 隐藏 预约看诊
        if(appointmentFragment != null) {
        	transaction.hide(appointmentFragment);
        }
    }
    
    // 加载医生信息
    private void loadDoctorInfo(int what) {
        // Each call starts a new thread, which receives the activity and the what code.
        Thread t = new Thread(new DoctorLoadTask2(this, what));
        t.start();
    }
}
