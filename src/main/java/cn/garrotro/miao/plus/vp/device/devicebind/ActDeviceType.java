/*
 * Shows a grid of device categories fetched from the server and passes the picked category on to
 * DeviceClassifyActivity. The "type" and "follow_profile_id" extras read in initView travel with
 * every item click, and bindType also sets the filter flag sent with the list request. onCreate
 * starts the request and registers a receiver for the bind-finished broadcast, so this screen
 * closes itself when the bind dialog's finish button fires. onDestroy drops that receiver.
 */
package cn.garrotro.miao.plus.vp.device.devicebind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.garrotro.data.entity.MPDeviceClassifyBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备类型的选择
 */
public class ActDeviceType extends MiaoActivity implements View.OnClickListener {

    public Context app;
    private GridView gridView;
    /**
     * Holds the list last given to the adapter. The click handler indexes it by grid position, and
     * the two line up because both come from the same response.
     */
    private List<MPDeviceClassifyBean> deviceList;
    private String followProfileId;
    private GvDeviceTypeAdapter adapter;
    private BroadcastReceiver bindSuccessReceiver;
    /**
     * Empty by default. Only the exact value "EBan" changes the request flag, to "1".
     */
    private String bindType = "";
    private View noNetView;

    private final int defaultType = 1;

    @Override
    public int getContentViewName() {
        return R.layout.mp_sports_device_type;
    }

    @Override
    public void initView() {
        setHeaderTitleName("设备类型");
        gridView = findViewById(R.id.gv_device_type);
        noNetView = findViewById(R.id.no_net);
        app = getApplication();
        Intent intent = getIntent();
        bindType = intent.getStringExtra("type");
        followProfileId = intent.getStringExtra("follow_profile_id");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(app, DeviceClassifyActivity.class);
                // The cast throws ClassCastException unless the bean type implements Serializable.
                // The target screen gets the bean, the profile id, and bindType under the key
                // "bind_type".
                intent.putExtra("device", (Serializable) deviceList.get(position));
                intent.putExtra("follow_profile_id", followProfileId);
                intent.putExtra("bind_type", bindType);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // The network check only switches the title and the no-network view. The list request from
        // onCreate is sent either way.
        if (!CommonNetUtil.chackNetStatus(app)) {
            setHeaderTitleName("连接失败");
            noNetView.setVisibility(View.VISIBLE);
        } else {
            noNetView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData reads bindType, so the intent extras must already be parsed when it runs. If
        // bindType is still empty, the request goes out with an empty flag.
        getData();
        registerBindReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which sets the receiver field before the
        // activity can be destroyed.
        unregisterReceiver(bindSuccessReceiver);
    }

    private void registerBindReceiver() {
        bindSuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Fired by BindDialog's finish button, whose broadcast uses this same action
                // string.
                finish();
            }
        };
        IntentFilter intentFilter = new IntentFilter("device_bind_success_finish_activity");
        registerReceiver(bindSuccessReceiver, intentFilter);
    }

    public void getData() {
        // The progress dialog shown here is hidden on both the error path and the success path of
        // the request.
        showProgressBarDialog();
        loadDeviceTypes("get_eban_bind_info");
    }

    private void loadDeviceTypes(String method) {
        // Example: bindType "EBan" sends flag "1"; a null, empty or any other bindType sends "".
        String deviceTypeFlag = "";
        if (!TextUtils.isEmpty(bindType)) {
            if (bindType.equals("EBan")) {
                deviceTypeFlag = "1";
            }
        }
        MPModel.getInstance().getDeviceTypeV2List(deviceTypeFlag, new ProgressSuscriber<List<MPDeviceClassifyBean>>() {
            @Override
            protected void onErro(int statuscode, String errorMsg) {
                super.onErro(statuscode, errorMsg);
                ActDeviceType.this.hideProgressBar();

            }

            @Override
            public void onNext(List<MPDeviceClassifyBean> mpDeviceClassifyBeans) {
                super.onNext(mpDeviceClassifyBeans);
                ActDeviceType.this.hideProgressBar();
                // A null result keeps the previous list and adapter, so the grid stays as it was.
                if (mpDeviceClassifyBeans != null) {
                    deviceList = mpDeviceClassifyBeans;
                    adapter = new GvDeviceTypeAdapter(mpDeviceClassifyBeans, app);
                    if (gridView != null) gridView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Converts a JSON array string into beans by handing each element's text to Gson. Any
     * exception stops the loop and returns what was parsed so far. A bad third element yields a
     * two-item list, and a string that is not an array yields an empty one.
     */
    private List<MPDeviceClassifyBean> parseDeviceTypes(String deviceTypes) {
        Gson gson = new Gson();
        List<MPDeviceClassifyBean> deviceTypes1 = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(deviceTypes);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                MPDeviceClassifyBean mpDeviceClassify = gson.fromJson(jsonObject.toString(), MPDeviceClassifyBean.class);
                deviceTypes1.add(mpDeviceClassify);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceTypes1;
    }


}
