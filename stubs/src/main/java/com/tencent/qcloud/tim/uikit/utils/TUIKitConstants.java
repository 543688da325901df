// Stand-in for Tencent's IM UI kit (TUIKit, not published): the kit's shared values.
package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitConstants {
    /** True until the conversation list has been matched once. */
    public static boolean fisrstLoadConversation = true;
}
