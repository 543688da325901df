// Stand-in for Tencent's IM UI kit (TUIKit, not published): custom emoji groups; the app adds none.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
