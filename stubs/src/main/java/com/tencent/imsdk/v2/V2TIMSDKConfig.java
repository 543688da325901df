// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): see V2TIMManager. No setting applies here.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
