/*
 * Maps any Throwable raised during a request to a ResponeThrowable holding one code and one
 * user-facing message. HTTP, parse, connection, SSL and timeout failures each get a code from
 * ERROR, while ApiException and DownIOException pass their own codes through. The instanceof
 * checks run in a fixed order and the first match wins, so a new branch placed after a parent type
 * of its exception would never be reached. Anything unmatched becomes UNKNOWN with an empty
 * message.
 */
package cn.garrotro.data.repository.net.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 统一异常处理类
 **/
public class ExceptionHandle {

    /**
     * HTTP status values named for the switch below; each of them, and any other status, ends in
     * the same branch.
     */
    private static final int HTTP_UNAUTHORIZED = 401;
    private static final int HTTP_FORBIDDEN = 403;
    private static final int HTTP_NOT_FOUND = 404;
    private static final int HTTP_REQUEST_TIMEOUT = 408;
    private static final int HTTP_INTERNAL_ERROR = 500;
    private static final int HTTP_BAD_GATEWAY = 502;
    private static final int HTTP_UNAVAILABLE = 503;
    private static final int HTTP_GATEWAY_TIMEOUT = 504;

    /**
     * Codes that handleException assigns when the Throwable carries none of its own; they sit in
     * the 1000 range, apart from HTTP status values.
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1006;
    }

    /**
     * Returns, and never throws, the converted error; the caller decides whether to emit it or
     * throw it.
     */
    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            // The code stays HTTP_ERROR whatever the response status is; the status could only
            // pick the message.
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            // Every listed status falls through to default, so every HTTP status gets the same
            // message.
            switch (httpException.code()) {
                case HTTP_UNAUTHORIZED:
                case HTTP_FORBIDDEN:
                case HTTP_NOT_FOUND:
                case HTTP_REQUEST_TIMEOUT:
                case HTTP_GATEWAY_TIMEOUT:
                case HTTP_INTERNAL_ERROR:
                case HTTP_BAD_GATEWAY:
                case HTTP_UNAVAILABLE:
                default:
                    ex.message = "亲,网络不给力啊~";
                    break;
            }
            return ex;
        } else if (e instanceof ApiException) {      //服务器返回的错误
            ApiException apiException = (ApiException) e;
            // The server's own error code becomes the result code, not one from ERROR.
            ex = new ResponeThrowable(apiException, apiException.getErroCode());
            // Code 30023 gets an empty message; every other server code keeps the text the server
            // sent.
            if (apiException.getErroCode() == 30023) {
                ex.message = "";
            } else {
                ex.message = apiException.getErroMsg();
            }
            return ex;
        } else if (e instanceof DownIOException) {
            DownIOException downIOException = (DownIOException) e;
            // Both the code and the text come from the DownIOException itself.
            ex = new ResponeThrowable(downIOException, downIOException.getCode());
            ex.message = downIOException.getMessage();
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and Android parse failures all share PARSE_ERROR.
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "亲,网络不给力啊~";
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "亲,网络不给力啊~";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "亲,网络不给力啊~";
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            // Connect timeouts and socket read timeouts both map to TIMEOUT_ERROR.
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "亲,网络不给力啊~";
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "亲,网络不给力啊~";
            return ex;
        } else {
            // Unmatched throwables get UNKNOWN and an empty message, so callers may show nothing.
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "";
            return ex;
        }
    }

    /**
     * 约定异常
     */
    public static class ResponeThrowable extends Exception {
        /**
         * Either an ERROR code or a code passed through from ApiException or DownIOException.
         */
        private int code;
        /**
         * Shadows the message that Throwable keeps; getMessage() returns this field, which is null
         * until handleException sets it.
         */
        private String message;
        private Throwable throwable;

        public ResponeThrowable(Throwable throwable, int code) {
            // Passing the throwable up makes it the cause, so stack traces chain back to the
            // original error.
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

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "ResponeThrowable{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", throwable=" + throwable +
                    '}';
        }
    }




}
