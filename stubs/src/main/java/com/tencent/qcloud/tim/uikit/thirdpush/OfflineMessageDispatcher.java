// Stand-in for Tencent's IM UI kit (TUIKit, not published): reads the chat an offline push notification was
// for from the intent it opens (extra "ext": {"entity": {"chatType": .., "sender": ..}}). No push
// arrives on this machine, so the normal path gives null.
package com.tencent.qcloud.tim.uikit.thirdpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

public class OfflineMessageDispatcher {

    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        Bundle bundle = intent.getExtras();
        String ext = bundle == null ? null : bundle.getString("ext");
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            Container container = new Gson().fromJson(ext, Container.class);
            return container == null ? null : container.entity;
        } catch (RuntimeException e) {
            TUIKitLog.e("OfflineMessageDispatcher", "bad ext: " + ext);
            return null;
        }
    }

    private static class Container {
        OfflineMessageBean entity;
    }
}
