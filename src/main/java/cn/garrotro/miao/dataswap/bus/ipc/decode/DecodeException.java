/*
 * Thrown by the intent decoders when a value cannot be read back, either with a message or
 * wrapping the failure that caused it.
 */
package cn.garrotro.miao.dataswap.bus.ipc.decode;

/**
 * 解码错误
 */
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(Throwable cause) {
        super(cause);
    }
}
