/*
 * Sends health and device HTTP requests through one shared instance and hands each result to a
 * caller-supplied IBrisaVanCallback. Every load method builds a request from netApi and passes it
 * to ReClient.call with an anonymous ProgressSuscriber. That subscriber casts the delivered object
 * to the expected bean, passes it to its base onNext, then to the callback's onOk; failures reach
 * onErro, which runs the base handler and then onError. The per-metric methods only choose a type
 * code and delegate to loadDeviceHome or loadDeviceList.
 */
package cn.garrotro.miao.dataswap.servlayer.brisavan;

import cn.garrotro.miao.dataswap.servlayer.brisavan.bean.DevicePageBean;
import cn.garrotro.miao.dataswap.servlayer.brisavan.bean.HealthRecordBean;
import cn.garrotro.miao.dataswap.servlayer.brisavan.bean.HomeFoodBean;
import cn.garrotro.miao.dataswap.servlayer.brisavan.bean.MPDataBean;
import cn.garrotro.miao.dataswap.servlayer.brisavan.bean.SportHistoryBean;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.miao.net.ReClient;
import cn.garrotro.miao.net.ServerFactory;
import cn.garrotro.miao.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.utils.DateUtil;

import io.reactivex.e_2;

public class BrisaVanService {

    /**
     * Type codes sent as the module parameter, chosen by index: loadSleep uses index 3, "sleep",
     * and loadBloodGlucose uses index 0, "bg". The list methods pass the same codes as literals,
     * so renaming a code means changing both places.
     */
    final private String[] monitorTypes = {"bg", "bp", "sport", "sleep", "heart",
            "fat", "weight", "temperature"};
    private static BrisaVanService instance;
    /**
     * Created once in the private constructor from ServerFactory and shared by every request this
     * instance makes.
     */
    private ServNetApi netApi;

    private BrisaVanService() {
        netApi = ServerFactory.createService(ServNetApi.class);
    }

    /**
     * 查询今日运动数据
     */
    public void loadSportHistory(final IBrisaVanCallback<SportHistoryBean> listener) {
        // The current time in milliseconds is turned into a decimal string and formatted with the
        // yyyy-MM-dd pattern. The date_time query therefore depends on the moment of the call, not
        // on a fixed day.
        String date = DateUtil.formatDate("" + System.currentTimeMillis(), "yyyy-MM-dd");
        e_2<HttpResult<SportHistoryBean>> observable = netApi.getSportPowerData(date);
        ReClient.call(observable, new ProgressSuscriber() {
            @Override
            public void onNext(Object o) {
                // The cast throws ClassCastException if the subscriber is handed anything other
                // than a SportHistoryBean; every request below uses the same cast pattern.
                deliver((SportHistoryBean) o);
            }

            public void deliver(SportHistoryBean bean) {
                // The base subscriber receives the value before the callback does. With a null
                // listener the request still runs, but its result goes nowhere.
                super.onNext(bean);
                if (listener != null) {
                    listener.onOk(bean);
                }
            }

            @Override
            protected void onErro(int code, String msg) {
                // Base error handling runs first, then onError is called with no arguments, so the
                // code and message never reach the callback.
                super.onErro(code, msg);
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * 查询今日饮食记录
     */
    public void loadHomeFood(final IBrisaVanCallback<HomeFoodBean> listener) {
        String date = DateUtil.formatDate("" + System.currentTimeMillis(), "yyyy-MM-dd");
        // Sends the fixed diet_type "1,2,3,4,5,6" and option 1 with the date formatted from the
        // current time; the code gives these values no meaning.
        e_2<HttpResult<HomeFoodBean>> result = netApi.getFoodEatAtDate("1,2,3,4,5,6"
                , date, 1);
        ReClient.call(result, new ProgressSuscriber() {
            @Override
            public void onNext(Object o) {
                deliver((HomeFoodBean) o);
            }

            public void deliver(HomeFoodBean bean) {
                super.onNext(bean);
                if (listener != null) {
                    listener.onOk(bean);
                }
            }

            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    public void loadSleep(final IBrisaVanCallback<MPDataBean> callback) {
        loadDeviceHome(monitorTypes[3], callback);
    }

    public void loadHeart(IBrisaVanCallback<MPDataBean> callback) {
        loadDeviceHome(monitorTypes[4], callback);
    }

    public void loadFat(IBrisaVanCallback<MPDataBean> callback) {
        loadDeviceHome(monitorTypes[5], callback);
    }

    public void loadWeight(IBrisaVanCallback<MPDataBean> callback) {
        loadDeviceHome(monitorTypes[6], callback);
    }

    public void loadBloodPressure(IBrisaVanCallback<MPDataBean> callback) {
        loadDeviceHome(monitorTypes[1], callback);
    }

    public void loadBloodGlucose(IBrisaVanCallback<MPDataBean> callback) {
        loadDeviceHome(monitorTypes[0], callback);
    }

    public void loadTemperature(IBrisaVanCallback<MPDataBean> callback) {
        loadDeviceHome(monitorTypes[7], callback);
    }

    /**
     * Each list method passes a literal type code and the caller's pageNo straight through. pageNo
     * is not checked, so any int, including 0 or a negative, goes out as page_no.
     */
    public void loadSportList(int pageNo, IBrisaVanCallback<DevicePageBean> callback) {
        loadDeviceList("sport", pageNo, callback);
    }

    public void loadBloodPressureList(int pageNo, IBrisaVanCallback<DevicePageBean> callback) {
        loadDeviceList("bp", pageNo, callback);
    }

    public void loadBloodGlucoseList(int pageNo, IBrisaVanCallback<DevicePageBean> callback) {
        loadDeviceList("bg", pageNo, callback);
    }

    public void loadSleepList(int pageNo, IBrisaVanCallback<DevicePageBean> callback) {
        loadDeviceList("sleep", pageNo, callback);
    }

    public void loadHeartList(int pageNo, IBrisaVanCallback<DevicePageBean> callback) {
        loadDeviceList("heart", pageNo, callback);
    }

    public void loadFatList(int pageNo, IBrisaVanCallback<DevicePageBean> callback) {
        loadDeviceList("fat", pageNo, callback);
    }

    public void loadWeightList(int pageNo, IBrisaVanCallback<DevicePageBean> callback) {
        loadDeviceList("weight", pageNo, callback);
    }

    public void loadTemperatureList(int pageNo, IBrisaVanCallback<DevicePageBean> callback) {
        loadDeviceList("temperature", pageNo, callback);
    }

    /**
     * 个人健康档案首页
     */
    public void loadHealthRecord(final IBrisaVanCallback<HealthRecordBean> listener) {
        e_2<HttpResult<HealthRecordBean>> result = netApi.getHealthRecord();
        ReClient.call(result, new ProgressSuscriber() {
            @Override
            public void onNext(Object o) {
                deliver((HealthRecordBean) o);
            }

            public void deliver(HealthRecordBean HealthRecordBean) {
                super.onNext(HealthRecordBean);
                if (listener != null) {
                    listener.onOk(HealthRecordBean);
                }
            }

            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Every page is requested with page_size 20, so callers choose only the type code and the
     * page.
     */
    private void loadDeviceList(String type, int pageNo, final IBrisaVanCallback<DevicePageBean> listener) {
        e_2<HttpResult<DevicePageBean>> observablel = netApi.getDeviceList(type, pageNo,
                20);
        ReClient.call(observablel, new ProgressSuscriber() {
            @Override
            public void onNext(Object o) {
                deliver((DevicePageBean) o);
            }

            public void deliver(DevicePageBean devicePageBean) {
                super.onNext(devicePageBean);
                if (listener != null) {
                    listener.onOk(devicePageBean);
                }
            }

            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    private void loadDeviceHome(String module, final IBrisaVanCallback<MPDataBean> listener) {
        // Unlike the sport and food requests, the date here is the raw current time in
        // milliseconds sent as a long, not a formatted string.
        e_2<HttpResult<MPDataBean>> bloodGlucoseObs = netApi.getDeviceHome(System
                .currentTimeMillis(), module);
        ReClient.call(bloodGlucoseObs, new ProgressSuscriber() {
            @Override
            public void onNext(Object o) {
                deliver((MPDataBean) o);
            }

            public void deliver(MPDataBean devicePageBean) {
                super.onNext(devicePageBean);
                if (listener != null) {
                    listener.onOk(devicePageBean);
                }
            }

            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * The first call creates the instance and later calls return the same object, so all callers
     * share one netApi.
     */
    public static BrisaVanService getInstance() {
        if (instance == null) {
            instance = new BrisaVanService();
        }
        return instance;
    }

    /**
     * onOk receives the delivered bean, while onError takes no arguments, so callers cannot tell
     * one failure from another.
     */
    public interface IBrisaVanCallback<T> {
        void onError();

        void onOk(T data);
    }
}
