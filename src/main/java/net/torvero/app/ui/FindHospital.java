/*
 * Shows one hospital's details, taken entirely from the launching Intent's string extras, plus a
 * horizontal strip of its doctors. onCreate reads the extras and fills the text views. It then
 * starts two threads: DoctorFetchThread with HospitalResultHandler for the first page of doctors,
 * and DeptListFetchThread for the department list. Tapping the find-doctor area opens
 * FindHospitalDoctorList with the hospital id, name and department list. That happens only once
 * offset is positive and deptList is non-empty.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.adapter.HospitalDoctorAdapter;
import net.velsaro.app.bean.HospitalBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HorizontalListView;
import net.torvero.app.AppContext;

/**
 * 找医院
 */
public class FindHospital extends BaseActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener {

    private HeaderView headerView;
    private Spinner spinnerFirst;
    private Spinner spinnerSecond;
    private ArrayAdapter<String> firstAdapter;
    private ArrayAdapter<String> secondAdapter;
    private List<String> firstList;
    private List<String> secondList;

    private LinearLayout doctorLayout;
    LinearLayout expertLayout;//“找专家”view
    private TextView hospitalNameView;
    private TextView levelView;
    private TextView aliasView;
    private TextView kindView;
    private TextView typeView;
    private TextView addressView;
    private TextView extraInfoView;
    private TextView introView; // 简介
    private TextView extraNoteView;
    private TextView telephonesView;
    private TextView placeView; // 占位用的TextView

    private HospitalBean hospital;
    String unusedString;
    SimpleAdapter unusedAdapter;
    /**
     * Filled from the Intent in initData. A missing extra leaves its field null.
     */
    String hospitalId, address, cityId, intro, kind, level, hospitalName, alias, provinceId, telephones, type;

    AppContext appContext;
    Intent intent;
    private final Context context = this;

    private ImageButton backButton;
    
    HorizontalListView horizontalList;//水平滑动控件listview
    List<CommentItem> doctorList = new ArrayList<CommentItem>();
    /**
     * Starts empty, and the find-doctor click does nothing until it holds text.
     */
    String deptList = "";
    private String pendingText;
    private String pendingName;

    HospitalDoctorAdapter doctorAdapter;

    private Handler handler = null;

    /**
     * pageNumber stays 1 in the code here. offset is set to 0 when loading starts and must become
     * positive before the find-doctor click navigates.
     */
    int pageNumber = 1;
    int offset = 0;
    final int pageSize = 10;
    private int firstPosition = 0;
    private int secondPosition = 0;


    /** 处理返回按钮事件 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back finishes the activity and consumes the key. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }
    /** 毁掉 */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findhospital);
        initData(); // 初始化共用参数
        initViews(); //  初始化界面
        // initData must run before initViews, which writes the extras into the views. startLoading
        // comes last so the handler exists before the threads start.
        startLoading();
    }

    /** 初始化数据 */
    @SuppressLint("NewApi")
    public void initData() {
        appContext = (AppContext) getApplication();
        intent = getIntent();
        // Every value arrives as a string, and getStringExtra returns null for any key the caller
        // left out.
        hospitalId = intent.getStringExtra("id");
        address = intent.getStringExtra("address");
        cityId = intent.getStringExtra("cid");
        intro = intent.getStringExtra("intro");
        level = intent.getStringExtra("level");
        kind = intent.getStringExtra("kind");
        hospitalName = intent.getStringExtra("name");
        alias = intent.getStringExtra("alias");
        provinceId = intent.getStringExtra("pid");
        telephones = intent.getStringExtra("telephones");
        type = intent.getStringExtra("type");

     // 解决android.os.NetworkOnMainThreadException
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /** 初始化界面 */
    public void initViews() {
    	expertLayout=(LinearLayout) findViewById(R.id.ll_zhaozhuanjia);
    	expertLayout.setOnClickListener(this);
        headerView=(HeaderView) findViewById(R.id.headview);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        headerView.setTitleText(""+hospitalName);
        headerView.setHeaderViewListener(this);
        hospitalNameView = (TextView) findViewById(R.id.tv_hospital_name);
        levelView = (TextView) findViewById(R.id.tv_hospital_level);
        aliasView = (TextView) findViewById(R.id.tv_hospital_alias);
        kindView = (TextView) findViewById(R.id.tv_hospital_kind);
        typeView = (TextView) findViewById(R.id.tv_hospital_type);
        addressView = (TextView) findViewById(R.id.tv_hospital_address);
        introView = (TextView) findViewById(R.id.tv_hospital_intro);
        telephonesView = (TextView) findViewById(R.id.tv_hospital_telephones);
        doctorLayout = (LinearLayout) findViewById(R.id.ll_find_doctor);
        placeView = (TextView) findViewById(R.id.tv_hospital_place);

        hospitalNameView.setText("" + hospitalName);
        levelView.setText("" + level);
        kindView.setText("医院类型：" + kind);
        typeView.setText("服务类型：" + type);
        addressView.setText("地址："+address);
        // The two leading full-width spaces indent the first line of the introduction.
        introView.setText("　　" + intro);
        telephonesView.setText("电话："+telephones);
        // alias must be non-null here. An empty alias hides the alias view and shows placeView in
        // its place.
        if( !alias.equals("") ){
            aliasView.setText("" + alias);
        }else{
            aliasView.setVisibility(View.GONE);
            placeView.setVisibility(View.VISIBLE);
        }
        // The doctor adapter wraps doctorList, which starts empty and feeds the horizontal list.
        doctorAdapter = new HospitalDoctorAdapter(this, doctorList, R.layout.findhospital_item);
        horizontalList = (HorizontalListView) findViewById(R.id.horizontallistview1);
        horizontalList.setAdapter(doctorAdapter);

        doctorLayout.setOnClickListener(this);
    }

    private void showToast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    };

    /** 按钮监听事件 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_fanhui:
            finish();
            break;
        case R.id.ll_find_doctor: // 点击进入科室页
            // Example: a tap before any results arrive sees offset 0 and does nothing. With offset
            // 10 and a non-empty deptList, the hospital id, name and department list are passed on
            // as strings.
            if( offset > 0 && !deptList.equals("")){
                Intent intent = new Intent( context,  FindHospitalDoctorList.class );
                intent.putExtra( "hospitalId" , "" +hospitalId );
                intent.putExtra("hospitalName", ""+hospitalName);
                intent.putExtra( "deptlistString", "" +deptList );
                startActivity( intent );
            }
            break;
        default:
            break;
        }
    }

    // 开启线程，开始加载数据
    private void startLoading() {
        // Created on the main thread during onCreate, so it binds to the main looper.
        handler = new HospitalResultHandler(this);
        offset = 0;
        // The doctor fetch and the department fetch start back to back on separate threads and may
        // finish in either order.
        fetchDoctors( "" +hospitalId, pageNumber, handler, 1);
        fetchDeptList();
    }

    /** 启动异步线程加载列表信息 */
    private void fetchDoctors(String hospitalId, int pageNumber, Handler handler, int action) {
        Thread thread = new DoctorFetchThread(this, action, hospitalId, pageNumber, handler);
        thread.start();
    }

    /** 获取科室列表 */
    private void fetchDeptList(  ) {
        // The department thread receives only the activity, with no id or page arguments.
        Thread thread = new DeptListFetchThread(this);
        thread.start();
    }

    @Override
    public void onMenuClick() {
        
    }
    @Override
    public void onReturnClick() {
        finish();
    }
    
}
