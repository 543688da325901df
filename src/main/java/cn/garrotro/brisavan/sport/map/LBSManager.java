/*
 * Caches one LBSManager per Context in a static map, and each manager owns at most one
 * AMapLocationClient. onceLocation and startLocation both destroy any existing client before
 * building and starting a new one. Only the latest listener and options therefore remain in
 * effect. stopLocation destroys the client and evicts the manager from the cache, so a later
 * getInstance for the same context creates a fresh manager. Any throwable from the client setup is
 * rethrown unwrapped through sneakyThrow.
 */
package cn.garrotro.brisavan.sport.map;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;

/**
 * 高德定位客户端管理，按Context缓存实例
 */
public class LBSManager {

    /**
     * Keyed by Context instance. Entries are removed only by stopLocation.
     */
    private static HashMap<Context,LBSManager> instances = new HashMap<>();
    private AMapLocationClient locationClient;
    private Context context;

    private LBSManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the manager cached for this exact Context, creating it on the first request.
     */
    public static LBSManager getInstance(Context context) {
        if (!instances.containsKey(context)) {
            synchronized (LBSManager.class) {
                if(!instances.containsKey(context)) {
                    instances.put(context, new LBSManager(context));
                }
            }
        }
        return instances.get(context);
    }

    /**
     * Builds the client from the context argument, not from the stored field.
     */
    public void onceLocation(Context context, AMapLocationListener listener) {
        try {
            //清除之前的定位client
            if(locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
                locationClient = null;
            }

            locationClient = new AMapLocationClient(context);
            //初始化定位参数
            AMapLocationClientOption option = new AMapLocationClientOption();

            //设置定位监听
            locationClient.setLocationListener(listener);

            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次,默认为false
            option.setOnceLocation(true);
            //获取最近3s内精度最高的一次定位结果：
            //设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。如果设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false。
            option.setOnceLocationLatest(true);
            //设置是否允许模拟位置,默认为false，不允许模拟位置
            option.setMockEnable(false);
            //设置是否开启缓存
            option.setLocationCacheEnable(false);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(option);
            //启动定位
            locationClient.startLocation();
        } catch (Throwable throwable) {
            // The original throwable propagates unchanged. The throw keyword only satisfies the
            // compiler, since sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * internal is the interval in milliseconds. Like onceLocation, it discards any existing client
     * first, so the latest caller's listener and interval take effect.
     */
    public void startLocation(Context context, AMapLocationListener listener,int internal){
        try {
            //清除之前的定位client
            if(locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
                locationClient = null;
            }
            // locationClient is null here on every path, so this block always runs.
            if(locationClient == null){
                locationClient = new AMapLocationClient(context);
                //设置定位监听
                locationClient.setLocationListener(listener);
                //初始化定位参数
                AMapLocationClientOption option = new AMapLocationClientOption();
                //设置返回地址信息，默认为true
                option.setNeedAddress(true);
                //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // The value is in milliseconds; GaodeLocationOnce passes 2000, which asks for a
                // fix about every two seconds.
                option.setInterval(internal);
                //设置是否开启缓存
                option.setLocationCacheEnable(false);
                //给定位客户端对象设置定位参数
                locationClient.setLocationOption(option);
                locationClient.startLocation();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void stopLocation(){
        if(locationClient != null){
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }

        // After eviction, a caller still holding this manager uses a detached instance, and
        // getInstance hands out a new one.
        if(context != null && instances != null && instances.containsKey(context)){
            instances.remove(context);
        }

    }

    /**
     * 不经包装地重新抛出已检查异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, including a checked one, is thrown without
        // wrapping.
        throw (T) thrown;
    }
}
