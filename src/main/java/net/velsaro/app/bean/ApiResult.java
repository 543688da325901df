package net.velsaro.app.bean;

/**
 * A server call's result: its code (1 is success), the message to show and the whole answer.
 */
public class ApiResult {

    public static final int OK = 1;

    private int code;
    private String errorMessage = "";
    private org.json.JSONObject json = new org.json.JSONObject();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    /** The server's whole answer. */
    public org.json.JSONObject getJson() {
        return json;
    }

    public void setJson(org.json.JSONObject json) {
        this.json = json;
    }

    public boolean isOk() {
        return code == OK;
    }

    public boolean isSuccess() {
        return isOk();
    }
}
