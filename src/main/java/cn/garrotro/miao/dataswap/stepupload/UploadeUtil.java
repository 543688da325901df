package cn.garrotro.miao.dataswap.stepupload;

import android.content.Context;
import android.os.Handler;

import cn.garrotro.miao.dataswap.utils.DeviceUtils;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.step.OnStepCounterListener;
import cn.garrotro.miao.utils.CommonTimeUtil;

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

    /**
     * The local step update runs only when DeviceUtils.isHuaWei() is false. On Huawei devices this
     * call does nothing.
     */
    private static void updateStepsIfNotHuawei(Context context, String pathType, String noteNumber, String  source, Handler handler) {
        if (!DeviceUtils.isHuaWei()) {
            BrisaVanManager.getInstance().updateLocalSteps();
        }
    }

    public static void getCurStepData(Context context,OnStepCounterListener onStepCounterListener){
        CommonTimeUtil.getTodayDate();
        BrisaVanManager.getInstance().updateLocalSteps();
    }

    public static void uploadeStepData(Context context, String pathsType){
        // Goes through the Huawei check, unlike the longer overload below.
        updateStepsIfNotHuawei(context, pathsType, "", "", null);
    }

    /**
     * Updates local steps on every device, Huawei included, and always returns true.
     */
    public static boolean uploadeStepData(Context context, String pathsType, String note, String source, String  suor_no, Handler handler){
        BrisaVanManager.getInstance().updateLocalSteps();
        return true;
    }

}
