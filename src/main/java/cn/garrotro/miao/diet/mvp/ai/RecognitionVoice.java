/*
 * Wraps one AIUI agent for one-shot speech recognition. getRecognitionInstance lazily creates a
 * single shared instance on the application context and makes sure the agent exists. Callers
 * register an OnRecognitionResultBack and call startVoice; the listener parses result JSON,
 * reports the text and stops recording. The stopped flag and recognitionValue are shared by the
 * public calls and the listener, and an empty recognitionValue decides whether error or
 * end-of-recording events report an empty result. release destroys the agent, and the next
 * getRecognitionInstance call creates a new one.
 */
package cn.garrotro.miao.diet.mvp.ai;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.garrotro.miao.baseview.MToast;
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

public class RecognitionVoice {

    private String logTag = RecognitionVoice.class.getSimpleName();
    private AIUIAgent agent;
    /**
     * Last state from a state event (1 idle, 2 ready, 3 working, as logged); startVoice skips its
     * first message when this is 3.
     */
    private int recognizerState;
    /**
     * Created on the first getRecognitionInstance call and kept; release clears only the agent,
     * not this field.
     */
    private static RecognitionVoice instance;
    private Context context;
    /**
     * Set by stopRecord and cleared by startVoice; if a start-recording event arrives after
     * stopRecord, the listener stops again, so a late start does not keep recording.
     */
    private boolean stopped = false;

    /**
     * Cleared by each startVoice and set only when a result carries intent text while a callback
     * is registered.
     */
    private String recognitionValue = "";
    private OnRecognitionResultBack resultCallback;

    private RecognitionVoice(Context context) {
        this.context = context;
    }


    public static RecognitionVoice getRecognitionInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the shared instance does not hold the caller's
            // activity.
            instance = new RecognitionVoice(context.getApplicationContext());
        }
        // Runs on every call, so an agent destroyed by release is recreated here.
        instance.ensureAgent();
        return instance;
    }

    public String getRecognitionValue() {
        return recognitionValue;
    }

    public void release() {
        stopRecord();
        agent.destroy();
        agent = null;
    }

    public void setOnRecognitionResultBack(OnRecognitionResultBack t) {
        resultCallback = t;
    }

    private AIUIListener listener = new AIUIListener() {

        @Override
        public void onEvent(AIUIEvent event) {
            switch (event.eventType) {
                // 唤醒事件
                case 4:
                    CommonLog.i(logTag, "唤醒事件EVENT_WAKEUP");
                    break;

                // 结果事件
                case 1: {
                    CommonLog.i(logTag, "ResultBack");
                    try {
                        // The info JSON's data[0].content[0].cnt_id names a key in event.data; the
                        // UTF-8 bytes under that key are a JSON result whose intent.text is the
                        // recognized sentence.
                        JSONObject bizParamJson = new JSONObject(event.info);
                        JSONObject data = bizParamJson.getJSONArray("data").getJSONObject(0);
                        data.getJSONObject("params");
                        JSONObject content = data.getJSONArray("content").getJSONObject(0);
                        Logger.e("0" + content);

                        if (content.has("cnt_id")) {
                            String cnt_id = content.getString("cnt_id");
                            JSONObject cntVal = new JSONObject(new String(event.data.getByteArray(cnt_id), StandardCharsets.UTF_8));
                                /* 解析得到语义结果 */
                            if (cntVal.has("intent")) {
                                JSONObject inTent = cntVal.getJSONObject("intent");
                                if (inTent.has("text")) {
                                    // The callback gets state 3 and then state 2 with the same
                                    // text, then recording stops.
                                    if (resultCallback != null) {
                                        recognitionValue = inTent.getString("text");
                                        resultCallback.onResultBack(3, recognitionValue );
                                        resultCallback.onResultBack(2, recognitionValue );
                                    }
                                    CommonLog.i(logTag, "ResultBackValue:"+recognitionValue);
                                    stopRecord();
                                }
                            }

                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;

                // 错误事件
                case 2:
                    // arg1 20006 shows the recording-permission message; every other error code
                    // shows the retry message.
                    if (event.arg1 == 20006) {
                        MToast.showToast("启动录音失败，请检查您的录音权限是否打开");
                    } else {
                        MToast.showToast("没有听清，再试一次");
                    }
                    CommonLog.i(logTag, "error: " + event.eventType);
                    // An empty result is reported only if no text arrived since startVoice, so an
                    // error after a successful result does not overwrite it.
                    if (resultCallback != null&&TextUtils.isEmpty(recognitionValue)) {
                        resultCallback.onResultBack(2, "");
                    }
                    stopRecord();
                    break;

                // 开始录音
                case 11:
                    CommonLog.i(logTag, "开始录音");
                    if (stopped) {
                        CommonLog.i(logTag, "开始录音2");
                        stopRecord();
                    }
                    break;

                // 结束录音
                case 12:
                    CommonLog.i(logTag, "结束录音");
                    // Same rule as for errors: if the result event has already reported text,
                    // nothing more is sent here.
                    if (resultCallback != null&&TextUtils.isEmpty(recognitionValue)) {
                        resultCallback.onResultBack(2, "");
                    }
                    break;

                // 状态事件
                case 3:
                    recognizerState = event.arg1;
                    // Entering idle also stops audio writing.
                    if (1 == recognizerState) {
                        // 闲置状态
                        CommonLog.i(logTag, "智能识别进入闲置状态");
                        stopRecord();
                    } else if (2 == recognizerState) {
                        CommonLog.i(logTag, "STATE_READY");
                    } else if (3 == recognizerState) {
                        CommonLog.i(logTag, "STATE_WORKING");
                    }
                    break;

                // 命令返回，arg1 为 11 时表示上传结果
                case 8:
                    // Per the comment above, arg1 11 is the upload result; a nonzero arg2 means
                    // failure, and recording stops either way.
                    if (11 == event.arg1) {
                        if (event.arg2 != 0) {
                            MToast.showToast("识别语音失败");
                        }
                        stopRecord();
                        CommonLog.i(logTag, "上传" + (event.arg2 == 0 ? "成功" : "失败"));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public void startVoice() {
        stopped = false;
        recognitionValue = "";

        // recognizerState starts at 0, so the first call always sends this message; later calls
        // skip it while the last reported state is working.
        if (3 != recognizerState) {
            AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
            agent.sendMessage(wakeupMsg);
        }

        /**开始录音**/
        AIUIMessage writeMsg = new AIUIMessage(22, 0, 0,
                "sample_rate=16000,data_type=audio", null);
        agent.sendMessage(writeMsg);
    }

    /**
     * 停止录音.
     */
    public void stopRecord() {
        // The flag is set even when there is no agent, so the start-recording guard in the
        // listener still applies.
        stopped = true;
        if (agent != null) {
            AIUIMessage stopWrite = new AIUIMessage(23, 0, 0,
                    "sample_rate=16000,data_type=audio", null);
            agent.sendMessage(stopWrite);
        }
    }


    /**
     * 获取agent, 如果没有则创建一个
     */
    private boolean ensureAgent() {
        if (null == agent) {
            // The agent is built from the asset config and sent message type 5 at once, before any
            // startVoice.
            agent = AIUIAgent.createAgent(context, readConfig(), listener);
            AIUIMessage wakeupMsg = new AIUIMessage(5, 0, 0, null, null);
            agent.sendMessage(wakeupMsg);
        }

        // On null a toast is shown and false is returned, a result getRecognitionInstance ignores.
        if (null == agent) {
            MToast.showToast("创建 AI 识别失败！");
            return false;
        }
        return true;
    }

    /**
     * 读取asset目录下的配置文件内容
     */
    private String readConfig() {
        AssetManager assetManager = context.getResources().getAssets();
        String strLine;
        try {
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            // Reads the whole asset in one read sized by available(); on IOException an empty
            // config is passed on to createAgent.
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            ins.close();
            strLine = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            strLine = "";
        }
        return strLine;
    }

    /**
     * The listener sends state 3 and then 2 with the text on success, and state 2 with an empty
     * string when an error or end of recording comes before any text.
     */
    public interface OnRecognitionResultBack {
        /**
         * 识别后的结果回调
         * @param state 识别结果状态：2、3
         * @param data 结果对应的数据
         */
        void onResultBack(int state, String data);
    }
}
