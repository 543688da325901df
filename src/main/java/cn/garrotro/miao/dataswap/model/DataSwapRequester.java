package cn.garrotro.miao.dataswap.model;

import cn.garrotro.data.Constant;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.ServerFactory;
import cn.garrotro.miao.net.subscribers.ProgressSuscriber;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * The data-swap module's requests to the app's server (DataSwapApi): a page of the user's devices of a function,
 * and the sleep a device measured. The subscriber hears the answer on the main thread and is what is returned.
 */
public class DataSwapRequester {

    private static volatile DataSwapRequester instance;
    private final DataSwapApi api;

    private DataSwapRequester() {
        api = ServerFactory.createService(DataSwapApi.class, Constant.getinstance().getMIAO_URL());
    }

    public static DataSwapRequester getInstance() {
        if (instance == null) {
            synchronized (DataSwapRequester.class) {
                if (instance == null) {
                    instance = new DataSwapRequester();
                }
            }
        }
        return instance;
    }

    public Disposable getDeviceInfo(String functionalId, int pageNo, int pageSize, ProgressSuscriber subscriber) {
        ReClient.call(api.getDeviceInfo(functionalId, pageNo, pageSize), subscriber);
        return subscriber;
    }

    public Disposable uploadSleep(Map<String, String> params, ProgressSuscriber subscriber) {
        ReClient.call(api.uploadSleepBleData(params), subscriber);
        return subscriber;
    }
}
