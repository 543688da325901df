// Stand-in for Tencent's IM UI kit (TUIKit, not published): handles a tap on a live-room message.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.LiveMessageInfo;

public interface IGroupMessageClickListener {
    boolean handleLiveMessage(LiveMessageInfo info, String groupId);
}
