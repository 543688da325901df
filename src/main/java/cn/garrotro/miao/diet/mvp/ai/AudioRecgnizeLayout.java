/*
 * Press-and-hold voice input view. A touch down walks the user through storage and then audio
 * permission and asks the AIUI agent to start capturing. Lifting the finger or leaving the view's
 * bounds decides between stopping and cancelling. The agent answers through aiuiListener: its
 * start-capture event posts MSG_START_RECORDING to the handler, which shows the recording dialog
 * and launches a timer thread that ticks every 100 ms, and the ticks drive the level display, the
 * last-seconds countdown and the time limit. The recording, elapsedSeconds and state fields are
 * shared by the touch path, the agent callbacks and the timer thread, and stopRecording is the
 * reset point the ending paths call. Recognised text leaves the view through
 * StateListener.onResult.
 */
package cn.garrotro.miao.diet.mvp.ai;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.doctor.util.DoctorAudioManager;
import cn.garrotro.miao.doctor.util.DoctorDialogManager;
import cn.garrotro.miao.doctor.util.DoctorFileUtils;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.utils.CommonLog;

import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class AudioRecgnizeLayout extends FrameLayout implements DoctorAudioManager.AudioStageListener {
    /**
     * Makes the countdown vibration fire at most once per recording; stopRecording clears it.
     */
    boolean hasVibrated;
    Context context;
    /**
     * Touch-derived UI state (normal, recording or cancel); updateState acts only on a change, so
     * repeated MOVE events inside the view do not re-notify listeners.
     */
    private int recordState = STATE_NORMAL;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_CANCEL = 3;
    /**
     * Vertical tolerance in pixels above and below the view before a drag counts as cancel; the
     * horizontal bounds have no tolerance.
     */
    private static final int CANCEL_SLOP_PX = 50;
    /**
     * Handler message codes; all four are handled on the handler's thread, so dialog updates stay
     * off the timer thread.
     */
    private static final int MSG_START_RECORDING = 0x110;
    private static final int MSG_VOICE_TICK = 0x111;
    private static final int MSG_DISMISS_TOO_SHORT = 0x112;
    private static final int MSG_MAX_TIME_REACHED = 4;
    /**
     * Volatile because the timer thread polls it to decide when to exit, while the UI and agent
     * paths set and clear it.
     */
    private volatile boolean recording = false;
    /**
     * Seconds recorded so far, advanced by 0.1 per timer tick on the timer thread and reset to 0
     * in stopRecording.
     */
    private volatile float elapsedSeconds = 0;
    private volatile Thread timerThread;
    private boolean maxTimeReached = false;
    /**
     * Set only by the permission-grant callbacks and cleared by stopRecording; ACTION_UP without
     * it only resets.
     */
    private boolean audioReady;
    /**
     * Limit in seconds, compared against elapsedSeconds by the timer loop, which posts the limit
     * message once elapsed exceeds it.
     */
    private int maxRecordTime = 60;
    /**
     * Countdown text and vibration start when fewer than this many whole seconds remain.
     */
    private int countdownThreshold = 5;
    /**
     * Defaults to false, so touches start nothing until setHasRecordPromission(true) is called.
     */
    private boolean hasRecordPermission = false;
    /**
     * Cleared on each accepted touch down and restored by a background thread one second later, so
     * presses within that second are ignored.
     */
    private boolean canRecord = true;
    private DoctorDialogManager dialogManager;
    private AudioFinishRecorderListener finishRecorderListener;
    private StateListener stateListener;
    private AIUIAgent aiuiAgent;
    /**
     * Last state reported in arg1 of event type 3; startRecording sends the wake-up message unless
     * this is 3.
     */
    private int aiuiState;
    private Vibrator vibrator;
    /**
     * Remember granted permissions so later touches skip the request chain.
     */
    private boolean readStoragePermissionGranted, recordAudioPermissionGranted;
    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the view and
     * runs all dialog updates there; the timer thread and agent listener post to it instead of
     * touching the dialog directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_START_RECORDING:
                    if (dialogManager != null) {
                        dialogManager.showRecordingDialog();
                    }

                    recording = true;
                    // Starts one timer thread per start message, replacing any earlier one. It
                    // exits once stopRecording clears recording or a newer thread replaces it.
                    timerThread = new Thread(timerRunnable);
                    timerThread.start();
                    break;
                // Each 100 ms tick shows a random level from 0 to 6, then refreshes the countdown.
                case MSG_VOICE_TICK:
                    if (dialogManager != null)
                        dialogManager.updateVoiceLevel((int) (Math.random() * 7));
                    updateCountdown();
                    break;
                case MSG_DISMISS_TOO_SHORT:
                    if (dialogManager != null)
                        dialogManager.dimissDialog();
                    break;
                // Time limit hit: flag it, close the dialog and end the capture.
                case MSG_MAX_TIME_REACHED:
                    maxTimeReached = true;
                    if (dialogManager != null)
                        dialogManager.dimissDialog();
                    stopRecording();
                    break;
            }
        }
    };
    /**
     * Timer loop for one recording: it sleeps 100 ms, adds 0.1 s and posts a tick. It leaves when
     * recording is cleared, when a newer thread replaces this one, or when the limit passes; with
     * maxRecordTime 60 the limit message goes out after roughly 600 ticks. An interrupt is caught
     * and the loop continues.
     */
    private Runnable timerRunnable = new Runnable() {
        public void run() {
            while (recording && Thread.currentThread() == timerThread) {
                try {
                    if (elapsedSeconds > maxRecordTime) {
                        handler.sendEmptyMessage(MSG_MAX_TIME_REACHED);
                        return;
                    }
                    Thread.sleep(100);
                    // Rechecked after the sleep so a recording stopped during it gets no extra
                    // tick and elapsedSeconds is not advanced after its reset.
                    if (!recording || Thread.currentThread() != timerThread) {
                        return;
                    }
                    elapsedSeconds += 0.1f;
                    handler.sendEmptyMessage(MSG_VOICE_TICK);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private String logTag = "AudioRecordLayout";


    /**
     * Handles agent events by numeric eventType; each ending path calls stopRecording and
     * dismisses the dialog, and most also notify StateListener.autoStop.
     */
    private AIUIListener aiuiListener = new AIUIListener() {

        @Override
        public void onEvent(AIUIEvent event) {
            switch (event.eventType) {
                case 4:
                    //唤醒事件
                    CommonLog.i(logTag, "唤醒事件EVENT_WAKEUP");
                    break;
                case 1: {
                    //结果事件
                    try {
                        // Expected shape is info.data[0] holding a params object and a content
                        // array; any missing key throws and is absorbed by the catch below.
                        JSONObject bizParamJson = new JSONObject(event.info);
                        JSONObject data = bizParamJson.getJSONArray("data").getJSONObject(0);
                        data.getJSONObject("params");
                        JSONObject content = data.getJSONArray("content").getJSONObject(0);
                        Logger.e("0" + content);
                        // content[0].cnt_id names the key in event.data whose bytes are a UTF-8
                        // JSON document; text is forwarded only when that document holds
                        // intent.text.
                        if (content.has("cnt_id")) {
                            String cnt_id = content.getString("cnt_id");
                            JSONObject cntJson = new JSONObject(new String(event.data.getByteArray(cnt_id), StandardCharsets.UTF_8));
                            if (cntJson.has("intent")) {
                                JSONObject intentJson = cntJson.getJSONObject("intent");
                                if (intentJson.has("text")) {
                                    String text = intentJson.getString("text");

                                    if (stateListener != null) {
                                        stateListener.onResult(text);
                                    }

                                    stopRecording();
                                    if (dialogManager != null)
                                        dialogManager.dimissDialog();

                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after every result event, whether text was found, absent or parsing
                        // threw; with a listener set, the session is stopped again and autoStop
                        // follows any onResult.
                        if (stateListener != null) {

                            stopRecording();
                            if (dialogManager != null)
                                dialogManager.dimissDialog();

                        }
                        if (stateListener != null)
                            stateListener.autoStop();
                    }
                    break;
                }
                case 2:
                    //错误事件
                    if (stateListener != null)
                        stateListener.autoStop();
                    // arg1 20006 gets the toast asking the user to check the recording permission;
                    // any other error gets the retry toast.
                    if (event.arg1 == 20006) {
                        MToast.showToast("启动录音失败，请检查您的录音权限是否打开");
                    } else {
                        MToast.showToast("没有听清，再试一次");
                    }
                    CommonLog.i(logTag, "on event: " + event.eventType);
                    stopRecording();
                    if (dialogManager != null)
                        dialogManager.dimissDialog();

                    break;
                case 5: {

                    if (stateListener != null)
                        stateListener.autoStop();

                    stopRecording();
                    if (dialogManager != null)
                        dialogManager.dimissDialog();

                    break;
                }
                case 11: {
                    //开始录音事件
                    if (stateListener != null)
                        stateListener.onStateRecording();

                    CommonLog.i(logTag, "on event: " + event.eventType);
                    // Capture has begun on the agent side, so the dialog and timer start here
                    // rather than on touch down.
                    handler.sendEmptyMessage(MSG_START_RECORDING);
                    break;
                }
                case 12: {
                    //停止录音事件
                    if (stateListener != null)
                        stateListener.autoStop();

                    CommonLog.i(logTag, "on event: " + event.eventType);
                    stopRecording();
                    if (dialogManager != null)
                        dialogManager.dimissDialog();

                    break;
                }
                case 3: {
                    // 状态事件
                    aiuiState = event.arg1;

                    // State 1, logged as idle, ends the local session as well.
                    if (1 == aiuiState) {
                        // 闲置状态

                        CommonLog.i(logTag, "智能识别进入闲置状态");
                        stopRecording();
                        if (dialogManager != null)
                            dialogManager.dimissDialog();

                    } else if (2 == aiuiState) {

                        CommonLog.i(logTag, "STATE_READY");

                    } else if (3 == aiuiState) {
                        CommonLog.i(logTag, "STATE_WORKING");

                    }

                    break;
                }
                case 8: {

                    // Only arg1 11 is handled: arg2 of 0 is logged as success, any other value
                    // also shows a failure toast, and the session ends either way.
                    if (11 == event.arg1) {

                        if (0 != event.arg2) {
                            MToast.showToast("识别语音失败");
                        }

                        stopRecording();

                        if (dialogManager != null)
                            dialogManager.dimissDialog();

                        CommonLog.i(logTag, "上传" + (0 == event.arg2 ? "成功" : "失败"));
                    }

                    break;
                }
                default:
                    break;
            }
        }

    };
    /**
     * Drives the permission chain: read storage first, then record audio, and recording starts
     * only after audio is granted. Denial and rationale do nothing, so the chain just stops there.
     */
    private MiaoPermissionRequestListener permissionListener = new MiaoPermissionRequestListener() {
        @Override
        public void permissionRationale(int permissionCode) {
        }

        @Override
        public void permissionGranted(int permissionCode) {
            if (permissionCode == MiaoPermissionBean.READ_EXTERNAL_STORAGE().getPermissionCode()) {
                readStoragePermissionGranted = true;

                // Audio already granted means start at once; otherwise request it next with this
                // same listener.
                if (recordAudioPermissionGranted) {

                    audioReady = true;
                    recordAudioPermissionGranted = true;
                    startRecording();
                } else {

                    MiaoPermissionsManager.requestPermission((android.app.Activity) getContext(),
                            MiaoPermissionBean.RECORD_AUDIO(),
                            permissionListener,
                            null,
                            null);

                }

            } else if (permissionCode == MiaoPermissionBean.RECORD_AUDIO().getPermissionCode()) {
                // Audio granted: mark ready and start; the storage flag is not checked here.
                audioReady = true;
                recordAudioPermissionGranted = true;
                startRecording();
            }
        }

        @Override
        public void permissionDenied(int permissionCode) {

        }
    };

    public AudioRecgnizeLayout(Context context) {
        this(context, null);
    }

    /**
     * Builds the dialog manager and the agent immediately, so the agent exists before any touch.
     */
    public AudioRecgnizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dialogManager = new DoctorDialogManager(getContext());


        DoctorFileUtils.getAppRecordDir(this.context).toString();

        initAgent();
    }

    /**
     * 获取语音识别配置的参数
     *
     * @return 参数定义见aiui_phone.cfg
     */
    private String getAIUIParams() {

        // Returned as is if the asset cannot be read.
        String params = "";

        AssetManager assetManager = getResources().getAssets();
        try {
            // Reads the whole cfg/aiui_phone.cfg asset with one read into a buffer sized by
            // available(), decoded with the platform default charset.
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            byte[] buffer = new byte[ins.available()];

            ins.read(buffer);
            ins.close();

            params = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return params;



    }

    public int getMaxRecordTime() {
        return maxRecordTime;
    }

    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public boolean isCanRecord() {
        return canRecord;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    public boolean isHasRecordPromission() {
        return hasRecordPermission;
    }

    public void setHasRecordPromission(boolean hasRecordPermission) {
        this.hasRecordPermission = hasRecordPermission;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.finishRecorderListener = listener;
    }

    private void vibrate() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The repeat index -1 plays the pattern once, about one second in total.
        long[] pattern = {100, 400, 100, 400};   // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1);
    }

    /**
     * Resets every per-recording field and tells the agent to stop capturing with the same audio
     * parameters used to start. Repeated calls leave the fields the same, but each one sends
     * another stop message.
     */
    private void stopRecording() {
        if (aiuiAgent != null) {
            AIUIMessage stopRecord = new AIUIMessage(23,
                    0, 0, "sample_rate=16000,data_type=audio", null);
            aiuiAgent.sendMessage(stopRecord);
        }

        // Clearing recording makes the timer thread exit at its next check.
        recording = false;
        updateState(STATE_NORMAL);
        audioReady = false;
        elapsedSeconds = 0;
        maxTimeReached = false;

        hasVibrated = false;
    }

    /**
     * Whole seconds left, truncated: with maxRecordTime 60 and elapsedSeconds 55.3, 4.7 becomes 4,
     * which is below 5, so the first such tick vibrates and each tick shows 4; at exactly 55.0 the
     * value is 5 and nothing shows.
     */
    private void updateCountdown() {
        int countdown = (int) (maxRecordTime - elapsedSeconds);

        if (countdown < countdownThreshold) {

            if (!hasVibrated) {
                hasVibrated = true;
                vibrate();
            }
            dialogManager.getTipsTxt().setText("还可以说" + countdown + "秒  ");
        }
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Without an agent (its creation failed and was reported) there is nothing to record with.
        if (aiuiAgent == null) {
            return;
        }

        // 未处于工作状态时先发送唤醒消息
        if (3 != this.aiuiState) {
            AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
            aiuiAgent.sendMessage(wakeupMsg);
        }

        // Starts capture at 16 kHz; the agent's start event (type 11) then starts the local dialog
        // and timer.
        AIUIMessage startRecord = new AIUIMessage(22, 0, 0,
                "sample_rate=16000,data_type=audio", null);
        aiuiAgent.sendMessage(startRecord);

    }

    /**
     * Outside means x beyond [0, width] or y beyond [-50, height + 50]; with height 120, y = -40
     * stays inside and y = -60 is outside.
     */
    private boolean isPointOutside(int x, int y) {
        return x < 0 || (x > getWidth()) || y < (0 - CANCEL_SLOP_PX) || (y > (getHeight() + CANCEL_SLOP_PX));
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                // Only a view that is enabled and not in its one-second lockout starts the
                // permission chain or a recording.
                if (isHasRecordPromission() && isCanRecord()) {
                    setCanRecord(false);

                    // Storage is requested first, then audio; the listener continues the chain and
                    // starts recording once both are granted.
                    if (!readStoragePermissionGranted) {

                        MiaoPermissionsManager.requestPermission((Activity) getContext(),
                                MiaoPermissionBean.READ_EXTERNAL_STORAGE(),
                                permissionListener,
                                null,
                                null);

                    } else {
                        if (!recordAudioPermissionGranted) {

                            MiaoPermissionsManager.requestPermission((Activity) getContext(),
                                    MiaoPermissionBean.RECORD_AUDIO(),
                                    permissionListener,
                                    null,
                                    null);

                        } else {
                            startRecording();
                        }
                    }

                    // Lifts the lockout one second later on a plain thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            setCanRecord(true);
                        }
                    }).start();
                }
                // Runs for every touch down, even one ignored above; updateState switches the
                // dialog only if recording is already true.
                updateState(STATE_RECORDING);

                break;
            case MotionEvent.ACTION_MOVE:

                // Drag handling applies only once the timer has started.
                if (recording) {
                    if (isPointOutside(x, y)) {
                        updateState(STATE_CANCEL);
                    } else {
                        // After the time limit, moving back inside does not return to the
                        // recording state.
                        if (!maxTimeReached)
                            updateState(STATE_RECORDING);
                    }
                }

                break;
            // The gesture was cancelled: close the dialog and stop without the too-short check.
            case MotionEvent.ACTION_CANCEL:
                if (dialogManager != null) {
                    dialogManager.dimissDialog();
                }
                stopRecording();
                break;
            case MotionEvent.ACTION_UP:

                // Without audioReady, reset and let FrameLayout handle the event.
                if (!audioReady) {
                    stopRecording();
                    return super.onTouchEvent(event);
                }

                // Shows the too-short state for under 0.8 s or before the agent reported capture
                // start; lifting after 0.5 s lands here.
                if (!recording || elapsedSeconds < 0.8f) {
                    dialogManager.tooShort();
                    // Dismissed 1.3 s later through the handler so the too-short message stays
                    // visible meanwhile.
                    handler.sendEmptyMessageDelayed(MSG_DISMISS_TOO_SHORT, 1300);
                } else if (recordState == STATE_RECORDING) {
                    if (maxTimeReached) {
                        stopRecording();
                        return true;
                    }
                    if (dialogManager != null) {
                        dialogManager.dimissDialog();
                    }
                } else if (recordState == STATE_CANCEL) {
                    if (dialogManager != null) {
                        dialogManager.dimissDialog();
                    }
                }
                // Each branch that reaches here ends the capture and asks the agent to stop;
                // recognised text, if any, arrives later through the result event.
                stopRecording();
                break;
        }
        return true;
    }

    /**
     * Stops, destroys the agent and drops the dialog manager; initAgent runs only from the
     * constructor, so nothing in this class creates a new agent afterwards.
     */
    public void release() {
        stopRecording();
        if (aiuiAgent != null)
            aiuiAgent.destroy();
        dialogManager = null;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    private void updateState(int state) {

        if (recordState != state) {
            recordState = state;

            switch (recordState) {
                case STATE_RECORDING:

                    if (stateListener != null)
                        stateListener.onStateRecording();

                    // Touch down calls this before capture starts, so the dialog is switched to
                    // recording only once recording is true.
                    if (recording) {
                        dialogManager.recording();
                    }

                    break;
                case STATE_CANCEL:

                    if (stateListener != null)
                        stateListener.onStateWantTocancle();

                    dialogManager.wantToCancel();
                    break;

                case STATE_NORMAL:

                    if (stateListener != null)
                        stateListener.onStateNormal();

                    break;
            }
        }

    }

    /**
     * Recorder-ready callback from DoctorAudioManager; it starts the dialog and timer the same way
     * the agent's start event does.
     */
    @Override
    public void wellPrepared() {
        handler.sendEmptyMessage(MSG_START_RECORDING);
    }

    /**
     * Creates the agent once from the asset config and sends it message 5 right away; shows a
     * toast and returns false if creation failed.
     */
    private boolean initAgent() {
        if (aiuiAgent == null) {

            aiuiAgent = AIUIAgent.createAgent(getContext(), getAIUIParams(), aiuiListener);

            if (aiuiAgent != null) {
                AIUIMessage startMsg = new AIUIMessage(5, 0,
                        0, null, null);
                aiuiAgent.sendMessage(startMsg);
            }

        }


        if (aiuiAgent == null) {
            MToast.showToast("创建 AI 识别失败！");
        }

        return aiuiAgent != null;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String path);
    }

    /**
     * Host callbacks: the three onState methods follow updateState transitions (onStateRecording
     * also fires on the agent's start event), autoStop fires when the agent ends a session, and
     * onResult receives the recognised text.
     */
    public interface StateListener {
        void onStateNormal();

        void onStateRecording();

        void onStateWantTocancle();

        void autoStop();

        void onResult(String result);
    }

}
