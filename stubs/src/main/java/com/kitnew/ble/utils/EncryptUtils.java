// Stand-in for the body-scale SDK's cipher (com.kitnew.ble.utils, from a vendor AAR no registry serves). The
// vendor's config files and signed records are encrypted with its own key, which is not here and is not made up:
// nothing decrypts, so a config file never passes the SDK's licence check and a signed record never verifies.
package com.kitnew.ble.utils;

public class EncryptUtils {
    public static String decrypt(String data) {
        return null;
    }
}
