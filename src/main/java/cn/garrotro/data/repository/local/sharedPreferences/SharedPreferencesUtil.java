/*
 * Wraps Android SharedPreferences files with per-entry expiry. Each save stores a JSON object that
 * holds the value under its own key plus an expiration stamp computed by CacheTimeUtil, and each
 * read parses that object and returns the caller's default if the stamp is nonzero and past due.
 * One instance per file name is kept in a static map, so the static clear methods reach every file
 * opened so far. Reads leave expired entries in place, and clearExpirationTime sweeps them out.
 * Save failures are swallowed, and read failures yield the default.
 */
package cn.garrotro.data.repository.local.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.garrotro.data.repository.local.util.CacheTimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SharedPreferencesUtil {

    /**
     * Registry keyed by file name; entries are added on first request and never removed.
     */
    private static HashMap<String, SharedPreferencesUtil> instances = new HashMap<>();

    private SharedPreferences preferences;
    /**
     * A single editor kept for the object's life; putJsonObject and clearExpirationTime stage
     * changes on it before committing.
     */
    private SharedPreferences.Editor editor;
    //缓存的过期时间戳的key
    private final static String expirationTimeKey = "SPExpirationTime";

    protected SharedPreferencesUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 保存缓存数据json对象
     */
    private void putJsonObject(String key, JSONObject value) {
        editor.remove(key);
        // commit writes synchronously, so the stored JSON text is on disk when save returns.
        editor.putString(key, value.toString()).commit();
    }


    /**
     * 清除缓存
     */
    public static void clearAll(){
        // Only files opened through getSharedPreferencesUtil in this process are cleared.
        if (null != instances) {
            for (String key : instances.keySet()) {
                instances.get(key).clear();
            }
        }
    }

    /**
     * 清除全部过期的缓存
     */
    public static void clearAllExpirationTime(){
        if (null != instances) {
            for (String key : instances.keySet()) {
                instances.get(key).clearExpirationTime();
            }
        }
    }

    /**
     * 获取sharedPreferencesUtil对象
     */
    public static SharedPreferencesUtil getSharedPreferencesUtil(Context context, String name){
        // When the name is already cached, the given context is ignored.
        if (instances.containsKey(name)) {
            return instances.get(name);
        }
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, name);
        instances.put(name, sharedPreferencesUtil);
        return sharedPreferencesUtil;
    }

    /**
     * 删除缓存
     */
    public void clear() {
        // Uses a fresh editor rather than the shared one, and commits immediately.
        preferences.edit().clear().commit();
    }

    public void clearExpirationTime(){
        Map<String, ?> map = preferences.getAll();
        String key, value;
        JSONObject valueJson;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            key = entry.getKey();
            value = (String) entry.getValue();
            // Empty strings are skipped because they cannot hold an expiration stamp.
            if(!TextUtils.isEmpty(value)) {
                try {
                    valueJson = new JSONObject(value);
                    if(valueJson.has(expirationTimeKey)) {
                        // A zero stamp means the entry never expires; a non-JSON value or a
                        // non-numeric stamp throws and is skipped by the empty catch.
                        if(valueJson.getLong(expirationTimeKey) != 0
                        && CacheTimeUtil.judgePastDue(valueJson.getLong(expirationTimeKey))) {
                            editor.remove(key);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
        // A single commit applies every removal staged during the loop.
        editor.commit();
    }


    public String read(String key, String defVal) {
        try {
            JSONObject jsonObject = getJsonObject(key);
            // getJsonObject returns null for missing, empty or expired entries, and the resulting
            // exception falls through to the default; for example, read("name", "x") on an expired
            // entry returns "x".
            return jsonObject.getString(key);
        } catch (Exception e) {
            return defVal;
        }
    }

    public SharedPreferencesUtil save(String key, String value) {
        return save(key, value, 0);
    }

    public SharedPreferencesUtil save(String key, String value, long expirationTime) {
        try {
            // The value sits in the same JSON object as its expiration stamp, keyed by the
            // preference key itself.
            putJsonObject(key, createExpiringJson(expirationTime).put(key, value));
        } catch (Exception e) {

        }
        return this;
    }

    public int read(String key, int defVal) {
        try {
            JSONObject jsonObject = getJsonObject(key);
            // getInt also accepts numeric strings and truncates stored doubles, so a saved 2.9
            // reads back as 2.
            return jsonObject.getInt(key);
        } catch (Exception e) {
            return defVal;
        }
    }

    public SharedPreferencesUtil save(String key, int value) {
        return save(key, value, 0);
    }

    public SharedPreferencesUtil save(String key, int value, long expirationTime) {
        try {
            putJsonObject(key, createExpiringJson(expirationTime).put(key, value));
        } catch (Exception e) {

        }
        return this;
    }

    public boolean read(String key, boolean defVal) {
        try {
            JSONObject jsonObject = getJsonObject(key);
            return jsonObject.getBoolean(key);
        } catch (Exception e) {
            return defVal;
        }
    }

    public SharedPreferencesUtil save(String key, boolean value) {
        return save(key, value, 0);
    }

    public SharedPreferencesUtil save(String key, boolean value, long expirationTime) {
        try {
            putJsonObject(key, createExpiringJson(expirationTime).put(key, value));
        } catch (Exception e) {

        }
        return this;
    }

    public long read(String key, long defVal) {
        try {
            JSONObject jsonObject = getJsonObject(key);
            return jsonObject.getLong(key);
        } catch (Exception e) {
            return defVal;
        }
    }

    public SharedPreferencesUtil save(String key, long value) {
        return save(key, value, 0);
    }

    public SharedPreferencesUtil save(String key, long value, long expirationTime) {
        try {
            putJsonObject(key, createExpiringJson(expirationTime).put(key, value));
        } catch (Exception e) {

        }
        return this;
    }

    public double read(String key, double defVal) {
        try {
            JSONObject jsonObject = getJsonObject(key);
            return jsonObject.getDouble(key);
        } catch (Exception e) {
            return defVal;
        }
    }

    public SharedPreferencesUtil save(String key, double value) {
        return save(key, value, 0);
    }

    public SharedPreferencesUtil save(String key, double value, long expirationTime) {
        try {
            // JSONObject rejects NaN and infinite doubles, so saving one throws, nothing is
            // stored, and the earlier value stays.
            putJsonObject(key, createExpiringJson(expirationTime).put(key, value));
        } catch (Exception e) {

        }
        return this;
    }

    /**
     * 获取缓存的json数据
     */
    private JSONObject getJsonObject(String key) throws Exception {
        String value = preferences.getString(key, null);
        // An absent key reads as null and is treated the same as an empty string.
        if(TextUtils.isEmpty(value)) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject(value);
            if(jsonObject.has(expirationTimeKey)) {
                // Only a nonzero stamp that CacheTimeUtil reports as past due hides the entry.
                if( jsonObject.getLong(expirationTimeKey) != 0
                 && CacheTimeUtil.judgePastDue(jsonObject.getLong(expirationTimeKey))) {
                    return null;
                }
            }
            return jsonObject;
        }

    }

    private JSONObject createExpiringJson(long expirationTime) throws Exception{
        JSONObject jsonObject = new JSONObject();
        // The stamp stored is whatever calculateExpirationTime derives from the caller's
        // expirationTime argument.
        jsonObject.put(expirationTimeKey, CacheTimeUtil.calculateExpirationTime(expirationTime));
        return jsonObject;
    }

}
