/*
 * Loads device info for one measurement type through MPModel and passes on to the attached view
 * only devices with at least one function entry whose status is 2. The response's device list is
 * flattened into single items, filtered, gathered back into one list, and delivered on the Android
 * main thread. Both the request subscription and the inner filter chain are added to the inherited
 * disposables. attachView must run before getDeviceData, and getDeviceData must not run after
 * detachView, which clears the model and the view.
 */
package cn.garrotro.miao.plus.vp.selectdevice;

import android.content.Context;

import cn.garrotro.data.entity.connectdevice.DeviceData;
import cn.garrotro.data.entity.connectdevice.DeviceInfo;
import cn.garrotro.data.entity.connectdevice.FunctionInfo;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.plus.base.BasePresent;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 显示可用设备
 */

public class MPSelectDevicePresent extends BasePresent implements ISelectDeviceContract.IDeviceSelectPresent {

    private ISelectDeviceContract.IDeviceSelectView selectView;
    private MPModel model = MPModel.getInstance();

    public MPSelectDevicePresent(Context context) {
        super(context);
    }

    @Override
    public void attachView(ISelectDeviceContract.IDeviceSelectView baseMvpView) {
        super.attachView(baseMvpView);
        // Kept under the contract type so the callbacks can call onError and onDataSourceOpenData.
        selectView = baseMvpView;
    }

    @Override
    public void detachView() {
        super.detachView();
        // After this, getDeviceData would throw NullPointerException on the cleared model.
        model = null;
        selectView = null;
    }

    @Override
    public void getDeviceData(MPDeviceType deviceType) {
        // The request is made with the type's function id and the fixed arguments 1 and 100.
        Disposable subscription = model.getDeviceInfo(deviceType.getFunctionId(), 1, 100, new ProgressSuscriber<DeviceInfo>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                selectView.onError(code, message);
            }

            @Override
            public void onNext(DeviceInfo deviceData) {
                super.onNext(deviceData);
                // getData returns one list, so fromArray emits that list as a single item and
                // flatMap splits it into separate devices.
                disposables.add(Observable.fromArray(deviceData.getData()).flatMap(new Function<List<DeviceData>, ObservableSource<DeviceData>>() {
                    @Override
                    public ObservableSource<DeviceData> apply(@NonNull List<DeviceData> deviceDataList) throws Exception {
                        return Observable.fromIterable(deviceDataList);
                    }
                }).filter(new Predicate<DeviceData>() {
                    @Override
                    public boolean test(@NonNull DeviceData deviceData) throws Exception {
                        // A device is kept as soon as any entry has status 2; a device with an
                        // empty function list is dropped.
                        List<FunctionInfo> functionInfos = deviceData.getFunction_info();
                        for (int i = 0; i < functionInfos.size(); i++) {
                            FunctionInfo functionInfo = functionInfos.get(i);
                            if (functionInfo.getStatus() == 2) {
                                return true;
                            }
                        }
                        return false;
                    }
                }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DeviceData>>() {
                    @Override
                    public void accept(List<DeviceData> deviceDataList) throws Exception {
                        selectView.onDataSourceOpenData(deviceDataList);
                    }
                }));

            }
        });
        disposables.add(subscription);
    }

}
