/*
 * Produces the lowercase-hex MD5 of text encoded as UTF-8, or of a list of texts concatenated with
 * no separator and with null parts taken as empty.
 */
package cn.garrotro.kangwei;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/** MD5 digests as lowercase hex: of a text, or of the texts of a list joined. */
public final class MD5Util {

	private MD5Util() {
	}

	public static String getMD5String(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The & 0xff turns the signed byte into 0..255, so each byte gives exactly two
				// digits, for example byte -1 gives "ff". A 16-byte digest therefore gives 32
				// characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
			// rethrown unchecked instead of being declared.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getMD5String(List<String> parts) {
		StringBuilder joined = new StringBuilder();
		for (String part : parts) {
			// There is no separator, so ["ab","c"] and ["a","bc"] both hash "abc" and give the
			// same digest.
			joined.append(part == null ? "" : part);
		}
		return getMD5String(joined.toString());
	}
}
