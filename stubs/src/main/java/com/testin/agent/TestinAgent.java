// Stand-in for the Testin crash-report agent (com.testin.agent, its maker's download, not served): a report
// service, not rebuilt. It takes the old screens' calls and reports nothing.
package com.testin.agent;

import android.content.Context;

public class TestinAgent {
    private TestinAgent() {
    }

    public static void init(Context context, String appKey, String channel) {
    }

    public static void setUserInfo(String userInfo) {
    }

    public static void onStop(Context context) {
    }
}
