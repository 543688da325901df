/*
 * Turns any Throwable from a request into a ResponeThrowable holding a numeric code and a message
 * for display. handleException tests the type in a fixed order, first match winning: ApiException
 * and DownIOException pass their own code and message through, and every other case gets a code
 * from ErrorCodes and the same generic message. The original exception is kept as the cause and in
 * the throwable field.
 */
package cn.garrotro.miao.net.exception;

import android.net.ParseException;

import cn.garrotro.data.repository.net.exception.ApiException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpExc = (HttpException) e;
            // The HTTP status is not copied: a 404 and a 500 both end as code 1003 with the
            // generic message.
            ex = new ResponeThrowable(e, ErrorCodes.HTTP_ERROR);
            switch (httpExc.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    break;
            }
            ex.message = "亲,网络不给力啊~";
            return ex;
        } else if (e instanceof ApiException) {
            ApiException resultException = (ApiException) e;
            // The caller sees the ApiException's own code and text rather than a generic one.
            ex = new ResponeThrowable(resultException, resultException.getErroCode());
            ex.message = resultException.getErroMsg();
            return ex;
        } else if( e instanceof DownIOException){
            DownIOException downIOException = (DownIOException)e;
            ex = new ResponeThrowable(downIOException,downIOException.getCode());
            ex.message = downIOException.getMessage();
            return ex;
        }else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ResponeThrowable(e, ErrorCodes.PARSE_ERROR);
            ex.message = "亲,网络不给力啊~";
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponeThrowable(e, ErrorCodes.NETWORK_ERROR);
            ex.message = "亲,网络不给力啊~";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ErrorCodes.SSL_ERROR);
            ex.message = "亲,网络不给力啊~";
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            ex = new ResponeThrowable(e, ErrorCodes.TIMEOUT_ERROR);
            ex.message = "亲,网络不给力啊~";
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, ErrorCodes.TIMEOUT_ERROR);
            ex.message = "亲,网络不给力啊~";
            return ex;
        } else {
            // A null e also lands here, since every instanceof test is false for null, giving a
            // ResponeThrowable with no cause and code 1000.
            ex = new ResponeThrowable(e, ErrorCodes.UNKNOWN_ERROR);
            ex.message = "亲,网络不给力啊~";
            return ex;
        }
    }

    /**
     * 约定异常
     */
    class ErrorCodes {
        /**
         * Codes handed out by handleException for failures that carry no code of their own.
         */
        public static final int UNKNOWN_ERROR = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORK_ERROR = 1002;
        public static final int HTTP_ERROR = 1003;
        public static final int SSL_ERROR = 1005;
        public static final int TIMEOUT_ERROR = 1006;
    }


    /**
     * The message field shadows Exception's message: getMessage returns only what handleException
     * assigned, not text derived from the cause, and it stays null until assigned.
     */
    public static class ResponeThrowable extends Exception {
        private int code;
        private String message;
        private Throwable throwable;

        /**
         * code and throwable are fixed here; message is written directly by handleException, which
         * the nested class's private access allows.
         */
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
            this.throwable = throwable;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
