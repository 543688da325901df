/*
 * Runs one sleep-monitoring session through a sleep library reached as a single shared tool, and
 * turns the library's callbacks into a sleep record. startMeasure binds the library with a
 * callback on the first call of a session, then schedules a start through mHandler five seconds
 * later. stopMeasure cancels any pending start, stops the library and ends the session. While the
 * session runs, the callbacks write durations, the movement count and start and end times into
 * fields of this one shared object. onComplete derives totals and percents from those fields and
 * sends the record to the listener given at bind time and to the health manager.
 */
package cn.jalvovio.core.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jalvovio.core.lib.bluetooth.log.BleLog;
import cn.jalvovio.core.lib.model.SleepBeanProImpl;
import cn.jalvovio.lib.MiaoApplication;
import cn.jalvovio.lib.enums.DataTypeEnum;
import cn.jalvovio.lib.listeners.MiaoConnectPortListener;

import com.qsleep.qsleeplib.QSleep;
import com.qsleep.qsleeplib.imp.SleepResultCallBack;

import java.io.File;

public class QXSleppUtil {
    private final String tag = QXSleppUtil.class.getSimpleName();

    /**
     * True from the first startMeasure until stopMeasure. While it is true, further startMeasure
     * calls skip the reset and the bind, so the callback and listener from the first call stay in
     * use.
     */
    private boolean measuring = false;


    private static QXSleppUtil instance;

    private QXSleppUtil(){

    }


    /**
     * Lazily creates the one instance; synchronized so that two threads calling at once get the
     * same object.
     */
    public static synchronized  QXSleppUtil getInstance(){
        if (instance == null){
            instance = new QXSleppUtil();
        }
        return instance;
    }

    /**
     * Accumulators filled by the library callbacks and read in onComplete. The durations hold the
     * second int each stage callback receives, in the library's own unit, and all are set back to
     * 0 when a new session starts.
     */
    private int deepDuration = 0;
    private int deepPercent = 0;
    private int lightDuration = 0;
    private int lightPercent = 0;
    private int effectDuration = 0;
    private int sleepDuration = 0;
    private int awakeDuration = 0;
    private int awakePercent = 0;
    private int movementTimes = 0;

    private Context context;
    private String userPhone;
    private String deviceCode;

    /**
     * Start and end times as decimal strings of the longs from startSleepTime and stopSleepTime.
     * They stay empty if those callbacks do not arrive before onComplete.
     */
    String startAt = "";
    String endAt = "";


    /**
     * Built with no Looper argument, so handleMessage runs on the looper of the thread that first
     * creates this singleton. Message 1 is the delayed start posted by startMeasure.
     */
    public Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            BleLog.i(tag,"msg=----" +msg.what);
            if (msg.what == 1){
                QSleep.SleepTool().startSleep(null);
            }
        }
    };

    /**
     * Context, phone and device code are replaced on every call, but the callback bound in init
     * keeps the listener from the call that started the session.
     */
    public void startMeasure(Context context, String deviceCode, String userPhone, MiaoConnectPortListener miaoConnectPortListener){
        BleLog.i(tag,"startMeasure====" +measuring);
        this.context = context;
        this.userPhone = userPhone;
        this.deviceCode = deviceCode;
        if (!measuring){
            deepDuration = deepPercent = lightDuration = lightPercent = 0;
            effectDuration = sleepDuration = awakeDuration = awakePercent = movementTimes = 0;
            startAt = "";
            endAt = "";
            init(miaoConnectPortListener);
            measuring = true;

        }

        // Runs on every call, even while a session is running, so each call schedules its own
        // start; stopMeasure removes all of them.
        Message message = new Message();
        message.what = 1;
        mHandler.sendMessageDelayed(message,5*1000);
    }

    public void stopMeasure(){
        // Removing message 1 first keeps a start posted less than five seconds ago from firing
        // after the stop.
        mHandler.removeMessages(1);
        if (QSleep.SleepTool() != null) {
            QSleep.SleepTool().stopSleep();
        }
        // The library is not unbound here; the next startMeasure binds it again through init.
        measuring = false;
    }

    public void unBindDevice(){
        QSleep.SleepTool().unbind();
    }

    private void init(MiaoConnectPortListener miaoConnectPortListener) {
        BleLog.i(tag,"QXSleppUtil===init====");
        QSleep.SleepTool().bind(context, new SleepResultCallBack() {
            @Override
            public void bodyMovement(int i, boolean b) {
                movementTimes = i;
                BleLog.i(tag,"bodyMovement====" +i  + "  b=" + b);
            }

            @Override
            public void deepSleep(int i, int i1, boolean b) {
                deepDuration = i1;
                BleLog.i(tag,"deepSleep====" +i + "  i1=" + i1 + "  b=" + b);
            }

            @Override
            public void lightSleep(int i, int i1, boolean b) {
                lightDuration = i1;
                BleLog.i(tag,"lightSleep====" +i + "  i1=" + i1 + "  b=" + b);
            }

            @Override
            public void noNoticeWarn() {

            }

            @Override
            public void onComplete() {
                BleLog.i(tag,"onComplete====" );
                SleepBeanProImpl sleepBean = new SleepBeanProImpl();

                // Overwrites the value the sleepDuration callback stored, so the total is the sum
                // of the three stages. Example: light 240, deep 120, awake 40 gives 400, with
                // effect 360.
                sleepDuration = lightDuration + deepDuration + awakeDuration;


                effectDuration = lightDuration + deepDuration;

                // With zero effect duration the percents stay at 0, as fields are reset when a
                // session starts. Example: deep 120, light 240 gives effect 360, deep 33, light
                // 67. Each percent is rounded on its own, so the two may not add up to 100.
                if (effectDuration != 0){
                    float deepPercentFloat = deepDuration * 100f / effectDuration;
                    deepPercent = Math.round(deepPercentFloat);

                    float lightPercentFloat = lightDuration * 100f / effectDuration;
                    lightPercent = Math.round(lightPercentFloat);
                }


                // Same example: awake 40 of 400 gives 40 * 100 / 400 = 10 percent. With a zero
                // total the awake percent keeps its reset value of 0.
                if (sleepDuration != 0){
                    float averPercentFloat = awakeDuration * 100f / sleepDuration;
                    awakePercent = Math.round(averPercentFloat);
                }


                sleepBean.setEffect_duration(effectDuration);
                sleepBean.setDuration(sleepDuration);
                sleepBean.setDeep_duration(deepDuration);
                sleepBean.setDeep_percent(deepPercent);

                sleepBean.setLight_duration(lightDuration);
                sleepBean.setLight_percent(lightPercent);

                sleepBean.setStart_at(startAt);
                sleepBean.setEnd_at(endAt);
                sleepBean.setAwake_duration(awakeDuration);
                sleepBean.setAwake_percent(awakePercent);

                // Values this source does not measure are sent as -1.
                sleepBean.setModerate_duration(-1);
                sleepBean.setModerate_percent(-1);

                sleepBean.setAvg_heart_rate(-1);
                sleepBean.setAvg_breath(-1);

                sleepBean.setApnea_times(-1);
                sleepBean.setApnea_duration(-1);
                sleepBean.setMovement_times(movementTimes);
                // The date is formatted from the current time when onComplete runs, not from
                // startAt.
                String time = Utils.getTime(System.currentTimeMillis() + "","yyyy-MM-dd");
                sleepBean.setDate_time(time);

                // The listener is notified before the record goes to the health manager, and both
                // receive the same object.
                miaoConnectPortListener.onPortDataResponse(DataTypeEnum.DATA_SLEEP_PRO,sleepBean);
                MiaoApplication.getMiaoHealthManager().sendSleepProData(userPhone,deviceCode,sleepBean);
            }

            @Override
            public void recordSound(File file, File file1) {
                BleLog.i(tag,"recordSound====" );
            }

            @Override
            public void sleepDuration(int s, boolean b) {
                sleepDuration = s;
                BleLog.i(tag,"sleepDuration====" +s  + "  b=" + b);
            }

            @Override
            public void sleepGrade(int i) {
                BleLog.i(tag,"sleepGrade====" +i );
            }

            @Override
            public void sleepTimeWarn() {

            }

            @Override
            public void startSleepDuration(int i, boolean b) {
                BleLog.i(tag,"startSleepDuration====" +i  + "  b=" + b);
            }

            @Override
            public void startSleepTime(long l, boolean b) {
                BleLog.i(tag,"startSleepTime====" +l );
                startAt = l+"";
            }

            @Override
            public void stopSleepTime(long l) {
                BleLog.i(tag,"stopSleepTime====" +l );
                endAt = l+"";
            }

            @Override
            public void wakeDream(int i, int i1, boolean b) {
                BleLog.i(tag,"wakeDream====" +i + "  i1=" + i1 + "  b=" + b);
                awakeDuration = i1;
            }
        });
        // These settings are applied after each bind, so once per session.
        QSleep.SleepTool().setCheckNotificManager(true);
        QSleep.SleepTool().setOpenScreenSensor(true);
        QSleep.SleepTool().setBaseSecond(30);
    }
}
