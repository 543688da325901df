/*
 * Fetches the first page of the user's devices and reduces it, through deviceState, to the flags
 * and name the more page shows. Success and failure both come back under FLAG_DEVICE_STATE through
 * the MvpModel listener.
 */
package cn.garrotro.miao.sport.mvp.more;

import android.content.Context;

import cn.garrotro.brisavan.sport.bean.DeviceData;
import cn.garrotro.brisavan.sport.bean.DeviceMsg;
import cn.garrotro.brisavan.sport.bean.FunctionInfo;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.mvp.base.MvpModel;
import cn.garrotro.miao.sport.net._model.SportNetModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 运动更多页的设备状态（SportConstants.FLAG_DEVICE_STATE）：从我的设备列表里找管运动
 * （functional_id 1，与页面切换数据源时的 bind_functional_type 相同）的设备，交回页面读的 HashMap。
 */
public class SportMoreModel extends MvpModel {

    static final int SPORT_FUNCTION = 1;

    @Override
    public void getData(Context context, final String url) {
        // The key is compared by reference; any other request is ignored, with no network call and
        // no callback.
        if (url != SportConstants.FLAG_DEVICE_STATE) {
            return;
        }
        Map<String, String> options = new HashMap<>();
        options.put("page_no", "1");
        options.put("page_size", "50");
        SportNetModel.getInstance().getDeviceList(options, new ProgressSuscriber<DeviceData>() {
            @Override
            public void onNext(DeviceData data) {
                back(url, deviceState(data));
            }

            @Override
            protected void onErro(int code, String msg) {
                error(url, msg);
            }
        });
    }

    /**
     * The first sport function found is taken, and it is replaced only while the held one is not
     * at status 1, so the first active one sticks. Example: A at status 0, B at 1, C at 1 ends on
     * B.
     */
    static HashMap<String, Object> deviceState(DeviceData data) {
        DeviceMsg device = null;
        FunctionInfo sport = null;
        if (data != null && data.getData() != null) {
            for (DeviceMsg msg : data.getData()) {
                if (msg.getFunction_info() == null) {
                    continue;
                }
                for (FunctionInfo info : msg.getFunction_info()) {
                    if (info.getFunctional_id() == SPORT_FUNCTION
                            && (sport == null || sport.getStatus() != 1)) {
                        device = msg;
                        sport = info;
                    }
                }
            }
        }
        // The two source flags are always opposite, so exactly one of device and local source
        // reads as selected.
        boolean deviceSource = sport != null && sport.getStatus() == 1;
        HashMap<String, Object> state = new HashMap<>();
        // bindState is true as soon as any device carries a sport function, even one whose status
        // is not 1.
        state.put("bindState", device != null);
        state.put("deviceName", device == null ? "" : device.getDevice_name());
        state.put("dataSourceSate", deviceSource);
        state.put("localSourceSate", !deviceSource);
        // 页面按空 key 读设备 id
        state.put("", device == null ? 0 : device.getId());
        return state;
    }
}
