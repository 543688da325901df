/*
 * Shows the devices the user can pick for one measurement type, taken from the "type" intent
 * extra, or the type named by code 1 when that extra is empty. initData fills the titles from that
 * type's code, binds an adapter to a list that starts empty, then creates the presenter, attaches
 * this view and requests devices; onDataSourceOpenData later refills that same list. Tapping the
 * my device row opens MPMyDeviceActivity, and this screen closes when that screen returns result
 * code 1.
 */
package cn.garrotro.miao.plus.vp.selectdevice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.connectdevice.DeviceData;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceType;
import cn.garrotro.miao.plus.vp.mydevice.MPMyDeviceActivity;
import cn.garrotro.miao.plus.vp.selectdevice.adapter.MyItemDecoration;
import cn.garrotro.miao.plus.vp.selectdevice.adapter.SelectDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示可以测量的设备列表
 */
public class MPSelectDeviceActivity extends MiaoActivity implements ISelectDeviceContract.IDeviceSelectView {

    private Context appContext;
    private RecyclerView deviceList;
    private TextView subtitleView;
    private TextView hintView;
    private RelativeLayout myDeviceLayout;
    private SelectDeviceAdapter deviceAdapter;
    private ArrayList<DeviceData> devices;
    private MPSelectDevicePresent present;
    /**
     * Used only when the intent has no "type" extra.
     */
    private String deviceTypeName = MPDeviceType.getDeviceTypeName(1);
    private MPDeviceType deviceType;
    /**
     * These three arrays are indexed by device code; positions 0 and 1 are empty, so those codes
     * give blank titles and a hint with no device name.
     */
    String[] recordTitles = {"", "", "记录血压", "记录血糖", "记录体温", "记录体重", "记录心率", "记录体脂"};
    String[] myDeviceTitles = {"", "", "我的血压设备", "我的血糖设备", "我的智能体温设备", "我的智能体重设备", "我的智能心率设备", "我的智能体脂设备"};
    String[] hintTexts = {"", "", "血压计", "血糖仪", "体温计", "体重秤", "心率", "体脂秤"};

    @Override
    public int getContentViewName() {
        return R.layout.mp_activity_selectdevice;
    }

    @Override
    public void initView() {
        appContext = this.getApplicationContext();
        deviceList = (RecyclerView) getViewById(R.id.rvDevice);
        subtitleView = (TextView) getViewById(R.id.tvTitle2);
        hintView = (TextView) getViewById(R.id.tvTitle3);
        myDeviceLayout = (RelativeLayout) getViewById(R.id.rlMyDevice);
        myDeviceLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String devciceName = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(devciceName)) {
            deviceTypeName = devciceName;
        }
        deviceType = MPDeviceType.getDeviceType(deviceTypeName);
        titleBarView.setTitleText(recordTitles[MPDeviceType.getDeviceCode(deviceTypeName)]);
        subtitleView.setText(myDeviceTitles[MPDeviceType.getDeviceCode(deviceTypeName)]);
        hintView.setText("请选择您本次测量使用的" + hintTexts[MPDeviceType.getDeviceCode(deviceTypeName)]);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        deviceList.setLayoutManager(linearLayoutManager);
        devices = new ArrayList<>();
        // The adapter is given the same list that onDataSourceOpenData clears and refills, which
        // is why notifyDataSetChanged is enough to refresh the list.
        deviceAdapter = new SelectDeviceAdapter(context, devices, deviceTypeName);
        deviceList.setAdapter(deviceAdapter);
        deviceList.addItemDecoration(new MyItemDecoration());
        present = new MPSelectDevicePresent(appContext);
        // Must come before getDeviceData, since the presenter's callbacks report through the
        // attached view.
        present.attachView(this);
        present.getDeviceData(deviceType);
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if (v.getId() == R.id.rlMyDevice) {
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(new Intent(appContext, MPMyDeviceActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from that request closes this screen; any other result leaves it
        // open.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onDataSourceOpenData(List<DeviceData> deviceDataList) {
        // Refilling in place keeps the list the adapter holds instead of replacing it.
        devices.clear();
        devices.addAll(deviceDataList);
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void showLoding(String message) {

    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void createPresenter() {

    }

}
