/*
 * Main registration page: the user picks a city, a hospital and a department, then goes on to
 * choose a doctor. The picks arrive from other screens as broadcasts (CITYSELECT, hospitalselect,
 * keshiselect) and are held only as the text of two TextViews, which onClick checks before moving
 * on. Each onResume reloads up to ten recommended hospitals for the stored city_id when a network
 * is present; tapping one stores it in the "common" preferences as RecommendHospital does. The
 * receiver is registered in onCreate and unregistered in onDestroy, so broadcasts are handled
 * while the activity exists, even behind other screens.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.registeringservice.HospitalAdapter;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.NetworkUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 挂号预约服务主页面
 */
public class RegisteringServiceActivity extends MiaoActivity implements View.OnClickListener, DomCallbackListener {

    private LayoutInflater layoutInflater;
    /**
     * Shows the selected hospital name; an empty text means no hospital is chosen, which blocks
     * the department step.
     */
    private TextView hospitalView;//for暂存
    /**
     * Shows the selected department; it must be non-empty before the doctor screen opens.
     */
    private TextView keshiView;//for暂存
    /**
     * City name shown in the title bar, loaded from theCity in the "city" preferences and replaced
     * by CITYSELECT broadcasts.
     */
    String cityName;
    private AppContext appContext;
    private RelativeLayout moreLayout;
    private HttpRequest recommendRequest;
    private HospitalAdapter hospitalAdapter;
    private ListView hospitalList;
    private int unusedCount;
    /**
     * Latest recommended list, indexed by position in the row click.
     */
    private JSONArray recommendHospitals;
    SelectReceiver selectReceiver = new SelectReceiver();//注册广播

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initServices();
        initViews();
        // One receiver instance takes all three actions, and onReceive tells them apart by the
        // action string.
        registerReceiver(selectReceiver, new IntentFilter("CITYSELECT"));//注册广播
        registerReceiver(selectReceiver, new IntentFilter("hospitalselect"));
        registerReceiver(selectReceiver, new IntentFilter("keshiselect"));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_registeringservice;
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; the inner receiver holds a reference to this
        // activity and its views.
        unregisterReceiver(selectReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search://跳转至搜索页面
                startActivity(new Intent(RegisteringServiceActivity.this, Registering_Search.class));
                break;
            case R.id.select_hospital://点击跳转至医院页面
                startActivity(new Intent(RegisteringServiceActivity.this, SelectHospital.class));
                break;
            case R.id.select_keshi://点击跳转至科室页面
                // The hospital is checked only through the visible text, so a hospital that was
                // set and then cleared by a city change must be picked again.
                if (StringUtils.isEmpty(hospitalView.getText().toString())) {//判断医院是否选择,没有则提示
                    ToastUtils.showWithContext(getApplicationContext(), "请选择医院");
                    return;
                }
                SharedPreferencesUtil.getInstance(getApplicationContext(), "common").getString("cat_no", "");
                Intent intent = new Intent(RegisteringServiceActivity.this, SelectKeShi.class);
                // hospital_name is overwritten with the displayed name before the department
                // screen opens, and that screen also gets the name as the hospital extra.
                SharedPreferencesUtil.getInstance(getApplicationContext(), "common").putString("hospital_name", hospitalView.getText().toString());
                intent.putExtra("hospital", hospitalView.getText().toString());
                startActivity(intent);
                break;
            case R.id.bt_guahao://挂号预约
                // Only the department text is checked; because picking a new hospital or city
                // clears it, a new hospital always needs a new department before this step.
                if (StringUtils.isEmpty(keshiView.getText().toString())) {//判断科室是否选择,没有则提示
                    ToastUtils.showWithContext(getApplicationContext(), "医院和科室不能为空");
                } else {
                    Intent i = new Intent(RegisteringServiceActivity.this, SelectDoctor.class);
                    i.putExtra("keshi", keshiView.getText().toString());
                    startActivity(i);
                }
                break;
            case R.id.rl_more://更多推荐医院页面
                startActivity(new Intent(RegisteringServiceActivity.this, RecommendHospital.class));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        cityName = SharedPreferencesUtil.getInstance(RegisteringServiceActivity.this, "city").getString("theCity", "全国");
        setHeaderTitleName("挂号");
        // The city appears as right-hand title text; its listener does nothing, and the receiver
        // rewrites this view when a city is chosen.
        titleBarView.addRightText(cityName, getResources().getColor(R.color.miao3_theme_purple), new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });

        findViewById(R.id.select_hospital).setOnClickListener(this);
        findViewById(R.id.select_keshi).setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        hospitalView = (TextView) findViewById(R.id.tv_hospital);
        keshiView = (TextView) findViewById(R.id.tv_keshi);
        findViewById(R.id.bt_guahao).setOnClickListener(this);

        hospitalList = (ListView) findViewById(R.id.listview);
        moreLayout = (RelativeLayout) findViewById(R.id.rl_more);
        moreLayout.setOnClickListener(this);
        hospitalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same effect as a row pick in RecommendHospital, except that no extras are passed
                // to the department screen; the hospital travels only through the broadcast and
                // the stored uid, hospital_name and cleared cat_no.
                JSONObject hospital = recommendHospitals.optJSONObject(position);
                String unit_name = hospital.optString("unit_name");
                String unit_id = hospital.optString("unit_id");
                Intent intent = new Intent();
                intent.setAction("hospitalselect");
                intent.putExtra("hospital", unit_name);
                sendBroadcast(intent);
                SharedPreferencesUtil.getInstance(getApplicationContext(), "common").putString("uid", unit_id)
                        .putString("hospital_name", unit_name)
                        .putString("cat_no", "");
                startActivity(new Intent(RegisteringServiceActivity.this, SelectKeShi.class));

            }
        });
    }

    @Override
    public void onDataChanged(String tag, Object object) {
        if ("recommend_hospital".equals(tag)) {
            hideProgressBar();
            JSONObject data = ((JSONObject) object).optJSONObject("data");
            recommendHospitals = data.optJSONArray("hospitals");

            // The more row appears only when the list is at least one page of 10 long, matching
            // the page_size sent: 7 hospitals hide it and 10 show it.
            if (recommendHospitals != null && recommendHospitals.length() > 0) {

                int size = 10;

                if (size > recommendHospitals.length()) {
                    moreLayout.setVisibility(View.GONE);
                } else {
                    moreLayout.setVisibility(View.VISIBLE);
                }

                hospitalAdapter = new HospitalAdapter(this, recommendHospitals);
                hospitalList.setAdapter(hospitalAdapter);
            } else {
                hospitalAdapter = new HospitalAdapter(this, recommendHospitals);
                hospitalList.setAdapter(hospitalAdapter);
                moreLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(String tag, String error) {
        hideProgressBar();
        ToastUtils.show(error);
    }

    private void requestRecommendHospitals() {
        recommendRequest = new HttpRequest(this, "recommend_hospital");
        recommendRequest.setCallbackListener(this);
        SharedPreferencesUtil.getInstance(getApplicationContext(), "common");
        HashMap<String, Object> map = new HashMap<String, Object>() {
            {
                // No page_num is sent here, unlike RecommendHospital; only page_size is.
                put("area_id", SharedPreferencesUtil.getInstance(getApplicationContext(), "common").getInt("city_id", 11111));
                put("page_size", 10);//分页加载默认条数
            }
        };

        recommendRequest.request(URLs.ACTION_HOSPITAL_COMMENDS, map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests again each time the page comes back into view, so the list is refreshed on
        // every return; without a network only a toast is shown and the old list stays.
        if (NetworkUtils.isNetworkConnected(appContext)) {
            showProgressBarDialog();
            requestRecommendHospitals();
        } else {
            ToastUtils.show("网络连接异常");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog left open by a request that has not answered before the page
        // is left.
        hideProgressBar();
    }

    private void initServices() {
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SharedPreferencesUtil.getInstance(this, "city");
        appContext = (AppContext) getApplicationContext();
    }

    class SelectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A city pick is saved under theCity, so initViews shows it on the next launch, and it
            // clears both the hospital and department fields, so both must be picked again.
            if (action.equals("CITYSELECT")) {
                String city_name = intent.getStringExtra("city");
                cityName = city_name;
                if (cityName != null) {
                    SharedPreferencesUtil.getInstance(RegisteringServiceActivity.this, "city").putString(city_name, city_name);
                    SharedPreferencesUtil.getInstance(RegisteringServiceActivity.this, "city").putString("theCity", cityName);
                }
                hospitalView.setText("");
                keshiView.setText("");
                // Index 0 of the right-hand title views is the city text added in initViews; the
                // null check skips the update when no such view is there.
                if (titleBarView.getRightViewAt(0) != null) {
                    TextView titleBar = (TextView) titleBarView.getRightViewAt(0);
                    titleBar.setText(city_name);
                }
            } else if (action.equals("hospitalselect")) {
                String hospital = intent.getStringExtra("hospital");
                hospitalView.setText(hospital);
                // A new hospital clears the department, so a department picked for the previous
                // hospital cannot be submitted with it.
                keshiView.setText("");
            } else if (action.equals("keshiselect")) {
                String keshi = intent.getStringExtra("keshi");
                keshiView.setText(keshi);
            }
        }
    }
}
