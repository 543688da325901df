/*
 * Stores typed values in SharedPreferences, each wrapped in a JSON string that also carries an
 * expiration field, and drops expired entries when they are read or cleared. Each file name maps
 * to one instance held in a static registry filled by getSharedPreferencesUtil. The save overloads
 * build the wrapper with buildJsonObject and write it with saveJsonObject. The read overloads
 * unwrap it through readJsonObject and fall back to the caller's default on any failure. The
 * static clearAll and clearAllExpirationTime reach only the files already registered in this
 * process.
 */
package cn.garrotro.miao.cache.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.garrotro.miao.cache.util.CacheTimeUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SharedPreferencesUtil {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Registry keyed by file name, so that each file has a single instance. Entries are added only
     * by getSharedPreferencesUtil and are never removed.
     */
    private static HashMap<String, SharedPreferencesUtil> instances = new HashMap<>();
    /**
     * JSON field name under which every saved entry records the value computed by
     * CacheTimeUtil.calculateExpirationTime. A stored value of 0 is treated as never past due.
     */
    private static final String expirationTimeKey = "SPExpirationTime";

    /**
     * One editor is created here and reused for the object's whole life. Both saveJsonObject and
     * clearExpirationTime stage their changes on it and then commit.
     */
    protected SharedPreferencesUtil(Context context, String filename) {
        preferences = context.getSharedPreferences(filename, context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Replaces the key's stored string with the wrapper's JSON text. commit writes it
     * synchronously before save returns.
     */
    private void saveJsonObject(String key, JSONObject dataJsonObject) {
        editor.remove(key);
        editor.putString(key, dataJsonObject.toString()).commit();
    }

    /**
     * 清除全部数据
     */
    public static void clearAll() {
        // Iterates the registry, so a file that was never opened through getSharedPreferencesUtil
        // is left untouched.
        if (instances != null) {
            Iterator<String> iterator = instances.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                instances.get(key).clear();
            }
        }
    }

    /**
     * 清除所有过期数据
     */
    public static void clearAllExpirationTime() {
        if (instances != null) {
            Iterator<String> iterator = instances.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                instances.get(key).clearExpirationTime();
            }
        }
    }

    /**
     * 获得SharedPreferences数据保存工具
     *
     * @param filename SharedPreferences文件名
     * @return SharedPreferencesUtil
     */
    public static SharedPreferencesUtil getSharedPreferencesUtil(Context context, String filename) {
        // The context argument is used only when the file name is first seen. Later calls return
        // the cached instance whatever context they pass.
        if (instances.containsKey(filename)) {
            return instances.get(filename);
        } else {
            SharedPreferencesUtil util = new SharedPreferencesUtil(context, filename);
            instances.put(filename, util);
            return util;
        }
    }

    /**
     * 清除本SharedPreferences数据
     */
    public void clear() {
        // Uses a fresh editor and wipes every key in this file, including entries that were never
        // wrapped in JSON.
        preferences.edit().clear().commit();
    }

    /**
     * 清除本SharedPreferences中所有过期数据
     */
    public void clearExpirationTime() {
        // Iterates a snapshot from getAll, and removals are only staged on the shared editor. The
        // map therefore does not change while it is being walked.
        Map<String, ?> all = preferences.getAll();
        Iterator<String> keys = all.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            String dataString = (String) all.get(key);
            if (!TextUtils.isEmpty(dataString)) {
                try {
                    // A value that is not valid JSON throws here, and the catch below skips it,
                    // leaving it in place.
                    JSONObject dataJsonObject = new JSONObject(dataString);
                    // Removes an entry only if it has the expiration field, that field is nonzero,
                    // and CacheTimeUtil.judgePastDue reports it past due. An entry with a stored
                    // value of 0 is always kept.
                    if (dataJsonObject.has(expirationTimeKey) && dataJsonObject.getLong(expirationTimeKey) != 0 && CacheTimeUtil.judgePastDue(dataJsonObject.getLong(expirationTimeKey))) {
                        editor.remove(key);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Writes every staged removal in a single commit after the loop.
        editor.commit();
    }


    /**
     * Starts the wrapper with only the expiration field. Each save overload then adds the value
     * under the caller's key.
     */
    private JSONObject buildJsonObject(long expirationTime) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(expirationTimeKey, CacheTimeUtil.calculateExpirationTime(expirationTime));
        return jsonObject;
    }

    /**
     * Returns null both for a missing or empty key and for an expired entry. The read overloads
     * treat either case as "use the default".
     */
    private JSONObject readJsonObject(String key) throws Exception {
        String dataString = preferences.getString(key, null);
        if (TextUtils.isEmpty(dataString)) {
            return null;
        }
        JSONObject dataJsonObject = new JSONObject(dataString);
        // The same expiry test as clearExpirationTime. An expired entry is hidden here but stays
        // in the file until clearExpirationTime or a new save replaces it.
        if (dataJsonObject.has(expirationTimeKey) && dataJsonObject.getLong(expirationTimeKey) != 0 && CacheTimeUtil.judgePastDue(dataJsonObject.getLong(expirationTimeKey))) {
            return null;
        }
        return dataJsonObject;
    }

    /**
     * 保存数据
     *
     * @param key              键
     * @param value            值
     * @param expirationTime   过期时间
     */
    public SharedPreferencesUtil save(String key, String value, long expirationTime) {
        // For example, save("name", "Tom", t) stores the text {"SPExpirationTime":
        // calculateExpirationTime(t), "name": "Tom"} under the key "name". Any exception is
        // swallowed, and this is returned either way so that calls can be chained.
        JSONObject dataJsonObject;
        try {
            dataJsonObject = buildJsonObject(expirationTime);
            dataJsonObject.put(key, value);
            saveJsonObject(key, dataJsonObject);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 保存数据<br>
     * 可使用read(String key, String def)读取
     *
     * @param key   键
     * @param value 值
     */
    public SharedPreferencesUtil save(String key, String value) {
        // Passes 0 as expirationTime. The stored field is whatever calculateExpirationTime returns
        // for 0.
        return save(key, value, 0);
    }

    /**
     * 保存数据
     *
     * @param key              键
     * @param value            值
     * @param expirationTime   过期时间
     */
    public SharedPreferencesUtil save(String key, int value, long expirationTime) {
        // Same wrapping as the String overload, but the value is stored as a JSON number.
        JSONObject dataJsonObject;
        try {
            dataJsonObject = buildJsonObject(expirationTime);
            dataJsonObject.put(key, value);
            saveJsonObject(key, dataJsonObject);
        } catch (Exception e) {
        }
        return this;

    }

    /**
     * 保存数据<br>
     * 可使用read(String key, int def)读取
     *
     * @param key   键
     * @param value 值
     */
    public SharedPreferencesUtil save(String key, int value) {
        return save(key, value, 0);
    }

    /**
     * 保存数据
     *
     * @param key              键
     * @param value            值
     * @param expirationTime   过期时间
     */
    public SharedPreferencesUtil save(String key, long value, long expirationTime) {
        JSONObject dataJsonObject;
        try {
            dataJsonObject = buildJsonObject(expirationTime);
            dataJsonObject.put(key, value);
            saveJsonObject(key, dataJsonObject);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 保存数据<br>
     * 可使用read(String key, long def)读取
     *
     * @param key   键
     * @param value 值
     */
    public SharedPreferencesUtil save(String key, long value) {
        return save(key, value, 0);
    }

    /**
     * 保存数据
     *
     * @param key              键
     * @param value            值
     * @param expirationTime   过期时间
     */
    public SharedPreferencesUtil save(String key, boolean value, long expirationTime) {
        JSONObject dataJsonObject;
        try {
            dataJsonObject = buildJsonObject(expirationTime);
            // Stored as a JSON boolean, which read(String, boolean) gets back with getBoolean.
            dataJsonObject.put(key, value);
            saveJsonObject(key, dataJsonObject);
        } catch (Exception e) {
        }
        return this;

    }

    /**
     * 保存数据<br>
     * 可使用read(String key, boolean def)读取
     *
     * @param key   键
     * @param value 值
     */
    public SharedPreferencesUtil save(String key, boolean value) {
        return save(key, value, 0);
    }

    /**
     * 保存数据
     *
     * @param key              键
     * @param value            值
     * @param expirationTime   过期时间
     */
    public SharedPreferencesUtil save(String key, double value, long expirationTime) {
        JSONObject dataJsonObject;
        try {
            dataJsonObject = buildJsonObject(expirationTime);
            // JSONObject.put rejects NaN and infinite doubles with an exception. The catch then
            // swallows it, so nothing is saved.
            dataJsonObject.put(key, value);
            saveJsonObject(key, dataJsonObject);
        } catch (Exception e) {
        }
        return this;

    }

    /**
     * 保存数据<br>
     * 可使用read(String key, double def)读取
     *
     * @param key   键
     * @param value 值
     */
    public SharedPreferencesUtil save(String key, double value) {
        return save(key, value, 0);
    }

    /**
     * 读取数据
     *
     * @param key 键
     * @param def 默认值
     * @return 值(默认值)
     */
    public String read(String key, String def) {
        // When readJsonObject returns null, the getString call throws a NullPointerException. The
        // catch turns that into def, as it does for a missing key or any other failure.
        try {
            JSONObject dataJsonObject = readJsonObject(key);
            return dataJsonObject.getString(key);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 读取数据
     *
     * @param key 键
     * @param def 默认值
     * @return 值(默认值)
     */
    public int read(String key, int def) {
        try {
            JSONObject dataJsonObject = readJsonObject(key);
            // getInt throws when the stored field cannot be read as an int, for example a boolean
            // saved under this key. In that case def is returned.
            return dataJsonObject.getInt(key);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 读取数据
     *
     * @param key 键
     * @param def 默认值
     * @return 值(默认值)
     */
    public long read(String key, long def) {
        try {
            JSONObject dataJsonObject = readJsonObject(key);
            return dataJsonObject.getLong(key);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 读取数据
     *
     * @param key 键
     * @param def 默认值
     * @return 值(默认值)
     */
    public boolean read(String key, boolean def) {
        try {
            JSONObject dataJsonObject = readJsonObject(key);
            return dataJsonObject.getBoolean(key);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 读取数据
     *
     * @param key 键
     * @param def 默认值
     * @return 值(默认值)
     */
    public double read(String key, double def) {
        try {
            JSONObject dataJsonObject = readJsonObject(key);
            // Same fallback as the other reads: a missing, expired or mismatched entry gives def.
            return dataJsonObject.getDouble(key);
        } catch (Exception e) {
            return def;
        }
    }
}
