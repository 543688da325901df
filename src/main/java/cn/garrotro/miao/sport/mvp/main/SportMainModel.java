/*
 * Fetches the sport home page's data. For SPORT_DATA it chains two requests: first today's
 * summary, then the device list. It merges both through sportData and returns them in a single
 * callback. USER_DATA is a single request. Every result and error returns under the same url
 * object the page asked with.
 */
package cn.garrotro.miao.sport.mvp.main;

import android.content.Context;

import cn.garrotro.brisavan.sport.bean.DeviceData;
import cn.garrotro.brisavan.sport.bean.DeviceMsg;
import cn.garrotro.brisavan.sport.bean.FunctionInfo;
import cn.garrotro.brisavan.sport.bean.SportMainBean;
import cn.garrotro.brisavan.sport.bean.SportUserBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.mvp.base.MvpModel;
import cn.garrotro.miao.sport.net._model.SportNetModel;
import cn.garrotro.miao.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 运动首页的数据：SPORT_DATA 交回今天的运动汇总（SPORT_DATA）和计步来源（DEVICE_STATE：管运动的设备
 * 是数据源时为它的连接信息，否则为本机计步）；USER_DATA 交回用户的运动资料。
 */
public class SportMainModel extends MvpModel {

    /** 管运动的设备功能，与更多页相同 */
    static final int SPORT_FUNCTION = 1;
    static final String PHONE_STEPS = "本机计步";

    @Override
    public void getData(Context context, final String url) {
        // Keys are compared by reference, so only the SportConstants fields themselves match; any
        // other string is silently ignored and no callback follows.
        if (url == SportConstants.SPORT_DATA) {
            SportNetModel.getInstance().getDayDate(DateUtil.getToday(), new ProgressSuscriber<SportMainBean>() {
                @Override
                public void onNext(SportMainBean bean) {
                    // The summary is held until the device list arrives, so the page gets one
                    // callback carrying both parts rather than two.
                    getDeviceState(url, bean);
                }

                @Override
                protected void onErro(int code, String msg) {
                    error(url, msg);
                }
            });
        } else if (url == SportConstants.USER_DATA) {
            SportNetModel.getInstance().getUserInfo(new ProgressSuscriber<SportUserBean>() {
                @Override
                public void onNext(SportUserBean bean) {
                    back(url, bean);
                }

                @Override
                protected void onErro(int code, String msg) {
                    error(url, msg);
                }
            });
        }
    }

    private void getDeviceState(final String url, final SportMainBean bean) {
        Map<String, String> options = new HashMap<>();
        options.put("page_no", "1");
        // Only the first page of up to 50 devices is examined; a sport device beyond that is not
        // seen.
        options.put("page_size", "50");
        SportNetModel.getInstance().getDeviceList(options, new ProgressSuscriber<DeviceData>() {
            @Override
            public void onNext(DeviceData data) {
                back(url, sportData(bean, data));
            }

            // A failed device list is not reported as an error: the summary still goes back, with
            // the device part left at phone step counting.
            @Override
            protected void onErro(int code, String msg) {
                // 设备列表取不到时仍显示今天的汇总，按本机计步
                back(url, sportData(bean, null));
            }
        });
    }

    /**
     * deviceName starts as PHONE_STEPS with the other device keys absent. Each sport function with
     * status 1 overwrites all five device fields, so when several devices match, the last one in
     * list order wins. For example, devices A then B, both with function 1 at status 1, leave B's
     * name and numbers in the map.
     */
    static HashMap<String, Object> sportData(SportMainBean bean, DeviceData data) {
        HashMap<String, Object> device = new HashMap<>();
        device.put("deviceName", PHONE_STEPS);
        if (data != null && data.getData() != null) {
            for (DeviceMsg msg : data.getData()) {
                // Devices with no function info are skipped instead of failing the whole scan.
                if (msg.getFunction_info() == null) {
                    continue;
                }
                for (FunctionInfo info : msg.getFunction_info()) {
                    if (info.getFunctional_id() == SPORT_FUNCTION && info.getStatus() == 1) {
                        device.put("connect_type", msg.getConnect_type());
                        device.put("deviceNo", msg.getDevice_no());
                        device.put("deviceSn", msg.getDevice_sn());
                        device.put("deviceName", msg.getDevice_name());
                        device.put("link_type", msg.getLink_type());
                    }
                }
            }
        }
        // The page reads this map by the two SportConstants keys: DEVICE_STATE holds the device
        // map and SPORT_DATA the summary bean.
        HashMap<String, Object> map = new HashMap<>();
        map.put(SportConstants.DEVICE_STATE, device);
        map.put(SportConstants.SPORT_DATA, bean);
        return map;
    }
}
