package cn.garrotro.miao.dataswap.bus.ipc.encode;

import android.content.Intent;

/**
 *
 * 编码器
 */
public interface IEncoder {
    /**
     * 编码
     *
     * @param intent
     * @param o
     * @throws EncodeException
     */
    void encode(Intent intent, Object o) throws EncodeException;
}
