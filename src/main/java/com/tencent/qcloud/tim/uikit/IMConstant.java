/*
 * Holds app-wide constants and shared mutable state for the instant-messaging UI: push business
 * IDs picked by environment, push app credentials, history-chat item view kinds and custom message
 * type codes. It also keeps static fields that chat screens read and write between one another,
 * and clearImData resets part of that state.
 */
package com.tencent.qcloud.tim.uikit;

import cn.garrotro.miao.appconfig.AppConfig;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;

public class IMConstant {

    public static final long GOOGLE_FCM_PUSH_BUZID = 0;
    /**
     * Each push business ID is chosen once, when the class is first loaded, by whether AppConfig
     * reports the real environment; because these are static finals, switching environment later
     * does not change them.
     */
    public static final long HW_PUSH_BUZID = AppConfig.getInstance().isReal() ? 9188 : 9057;
    public static final long XM_PUSH_BUZID = AppConfig.getInstance().isReal() ? 9190 : 9075;
    public static final long MZ_PUSH_BUZID = AppConfig.getInstance().isReal() ? 9192 : 9082;
    public static final long VIVO_PUSH_BUZID = AppConfig.getInstance().isReal() ? 9189 : 9066;
    public static final long OPPO_PUSH_BUZID =  AppConfig.getInstance().isReal() ? 9191 : 9081;
    
    public static final int IMSDKAPPID_RELEASE = 0;
    public static final int IMSDKAPPID_TEST = 0;
    public static final String HW_PUSH_APPID = "YOUR_HW_PUSH_APPID";



    public static final String XM_PUSH_APPID = "YOUR_XM_PUSH_APPID";
    public static final String XM_PUSH_APPKEY = "YOUR_XM_PUSH_APPKEY";

    public static final String MZ_PUSH_APPID = "YOUR_MZ_PUSH_APPID";
    public static final String MZ_PUSH_APPKEY = "YOUR_MZ_PUSH_APPKEY";

    public static final String VIVO_PUSH_APPID = "YOUR_VIVO_PUSH_APPID";
    public static final String VIVO_PUSH_APPKEY = "YOUR_VIVO_PUSH_APPKEY";

    public static final String OPPO_PUSH_APPSECRET = "YOUR_OPPO_PUSH_APPSECRET";
    public static final String OPPO_PUSH_APPKEY = "YOUR_OPPO_PUSH_APPKEY";
    public static final String OPPO_PUSH_APPID = "";

    /**
     * For values 1 to 6, an odd value is the user's own message and the next even value is the
     * manager's message of the same kind, e.g. 3 is a self image and 4 a manager image; 7 and 8
     * are different kinds.
     */
    public static final  int HISTORY_CHAT_ITEM_TEXT_SELF = 1;//文本
    public static final  int HISTORY_CHAT_ITEM_TEXT_MANAGER = 2;
    public static final  int HISTORY_CHAT_ITEM_SELF_IMG = 3;//图片
    public static final  int HISTORY_CHAT_ITEM_MANAGER_IMG = 4;
    public static final  int HISTORY_CHAT_ITEM_SELF_AUDIO = 5;//语音留言
    public static final  int HISTORY_CHAT_ITEM_MANAGER_AUDIO = 6;
    public static final  int HISTORY_CHAT_ITEM_SELF_CUSTOM_QUOTE = 7;//引用消息
    public static final  int HISTORY_CHAT_ITEM_MANAGER_CUSTOM_QUESTIONNAIRE = 8;//问卷
    /**
     * The static mutable fields below are shared by every caller in the process and are not
     * synchronized.
     */
    public static  HashMap<String, String> jobMap = new HashMap<>();
    public static final String coinTask = "coinTask";
    public static ChatInfo jobChatInfo = new ChatInfo();
    public static int im_current_day = 0;
    public static int im_all_day = 0;
    public static int  current_chat_type = 0;
    public static String  im_current_group_account = "";
    /**
     * Custom message type codes are not contiguous (1, 4, then 12 to 19), so they cannot be
     * treated as a range or an array index.
     */
    public static final int CUSTOM_MSG_JUMP = 1;
    public static final int CUSTOM_MSG_QUESTIONARE = 4;
    public static final int CUSTOM_MSG_QUOTE = 12;
    public static final int CUSTOM_MSG_AI_BUTTON = 13;
    public static final int CUSTOM_MSG_AI_LV = 14;
    public static final int CUSTOM_MSG_AI_EXPLAIN = 15;
    public static final int CUSTOM_MSG_AI = 16;
    public static final int CUSTOM_MSG_AI2 = 17;
    public static final int CUSTOM_MSG_TEXT = 18;//文本消息的自定义消息
    public static final int CUSTOM_MSG_TEXT_LV = 19;
    public static String IM_USER_ID = "";
    public static final String CHAT_INFO = "chat_info";
    public static final String QUOTE_TEXT = "quote_text";
    /**
     * Resets only the day counters, the chat type and the group account; jobMap, jobChatInfo and
     * IM_USER_ID keep their values after this call.
     */
    public static void clearImData(){
        im_current_day = 0;
        im_all_day = 0;
        current_chat_type = 0;
        im_current_group_account = "";

    }
}
