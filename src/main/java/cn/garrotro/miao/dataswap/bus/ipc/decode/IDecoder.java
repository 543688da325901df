package cn.garrotro.miao.dataswap.bus.ipc.decode;

import android.content.Intent;

/**
 * 解码器: reads back the value that an encoder put in the intent.
 */
public interface IDecoder {
    Object decode(Intent intent) throws DecodeException;
}
