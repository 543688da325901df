package cn.garrotro.miao.cache.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps whole objects in a named preferences file: each value is written with Java serialization,
 * so what comes back is of the same classes as what went in. Values must be Serializable.
 */
public class SaveObjectUtil {
    private final SharedPreferences preferences;

    public SaveObjectUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setObject(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }

    /**
     * The value under key, or null when there is none or it is not of the type asked for.
     */
    public <T> T getObject(String key, Class<T> type) {
        String text = preferences.getString(key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            Object value = in.readObject();
            return type.isInstance(value) ? type.cast(value) : null;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Drops the value under key. */
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /** An editor of the file, for plain values put by key. */
    public SharedPreferences.Editor getSp() {
        return preferences.edit();
    }

    /** A plain value put through getSp(), or null when there is none or it is not of the type asked for. */
    public <T> T getValue(String key, Class<T> type) {
        Object value = preferences.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
