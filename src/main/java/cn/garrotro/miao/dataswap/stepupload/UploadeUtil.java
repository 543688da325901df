/*
 * Static entry points for step and heart-rate data. The step methods lead to
 * BrisaVanManager.updateLocalSteps(); the two-argument uploadeStepData skips it on Huawei devices.
 * The heart-rate method wraps one reading in a HeartInputInfo stamped with the current time, hands
 * it to Standardization for upload and logs any failure.
 */
package cn.garrotro.miao.dataswap.stepupload;

import android.content.Context;
import android.os.Handler;

import cn.garrotro.brisavan.sport.bean.HeartInputInfo;
import cn.garrotro.brisavan.sport.net.MiaoSportSaveListener;
import cn.garrotro.miao.dataswap.utils.DeviceUtils;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.step.OnStepCounterListener;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.LogUtil;

import com.brisavan.util.Standardization;

/**
 * 该类用于步数获取/上传,Api数据的请求,结果返回
 */
public class UploadeUtil {

    public static final String API = "api";//通过服务器接口读取数据

    public static final String PHONE = "phone";//通过本地广播读取数据
    public static final String BLUETOOTH = "Bluetooth";//蓝牙
    public static final String MANUAL = "manual";//手动同步数据
    public static final int STPE_HEIGHT = 170;
    public static final int STPE_WEIGHT = 50;

    private static void updateStepsIfNotHuawei(Context context, String pathType, String noteNumber, String  source, Handler handler) {
        // On Huawei devices no refresh is started; on any other device the local step count is
        // refreshed through BrisaVanManager.
        if (!DeviceUtils.isHuaWei()) {
            BrisaVanManager.getInstance().updateLocalSteps();
        }
    }

    public static void getCurStepData(Context context,OnStepCounterListener onStepCounterListener){
        CommonTimeUtil.getTodayDate();
        BrisaVanManager.getInstance().updateLocalSteps();
    }

    /**
     * The two-argument form goes through the Huawei check, while the six-argument form below
     * refreshes on every device.
     */
    public static void uploadeStepData(Context context, String pathsType){
        updateStepsIfNotHuawei(context, pathsType, "", "", null);
    }

    /**
     * Returns true whenever updateLocalSteps returns normally; an exception thrown by it
     * propagates instead.
     */
    public static boolean uploadeStepData(Context context, String pathsType, String note, String source, String  suor_no, Handler handler){
        BrisaVanManager.getInstance().updateLocalSteps();
        return true;
    }

    /**
     * 设备测得的心率（次/分）作为此刻的一条心率上传
     */
    public static void uploadeHeartRateData(Context context, String heartRate, String deviceSn, String deviceNo) {
        HeartInputInfo info = new HeartInputInfo();
        // heartRate must be a decimal integer string such as "72"; otherwise parseInt throws
        // NumberFormatException before anything is sent. The measure time recorded is the time of
        // this call.
        info.setHeart(Integer.parseInt(heartRate));
        info.setMeasure_time(System.currentTimeMillis());
        Standardization.getInstance().uploadData(context, info, new MiaoSportSaveListener() {
            @Override
            public void onSportSavedResponse(String response) {
            }

            @Override
            public void onError(int code, String msg) {
                // Failures are only logged, with the device serial and number to show where the
                // reading came from; a successful response is not acted on.
                LogUtil.info("UploadeUtil", "心率上传失败 " + deviceSn + " " + deviceNo + ": " + msg);
            }
        });
    }

}
