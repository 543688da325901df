/*
 * Wraps RSA for the app: it creates 2048-bit key pairs, turns Base64 key text into key objects
 * (PKCS#8 for private, X.509 for public), encrypts and decrypts with RSA/ECB/PKCS1Padding in
 * fixed-size chunks, and signs or verifies with SHA256withRSA. Each String-key overload parses the
 * key and delegates to the overload taking a key object. Ciphertext, keys and signatures travel as
 * Base64 without line breaks. decrypt, encrypt, sign, verify and the key parsers catch exceptions,
 * log a tagged message through CommonLog, and return null or false instead of throwing, so callers
 * must check results.
 */
package cn.garrotro.data.repository.net.encrypt;

import android.util.Base64;

import cn.garrotro.miao.utils.CommonLog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSAUtil {

    private static String TAG = "RSAUtil";

    /**
     * A 2048-bit key gives a 256-byte modulus and PKCS#1 v1.5 padding needs at least 11 bytes, so
     * one encrypt call takes at most 256 - 11 = 245 plaintext bytes.
     */
    private static final int MAX_ENCRYPT_BLOCK_SIZE = 245;//'usable' size
    /**
     * Every ciphertext block is exactly the modulus length, 256 bytes, so decrypt must cut its
     * input at this size.
     */
    private static final int MAX_DECRYPT_BLOCK_SIZE = 256;
    /**
     * Both block sizes above follow from this length; changing it without them breaks the
     * chunking.
     */
    private static final int KEY_SIZE = 2048;

    /**
     * 指定加密算法为RSA
     */
    private static final String ALGORITHM = "RSA";

    /**
     * 指定私钥存放的key
     */
    public static final String PRIVATE_KEY = "privateKey";

    /**
     * 指定公钥存放的key
     */
    public static final String PUBLIC_KEY = "publicKey";


    /**
     * 解密
     * @param encrypted 输入的被公钥加密了的内容
     * @param privateKey 客户端的私钥
     * @return 解密后的内容
     */
    public static String decrypt(String encrypted,String privateKey){
        // getPrivateKey yields null for text it cannot parse; the result goes straight to the
        // chunked decrypt overload.
        PrivateKey pk = getPrivateKey(privateKey);
        String decrypted = decrypt(encrypted,pk);
        return decrypted ;
    }

    /**
     * 加密
     * @param message 把需要加密的代码
     * @param publicKey 用来加密的公钥
     * @return 加密后base64编码的内容
     */
    public static String encrypt(String message,String publicKey){
        // getPublicKey yields null for unparseable text; the result goes straight to the chunked
        // encrypt overload.
        PublicKey pk = getPublicKey(publicKey);
        String encrypted = encrypt(message, pk);
        return encrypted ;
    }

    /**
     * 随机生成密钥对
     */
    public static KeyPair getKeyPair() {
        // 为RSA算法创建一个KeyPairGenerator对象
        KeyPairGenerator kpg = null;
        try {
            kpg = KeyPairGenerator.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            CommonLog.e(TAG,"生成秘钥错误");
        }

        // 初始化KeyPairGenerator对象,密钥长度
        kpg.initialize(KEY_SIZE);
        // 生成密匙对
        KeyPair keyPair = kpg.generateKeyPair();
        // Each call makes a fresh random pair; callers Base64-encode getEncoded() themselves, as
        // main does.
        return keyPair ;
    }


    /**
     * 随机生成密钥对到map中
     */
    public static Map<String, String> getKeyPairToMap() {
        KeyPairGenerator keyPairGen;
        // Stays null if the RSA generator is unavailable, so the caller receives null rather than
        // an empty map.
        Map<String, String> keyMap = null;
        try {
            keyPairGen = KeyPairGenerator.getInstance(ALGORITHM);
            // 初始化密钥对生成器
            keyPairGen.initialize(KEY_SIZE);
            // 生成一个密钥对，保存在keyPair中
            KeyPair keyPair = keyPairGen.generateKeyPair();
            // 得到私钥字符串
            String privateKeyString = new String(Base64.encode((keyPair.getPrivate().getEncoded()), Base64.NO_WRAP));
            // 得到公钥字符串
            String publicKeyString = new String(Base64.encode((keyPair.getPublic().getEncoded()), Base64.NO_WRAP));
            // 将密钥对保存到Map
            keyMap = new HashMap<String, String>(4);
            // The private key is stored in its PKCS#8 encoding and the public key in X.509, both
            // Base64 without wraps, the same forms getPrivateKey and getPublicKey parse.
            keyMap.put(PRIVATE_KEY, privateKeyString);
            keyMap.put(PUBLIC_KEY, publicKeyString);
        } catch (NoSuchAlgorithmException e) {

            CommonLog.e(TAG,"获取密钥对错误");
        }
        return keyMap;
    }


    /**
     * 获取私钥
     * @param privateKey   base64格式的字符串privatekey
     * @return PrivateKey 私钥对象
     */
    public static PrivateKey getPrivateKey(String privateKey) {
        PrivateKey key = null;
        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance(ALGORITHM);
            // Any Base64 or key-spec failure from here on lands in the catch below.
            byte[] keyBytes = Base64.decode(privateKey.getBytes(), Base64.NO_WRAP);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            key = keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {

            CommonLog.e(TAG,"获取私钥错误");
            return null;
        }
        return key;
    }

    /**
     * 读取公钥 base64格式的公钥
     * @return PublicKey  公钥对象
     */
    public static PublicKey getPublicKey(String publicKeyBase64) {
        PublicKey key = null;
        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance(ALGORITHM);
            byte[] keyBytes = Base64.decode(publicKeyBase64.getBytes(), Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            key = keyFactory.generatePublic(keySpec);
        } catch (Exception e) {

            // key is still null here, so a parse failure returns null just as getPrivateKey does.
            CommonLog.e(TAG,"获取公钥错误");
        }
        return key;
    }


    /**
     * Round-trip demo: generates a pair, Base64-encodes both keys, encrypts and decrypts a mixed
     * Chinese and ASCII text, then signs it and verifies with the matching public key, which
     * should print true.
     */
    public static void main(String[] args) {
        //生成用户的公私钥
        KeyPair keyPair = RSAUtil.getKeyPair();
        //用户的私钥 base64编码方便传输
        String privateKey = new String(Base64.encode((keyPair.getPrivate().getEncoded()),Base64.NO_WRAP ));
        //用户的公钥 base64编码方便传输
        String publicKey = new String(Base64.encode(keyPair.getPublic().getEncoded(),Base64.NO_WRAP));
        System.out.println("私钥:"+privateKey);
        System.out.println("私钥base64长度:"+privateKey.length());
        System.out.println("公钥:"+publicKey);
        System.out.println("公钥base64长度长度:"+publicKey.length());

        String aa = "3434需要加hkyk密的内容1sladjfoweasoefjlas啥两地分居阿斯蒂芬沙路口的附近欧文房间";

        //用公钥加密用户的密码
        String encrypt = encrypt(aa,publicKey);
        System.out.println("加密后内容:"+encrypt);
        //用私钥解密后得到用户的密码
        String decrypt = decrypt(encrypt,privateKey);
        System.out.println("解密后内容:"+decrypt);
        //数据签名验证
        boolean b = verify(aa, publicKey, sign(aa, privateKey));
        System.out.print("验签结果:"+b);
    }


    /**
     * 数据签名
     * @param data  需要签名的内容
     * @param privateKeyBase64 私钥base64编码后
     * @return 签名后base64编码后的字符串
     */
    public static String sign(String data,String privateKeyBase64){
        PrivateKey privateKey = getPrivateKey(privateKeyBase64);
        return sign(data,privateKey);
    }

    /**
     * 数据验签
     * @param data 被签名的内容
     * @param publickey  公钥base64编码后的字符串
     * @param sign  签名过的数据后产生的字符串
     */
    public static boolean verify(String data,String publickey,String sign){
        PublicKey publicKey = getPublicKey(publickey);
        return verify(data,publicKey,sign);
    }


    /**
     * Decodes the Base64 input and decrypts it 256 bytes at a time; doFinal resets the cipher, so
     * one instance serves every block. The plaintext pieces are concatenated and read as UTF-8.
     */
    public static String decrypt(String str, PrivateKey privateKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] inputByte = Base64.decode(str, Base64.NO_WRAP);
            int inputLen = inputByte.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段解密
            while (inputLen - offSet > 0) {
                // Example: 768 input bytes give three calls at offsets 0, 256 and 512, each 256
                // bytes long; a shorter remainder is passed as is.
                if (inputLen - offSet > MAX_DECRYPT_BLOCK_SIZE) {
                    cache = cipher.doFinal(inputByte, offSet, MAX_DECRYPT_BLOCK_SIZE);
                } else {
                    cache = cipher.doFinal(inputByte, offSet, inputLen
                            - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is rebuilt from the block count rather than accumulated, so it always
                // lands on a multiple of 256.
                offSet = i * MAX_DECRYPT_BLOCK_SIZE;
            }
            byte[] decryptedData = out.toByteArray();
            out.close();
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            CommonLog.e(TAG,"RSA解密错误");
        }
        return null;
    }

    /**
     * Splits the message bytes into blocks of at most 245, encrypts each into 256 bytes,
     * concatenates them and returns Base64. Plaintext bytes come from getBytes() in the platform
     * charset while decrypt reads UTF-8, so round trips need a UTF-8 default.
     */
    public static String encrypt(String str, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int inputLen = str.getBytes().length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                // Example: a 600-byte message gives blocks of 245, 245 and 110 bytes at offsets 0,
                // 245 and 490, producing 768 ciphertext bytes that decrypt later splits into three
                // 256-byte blocks.
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK_SIZE) {
                    cache = cipher.doFinal(str.getBytes(), offSet, MAX_ENCRYPT_BLOCK_SIZE);
                } else {
                    cache = cipher.doFinal(str.getBytes(), offSet, inputLen
                            - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_ENCRYPT_BLOCK_SIZE;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            return Base64.encodeToString(encryptedData,Base64.NO_WRAP);
        } catch (Exception e) {

            CommonLog.e(TAG,"RSA加密错误");
        }
        return null;
    }

    /**
     * Rebuilds the key from its PKCS#8 encoding with an RSA KeyFactory, signs the data's
     * platform-charset bytes with SHA256withRSA, and returns the signature as Base64, or null on
     * any failure.
     */
    public static String sign(String data,PrivateKey privateKey){
        try {
            byte[] keyBytes = privateKey.getEncoded();
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            privateKey = keyFactory.generatePrivate(keySpec);
            Signature signature = Signature
                    .getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            signature.update(data.getBytes());
            return new String(Base64.encode(signature.sign(), Base64.NO_WRAP));
        } catch (Exception e) {

            CommonLog.e(TAG,"RSA签名错误");
        }
        return null;
    }

    /**
     * Mirrors sign using the X.509 encoding of the public key; false covers both a mismatching
     * signature and any exception, such as bad Base64 or a null key.
     */
    public static boolean verify(String data,PublicKey publicKey,String sign){
        try {
            byte[] keyBytes = publicKey.getEncoded();
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            publicKey = keyFactory.generatePublic(keySpec);
            Signature signature = Signature
                    .getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(data.getBytes());
            boolean bverify = signature.verify(Base64.decode(sign.getBytes(), Base64.NO_WRAP));
            return bverify;
        } catch (Exception e) {

            CommonLog.e(TAG,"RSA验签错误");
        }
        return false;
    }


}
