/*
 * Holds two secret-key strings and a flag for symmetric encryption support in a plain mutable
 * bean.
 */
package cn.garrotro.data.entity.net;

/**
 * Aes加密相关的bean
 */

public class AesBean {
    /**
     * 密钥
     */
    private String h5SecretKey;
    private String secretKey;
    private boolean isSupportSymmetryEncrypt;


    public String getH5SecretKey() {
        return h5SecretKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isSupportSymmetryEncrypt() {
        return isSupportSymmetryEncrypt;
    }

    public void setH5SecretKey(String h5SecretKey) {
        this.h5SecretKey = h5SecretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Because the field is named isSupportSymmetryEncrypt, this setter and the getter
     * isSupportSymmetryEncrypt follow the JavaBeans boolean pattern for a property named
     * supportSymmetryEncrypt.
     */
    public void setSupportSymmetryEncrypt(boolean supportSymmetryEncrypt) {
        isSupportSymmetryEncrypt = supportSymmetryEncrypt;
    }

    @Override
    public String toString() {
        // Prints only secretKey; h5SecretKey and the encryption flag do not appear in the output.
        return "AesBean{" +
                "secretKey='" + secretKey + '\'' +
                '}';
    }
}
