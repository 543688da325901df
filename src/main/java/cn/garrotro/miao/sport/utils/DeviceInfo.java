/*
 * Fetches the device list for one function and flattens it into a map of device fields for a
 * single listener. getInstance keeps one shared object tied to the first context passed, and
 * setListener and queryDeviceInfo work on that object. queryDeviceInfo resets the result map and
 * requests page 1 with up to 100 entries through SportNetModel. The subscriber then fills the map
 * and calls onReturnDeviceInfo, or shows a toast and calls onError.
 */
package cn.garrotro.miao.sport.utils;

import android.content.Context;

import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.brisavan.sport.bean.DeviceData;
import cn.garrotro.brisavan.sport.bean.DeviceMsg;
import cn.garrotro.brisavan.sport.bean.FunctionInfo;
import cn.garrotro.miao.sport.net._model.SportNetModel;

import java.util.HashMap;
import java.util.List;

/**
 * 获取设备信息操作类
 */
public class DeviceInfo {

    private Context context;
    private onDevInfoRespListenter listener;
    private DeviceInfo(Context context) {
        this.context = context;
    }

    public interface onDevInfoRespListenter{
        void onReturnDeviceInfo(HashMap<String, Object> map);
        void onError(String code, String message);
    }
    public void setListener(onDevInfoRespListenter listener){
        this.listener = listener;
    }
    private static DeviceInfo instance;

    /**
     * Later calls return the existing object and ignore their context argument.
     */
    public static DeviceInfo getInstance(Context context){
        if (instance == null){
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    private HashMap<String, Object> map1;
    public static boolean hasDevice;
    public static boolean isBound;
    public void queryDeviceInfo(final int functional_id){
        // Recreated on each query so bindState and isHaveDataSource start false.
        map1 = new HashMap<>();
        map1.put("bindState",false);
        map1.put("isHaveDataSource",false);
        final HashMap<String, Object> map = new HashMap<String, Object>(){{
            put("functional_id",functional_id);
            put("page_no",1);
            put("page_size",100);
        }};
        SportNetModel.getInstance().getDeviceList(map, new ProgressSuscriber() {
            @Override
            public void onNext(Object o) {
                handleDeviceData((DeviceData)o);
            }

            public void handleDeviceData(DeviceData o){
                super.onNext(o);
                // A null response or a null data list returns without calling the listener.
                if (o==null){
                    return;
                }
                List<DeviceMsg> datas = o.getData();
                // Defaults are set before the loop so the listener sees every key even when no
                // function has status 2.
                map1.put("deviceName", "");
                map1.put("dataSourceSate", false);
                map1.put("localSourceSate", false);
                map1.put("deviceNo", "");
                map1.put("deviceSn", "");
                map1.put("connect_type", "");
                map1.put("link_type", 1);
                map1.put("id", 0);

                if (datas!=null){
                    for (DeviceMsg info:datas){

                        List<FunctionInfo> infoList = info.getFunction_info();
                        if (infoList!=null) {
                            for (FunctionInfo function_info : infoList) {
                                // Each function with status 2 overwrites the device fields, so
                                // with several matches the last one in list order wins. A serial
                                // number containing "-1" marks a local source, and any other
                                // serial marks a data source.
                                if (function_info.getStatus() == 2) {
                                    map1.put("deviceName", info.getDevice_name());
                                    map1.put("deviceNo", info.getDevice_no());
                                    map1.put("deviceSn", info.getDevice_sn());
                                    map1.put("connect_type", info.getConnect_type());
                                    map1.put("link_type", info.getLink_type());
                                    if (info.getDevice_sn().contains("-1")) {
                                        map1.put("localSourceSate", true);
                                    } else {
                                        map1.put("dataSourceSate", true);
                                    }
                                }
                            }
                        }
                        // Example: device A with serial "X-1" and a status-2 function, then device
                        // B with serial "Y" and none. deviceName and id come from A,
                        // localSourceSate and bindState are true, and dataSourceSate stays false.
                        if (info.getDevice_sn().contains("-1")){
                            map1.put("id",info.getId());
                        }
                        if (!info.getDevice_sn().contains("-1")){
                            // This class never sets the static isBound back to false, so once a
                            // query finds a serial without "-1" it stays true for later queries.
                            isBound = true;
                            map1.put("bindState",isBound);
                        }

                    }
                    if (null!=listener){
                        listener.onReturnDeviceInfo(map1);
                    }
                }
            }

            @Override
            protected void onErro(int errorcode, String msg) {
                super.onErro(errorcode, msg);
                MToast.showToast(msg);
                if (null!=listener){
                    // The numeric error code is passed on as its decimal string, so 500 becomes
                    // "500".
                    listener.onError(errorcode+"",msg);
                }
            }
        });


    }
}
