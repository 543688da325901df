/*
 * Background service that records a sport session. It listens for sport state broadcasts and
 * screen on/off events and requests AMap fixes, writing each successful fix into NoSQL buckets
 * tagged with its sport record and line segment. ScreenReceiver updates state and drives
 * SportTimer. The AMap listener compares state with lastState so that records open or close only
 * on a transition. While the screen is off, a repeating alarm triggers a location request every
 * two seconds; turning the screen on cancels it and switches to fast requests.
 */
package cn.garrotro.miao.sport.service.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.brisavan.sport.bean.LineRecord;
import cn.garrotro.brisavan.sport.bean.MLocation;
import cn.garrotro.brisavan.sport.bean.SportData;
import cn.garrotro.brisavan.sport.bean.SportRecord;
import cn.garrotro.miao.sport.map.eume.LocationEnum;
import cn.garrotro.miao.sport.service.SportTimer;
import cn.garrotro.miao.sport.service.receiver.PowerReceiver;
import cn.garrotro.miao.sport.ui.SportNoRecordAct;
import cn.garrotro.miao.sport.ui.SportRecordAct;
import cn.garrotro.miao.sport.utils.SportCalcUtil;
import cn.garrotro.miao.baseactivity.ActivityStackManager;
import cn.garrotro.miao.location.LocationManager2;
import cn.garrotro.miao.utils.LogUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;
import com.colintmiller.simplenosql.RetrievalCallback;

import java.util.List;

public class LocationService extends NotiService implements SportTimer.onTimeChangeListener {

    private final String tag = this.getClass().getSimpleName();
    private WifiHelper wifiHelper;
    private ScreenReceiver screenReceiver;
    private IWifiAutoCloseDelegate wifiDelegate = new WifiDelegate();
    /**
     * Set only when the WiFi delegate reports itself useful in onStartCommand; it gates the
     * delegate callbacks in locationListener.
     */
    private boolean locateActive = false;
    private Intent intent = null;
    private PendingIntent pendingIntent = null;
    private AlarmManager alarmManager = null;
    private boolean recording = false;
    private PowerReceiver powerReceiver = null;
    private boolean powerReceiverRegistered = false;
    private PowerManager.WakeLock wakeLock = null;
    private PowerManager powerManager = null;
    private boolean inBackground = false;
    /**
     * Chosen in onStartCommand from needGps, and launched when the screen turns off while the app
     * is not in the foreground.
     */
    private Class activityClass;
    private Boolean needGps = true;
    /**
     * Written by the sport state broadcast. lastState holds the state seen at the previous
     * successful fix, so each transition is acted on once.
     */
    private LocationEnum state;
    private LocationEnum lastState;
    private LocationManager locationManager;
    /**
     * Both ids are millisecond timestamps that also serve as NoSQL entity keys, and every stored
     * location carries the current pair.
     */
    private long lineRecordId;
    private long sportRecordId;
    private SportTimer sportTimer;

    /**
     * Fired by the repeating alarm's LOCATION broadcast; each tick issues a normal, non-fast
     * location request.
     */
    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("LOCATION")) {
                requestLocation(false);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerScreenReceiver();//注册屏幕变化广播
        initGps();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Recomputed on every callback, so it reflects the most recent fix rather than a
            // cached value.
            inBackground = !LocationHelper.getInstance().checkState(LocationService.this);
            //定位成功正常回调
            if (aMapLocation.getErrorCode() == 0 && aMapLocation != null) {
                MLocation mLocation = SportCalcUtil.convert(aMapLocation);
                //定位记录
                if (state == LocationEnum.START) { //开始
                    // The first fix after START opens a sport record and its first line segment.
                    // The two are separate currentTimeMillis calls, so their ids may differ by a
                    // few milliseconds.
                    if (lastState != state) {
                        startSportRecord(System.currentTimeMillis());
                        startLineRecord(System.currentTimeMillis(), sportRecordId, false);
                    }
                    insertLocation(mLocation, sportRecordId, lineRecordId);
                } else if (state == LocationEnum.CONTINUE) {
                    // Resuming closes the pause segment and opens a moving one, so the fixes after
                    // a pause are kept apart from it.
                    if (lastState != state) {
                        endLineRecord(lineRecordId);
                        startLineRecord(System.currentTimeMillis(), sportRecordId, false);
                    }
                    insertLocation(mLocation, sportRecordId, lineRecordId);
                } else if (state == LocationEnum.PAUST) {
                    // Pausing opens a segment flagged pauseLine, and fixes taken while paused are
                    // still stored but tagged with that segment.
                    if (lastState != state) {
                        endLineRecord(lineRecordId);
                        startLineRecord(System.currentTimeMillis(), sportRecordId, true);
                    }
                    insertLocation(mLocation, sportRecordId, lineRecordId);
                } else if (state == LocationEnum.END) {
                    // Ending closes the current segment and the sport record; no location is
                    // stored for END. For example, START, PAUST, CONTINUE, END yields one sport
                    // record with three segments: moving, paused, moving.
                    if (lastState != state) {
                        endLineRecord(lineRecordId);
                        endSportRecord(sportRecordId);
                    }
                }
                // lastState is updated only on successful fixes, so a state change during a failed
                // fix is handled at the next good one.
                lastState = state;
            }
            notifyLocation(aMapLocation);
            //定位失败监听wifi和GPS开关情况
            if (!locateActive) return;
            if (aMapLocation.getErrorCode() == 0) { //定位成功正常回调
                wifiDelegate.onLocateSuccess(getApplicationContext(), LocationHelper.getInstance().checkState(getApplicationContext()), Utils.isWifiInvalidOnSuccess(getApplicationContext()));
            } else { //定位失败监听wifi和GPS开关情况
                wifiDelegate.onLocateFail(getApplicationContext(), aMapLocation.getErrorCode(), LocationHelper.getInstance().checkState(getApplicationContext()), Utils.isWifiInvalidOnFail(getApplicationContext()));
            }
        }

        private void notifyLocation(AMapLocation location) {
        }
    };

    /**
     * 系统GPS定位监听
     */
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            // Each system fix is passed to an AMap CoordinateConverter configured for GPS input;
            // conversion errors are caught and printed so the callback never throws.
            CoordinateConverter converter = new CoordinateConverter(getApplicationContext());
            converter.from(CoordinateConverter.CoordType.GPS);
            try {
                DPoint p = new DPoint(location.getLatitude(), location.getLongitude());
                converter.coord(p);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

    };

    //#######################  定位 闹钟相关 ###############################
    private void startAlarm() {
        // The same Intent object is reused across calls, and only its action is set.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setAction("LOCATION");
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LOCATION");
        // The receiver is registered on each screen-off, just before the repeating alarm is
        // scheduled.
        registerReceiver(alarmReceiver, intentFilter);
        if (alarmManager != null) {
            // Wakes the device and fires at once, then every 2000 ms, until cancelAlarm runs.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 2000, pendingIntent);
        }
    }

    /**
     * Nulling alarmManager makes a second call a no-op; pendingIntent stays set.
     */
    private void cancelAlarm() {
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
        }
    }

    //#########################监控屏幕状态############################
    class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.contains(SportConstants.SPORT_STATE_ACTION)) {
                //状态改变
                state = intent.getParcelableExtra(SportConstants.SPORT_STATE_ACTION);
                updateSportTimer();
            } else if (action.contains(Intent.ACTION_SCREEN_ON)) {
                // With the screen on, alarm polling stops and the service switches to fast
                // requests.
                cancelAlarm();
                requestLocation(true);
            } else if (action.contains(Intent.ACTION_SCREEN_OFF)) {
                startAlarm();
                // The recording screen is brought up only when the app is in the background.
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service, and
                // any failure is printed rather than thrown.
                if (!ActivityStackManager.getInstance().isAppForeground(getApplicationContext())) {
                    try {
                        Intent i = new Intent(LocationService.this, activityClass);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    private void registerScreenReceiver() {
        // The null check ensures registration happens once per service instance.
        if (screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(SportConstants.SPORT_STATE_ACTION);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenReceiver, filter);
        }
    }

    private void initGps() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Asks only among enabled providers for fine accuracy at low power, and falls back to GPS
        // when none qualifies.
        String provider = locationManager.getBestProvider(criteria, true);
        if (TextUtils.isEmpty(provider)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        // Updates arrive at most every 2000 ms and only after 10 m of movement.
        locationManager.requestLocationUpdates(provider, 2000, 10, gpsListener);
        if (wifiHelper == null) {
            wifiHelper = new WifiHelper(getApplicationContext(), locationManager);
        }
        wifiHelper.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A sticky restart delivers a null intent; returning early keeps the previous needGps,
        // activityClass and receivers unchanged.
        if (intent == null) return START_STICKY;
        needGps = intent.getBooleanExtra("needGps", true);
        // needGps defaults to true. Only that path requests a fix immediately; the other only
        // selects the non-recording screen.
        if (needGps) {
            activityClass = SportRecordAct.class;
            requestLocation(true);
        } else {
            activityClass = SportNoRecordAct.class;
        }
        if (wifiDelegate.isUseful(getApplicationContext())) {
            locateActive = true;
            wifiDelegate.initOnServiceStarted(getApplicationContext());
        }

        // Safe to reach on every start command because registration is guarded by
        // powerReceiverRegistered.
        registerPowerReceiver();

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForegroundNotification();
        if (gpsListener != null) {
            // The listener field is final and always set, so GPS updates are always removed here.
            locationManager.removeUpdates(gpsListener);
        }
        stopLocation();
        cancelAlarm();
        // Unregistering a receiver that was never registered throws; alarmReceiver, for instance,
        // is registered only after a screen-off. The catch keeps super.onDestroy reachable.
        try {
            unregisterPowerReceiver();
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
            if (alarmReceiver != null) {
                unregisterReceiver(alarmReceiver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Screen-on and service start use the overload with 2000, while alarm ticks use the default
     * overload.
     */
    void requestLocation(boolean fast) {
        if (!fast) {
            LocationManager2.getInstance(this).requestLocation(this, locationListener);
        } else {
            LocationManager2.getInstance(this).requestLocation(this, locationListener, 2000);
        }
    }

    void stopLocation() {
        LocationManager2.getInstance(this).stopLocation();
    }


    /**
     * sportTimer is created only when a START state arrives, so this requires START to have been
     * received first. The data is sent as an extra under the action string itself.
     */
    public void broadcastSportData(String action){
        Intent intent = new Intent();
        intent.setAction(action);
        SportData data = new SportData();
        data.setDistance(1f);
        data.setLocation("");
        data.setAvSpeed(1f);
        data.setSportTime(sportTimer.getTime());
        intent.putExtra(action, data);
        // 0x01000000：允许后台应用的接收者接收此广播
        intent.addFlags(16777216);
        getApplicationContext().sendBroadcast(intent);
    }

    private void updateSportTimer() {
        // START reuses any existing timer and restarts it from zero; the other states act only on
        // a timer that already exists.
        if (state == LocationEnum.START) {
            if (this.sportTimer == null) {
                this.sportTimer = new SportTimer();
                this.sportTimer.setListener(this);
            }
            this.sportTimer.start();
        } else if (state == LocationEnum.PAUST) {
            if (this.sportTimer != null) {
                sportTimer.pause();
            }
        } else if (state == LocationEnum.CONTINUE) {
            if (this.sportTimer != null) {
                sportTimer.resume();
            }
        } else if (state == LocationEnum.END) {
            if (this.sportTimer != null) {
                sportTimer.stop();
            }
        }
    }

    private void startSportRecord(long id) {
        LogUtil.info(tag,"运动记录——startSportRecord "+id);
        // The id is both the current sportRecordId and the entity key; the stored start time is
        // read separately.
        sportRecordId = id;
        NoSQLEntity<SportRecord> nosqlCrose = new NoSQLEntity<>("bucket_sport_record", String.valueOf(id));
        SportRecord record = new SportRecord();
        record.setmStartTime(System.currentTimeMillis());
        nosqlCrose.setData(record);
        NoSQL.with(getApplicationContext()).using(SportRecord.class).save(nosqlCrose);

    }

    private void endSportRecord(long id) {
        LogUtil.info(tag,"运动记录——endSportRecord "+id);
        // The lookup is asynchronous; the end time is stamped when results arrive, and a missing
        // record is ignored.
        NoSQL.with(getApplicationContext()).using(SportRecord.class).bucketId("bucket_sport_record").entityId(String.valueOf(id)).retrieve(new RetrievalCallback<SportRecord>() {
            @Override
            public void retrievedResults(List<NoSQLEntity<SportRecord>> entities) {
                if (entities == null || entities.isEmpty()) return;
                NoSQLEntity<SportRecord> record = entities.get(0);
                SportRecord sportRecord = record.getData();
                sportRecord.setmEndTime(System.currentTimeMillis());
                record.setData(sportRecord);
                NoSQL.with(getApplicationContext()).using(SportRecord.class).save(record);
            }
        });
    }


    private void startLineRecord(long id, long sportRecordId, boolean pauseLine) {
        LogUtil.debug(tag, "startLineRecord " + id);
        lineRecordId = id;
        NoSQLEntity<LineRecord> nosqlLine = new NoSQLEntity<>("bucket_line_record", String.valueOf(id));
        LineRecord record1 = new LineRecord();
        // mContinueTime marks the segment start, and pauseLine marks whether the segment was
        // recorded while paused.
        record1.setPauseLine(pauseLine);
        record1.setmContinueTime(System.currentTimeMillis());
        record1.setSportRecordId(sportRecordId);
        nosqlLine.setData(record1);
        NoSQL.with(getApplicationContext()).using(LineRecord.class).save(nosqlLine);
    }

    private void endLineRecord(long id) {
        LogUtil.debug(tag, "endLineRecord " + id);
        // Stamps mPauseTime as the segment end on the stored entity, doing nothing if the segment
        // cannot be found.
        NoSQL.with(getApplicationContext()).using(LineRecord.class).bucketId("bucket_line_record").entityId(String.valueOf(id)).retrieve(new RetrievalCallback<LineRecord>() {
            @Override
            public void retrievedResults(List<NoSQLEntity<LineRecord>> entities) {
                if (entities == null || entities.isEmpty()) return;
                NoSQLEntity<LineRecord> line = entities.get(0);
                LineRecord lineRecord = line.getData();
                lineRecord.setmPauseTime(System.currentTimeMillis());
                line.setData(lineRecord);
                NoSQL.with(getApplicationContext()).using(LineRecord.class).save(line);
            }
        });

    }

    private void insertLocation(MLocation mLocation, long obtainRecordId, long lineRecordId) {
        LogUtil.debug(tag, "insertMlocation " + mLocation.getLongitude() + ", " + mLocation.getLatitude() + ", " + mLocation.getSpeed());
        // Each location entity is keyed by the current time in milliseconds, and the record and
        // segment ids are written onto the location before it is saved.
        NoSQLEntity<MLocation> location = new NoSQLEntity<>("bucket_m_location", String.valueOf(System.currentTimeMillis()));
        mLocation.setSportRecordId(obtainRecordId);
        mLocation.setLineRecordId(lineRecordId);
        location.setData(mLocation);
        NoSQL.with(getApplicationContext()).using(MLocation.class).save(location);

    }


    //##################休眠监听broadReceiver  ######################

    /**
     * 注册休眠广播接受者
     */
    private void registerPowerReceiver() {

        // The guard keeps repeated onStartCommand calls from registering the receiver twice.
        if (powerReceiverRegistered) {
            return;
        }

        // powerManager is assigned only in startAlarm. A wake lock is therefore created here only
        // if the screen has already turned off once; otherwise PowerReceiver receives null.
        if (wakeLock == null && powerManager != null) {
            // 获取唤醒锁
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.tag);
        }

        if (powerReceiver == null) {
            powerReceiver = new PowerReceiver(wakeLock);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(powerReceiver, filter);
        powerReceiverRegistered = true;

    }

    /**
     * 取消注册休眠广播
     */
    private void unregisterPowerReceiver() {
        if (powerReceiver != null) {
            unregisterReceiver(powerReceiver);
        }
        // The flag is cleared even when no receiver exists, so a later registerPowerReceiver call
        // registers again.
        powerReceiverRegistered = false;
    }

    @Override
    public void onTimeChange(Long changeTime) {
    }
}
