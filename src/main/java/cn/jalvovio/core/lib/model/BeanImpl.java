/*
 * Gives subclasses their Parcel support. writeToParcel stores the object as one JSON string from
 * toJson, and each Creator from creator() reads that string back and has Gson fill a new instance
 * of the given class. Gson maps fields by name, so renaming a field changes its JSON key.
 */
package cn.jalvovio.core.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jalvovio.lib.model.DataBean;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * 数据对象的基类：按字段写成 JSON 存入 Parcel，读回时由 JSON 还原
 */
public abstract class BeanImpl implements DataBean {
    private static final Gson GSON = new Gson();

    protected String toJson() {
        return GSON.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson());
    }

    protected static <T> Parcelable.Creator<T> creator(final Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return GSON.fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // The array is created with type as its component type, so the unchecked cast to
                // T[] holds at runtime.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
