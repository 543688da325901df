/*
 * Sends the user to a measurement screen or a manual-entry screen chosen by a type string. Sport
 * and sleep types go through route strings handled by ModuleJumpUtil_New. Other types open this
 * module's activities directly, with the type passed in the "type" extra. Manual sport entry also
 * forwards the sport way saved in the "miao_plus" preferences.
 */
package cn.garrotro.miao.plus.utils;

import android.content.Context;
import android.content.Intent;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.plus.vp.commonInput.MPMaualInputActivity;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceInputActivity;
import cn.garrotro.miao.plus.vp.selectdevice.MPSelectDeviceActivity;

/**
 * 跳转工具类
 */

public class MPJumpUtils {

    /**
     * 设备跳转
     * @param type 跳转类型
     * @param num 跳转设备数量
     */
    public static void jumpDevice(Context context,String type,int num ){
        // The constant is on the left of equals, so a null type falls through to the last branch
        // instead of throwing.
        if("sport".equals(type)){
            ModuleJumpUtil_New.toJump(context, "mjk://motion");
        }else if("sleep".equals(type)){
            ModuleJumpUtil_New.toJump(context, "mjk://sleep");
        }else {
            // With more than one device the user picks a device first; zero and one device both go
            // straight to the input screen.
            if(num>1){
                Intent intent = new Intent(context, MPSelectDeviceActivity.class);
                intent.putExtra("type",type);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, MPDeviceInputActivity.class);
                intent.putExtra("type",type);
                context.startActivity(intent);
            }
        }

    }
    /**
     * 手动录入跳转
     * @param type 跳转类型
     */
    public static void jumpMaualInput(Context context,String type){
        SharedPreferencesUtil sdp = SharedPreferencesUtil.getSharedPreferencesUtil(context,
                "miao_plus");
        if ("sport".equals(type)){
            // When no sport way has been saved, an empty string is read and still forwarded as
            // SportWayData.
            String model = sdp.read("sportWay","");
            Intent intent = new Intent();
            intent.putExtra("SportWayData",model);
            ModuleJumpUtil_New.toJump(context, "mjk://motionManual", intent,false);
        }else if ("sleep".equals(type)){
            ModuleJumpUtil_New.toJump(context,"sleepManual");
        }else if ("bp".equals(type)){
            ModuleJumpUtil_New.toJump(context,"mjk://bloodPressureManual");
        }else if ("bg".equals(type)){
            ModuleJumpUtil_New.toJump(context,"bloodSugerManual");
        }else{
            // Any other type, null included, opens the shared manual-input activity, which reads
            // the "type" extra.
            Intent intent = new Intent(context, MPMaualInputActivity.class);
            intent.putExtra("type",type);
            context.startActivity(intent);
        }
    }
}
