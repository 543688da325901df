/*
 * Runtime exception for download failures that carries a numeric code beside its message;
 * ExceptionHandle passes both through unchanged into its ResponeThrowable.
 */
package cn.garrotro.miao.net.exception;

/**
 *  自定义下载错误
 */

public class DownIOException extends RuntimeException {
    public static final int UNKOWN_ERROR = 4098;
    public static final int NO_CHACHE_ERROR = 4099;
    public static final int CHACHE_TIMEOUT_ERROR = 4100;



    /**
     * Set by the constructor and by setCode; it is not limited to the three constants above.
     */
    private int code;

    public DownIOException(String message,int errCode) {
        super(message);
        this.code = errCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private static String getApiExceptionMessage(int code){
        String message = "";
        switch (code){
            case UNKOWN_ERROR:
                message = "错误：网络错误";
                break;
            default:
                message = "错误：文件存储失败";
                break;
        }
        return message;
    }
}
