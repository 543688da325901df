/*
 * Reads a value back out of an intent. The DataType ordinal in the "value_type" extra picks which
 * typed getter reads the "value" extra. A JSON value is rebuilt with Gson as the class named in
 * "class_name".
 */
package cn.garrotro.miao.dataswap.bus.ipc.decode;

import android.content.Intent;

import cn.garrotro.miao.dataswap.bus.ipc.DataType;

import com.google.gson.Gson;

/**
 * 值解码器, the reverse of ValueEncoder.
 */
public class ValueDecoder implements IDecoder {
    private Gson gson = new Gson();

    @Override
    public Object decode(Intent intent) throws DecodeException {
        // Gives -1 when the extra is absent, so an intent with no type fails the range check
        // below.
        int type = intent.getIntExtra("value_type", -1);
        // Checking the range before indexing values() turns a bad ordinal into a DecodeException
        // rather than an array index error.
        if (type < 0 || type >= DataType.values().length) {
            throw new DecodeException("unknown value_type " + type);
        }
        switch (DataType.values()[type]) {
            case STRING:
                return intent.getStringExtra("value");
            case INTEGER:
                // A missing numeric extra comes back as -1, the default passed here and in the
                // LONG, FLOAT and DOUBLE cases.
                return intent.getIntExtra("value", -1);
            case BOOLEAN:
                return intent.getBooleanExtra("value", false);
            case LONG:
                return intent.getLongExtra("value", -1);
            case FLOAT:
                return intent.getFloatExtra("value", -1);
            case DOUBLE:
                return intent.getDoubleExtra("value", -1);
            case BUNDLE:
                return intent.getBundleExtra("value");
            case PARCELABLE:
                return intent.getParcelableExtra("value");
            case SERIALIZABLE:
                return intent.getSerializableExtra("value");
            case JSON:
            default:
                try {
                    // Any failure here, such as an unknown class name or malformed JSON, is
                    // rethrown wrapped in a DecodeException.
                    return gson.fromJson(intent.getStringExtra("value"), Class.forName(intent.getStringExtra("class_name")));
                } catch (Exception e) {
                    throw new DecodeException(e);
                }
        }
    }
}
