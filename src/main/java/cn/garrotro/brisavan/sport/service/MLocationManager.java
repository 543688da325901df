/*
 * Wraps AMap location updates for one screen: it starts continuous location with itself as the
 * callback, keeps every successful fix in memory, and tracks the sport state that arrives by
 * broadcast. onCreate must run first, because it registers the receiver and creates the
 * LocatinState that getCurrentState, onLocationChanged and onDestroy all read. Each good fix goes
 * to the optional external listener, is appended to the list, updates the stored address, and is
 * compared with lastState so that a state change is acted on at the first fix after it. onDestroy
 * unregisters the receiver and stops location.
 */
package cn.garrotro.brisavan.sport.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;

import cn.garrotro.brisavan.sport.Common;
import cn.garrotro.brisavan.sport.bean.MLocation;
import cn.garrotro.brisavan.sport.cache.SharedPreferencesManager;
import cn.garrotro.brisavan.sport.cache.SharedPreferencesUtil;
import cn.garrotro.brisavan.sport.map.LBSManager;
import cn.garrotro.brisavan.sport.map.LocatinState;
import cn.garrotro.brisavan.sport.map.eume.LocationEnum;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;

/**
 * description ：运动记录Manager对象，主要负责调用地图的定位以及接收 Service的状态变化
 */
public class MLocationManager implements AMapLocationListener {

    private final SharedPreferencesUtil preferences;
    /**
     * Optional callback that gets each successful fix before it is converted; when null, no one
     * else is told.
     */
    public AMapLocationListener listener;
    /**
     * Every successful fix since construction, in arrival order; it is never cleared and, while
     * recording, the whole list is handed to locationState after each fix.
     */
    private ArrayList<MLocation> locations;
    /**
     * When false, every fix is handled as the START case: the address is saved on each fix and no
     * state transition is acted on.
     */
    private boolean recording;
    private Context context;
    private ServiceReceiver serviceReceiver;
    private LocatinState locationState;
    /**
     * State seen at the previous successful fix; comparing it with the current state makes each
     * transition act once.
     */
    private LocationEnum lastState;
    /**
     * Last GPS quality from the ACTION_GPS_STATUS broadcast; false until one arrives.
     */
    public boolean isGpsGood;


    /**
     * Routes the two actions set up in registerReceiver: a button-state change goes to
     * locationState, and a GPS status updates isGpsGood. Actions are matched with contains, and
     * each extra is read with the action string as its key, the same layout sendStateBroadcast
     * writes.
     */
    class ServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().contains(Common.ACTION_BTN_STATE)) {
                locationState.changeState((LocationEnum) intent.getParcelableExtra(Common.ACTION_BTN_STATE));

            } else if (intent.getAction().contains(Common.ACTION_GPS_STATUS)) {

                isGpsGood = intent.getBooleanExtra(Common.ACTION_GPS_STATUS, false);
            }

        }
    }

    /**
     * Only stores its inputs and opens the preferences file; nothing is registered and
     * locationState stays null until onCreate.
     */
    public MLocationManager(Context context, boolean recording) {
        this.locations = new ArrayList<>();
        this.isGpsGood = false;
        this.recording = recording;
        this.context = context;
        preferences = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context, Common.USER_ADRESS_INFO);
    }

    /**
     * Throws NullPointerException before onCreate, since locationState is only created in
     * startLocation2.
     */
    public LocationEnum getCurrentState() {
        return locationState.getmCurrentState();
    }

    public AMapLocationListener getListener() {
        return listener;
    }

    /**
     * The null check keeps a repeated call from registering the receiver twice; startLocation2
     * then creates a fresh locationState and starts updates.
     */
    public void onCreate() {

        if (serviceReceiver == null) {
            serviceReceiver = new ServiceReceiver();
            registerReceiver(serviceReceiver);
        }

        startLocation2();

    }

    /**
     * Clearing serviceReceiver at the end lets a later onCreate register again; locationState must
     * already exist, so onCreate has to have run first.
     */
    public void onDestroy() {

        if (serviceReceiver != null) {
            context.unregisterReceiver(serviceReceiver);
        }
        LBSManager.getInstance(context).stopLocation();
        locationState.onDestory();

        serviceReceiver = null;

    }

    /**
     * The state is stored under an extra whose key is the action itself, so a receiver reads it
     * back with getParcelableExtra(action).
     */
    private void sendStateBroadcast(String action, Parcelable state) {

        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(action, state);
        intent.addFlags(0x01000000);
        context.sendBroadcast(intent);

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Null fixes and fixes with a nonzero error code are dropped entirely, so they neither
        // reach the listener nor update lastState.
        if (null != aMapLocation &&
                aMapLocation.getErrorCode() == 0) {

            if (listener != null)
                listener.onLocationChanged(aMapLocation);


            MLocation location1 = convertLocation(aMapLocation);

            locations.add(location1);

            // Because of the !recording test, every fix lands here when not recording, whatever
            // the state; the later branches are reached only while recording.
            if (locationState.getmCurrentState() == LocationEnum.START || !recording) {

                if (locations != null && locations.size() > 0) {
                    // The address saved is the one from the latest fix in the list.
                    preferences.save("address", locations.get(locations.size() - 1).getAdress());
                }

                // Example: the state becomes START before fix n; lastState still holds the earlier
                // state, so onLocationRecorded runs once, and from fix n+1 lastState is START and
                // the call is skipped.
                if (lastState != LocationEnum.START && recording) {
                    Log.e("calmeren", "LocationEnum.START");
                    onLocationRecorded(location1);
                }

            } else if (locationState.getmCurrentState() == LocationEnum.CONTINUE) {

                if (lastState != LocationEnum.CONTINUE) {

                    onLocationRecorded(location1);

                }


            } else if (locationState.getmCurrentState() == LocationEnum.PAUST) {

                if (lastState != LocationEnum.PAUST) {

                    onLocationRecorded(location1);
                }

            } else if (locationState.getmCurrentState() == LocationEnum.END) {

                if (lastState != LocationEnum.END) {
                    onLocationRecorded(location1);
                    Log.e("calmeren", "LocationEnum.END");
                }

            }


            // The full accumulated list is passed each time, not only the new fix.
            if (recording)
                locationState.setList(locations);


            // Read after the branches so the next fix compares against the state this fix was
            // handled in.
            lastState = getCurrentState();
        }

    }

    private void onLocationRecorded(MLocation mLocation) {

    }

    /**
     * From TIRAMISU the export flag can be given, and RECEIVER_NOT_EXPORTED limits delivery to
     * broadcasts from this app and the system.
     */
    private void registerReceiver(BroadcastReceiver serviceReceiver) {

        //动态注册接收器

        IntentFilter filter = new IntentFilter();
        filter.addAction(Common.ACTION_BTN_STATE);
        filter.addAction(Common.ACTION_GPS_STATUS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(serviceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(serviceReceiver, filter);
        }

    }

    public void setListener(AMapLocationListener listener) {
        this.listener = listener;
    }


    /**
     * locationState is created before this object is registered as the callback, so the first fix
     * never finds it null; 2000 is the interval argument passed to LBSManager.
     */
    private void startLocation2() {

        locationState = new LocatinState(context, recording);
        LBSManager.getInstance(context).startLocation(context, this, 2000);

    }

    /**
     * Copies position, speed, time, provider, bearing and address into a new MLocation; the
     * address is what onLocationChanged later saves to preferences.
     */
    private MLocation convertLocation(AMapLocation location) {
        MLocation mLocation = new MLocation();
        mLocation.setLatitude(location.getLatitude());
        mLocation.setLongitude(location.getLongitude());
        mLocation.setSpeed(location.getSpeed());
        mLocation.setTime(location.getTime());
        mLocation.setProvider(location.getProvider());
        mLocation.setBearing(location.getBearing());
        mLocation.setAdress(location.getAddress());
        return mLocation;
    }


}
