/*
 * Receives callbacks from the Xiaomi MiPush library and relays them to the PushDispatcher
 * singleton. Pass-through content goes to onMessageReceived, notification extras are converted by
 * MessageExtrasParser.parse for onNotificationArrived and onNotificationClick, and a successful
 * registration result hands the ID to onRegIdReceived with type 2. The m-prefixed fields record
 * the latest registration ID, topic, alias, account and accept-time window reported by these
 * callbacks. mRegId is also what onReceiveRegisterResult passes to the dispatcher; the others are
 * read only for log lines, and command responses only update them and log.
 */
package cn.garrotro.miao.push.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.miao.push.MessageExtrasParser;
import cn.garrotro.miao.push.PushDispatcher;
import cn.garrotro.miao.utils.LogUtil;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class XiaoMiPushReceiver extends PushMessageReceiver {

    private String TAG = "Xiaomi_push_receiver";

    /**
     * Set from successful register responses in either command callback; null until one arrives.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    /**
     * mStartTime and mEndTime hold the first and second arguments of a successful accept-time
     * response.
     */
    private String mStartTime;
    private String mEndTime;


    /**
     * 用来接收服务器向客户端发送的透传消息，开发者可在此继续进行业务处理。
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.d(TAG, "onReceivePassThroughMessage is called. " +
                message.toString());

        // A topic takes precedence; the alias is recorded only when the topic is empty, and a
        // message with neither leaves both fields as they were.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        PushDispatcher.getInstance(context).onMessageReceived(message.getContent());
    }

    /**
     * 用来接收服务器发来的通知栏消息（用户点击通知栏时触发）。
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.log(TAG, "onNotificationMessageClicked is called. " + message.toString());

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        // The extras map is passed through MessageExtrasParser.parse, so the dispatcher gets its
        // result rather than the map the SDK supplies.
        PushDispatcher.getInstance(context).onNotificationClick(MessageExtrasParser.parse(message.getExtra()));
    }

    /**
     * 用来接收服务器向客户端发送的通知消息，该回调方法是在通知消息到达客户端时触发。
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.log(TAG, "onNotificationArrived is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        PushDispatcher.getInstance(context).onNotificationArrived(MessageExtrasParser.parse(message.getExtra()));
    }

    /**
     * 用来接收客户端向服务器发送命令消息后返回的响应。
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.log(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing or short argument lists yield null instead of an index error: with arguments [x]
        // cmdArg1 is x and cmdArg2 is null; with a null list both are null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Commands not matched by any branch below get no handling beyond the first log line.
        if ("register".equals(command)) {
            // A result code of 0 is the success branch for every command below; failures only log
            // the reason and leave the field unchanged.
            if (message.getResultCode() == 0L) {
                // Registration here only stores the ID; handing it to the dispatcher happens in
                // onReceiveRegisterResult.
                mRegId = cmdArg1;

                LogUtil.log(TAG, "Register push success.");
            } else {
                LogUtil.log(TAG, "Register push fail.");
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                LogUtil.log(TAG, "set_alias_success:" + mAlias);
            } else {
                LogUtil.log(TAG, "set_alias_fail:" + message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // On unset the stored value becomes the argument echoed back by the response, not
                // null.
                mAlias = cmdArg1;
                LogUtil.log(TAG, "unset_alias_success:" + mAlias);
            } else {
                LogUtil.log(TAG, "unset_alias_fail:" + message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                LogUtil.log(TAG, "set_account_success:" + mAccount);
            } else {
                LogUtil.log(TAG, "set_account_fail:" + message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                LogUtil.log(TAG, "unset_account_success:" + mAccount);
            } else {
                LogUtil.log(TAG, "unset_account_fail:" + message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                LogUtil.log(TAG, "subscribe_topic_success:" + mTopic);
            } else {
                LogUtil.log(TAG, "subscribe_topic_fail:" + message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                LogUtil.log(TAG, "unsubscribe_topic_success:" + mTopic);
            } else {
                LogUtil.log(TAG, "Register push fail.:" + message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Example: arguments [a, b] set mStartTime to a and mEndTime to b; a one-item list
                // leaves mEndTime null.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                LogUtil.log(TAG, "set_accept_time_success "+mStartTime+" and "+mEndTime);
            } else {
                LogUtil.log(TAG, "set_accept_time_fail:" + message.getReason());
            }
        }
    }

    /**
     * 用来接收客户端向服务器发送注册命令后的响应结果。
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.d(TAG, "onReceiveRegisterResult is called. " +
                message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // The dispatcher is called before the success log, so an exception thrown by it
                // skips that log and propagates to the SDK.
                PushDispatcher.getInstance(context).onRegIdReceived(2, mRegId);
                LogUtil.log(TAG, "register_success and mRegId = " + mRegId);
            } else {
                LogUtil.log(TAG, "Register push fail.");
            }
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        // The base handling runs first; this override only adds a log line afterwards.
        super.onReceiveMessage(context, miPushMessage);
        LogUtil.log(TAG, "onReceiveMessage miPushMessage = " + miPushMessage.toString());
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        // The pattern gives month-day and a 12-hour clock time with no year or AM/PM marker,
        // formatted in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }
}
