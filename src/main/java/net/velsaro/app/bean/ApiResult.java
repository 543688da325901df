package net.velsaro.app.bean;

/**
 * A server call's result: its code (1 is success) and the message to show.
 */
public class ApiResult {

    public static final int OK = 1;

    private int code;
    private String errorMessage = "";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void a(int code) {
        setCode(code);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getMessage() {
        return errorMessage;
    }

    public String c() {
        return errorMessage;
    }

    public void c(String errorMessage) {
        setErrorMessage(errorMessage);
    }

    public boolean isOk() {
        return code == OK;
    }

    public boolean isSuccess() {
        return isOk();
    }

    public boolean a() {
        return isOk();
    }
}
