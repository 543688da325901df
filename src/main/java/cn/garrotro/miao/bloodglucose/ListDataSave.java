/*
 * Persists lists of Serializable objects as strings in the private SharedPreferences file
 * "SpUtil". putList serializes the list with Java object serialization, Base64-encodes the bytes
 * and stores the text through putString. getList reads the string back, decodes it and
 * deserializes it. Both public list methods catch any exception and print it; putList then does
 * nothing and getList returns null.
 */
package cn.garrotro.miao.bloodglucose;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 保存的list工具类
 */
public class ListDataSave {
    /**
     * Cached on first use from whichever Context is passed first; later calls reuse it and ignore
     * their own context.
     */
    private static SharedPreferences prefs = null;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 获取List
     *
     * @param key key
     * @param <E> 因为List需要泛型，这里不仅指定了参数为String类型的Key，同时返回类型为List<E>
     * @return List
     */
    @SuppressWarnings("unchecked")
    public static <E extends Serializable> List<E> getList(Context context, String key) {

        try {
            // The cast is unchecked: a stored list with another element type is returned without
            // error and fails only when its elements are used. Null comes back when the key is
            // absent or empty, or when decoding or deserialization throws.
            return (List<E>) getObject(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取String
     *
     * @param key key
     * @return
     */
    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    /**
     * 保存List, 注意要在List后面写<String>,写<bean>
     *
     * @param key      key
     * @param dataList dataList
     */
    public static void putList(Context context, String key, List<? extends Serializable> dataList) {
        try {
            saveObject(context, key, dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存String
     *
     * @param key   key
     * @param value value
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        editor.commit();
    }

    /**
     * Object转成String存入SharePreferance
     *
     * @param context
     * @param key
     * @param object
     */
    private static void saveObject(Context context, String key, Object object) throws IOException {
        // A null object writes nothing, so the previous value under the key stays in place.
        if (object == null) {
            return;
        }
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 创建对象输出流，并封装字节流
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        //将对象写入输出流
        oos.writeObject(object);
        // Base64 turns the binary serialized form into text that a string preference can hold.
        // DEFAULT encoding inserts line breaks, and decode accepts them.
        String stringObject = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        //关闭流
        baos.close();
        oos.close();

        putString(context, key, stringObject);
    }

    /**
     * 取出String，转成Object
     *
     * @param context
     * @param key
     * @return
     */
    private static Object getObject(Context context, String key) throws IOException, ClassNotFoundException {
        String temp = getString(context, key);
        // The default "" from getString marks a missing key, so nothing is deserialized.
        if (TextUtils.isEmpty(temp)) {
            return null;
        }
        byte[] stringObjecr = Base64.decode(temp.getBytes(), Base64.DEFAULT);
        //创建字节输入流
        ByteArrayInputStream bais = new ByteArrayInputStream(stringObjecr);
        //创建对象输入流包装基本数字流
        ObjectInputStream ois = new ObjectInputStream(bais);

        Object object = ois.readObject();
        bais.close();
        ois.close();

        return object;
    }
}
