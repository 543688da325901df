/*
 * Writes an arbitrary object into an Intent under the extra "value" and tags it with an integer
 * "value_type" taken from a DataType ordinal, so the receiving side can tell how to read it back.
 * String, the primitive wrappers, Bundle, Parcelable and Serializable are stored natively. Any
 * other object becomes a Gson JSON string, with its canonical class name added as "class_name".
 */
package cn.garrotro.miao.dataswap.bus.ipc.encode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import cn.garrotro.miao.dataswap.bus.ipc.DataType;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 值编码器
 */
public class ValueEncoder implements IEncoder {
    /**
     * One Gson instance per encoder, reused for every JSON fallback.
     */
    private Gson gson = new Gson();

    @Override
    public void encode(Intent intent, Object o) throws EncodeException {
        // The order of the checks matters: String and the numeric wrappers are Serializable, and
        // Bundle is Parcelable, so the narrower types must be tested first or they would be tagged
        // with the wider type.
        if (o instanceof String) {
            // The ordinal is what gets written, so reordering DataType's constants changes the
            // number stored here.
            intent.putExtra("value_type", DataType.STRING.ordinal());
            intent.putExtra("value", (String) o);
        } else if (o instanceof Integer) {
            intent.putExtra("value_type", DataType.INTEGER.ordinal());
            intent.putExtra("value", ((Integer) o).intValue());
        } else if (o instanceof Boolean) {
            intent.putExtra("value_type", DataType.BOOLEAN.ordinal());
            intent.putExtra("value", ((Boolean) o).booleanValue());
        } else if (o instanceof Long) {
            intent.putExtra("value_type", DataType.LONG.ordinal());
            intent.putExtra("value", ((Long) o).longValue());
        } else if (o instanceof Float) {
            intent.putExtra("value_type", DataType.FLOAT.ordinal());
            intent.putExtra("value", ((Float) o).floatValue());
        } else if (o instanceof Double) {
            intent.putExtra("value_type", DataType.DOUBLE.ordinal());
            intent.putExtra("value", ((Double) o).doubleValue());
        } else if (o instanceof Bundle) {
            intent.putExtra("value_type", DataType.BUNDLE.ordinal());
            intent.putExtra("value", (Bundle) o);
        } else if (o instanceof Parcelable) {
            intent.putExtra("value_type", DataType.PARCELABLE.ordinal());
            intent.putExtra("value", (Parcelable) o);
        } else if (o instanceof Serializable) {
            intent.putExtra("value_type", DataType.SERIALIZABLE.ordinal());
            intent.putExtra("value", (Serializable) o);
        } else {
            // A null o reaches this branch and ends as an EncodeException, because getClass on
            // null throws inside the try.
            try {
                String jsonStr = gson.toJson(o);
                intent.putExtra("value_type", DataType.JSON.ordinal());
                intent.putExtra("value", jsonStr);
                intent.putExtra("class_name", o.getClass().getCanonicalName());
            } catch (Exception e) {
                throw new EncodeException(e);
            }
        }
    }
}
