/*
 * Entry screen for connecting to Huawei Health. On every resume it reads the stored connect
 * status, which sets the settings row and the button label; it also starts the connect icon's
 * frame animation and calls HiHealthUtils.syncData. The connect action checks that
 * com.huawei.health is installed and then requests authorization. Result code 0 stores status 0
 * and closes the screen; any other code shakes the hint view. The other click handlers and query
 * methods only call HiHealthUtils or HiHealthDataStore and log what comes back through CommonLog.
 */
package cn.garrotro.miao.hihealth;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.remote.ThirdApi;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.DataCenter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.Utils;

import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.HiHealthDataQueryOption;
import com.huawei.hihealthkit.auth.IAuthorizationListener;
import com.huawei.hihealthkit.auth.IDataAuthStatusListener;
import com.huawei.hihealthkit.data.HiHealthPointData;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;

import java.util.ArrayList;

/**
 * 华为授权第一步
 */

public class HiHealthActivity extends MiaoActivity {

    private TextView snackView;
    /**
     * Copied from DataCenter on each initView; 0 selects the settings layout.
     */
    private int connectStatus;
    private ThirdApi thirdApi = ApiFactory.getThirdApi();

    @Override
    public int getContentViewName() {
        return R.layout.activity_hi_health;
    }

    @Override
    public void initData() {
    }

    //请求授权
    public void connectClick(View view) {
        if (!Utils.isAppExist("com.huawei.health")) {
            HiHealthUtils.doShakeAnimator(snackView);
            return;
        }
        requestPermission();
    }

    public void getAuthPermission() {
        // The listener ignores every argument, so this call leaves no trace in this class.
        HiHealthUtils.getAuthPermission(this, new IDataAuthStatusListener() {
            @Override
            public void onResult(int i, String s, int[] ints, int[] ints1) {
            }
        });

    }

    public void getData() {
        HiHealthUtils.syncData(this);
    }

    public void getGender() {
        // The gender result is only logged; nothing is stored.
        HiHealthDataStore.getGender(context, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object o) {
                CommonLog.d("getGender resultCode : " + resultCode + " gender : " + o);
            }
        });
    }

    @Override
    public void initView() {
        snackView = findViewById(R.id.tv_snack);
        setHeaderTitleName("连接华为运动健康");
        titleBarView.setDividerColor(getResources().getColor(R.color.transparent));

        final ImageView connectIcon = findViewById(R.id.iv_connect);
        // post() delays the start until the view has been laid out, when its background animation
        // can run. The background must be an AnimationDrawable or the cast throws. The isRunning
        // check avoids calling start() again when initView repeats.
        connectIcon.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable drawable = (AnimationDrawable) connectIcon.getBackground();
                if (!drawable.isRunning()) {
                    drawable.start();
                }
            }
        });
        connectStatus = DataCenter.INSTANCE.isHiHealthConnect();

        View tvSetting = findViewById(R.id.ll_hihealth_set);
        TextView tvConnect = findViewById(R.id.tv_connect);

        // 0 is the value a successful authorization stores. In that case the settings row shows
        // with the label 查看设置; any other value hides the row and offers 去连接.
        if (connectStatus == 0) {
            tvSetting.setVisibility(View.VISIBLE);
            tvConnect.setText("查看设置");
        } else {
            tvSetting.setVisibility(View.GONE);
            tvConnect.setText("去连接");
        }
        // The sync runs on every initView, and onResume triggers initView too.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-running initView refreshes the status-driven views after the authorization flow
        // returns. It also repeats the view lookups, the animation check and the sync.
        initView();
    }

    public void queryCalories() {
        long endTime = System.currentTimeMillis();
        // 24*60*60*1000 = 86,400,000 ms, the last 24 hours. The int product stays below 2^31, so
        // it does not overflow before it is widened to long.
        long startTime = endTime - 24 * 60 * 60 * 1000;
        HiHealthDataQuery query = new HiHealthDataQuery(40003,
                startTime, endTime, new HiHealthDataQueryOption());

        // On code 0 the result is cast to a list of HiHealthPointData and each value is logged;
        // other codes are dropped silently.
        HiHealthUtils.query(context, query, 0, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object o) {
                if (resultCode == 0) {
                    ArrayList<HiHealthPointData> datas = (ArrayList<HiHealthPointData>) o;
                    for (HiHealthPointData data : datas) {
                        CommonLog.d("queryCalories resultCode : " + resultCode + " data : " + data.getValue());
                    }
                }
            }
        });
    }

    /**
     * Same one-day window and result handling as queryCalories; only the type code passed to the
     * query differs.
     */
    public void queryDistance() {
        long endTime = System.currentTimeMillis();
        long startTime = endTime - 24 * 60 * 60 * 1000;
        HiHealthDataQuery query = new HiHealthDataQuery(40004,
                startTime, endTime, new HiHealthDataQueryOption());

        HiHealthUtils.query(context, query, 0, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object o) {
                if (resultCode == 0) {
                    ArrayList<HiHealthPointData> datas = (ArrayList<HiHealthPointData>) o;
                    for (HiHealthPointData data : datas) {
                        CommonLog.d("queryDistance resultCode : " + resultCode + " data : " + data.getValue());
                    }
                }
            }
        });
    }

    /**
     * Same one-day window as the other queries, but each point's start time is logged along with
     * its value.
     */
    public void queryHeartRate() {
        long endTime = System.currentTimeMillis();
        long startTime = endTime - 24 * 60 * 60 * 1000;
        HiHealthDataQuery query = new HiHealthDataQuery(40002,
                startTime, endTime, new HiHealthDataQueryOption());

        HiHealthUtils.query(context, query, 0, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object o) {
                if (resultCode == 0) {
                    ArrayList<HiHealthPointData> datas = (ArrayList<HiHealthPointData>) o;
                    for (HiHealthPointData data : datas) {
                        CommonLog.i("querySteps start time : " + data.getStartTime() + "query steps : " + data.getValue());
                    }

                }
            }
        });
    }

    //华为授权
    public void requestAuthClick(View view) {
        // The result is only logged. Unlike requestPermission, it saves no status and does not
        // close the screen.
        HiHealthUtils.requestPermission(this, new IAuthorizationListener() {
            @Override
            public void onResult(int resultCode, Object o) {
                CommonLog.d("requestAuthClick code : " + resultCode + " object  : " + o);
            }
        });
    }

    public void requestPermission() {
        HiHealthUtils.requestPermission(this, new IAuthorizationListener() {
            @Override
            public void onResult(int resultCode, Object o) {
                CommonLog.d("requestAuthClick code : " + resultCode + " object  : " + o);
                // Code 0 is the only success value. The status is saved before finish(), so the
                // next screen to read DataCenter sees it.
                if (resultCode == 0) {
                    DataCenter.INSTANCE.saveHiHealthConnectStatus(0);
                    finish();
                } else {
                    HiHealthUtils.doShakeAnimator(snackView);
                }
            }
        });
    }

    public void requestUserInfoClick(View view) {
        // Delegates to getAuthPermission, whose listener discards the answer.
        getAuthPermission();

    }

    public void requestUserSportDataClick(View view) {
        // Same as getData: it starts the sync with no install or permission check here.
        HiHealthUtils.syncData(this);
    }

}
