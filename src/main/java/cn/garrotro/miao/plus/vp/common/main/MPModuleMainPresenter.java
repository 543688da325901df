/*
 * Loads a module's device list and home data through the MPModel singleton and hands each result,
 * or null on error, to the attached view. It also builds the add-data choices shown in the
 * activity's button group. Each request keeps its Disposable, and detachView disposes an
 * unfinished device list request.
 */
package cn.garrotro.miao.plus.vp.common.main;

import cn.garrotro.data.entity.MPAddDataTypeBean;
import cn.garrotro.data.entity.MPDeviceListBean;
import cn.garrotro.data.entity.MPHomeDataBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * mpmodule模块主页的presenter
 */

public class MPModuleMainPresenter extends MPModuleMainContract.MPModuleMainPresenterBase {

    private Disposable deviceListDisposable;
    private Disposable homeDataDisposable;
    /**
     * Cached add-data choices, built on the first getAddDataTypes call.
     */
    private ArrayList<MPAddDataTypeBean> addDataTypes;

    @Override
    public void detachView() {
        super.detachView();
        if (deviceListDisposable != null && !deviceListDisposable.isDisposed()) {
            deviceListDisposable.dispose();
            deviceListDisposable = null;
        }
    }

    @Override
    protected void loadDeviceList(String typeCode, int pageNo, int pageSize) {
        // ProgressSuscriber's own handlers run first through super; the view then gets the result
        // only while one is attached.
        deviceListDisposable = MPModel.getInstance().getDeviceList(typeCode, pageNo, pageSize, new ProgressSuscriber<MPDeviceListBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mvpView != null) {
                    // Passing null on error still lets the view hide its progress dialog.
                    mvpView.onModuleMainDeviceCallback(null);
                }
            }

            @Override
            public void onNext(MPDeviceListBean mpDeviceListBean) {
                super.onNext(mpDeviceListBean);
                if (mvpView != null) {
                    mvpView.onModuleMainDeviceCallback(mpDeviceListBean);
                }
            }
        });
    }

    @Override
    protected void loadHomeData(String typeCode) {
        // Home data is requested for the current time in milliseconds.
        homeDataDisposable = MPModel.getInstance().getDeviceHome(System.currentTimeMillis(), typeCode, new ProgressSuscriber<MPHomeDataBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mvpView != null) {
                    mvpView.onHomeDataCallback(null);
                }
            }

            @Override
            public void onNext(MPHomeDataBean mpHomeDataBean) {
                super.onNext(mpHomeDataBean);
                if (mvpView != null) {
                    mvpView.onHomeDataCallback(mpHomeDataBean);
                }
            }
        });
    }

    @Override
    protected ArrayList<MPAddDataTypeBean> getAddDataTypes(String typeCode) {
        // Built once and cached, so later calls return the same list even if typeCode differs. For
        // sport the list is device (sport icon), GPS, voice and manual, four entries; for bg it is
        // device (blood sugar icon), voice and manual.
        if (addDataTypes == null) {
            addDataTypes = new ArrayList<>();

            MPAddDataTypeBean addDataByDevice = new MPAddDataTypeBean();
            addDataByDevice.setType(typeCode);
            addDataByDevice.setName("设备");

            int resId;
            // Picks the device entry's icon; any code not listed falls back to the sport icon.
            if(typeCode.equals("sport")||typeCode.equals("sleep")){
                resId = R.drawable.mp_add_button_group_sport;
            }else if(typeCode.equals("bg")){
                resId = R.drawable.mp_add_button_group_blood_sugar;
            }else if(typeCode.equals("bp")||typeCode.equals("heart")){
                resId = R.drawable.mp_add_button_group_blood_pressure;
            }else if(typeCode.equals("weight")||typeCode.equals("fat")){
                resId = R.drawable.mp_add_button_group_weight;
            }else if(typeCode.equals("temperature")){
                resId = R.drawable.mp_add_button_group_temperature;
            }else{
                resId = R.drawable.mp_add_button_group_sport;
            }
            addDataByDevice.setResId(resId);
            addDataTypes.add(addDataByDevice);

            // Only sport gets the extra GPS entry, placed right after the device entry.
            if(typeCode.equals("sport")){
                MPAddDataTypeBean addDataGPS = new MPAddDataTypeBean();
                addDataGPS.setType(typeCode);
                addDataGPS.setName("GPS");
                addDataGPS.setResId(R.drawable.mp_add_button_group_gps);
                addDataTypes.add(addDataGPS);
            }

            MPAddDataTypeBean addDataByVoice = new MPAddDataTypeBean();
            addDataByVoice.setType(typeCode);
            addDataByVoice.setName("语音");
            addDataByVoice.setResId(R.drawable.mp_add_button_group_voice);
            addDataTypes.add(addDataByVoice);

            MPAddDataTypeBean addDataByManual = new MPAddDataTypeBean();
            addDataByManual.setType(typeCode);
            addDataByManual.setName("手动");
            addDataByManual.setResId(R.drawable.mp_add_button_group_manual);
            addDataTypes.add(addDataByManual);
        }
        return addDataTypes;
    }
}
