// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.util.crypto;

/** The same local encryption as CryptoUtils, under the name the card-choice screen calls. */
public class CipherUtils {
    private CipherUtils() {
    }

    public static String decrypt(String cipherText, String key) {
        return CryptoUtils.decrypt(cipherText, key);
    }
}
