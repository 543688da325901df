/*
 * Keeps one location manager per Context in a static map and wraps an AMap location client behind
 * it. Both start methods first stop and destroy any client the manager already holds, then build a
 * new one in high-accuracy mode with the location cache off, so each manager drives at most one
 * client. onceLocation asks for a single fix, and startLocation asks for repeating fixes with
 * addresses. stopLocation destroys the client and removes the manager from the map, so the next
 * getInstance call for that Context builds a fresh manager.
 */
package cn.garrotro.miao.lbs;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;

import lombok.SneakyThrows;

public class LBSManager {


    /**
     * Entries stay in the map until stopLocation on that manager removes its own context.
     */
    private static HashMap<Context, LBSManager> instances = new HashMap<>();

    public static LBSManager getInstance(Context context){
        if(!instances.containsKey(context)){
            synchronized (LBSManager.class){
                // The second check inside the lock stops a caller that passed the first check from
                // replacing a manager another caller has just put.
                if(!instances.containsKey(context)){
                    instances.put(context, new LBSManager(context));
                }
            }
        }
        return instances.get(context);
    }

    private Context context;
    private LBSManager(Context context){
        this.context = context;
    }

    private AMapLocationClient locationClient;

    /**
     * The client is built from the context argument, not from the context this manager is keyed
     * by.
     */
    @SneakyThrows
    public void onceLocation(Context context, AMapLocationListener listener){
        // Releasing the old client first makes a new request replace the one in progress instead
        // of running beside it with its own listener.
        if(locationClient != null){
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }

        locationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        locationClient.setLocationListener(listener);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        // Mock locations are refused, and with the cache off every fix comes from a fresh lookup.
        option.setMockEnable(false);
        option.setLocationCacheEnable(false);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    @SneakyThrows
    public void startLocation(Context context, AMapLocationListener listener, int interval){
        if(locationClient != null){
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        {
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(listener);

            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(true);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // AMap takes the interval in milliseconds, so 2000 means a fix about every two
            // seconds.
            option.setInterval(interval);
            option.setLocationCacheEnable(false);
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        }
    }

    public void stopLocation(){
        if(locationClient != null){
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        // Removing the entry means a caller still holding this manager can use it, but getInstance
        // will no longer return it.
        if(context != null && instances != null){
            instances.remove(context);
        }
    }
}
