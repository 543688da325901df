// Stand-in for Tencent's IM UI kit (TUIKit, not published): a live-room invitation in a group. The stand-in IM
// carries none, so none is ever shown.
package com.tencent.qcloud.tim.uikit.modules.message;

public class LiveMessageInfo {
    public int anchorId;
}
