/*
 * Pairs an int status and a mobile number with an errorCode and an errorMessage, all read-only;
 * unset ints read as zero and unset strings as null.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 一键登录取得的手机号
 */
public class QuickBindMobileBean implements Serializable {
    private int status;
    private String mobile;
    private int errorCode;
    private String errorMessage;

    public int getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
