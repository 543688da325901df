/*
 * Checked exception for failures while writing a value into an Intent, offering the four standard
 * Throwable constructors.
 */
package cn.garrotro.miao.dataswap.bus.ipc.encode;

/**
 * 编码错误
 *
 */
public class EncodeException extends Exception {
    public EncodeException() {
    }

    public EncodeException(String message) {
        super(message);
    }

    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public EncodeException(Throwable cause) {
        super(cause);
    }
}
