// Stand-in for the Tencent IM SDK's older TIM API (com.tencent.imsdk:imsdk): see v2/V2TIMManager.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
