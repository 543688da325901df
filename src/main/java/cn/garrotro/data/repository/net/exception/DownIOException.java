/*
 * Unchecked exception for a failed local I/O operation, carrying a numeric code beside its
 * message; ExceptionHandle copies both into a ResponeThrowable.
 */
package cn.garrotro.data.repository.net.exception;

/**
 * 本地io操作异常
 */
public class DownIOException extends RuntimeException {
    public static final int UNKOWN_ERROR = 4098;
    public static final int NO_CHACHE_ERROR = 4099;
    public static final int CHACHE_TIMEOUT_ERROR  = 4100;

    private int code;
    public DownIOException(String message, int code) {
        super(message);
        this.code = code;
    }
    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the UNKOWN_ERROR text for that code and the default text for every other code,
     * including the two cache constants.
     */
    private static String getApiExceptionMessage(int code){
        switch (code) {
            default:
                return "错误：文件存储失败";
            case UNKOWN_ERROR:
                return "错误：网络错误";

        }
    }
}
