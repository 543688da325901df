/*
 * Service UUIDs that MiaoBleSDKManager uses as scan filters and as routing keys for scan hits.
 */
package cn.jalvovio.sdk.hardware.miaosdk;

public class Constants {

    public static final String BS_DEVICE_UUID    ="00001808-0000-1000-8000-00805f9b34fb";
    public static final String BP_DEVICE_UUID   ="00001810-0000-1000-8000-00805f9b34fb";
    /**
     * Shared by both device kinds; MiaoBleSDKManager tells them apart by advertised name prefix.
     */
    public static final String OLD_DEVICE_UUID="0000ffff-0000-1000-8000-00805f9b34fb";

}
