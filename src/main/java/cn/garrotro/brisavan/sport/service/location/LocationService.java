/*
 * Records a sport session from AMap fixes into the NoSQL store and keeps locating while the screen
 * is off. onCreate registers the screen and button-state receiver and starts platform GPS updates;
 * onStartCommand reads needGps, chooses the activity to bring up on screen off, starts continuous
 * location and registers the wake-lock receiver. The button-state broadcast sets currentState and
 * drives SportTimer, and each successful fix compares currentState with lastState to open or close
 * sport and line records before storing the fix under the current ids. Screen off swaps continuous
 * updates for alarm-driven single fixes; screen on swaps back.
 */
package cn.garrotro.brisavan.sport.service.location;

import android.app.ActivityManager;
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
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import cn.garrotro.brisavan.sport.Common;
import cn.garrotro.brisavan.sport.bean.LineRecord;
import cn.garrotro.brisavan.sport.bean.MLocation;
import cn.garrotro.brisavan.sport.bean.SportData;
import cn.garrotro.brisavan.sport.bean.SportRecord;
import cn.garrotro.brisavan.sport.map.LBSManager;
import cn.garrotro.brisavan.sport.map.eume.LocationEnum;
import cn.garrotro.brisavan.sport.service.SportTimer;
import cn.garrotro.brisavan.sport.service.receiver.PowerReceiver;
import cn.garrotro.brisavan.sport.simplenosql.NoSQL;
import cn.garrotro.brisavan.sport.simplenosql.NoSQLEntity;
import cn.garrotro.brisavan.sport.simplenosql.RetrievalCallback;
import cn.garrotro.brisavan.sport.ui.SportNoRecordAct;
import cn.garrotro.brisavan.sport.ui.SportRecordAct;
import cn.garrotro.brisavan.sport.utils.SportUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;

import java.util.List;

/**
 * 运动记录定位对象
 */
public class LocationService extends NotiService implements SportTimer.onTimeChangeListener {

    private final String tag = LocationService.class.getSimpleName();

    /**
     * Created once in startGpsLocation and registered there against locationManager.
     */
    private MGpsStatus gpsStatus;

    private ServiceReceiver screenReceiver;
    /**
     * Activity brought to the front when the screen turns off and another app is on top; each
     * start command sets it from needGps.
     */
    private Class activityClass;
    /**
     * Latest state from the button-state broadcast; null until the first one, and while null,
     * fixes write no records.
     */
    private LocationEnum currentState;
    /**
     * State handled at the previous successful fix; a difference from currentState marks a
     * transition to record.
     */
    private LocationEnum lastState;
    private SportTimer sportTimer;
    private LocationManager locationManager;

    private IWifiAutoCloseDelegate wifiDelegate = new WifiAutoCloseDelegate();
    /**
     * True only after wifiDelegate reported itself useful in onStartCommand; gates every delegate
     * callback in locationListener.
     */
    private boolean delegateReady = false;

    //AlarmReceiver
    private Intent alarmIntent = null;
    /**
     * Kept so cancelAlarm can cancel the same repeating PendingIntent that registerAlarm set.
     */
    private PendingIntent alarmPendingIntent = null;
    private AlarmManager alarmManager = null;
    private boolean pendingStart = false;
    //PowerReceiver
    private PowerReceiver powerReceiver = null;
    /**
     * Guards registerPowerReceiver so repeated start commands register powerReceiver once.
     */
    private boolean powerReceiverRegistered = false;
    /**
     * Partial wake lock handed to PowerReceiver; onDestroy releases it if it is still held.
     */
    private PowerManager.WakeLock wakeLock = null;
    private PowerManager powerManager = null;

    private boolean screenOff = false;

    /**
     * Ids of the open sport record and line record; both are start timestamps in ms and also serve
     * as the NoSQL entity ids.
     */
    private long sportRecordId, lineRecordId;
    /**
     * Read from each start command's needGps extra, default true.
     */
    private Boolean needGps = true;

    /**
     * 判断程序是否在前台运行
     */
    public boolean isAppOnForegroundByActivity(Context context) {
        // Looks only at the top running task: true when its top activity belongs to this package,
        // false when the list is empty.
        ActivityManager am = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return !tasks.isEmpty()
                && tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }


    @Override
    public void onCreate() {
        super.onCreate();

        registerScreenReceiver();
        startGpsLocation();

    }


    @Override
    public void onDestroy() {
        // Stops platform GPS, AMap location, the alarm and the wake lock before the receivers are
        // unregistered.
        unApplyNotiKeepMech();
        if (gpsListener != null)
            locationManager.removeUpdates(gpsListener);
        stopLocation2();
        cancelAlarm();
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example alarmReceiver when the screen never turned off; the catch keeps
        // super.onDestroy reachable.
        try {

            unregisterPowerReceiver();
            if (screenReceiver != null)
                unregisterReceiver(screenReceiver);
            if (alarmReceiver != null)
                unregisterReceiver(alarmReceiver);

        } catch (Throwable e) {

            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // With START_STICKY the system can restart the service with a null intent; the early
        // return keeps the previous needGps and activityClass and skips the power receiver.
        if (intent == null) {
            return START_STICKY;
        }
        needGps = intent.getBooleanExtra("needGps", true);

        if (needGps) {

            // When GPS is needed the recording activity is the one brought forward and continuous
            // AMap updates start at once; otherwise no AMap location is requested here.
            activityClass = SportRecordAct.class;
            requestLocation(true);

        } else {

            activityClass = SportNoRecordAct.class;

        }

        // delegateReady stays false when the delegate is not useful, and locationListener then
        // skips all delegate callbacks.
        if(wifiDelegate.isUseful(getApplicationContext())){

            delegateReady = true;

            wifiDelegate.initOnServiceStarted(getApplicationContext());

        }

        // Guarded by powerReceiverRegistered, so a second start command does not register it
        // again.
        registerPowerReceiver();

        return START_STICKY;
    }


    /**
     * 向Activity发送广播
     */
    public void sendMsg(String action) {

        // The SportData is stored under an extra keyed by the action itself; sportTimer is created
        // only on START, so calling this earlier throws NullPointerException.
        Intent intent = new Intent();
        intent.setAction(action);
        SportData data = new SportData();
        data.setDistance(1.0F);
        data.setLocation("");
        data.setAvSpeed(1.0F);
        data.setSportTime(sportTimer.getmCurrentTime());
        intent.putExtra(action, data);
        intent.addFlags(0x01000000);
        getApplicationContext().sendBroadcast(intent);

    }


    /**
     * 广播接收器,接收运动状态与屏幕开关信息
     */
    class ServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Actions are matched with contains. Button state sets currentState and updates the
            // timer; screen on stops the alarm and resumes continuous fixes; screen off starts the
            // alarm and, if another app is on top, brings activityClass forward.
            String action = intent.getAction();

            if (action.contains(Common.ACTION_BTN_STATE)) {

                currentState = (LocationEnum) intent.getParcelableExtra(Common.ACTION_BTN_STATE);
                updateSportTimer();

            } else if (action.contains(Intent.ACTION_SCREEN_ON)) {

                // Cancelling first stops the alarm's single fixes before continuous updates take
                // over.
                cancelAlarm();
                requestLocation(true);

            } else if (action.contains(Intent.ACTION_SCREEN_OFF)) {


                registerAlarm();

                if (!isAppOnForegroundByActivity(getApplicationContext())) {
                    try {

                        Intent intent2 = new Intent(LocationService.this,
                                activityClass);
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                        // context; any failure is caught and printed.
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);


                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }

            }

        }
    }

    /**
     * 注册Alarm定位
     */
    private void registerAlarm() {
        // Every 2000 ms the alarm broadcasts "LOCATION", and alarmReceiver answers each broadcast
        // with one single fix. powerManager is also assigned in registerPowerReceiver, which
        // creates the wake lock once it is set.
        if (alarmIntent == null) {
            alarmIntent = new Intent();
        }
        alarmIntent.setAction("LOCATION");
        // Request code 0 with the same intent yields the same PendingIntent each time, which is
        // the one cancelAlarm cancels.
        alarmPendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

        IntentFilter filter = new IntentFilter();
        filter.addAction("LOCATION");
        registerAppReceiver(alarmReceiver, filter);

        if (null != alarmManager)
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 2000L, alarmPendingIntent);
    }


    private void startGpsLocation() {
        // 创建LocationManager对象
        locationManager = (LocationManager)
                this.getSystemService(Context.LOCATION_SERVICE);

        // The criteria ask for fine accuracy at low power without altitude or bearing; passing
        // true to getBestProvider considers only enabled providers.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//设置定位准确度
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = locationManager.getBestProvider(criteria, true);
        //若找不到好的provider，则使用GPS_PROVIDER
        if (TextUtils.isEmpty(provider)) provider = LocationManager.GPS_PROVIDER;
        // Updates come no more often than every 2000 ms and 10 m apart; gpsListener gets them and
        // onDestroy removes it.
        locationManager.requestLocationUpdates(provider, 2000L, 10.0F, gpsListener);

        if (gpsStatus == null)
            gpsStatus = new MGpsStatus(getApplicationContext(), locationManager);
        gpsStatus.registGpsStatus();
    }

    /**
     * 注册广播接收器,用于接收运动状态与锁屏事件
     */
    private void registerScreenReceiver() {

        // ACTION_SCREEN_ON and ACTION_SCREEN_OFF reach only receivers registered at run time; the
        // null check registers this one once.
        if (screenReceiver == null) {
            screenReceiver = new ServiceReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Common.ACTION_BTN_STATE);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerAppReceiver(screenReceiver, filter);
        }
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED exists from TIRAMISU and limits delivery to this app's own and
        // system broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 注册亮屏/锁屏广播接收器
     */
    private void registerPowerReceiver() {

        // Returns early once registered; powerManager may already have been set by registerAlarm.
        if (powerReceiverRegistered)
            return;

        if (this.powerManager == null) {
            this.powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        }
        if (this.wakeLock == null && this.powerManager != null) {
            // A partial wake lock keeps the CPU running with the screen off; it is created once
            // and handed to PowerReceiver.
            this.wakeLock = this.powerManager
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.tag);
        }

        if (this.powerReceiver == null) {
            this.powerReceiver = new PowerReceiver(wakeLock);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(powerReceiver, filter);
        powerReceiverRegistered = true;

    }

    /**
     * Each alarm broadcast becomes one single AMap fix delivered to locationListener.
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

    private void cancelAlarm() {
        // alarmManager is set to null so a second cancel does nothing and registerAlarm fetches it
        // again.
        if (alarmManager != null) {
            alarmManager.cancel(alarmPendingIntent);
            alarmManager = null;
        }
    }

    /**
     * 注销亮屏/锁屏广播接收器
     */
    private void unregisterPowerReceiver() {
        if (this.powerReceiver != null) {
            unregisterReceiver(powerReceiver);
        }
        // Cleared even when no receiver existed, so registerPowerReceiver can register again.
        powerReceiverRegistered = false;
    }

    private void updateSportTimer() {

        // START creates the timer on first use and restarts counting from 0; PAUST and CONTINUE
        // pause and resume it; END stops it and resets the count. Before the first START the timer
        // is null, so the other branches do nothing.
        if (currentState == LocationEnum.START) {

            if (sportTimer == null) {
                sportTimer = new SportTimer();
                sportTimer.setOnTimeChangeListener(this);
            }

            sportTimer.start();

        } else if (currentState == LocationEnum.PAUST) {

            if (sportTimer != null) {
                sportTimer.pause();
            }
        } else if (currentState == LocationEnum.CONTINUE) {

            if (sportTimer != null) {
                sportTimer.restart();
            }
        } else if (currentState == LocationEnum.END) {

            if (sportTimer != null) {
                sportTimer.stop();
            }
        }
    }

    /**
     * 停止定位
     */
    void stopLocation2() {
        LBSManager.getInstance(this).stopLocation();
    }


    /**
     * 定位结果监听,按运动状态保存记录
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            screenOff = !PowerManagerUtil.getInstance().isScreenOn(LocationService.this);

            // Only successful fixes write records and update lastState; failures still reach the
            // delegate below.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

                MLocation location = SportUtils.changeData(aMapLocation);


                // Example: fixes under the states START, START, PAUST, END. Fix 1 creates the
                // sport record and first line. Fixes 1 and 2 go into that line. Fix 3 closes it
                // and opens a pause line holding fix 3. Fix 4 closes both records without storing
                // fix 4.
                if (currentState == LocationEnum.START) {

                    if (lastState != currentState) {
                        // The two ids come from separate currentTimeMillis calls, so the sport and
                        // line ids can differ by a few ms.
                        startSportRecord(System.currentTimeMillis());

                        startLineRecord(System.currentTimeMillis(), sportRecordId, false);

                    }

                    insertLocation(location, sportRecordId, lineRecordId);

                } else if (currentState == LocationEnum.CONTINUE) {


                    if (lastState != currentState) {

                        // endLineRecord must run before startLineRecord, which overwrites
                        // lineRecordId; the old id is passed by value.
                        endLineRecord(lineRecordId);
                        startLineRecord(System.currentTimeMillis(), sportRecordId, false);

                    }

                    insertLocation(location, sportRecordId, lineRecordId);

                } else if (currentState == LocationEnum.PAUST) {

                    if (lastState != currentState) {

                        endLineRecord(lineRecordId);
                        // The new line is created with setPauseLine(true), so fixes taken while
                        // paused are stored apart from the other lines.
                        startLineRecord(System.currentTimeMillis(), sportRecordId, true);
                    }

                    insertLocation(location, sportRecordId, lineRecordId);
                } else if (currentState == LocationEnum.END) {

                    // The end times are written once, on entry to END.
                    if (lastState != currentState) {
                        endLineRecord(lineRecordId);
                        endSportRecord(sportRecordId);
                    }

                }

                // Updated only on successful fixes, so a state change is acted on at the first
                // good fix after it; a state that comes and goes entirely between two good fixes
                // is never recorded.
                lastState = currentState;
            }
            onLocationResult(aMapLocation);
            // Delegate callbacks need initOnServiceStarted to have run; a null fix reports
            // nothing.
            if(!delegateReady || aMapLocation == null) return;
            if(aMapLocation.getErrorCode() == 0){
                // Success passes the screen state and Utils.isMobileAva; failure passes the error
                // code, the screen state and Utils.isWifiCon.
                wifiDelegate.onLocateSuccess(getApplicationContext(),
                        PowerManagerUtil.getInstance().isScreenOn(getApplicationContext()),
                        Utils.isMobileAva(getApplicationContext()));
            }else {
                wifiDelegate.onLocateFail(getApplicationContext(),
                        aMapLocation.getErrorCode(),
                        PowerManagerUtil.getInstance().isScreenOn(getApplicationContext()),
                        Utils.isWifiCon(getApplicationContext()));
            }
        }

        private void onLocationResult(AMapLocation aMapLocation){
        }
    };

    /**
     * 当结束运动的时候,更新本地数据库中运动记录的结束时间
     */
    private void endSportRecord(final long recordId) {
        Log.d(tag, "运动记录——endSportRecord" + " " + recordId);
        // Retrieval is asynchronous: the end time is the moment the callback runs, and the first
        // matching entity is updated and saved back; if none is found nothing changes.
        NoSQL.with(getApplicationContext()).using(SportRecord.class)
                .bucketId("bucket_sport_record").entityId(String.valueOf(recordId))
                .retrieve(new RetrievalCallback<SportRecord>() {
                    @Override
                    public void retrievedResults(List<NoSQLEntity<SportRecord>> results) {
                        if (null != results && !results.isEmpty()) {
                            //运动记录Entity
                            NoSQLEntity<SportRecord> recordEntity = results.get(0);
                            //运动记录对象
                            SportRecord record = recordEntity.getData();
                            record.setmEndTime(System.currentTimeMillis());
                            recordEntity.setData(record);
                            NoSQL.with(getApplicationContext()).using(SportRecord.class).save(recordEntity);

                        }
                    }

                }
                );
    }

    /**
     * 获得经纬度之后,将经纬度值保存到本地数据库
     */
    private void insertLocation(MLocation location, final long recordId, long lineRecordId) {

        Log.e(tag, "insertMlocation " + location.getLongitude() + ", " + location.getLatitude() + ", " + location.getSpeed());
        // Each fix gets its own entity, keyed by the save time in ms and tagged with the sport and
        // line ids it belongs to.
        NoSQLEntity<MLocation> locationEntity = new NoSQLEntity<MLocation>("bucket_m_location",
                String.valueOf(System.currentTimeMillis()));
        location.setSportRecordId(recordId);
        location.setLineRecordId(lineRecordId);
        locationEntity.setData(location);
        NoSQL.with(getApplicationContext()).using(MLocation.class).save(locationEntity);

    }

    /**
     * 开始定位
     *
     * @param isHearted true为持续定位,false为单次定位
     */
    void requestLocation(boolean isHearted) {
        // false asks LBSManager for one fix, which is how the alarm path works; true starts
        // continuous updates with 2000 as the interval argument; both deliver to locationListener.
        if (!isHearted) {
            LBSManager.getInstance(this).onceLocation(this, locationListener);
        } else {
            LBSManager.getInstance(this).startLocation(this, locationListener, 2000);
        }
    }

    /**
     * 开启一次线
     *
     * @param lineId      线id
     * @param sportRecord 运动记录id
     * @param pauseToStart 是否为暂停状态的线
     */
    private void startLineRecord(long lineId, final long sportRecord, boolean pauseToStart) {
        Log.e(tag, "startLineRecord " + lineId);
        // Set before saving so the insertLocation that follows in the same fix already uses the
        // new line id.
        lineRecordId = lineId;
        NoSQLEntity<LineRecord> lineRecordEntity =
                new NoSQLEntity<LineRecord>("bucket_line_record", String.valueOf(lineId));
        LineRecord record = new LineRecord();
        record.setPauseLine(pauseToStart);
        // The start time goes into mContinueTime and endLineRecord later fills mPauseTime, so a
        // line spans those two times.
        record.setmContinueTime(System.currentTimeMillis());
        record.setSportRecordId(sportRecord);
        lineRecordEntity.setData(record);
        NoSQL.with(getApplicationContext()).using(LineRecord.class).save(lineRecordEntity);

    }

    /**
     * 开始运动记录
     */
    private void startSportRecord(long recordId) {
        Log.d(tag, "运动记录——startSportRecord" + " " + recordId);
        // The start timestamp is both the entity id and the id stamped on every later line and
        // fix.
        this.sportRecordId = recordId;
        NoSQLEntity<SportRecord> recordEntity =
                new NoSQLEntity<SportRecord>("bucket_sport_record", String.valueOf(recordId));

        SportRecord record = new SportRecord();
        record.setmStartTime(System.currentTimeMillis());
        recordEntity.setData(record);
        NoSQL.with(getApplicationContext()).using(SportRecord.class).save(recordEntity);

    }

    /**
     * 结束一次线
     */
    private void endLineRecord(final long lineId) {
        Log.e(tag, "endLineRecord " + lineId);
        // Closes the line asynchronously by stamping mPauseTime when the callback runs; if the
        // entity is missing, nothing changes.
        NoSQL.with(getApplicationContext()).using(LineRecord.class)
                .bucketId("bucket_line_record").entityId(String.valueOf(lineId))
                .retrieve(new RetrievalCallback<LineRecord>() {
                    @Override
                    public void retrievedResults(List<NoSQLEntity<LineRecord>> results) {
                        if (null != results && !results.isEmpty()) {

                            NoSQLEntity<LineRecord> lineRecordEntity = results.get(0);
                            LineRecord record = lineRecordEntity.getData();
                            record.setmPauseTime(System.currentTimeMillis());
                            lineRecordEntity.setData(record);
                            NoSQL.with(getApplicationContext()).using(LineRecord.class).save(lineRecordEntity);

                        }
                    }
                }
        );
    }


    /**
     * GPS定位监听
     */
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each platform fix is loaded into an AMap CoordinateConverter as a GPS-type point;
            // coord can throw, and the catch keeps the callback running.
            CoordinateConverter converter = new CoordinateConverter(getApplicationContext());
            // CoordType.GPS 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.GPS);
            // 待转换坐标点
            try {
                converter.coord(new DPoint(location.getLatitude(), location.getLongitude()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

        }

        @Override
        public void onProviderEnabled(String arg0) {

        }

        @Override
        public void onProviderDisabled(String arg0) {

        }
    };

    //定时器改变监听
    @Override
    public void onTimeChange(Long time) {




    }
}
