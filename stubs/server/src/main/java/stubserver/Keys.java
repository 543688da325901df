/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the keys of the app's encryption. The AES keys are
 * made once and kept in the store; the RSA key is the one the app holds (setting rsa_secret). Signs carry the
 * server's HH:mm, so a sign of this minute or the one before or after passes.
 */
package stubserver;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.function.UnaryOperator;

import com.google.gson.JsonObject;

final class Keys {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Store store;
    private final String zone;
    final String rsaSecret;
    private final SecureRandom random = new SecureRandom();

    Keys(Store store, String zone, String rsaSecret) {
        this.store = store;
        this.zone = zone;
        this.rsaSecret = rsaSecret;
    }

    /** The AES key of the app's requests and answers. */
    String aes() {
        return key("aes");
    }

    /** The AES key the app hands to its web pages. */
    String h5() {
        return key("aes_h5");
    }

    PublicKey rsaPublic() throws GeneralSecurityException {
        if (rsaSecret.isEmpty()) {
            throw new GeneralSecurityException("setting rsa_secret is empty");
        }
        return Wire.publicKeyOf(rsaSecret);
    }

    /** True when sign is the MD5 of text(HH:mm) for this minute, the one before or the one after. */
    boolean signedNow(String sign, UnaryOperator<String> text) {
        if (sign == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        for (int minute = -1; minute <= 1; minute++) {
            if (sign.equals(Wire.md5(text.apply(Wire.minute(now + minute * 60_000L, zone))))) {
                return true;
            }
        }
        return false;
    }

    private synchronized String key(String name) {
        JsonObject row = store.get("secrets", name);
        if (row == null) {
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                key.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
            }
            row = new JsonObject();
            row.addProperty("value", key.toString());
            store.put("secrets", name, row);
        }
        return row.get("value").getAsString();
    }
}
