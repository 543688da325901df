/*
 * Reversible text scrambling with a repeating XOR key and Base64. encode XORs each character with
 * key.charAt(i % key length), Base64-encodes the UTF-8 bytes, and prefixes a digit n followed by n
 * filler characters. deSecret reads that digit, skips n + 1 characters, Base64-decodes, XORs with
 * the same key, and then expands hex escapes through decodeChunks. A null key falls back to
 * defaultKey in both directions.
 */
package cn.garrotro.data.repository.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class SecretUtils {
    static String defaultKey = "";

    /**
     * Splits the text into pieces and keeps the first one as it is. In each later piece, the first
     * four characters are read as a hexadecimal char code and the rest is appended, so "0041xy"
     * becomes "Axy". A piece of four or fewer characters contributes only its decoded character.
     * Any piece that is not valid hex returns the whole input unchanged.
     */
    private static String decodeChunks(String str) {
        String[] arr = str.split("");
        String retstr = arr[0];
        try {
            for (int i = 1; i < arr.length; i++) {
                if (arr[i].length() > 4) {
                    int c = Integer.parseInt(arr[i].substring(0, 4), 16);
                    String cs = (char) c + "";
                    retstr += cs;
                    retstr += arr[i].substring(4);
                } else {
                    int c = Integer.parseInt(arr[i].substring(0, 4), 16);
                    retstr += (char) c + "";
                }
            }
        } catch (NumberFormatException e){
            return str;
        }
        return retstr;
    }

    public static String deSecret(String secret, String secretKey) {
        if( null == secretKey) {
            secretKey = defaultKey;
        }
        // Example: a secret starting with "2" gives rofs = 3, which skips the digit and the two
        // filler characters that encode adds.
        int rofs = Integer.valueOf(secret.substring(0,1)) + 1;
        String newstr = secret.substring(rofs);
        String base64encodeText =  new String(Base64.decode(newstr, Base64.DEFAULT));
        String key= secretKey;
        int keylength = key.length();
        char[] passetChar = new char[base64encodeText.length()];
        for (int i =0; i<base64encodeText.length(); i++) {
            // XOR is its own inverse, so applying the same key character at the same index
            // restores the character that encode started from.
            passetChar[i] =  (char)(base64encodeText.charAt(i) ^ key.charAt(i%keylength));
        }
        String lastText =  new String(passetChar);
        return decodeChunks(lastText);
    }

    public static String encode(String content, String secretKey) {

        StringBuffer buffer = new StringBuffer();
        // A null content yields the empty string before any key is read.
        if (content == null) {
            return "";
        }
        String rofs_str = "";

        // the cast binds to Math.random() only, so this is always 2
        int rofs= (int) Math.random() * 7 + 2;
        if(null == secretKey) {
            secretKey = defaultKey;
        }
        int keylength = secretKey.length();
        char[] passetChar = new char[content.length()];
            for (int i =0; i<content.length(); i++) {
                passetChar[i] = (char)(content.charAt(i) ^ secretKey.charAt(i%keylength ));
            }
        String lastText =  new String(passetChar);
        byte[] passetBytes = lastText.getBytes(StandardCharsets.UTF_8);
        String base64encodeText = Base64.encodeToString(passetBytes, Base64.DEFAULT);

        // The number of filler characters equals the digit written in front, which is exactly what
        // deSecret skips.
        for (int i = 0; i < rofs; i++) {
            buffer.append("".charAt((int)(Math.random()*63.0)) );
        }
        rofs_str = rofs+buffer.toString();

        String strall =rofs_str+base64encodeText;
        return  rofs_str+base64encodeText;
    }
}
