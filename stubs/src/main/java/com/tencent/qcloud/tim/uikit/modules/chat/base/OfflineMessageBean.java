// Stand-in for Tencent's IM UI kit (TUIKit, not published): the chat an offline push notification opens.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageBean {
    public int chatType = 1;
    public String sender = "";
}
