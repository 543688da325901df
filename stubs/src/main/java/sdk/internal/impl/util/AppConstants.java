// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// the app id and time stamp of the config file in force. None is in force until a valid file is applied.
package sdk.internal.impl.util;

import com.qn.device.bean.FileData;

public class AppConstants {
    public static String APP_ID = "";
    public static long UPDATE_TIME_STAMP = 0;

    public static void apply(FileData data) {
        APP_ID = data.getAppId();
        UPDATE_TIME_STAMP = data.getUpdateTimeStamp();
    }
}
