/*
 * Loads key-value settings from a properties file in the app's assets on first use. One shared
 * instance serves them, and each getter reads a single key.
 */
package cn.garrotro.data;

import android.content.Context;

import cn.garrotro.miao.utils.CommonPackageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 服务器地址与密钥，读自 assets/servers.properties
 */
public class Constant {

    private static final String SETTINGS = "servers.properties";

    /**
     * Created once by getinstance and kept afterwards.
     */
    private static Constant instance;

    private final Properties settings = new Properties();

    private Constant(Context context) {
        // try-with-resources closes the asset stream whether or not loading succeeds.
        try (InputStream in = context.getAssets().open(SETTINGS)) {
            settings.load(in);
        } catch (IOException e) {
            // A missing or unreadable file fails at once with IllegalStateException, so the
            // getters never run on empty settings.
            throw new IllegalStateException("assets/" + SETTINGS + " can't be read", e);
        }
    }

    /**
     * Reads the settings once, through the context that CommonPackageUtil.init was given.
     */
    public static synchronized Constant getinstance() {
        if (instance == null) {
            // If CommonPackageUtil.context is still null, the constructor throws a
            // NullPointerException, which the IOException handler does not catch.
            instance = new Constant(CommonPackageUtil.context);
        }
        return instance;
    }

    /**
     * Like every getter here, returns null when the key is absent from the file.
     */
    public String getMIAO_URL() {
        return settings.getProperty("MIAO_URL");
    }

    public String getNEW_MIAO_URL() {
        return settings.getProperty("NEW_MIAO_URL");
    }

    public String getIm_URL() {
        return settings.getProperty("IM_URL");
    }

    public String getIM_HEALTH_URL() {
        return settings.getProperty("IM_HEALTH_URL");
    }

    public String getLECTURE_URL() {
        return settings.getProperty("LECTURE_URL");
    }

    public String getPAY_URL() {
        return settings.getProperty("PAY_URL");
    }

    public String getTHIRD_URL() {
        return settings.getProperty("THIRD_URL");
    }

    public String getCwiPayUrl() {
        return settings.getProperty("CWI_PAY_URL");
    }

    /** The storage cloud's endpoint (OssConfig, UploadRequest). */
    public String getOSS_ENDPOINT() {
        return settings.getProperty("OSS_ENDPOINT");
    }

    public String getRSA_SECRET() {
        return settings.getProperty("RSA_SECRET");
    }
}
