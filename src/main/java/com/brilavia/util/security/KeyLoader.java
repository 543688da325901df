// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.util.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/** Loads the merchant's RSA private key (PKCS#8 PEM) that signs the SDK's requests. */
public class KeyLoader {
    private static PrivateKey privateKey;

    private KeyLoader() {
    }

    public static void load(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        String pem = new String(out.toByteArray(), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        try {
            privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
        } catch (Exception e) {
            throw new IOException("not an RSA private key", e);
        }
    }

    public static PrivateKey getPrivateKey() {
        return privateKey;
    }
}
