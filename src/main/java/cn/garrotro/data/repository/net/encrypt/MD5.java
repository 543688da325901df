/*
 * Hashes a string's bytes, taken in the platform charset, with MD5 and returns the 16-byte digest
 * as 32 lowercase hex characters; if MD5 is unavailable it prints the stack trace and returns an
 * empty string.
 */
package cn.garrotro.data.repository.net.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//md5 util  md5加密
public class MD5 {

    /**
     * 加密  md5加密算法
     * @param npassword requestData
     * @return token  返回加密的string
     */
    public static String myMD5(String npassword) {
        try {
            //获取md对象
            MessageDigest digest = MessageDigest.getInstance("MD5");
            //加密之前字符串
            digest.update(npassword.getBytes());
            //获取到最终加密后的字符串（完全不可逆   雪崩原理）
            byte[] result = digest.digest();
            //设置空容器
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < result.length; i++) {
                //每次循环处理一个字节bt，每个字节转成int类型
                int bt = result[i] & 0xff;
                //让bt变成16进制的形式
                String toHexString = Integer.toHexString(bt);
                // toHexString drops leading zeros, so byte 0x0a would give "a"; padding makes it
                // "0a" and keeps exactly two characters per byte.
                if (toHexString.length() < 2) {
                    toHexString = "0" + toHexString;
                }
                //把处理之后的每一个字节，放到容器中
                sb.append(toHexString);
            }
            //返回加密过后的字符串
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
