/*
 * Holds three public string constants named for dev, release and test secrets.
 */
package cn.garrotro.data.repository.net.encrypt;

public class SecretKey {
    public static final String DEV_SECRET = "YOUR_DEV_SECRET";
    /**
     * 其解密数据的密钥
     */
    public static final String RELEASE_SECRET = "YOUR_RELEASE_SECRET";
    public static final String TEST_SECRET = "YOUR_TEST_SECRET";
}
