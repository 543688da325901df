/*
 * Constants shared by BlufiClient's framing: the GATT service and characteristic UUIDs, the
 * package and subtype codes and the fragment flag; type packs a subtype and package type into the
 * frame's first byte.
 */
package cn.jalvovio.sdk.hardware.miaosdk.ble.params;

import java.util.UUID;

/**
 * BluFi 协议参数：GATT 服务与特征，以及帧的类型和控制位
 */
public final class BlufiParameter {
    public static final UUID UUID_SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_WRITE_CHARACTERISTIC = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_NOTIFICATION_CHARACTERISTIC = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor, written to switch notifications
     * on.
     */
    public static final UUID UUID_NOTIFICATION_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** 帧类型低 2 位：控制帧、数据帧 */
    public static final int PACKAGE_CTRL = 0;
    public static final int PACKAGE_DATA = 1;

    /** 控制帧子类型：断开连接 */
    public static final int CTRL_SUBTYPE_CLOSE_CONNECTION = 0x08;
    /** 数据帧子类型 */
    public static final int DATA_SUBTYPE_VERSION = 0x10;
    public static final int DATA_SUBTYPE_WIFI_LIST = 0x11;
    public static final int DATA_SUBTYPE_ERROR = 0x12;
    public static final int DATA_SUBTYPE_CUSTOM_DATA = 0x13;

    /** 帧控制位：分片 */
    public static final int FRAME_CTRL_FRAG = 0x10;

    private BlufiParameter() {
    }

    /**
     * The subtype takes the upper 6 bits: type(PACKAGE_DATA, 0x13) gives 0x4D and
     * type(PACKAGE_CTRL, 0x08) gives 0x20.
     */
    public static int type(int packageType, int subType) {
        return (subType << 2) | packageType;
    }
}
