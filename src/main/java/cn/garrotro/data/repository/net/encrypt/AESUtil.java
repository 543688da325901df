package cn.garrotro.data.repository.net.encrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * 向量
     */
    private final static String IV = "89ef721edd7c11b7";
    private final static String CHARSET = "UTF-8";


    /**
     * AES加解密方法
     *
     * @param data   加锁的bytes
     * @param rawKey 秘钥
     * @param mode   Cipher.ENCRYPT_MODE 或 Cipher.DECRYPT_MODE
     * @return 处理后的bytes
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     * @throws UnsupportedEncodingException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws InvalidKeyException
     */
    private static byte[] cipher(byte[] data, byte[] rawKey, int mode) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes(CHARSET));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(data);
        return encrypted;
    }


    /**
     * AES 解密方法  bytes
     *
     * @param decryptWord 加密的byte
     * @param rawKey      解密的key
     * @return 解密后的bytes
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws UnsupportedEncodingException
     */
    public static byte[] aesDecryptBytes(byte[] decryptWord, byte[] rawKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return cipher(decryptWord, rawKey, Cipher.DECRYPT_MODE);
    }


    /**
     * AES 解密方法  string
     *
     * @param decryptWord base64加密的string
     * @param rawKey      秘钥
     * @return 解密后的文本
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    public static String aesDecryptString(String decryptWord, String rawKey) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        byte[] bea = Base64.decode(decryptWord, Base64.NO_WRAP);
        byte[] bytes = aesDecryptBytes(bea, rawKey.getBytes(CHARSET));
        String s = new String(bytes, CHARSET);
        return s;
    }

    /**
     * AES 加密方法  bytes
     *
     * @param decryptWord 加密的byte
     * @param rawKey      加密的秘钥
     * @return 加密后的bytes
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws UnsupportedEncodingException
     */
    public static byte[] aesEncryptBytes(byte[] decryptWord, byte[] rawKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return cipher(decryptWord, rawKey, Cipher.ENCRYPT_MODE);
    }


    /**
     * AES 加密方法   string
     *
     * @param decryptWord 加密的string
     * @param rawKey      秘钥
     * @return base64编码的密文
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    public static String aesEncryptString(String decryptWord, String rawKey) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        byte[] bytes = aesEncryptBytes(decryptWord.getBytes(CHARSET), rawKey.getBytes(CHARSET));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }


}
