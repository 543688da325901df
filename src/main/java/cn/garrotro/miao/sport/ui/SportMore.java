/*
 * Shows the sport "more" page: links to the device list and history, plus a checkbox that switches
 * the sport data source. On every resume the presenter is asked for the device state, and
 * onDataBack copies it into fields and the controls. When a bound device is also the data source,
 * the data-source row and checkbox are locked and the device name is shown. Ticking the checkbox
 * clears the cached sport way, posts the change to the server, and asks for the device state
 * again. The reply then resets the checkbox from server data.
 */
package cn.garrotro.miao.sport.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.sport.R;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.mvp.BaseMvpActivity;
import cn.garrotro.miao.sport.mvp.base.MvpInteface;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.sport.mvp.more.SportMoreModel;
import cn.garrotro.miao.sport.mvp.more.SportMorePresenter;
import cn.garrotro.miao.sport.net._model.SportNetModel;
import cn.garrotro.miao.sport.utils.SportCalcUtil;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.storage.prefs.ConfigStore;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.NetworkUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;


/**
 * MVP view; presenter calls come back through onDataBack with a flag naming the request.
 */
public class SportMore extends BaseMvpActivity<SportMorePresenter, SportMoreModel> implements MvpInteface.View {

    private LinearLayout deviceLayout,historyLayout,dataSourceLayout;
    private CheckBox dataSourceCheckBox;
    private TextView deviceNameView;
    /**
     * Filled from the presenter's device-state map; they keep their last values if a null map
     * comes back.
     */
    public boolean bindState,dataSourceState,localSourceState;
    private String deviceName;
    private HashMap dataMap;
    /**
     * Same sport preferences store the manual entry page writes the chosen sport way to.
     */
    private AppPrefs deviceHandle;
    /**
     * Device id from the state map, sent as usr_device_id when the data source changes.
     */
    private int deviceId;
    private CompositeDisposable disposables;

    @Override
    public int getContentViewName() {
        return R.layout.sport_more;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("");
        deviceLayout = (LinearLayout)getViewById(R.id.ll_device);
        historyLayout = (LinearLayout)getViewById(R.id.ll_history);
        dataSourceLayout = (LinearLayout)getViewById(R.id.ll_dataSource);
        dataSourceCheckBox = (CheckBox)getViewById(R.id.cb_data_source);
        deviceNameView = (TextView)getViewById(R.id.tv_device_name);
        deviceLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        dataSourceLayout.setOnClickListener(this);
        dataSourceLayout.setSelected(true);
        dataSourceCheckBox.setOnClickListener(this);
        // Preferences handle used to clear the cached sport way before a data source switch.
        deviceHandle= ConfigStore.getInstance().getPrefs(context,SportConstants.SPORT_PREFS);
    }

    @Override
    public void onBackPressed() {
        StatisticsUtil.statisticsOnEvent(this, "","");
        super.onBackPressed();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        statistisTag = "运动－更多页面";
        super.onResume();
        // Refreshed on every resume, so changes made on the device list or history pages show here
        // on return.
        presenter.getData(this, SportConstants.FLAG_DEVICE_STATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDataBack(String flag, Object data) {
        if(flag== SportConstants.FLAG_DEVICE_STATE){
            dataMap= (HashMap) data;
            // The map must hold every key read below; a missing boolean or int entry makes its
            // unboxing cast fail.
            if(dataMap!=null) {
                bindState= (boolean) dataMap.get("bindState");
                deviceName= (String) dataMap.get("deviceName");
                dataSourceState= (boolean) dataMap.get("dataSourceSate");
                localSourceState= (boolean) dataMap.get("localSourceSate");
                deviceId=(int)dataMap.get("");
            }
            // Data-source controls are locked only when a device is bound and is the data source;
            // otherwise they are unlocked and the name is cleared.
            if(bindState && dataSourceState){
                dataSourceLayout.setClickable(false);
                dataSourceCheckBox.setClickable(false);
                deviceNameView.setText(deviceName);
            }else{
                dataSourceLayout.setClickable(true);
                dataSourceCheckBox.setClickable(true);
                deviceNameView.setText("");
            }
            // The checkbox mirrors the local-source flag from the server, overriding whatever the
            // user last tapped.
            if(localSourceState){
                dataSourceCheckBox.setChecked(true);
            }else{
                dataSourceCheckBox.setChecked(false);
            }

        }
        LogUtil.info("",""+dataSourceCheckBox.isChecked());

    }

    @Override
    public void onDataError(String flag, String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_device) {
            StatisticsUtil.statisticsOnEvent(this, "","");
            presenter.openDeviceList();

        } else if (id == R.id.ll_history) {
           StatisticsUtil.statisticsOnEvent(this, "","");
           presenter.openHistory();
        } else if (id == R.id.ll_dataSource) {
            presenter.onDataSourceClick(dataSourceLayout);
        } else if (id == R.id.cb_data_source) {
            // The cached sport way is cleared before the request and whether or not the network is
            // available.
            SportCalcUtil.clearCache(deviceHandle);
            if (dataSourceCheckBox.isChecked()){

                StatisticsUtil.statisticsOnEvent(this, "","");
                // Checked sends display 1, unchecked sends 2; the device serial is always -1 from
                // here.
                changeDataSource(""+deviceId,"1","-1");
            }else{
                StatisticsUtil.statisticsOnEvent(this, "","");
                changeDataSource(""+deviceId,"2","-1");
            }
        }
    }

    /**
     * 切换数据源
     */
    private void changeDataSource(String usr_device_id, String bind_functional_type,
                                  String device_sn){
        final HashMap<String,String> map = new HashMap<String, String>(){
            {
                put("usr_device_id",usr_device_id);
                // The second argument is sent under display; the bind_functional_type key always
                // gets 1.
                put("bind_functional_type","1");
                put("display",""+bind_functional_type);
                put("device_sn",""+device_sn);
            }
        };

        // Without a network the request is skipped with no message, and the checkbox stays as
        // tapped until the next refresh.
        boolean isAvailable = NetworkUtil.isNetworkAvailable(context);
        if (isAvailable){
            Disposable changeDataSource = SportNetModel.getInstance().changeDeviceSource(map,new ProgressSuscriber(){

                @Override
                public void onNext(Object o) {
                    StatusBean statusBean = (StatusBean) o;
                    handleStatus(statusBean);
                }

                public void handleStatus(StatusBean statusBean) {
                    super.onNext(statusBean);
                    if (statusBean == null){
                        return;
                    }
                    SportMore.this.hideProgressBar();
                    // Re-fetching the device state makes onDataBack reset the controls to what the
                    // server now holds.
                    SportMore.this.presenter.getData(SportMore.this.context, SportConstants.FLAG_DEVICE_STATE);
                }

                @Override
                protected void onErro(int code, String msg) {
                    super.onErro(code, msg);
                    SportMore.this.hideProgressBar();
                    MToast.showToast(msg);
                }
            });
            disposables.add(changeDataSource);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending data-source requests are cancelled so their callbacks don't run after the page
        // is gone.
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
