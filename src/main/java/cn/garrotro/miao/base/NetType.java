package cn.garrotro.miao.base;

/**
 * Kinds of network connection. NONE means no network is available.
 */
public enum NetType {
    AUTO,
    WIFI,
    CMNET,                  // 中国移动　cmnet
    CMWAP,                  // 中国移动　cmwap
    NONE                    // none network
}
