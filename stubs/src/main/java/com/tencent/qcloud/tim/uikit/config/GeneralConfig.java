// Stand-in for Tencent's IM UI kit (TUIKit, not published): general settings; the app sets none.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
