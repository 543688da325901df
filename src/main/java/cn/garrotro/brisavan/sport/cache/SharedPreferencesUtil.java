/*
 * Wraps one SharedPreferences file per name and stores each value as a JSON string under its key,
 * beside an SPExpirationTime field holding the absolute expiry. Each save builds that JSON with
 * buildJson, adds the value under the same key and commits it through putJson. Each read goes
 * through getJson, which yields null for missing, empty or expired entries, so the typed getter
 * throws and the default comes back. A static map keeps one instance per file name, and the static
 * clear methods walk only that map.
 */
package cn.garrotro.brisavan.sport.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 简化SharedPreferences
 */
public class SharedPreferencesUtil {
    /**
     * 当传入参数时间不为0，说明JSON中的数据含有过期属性。<br/>
     * 数据过期属性中存储着当前时间与过期时长的总和：currentTimeMillis + excuratedTime
     */
    private SharedPreferences preferences;
    /**
     * One editor is kept for the life of the instance; putJson and clearExpirationTime both commit
     * through it.
     */
    private SharedPreferences.Editor editor;
    /**
     * Entries are added in getSharedPreferencesUtil and never removed here, so each instance lives
     * as long as the class.
     */
    private static HashMap<String, SharedPreferencesUtil> instances = new HashMap<>();

    protected SharedPreferencesUtil(Context context, String sharedPName) {
        this.preferences = context.getSharedPreferences(sharedPName,
                Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    private void putJson(String key, JSONObject jsonObject) {
        editor.remove(key);
        // commit writes to disk on the calling thread before returning.
        editor.putString(key, jsonObject.toString()).commit();
    }

    public static void clearAll() {
        if (null == instances) return;
        for (String key : instances.keySet()) {
            instances.get(key).clear();
        }
    }

    public static void clearAllExpirationTime() {
        if (null == instances) return;
        for (String key : instances.keySet()) {
            instances.get(key).clearExpirationTime();
        }
    }

    public static SharedPreferencesUtil getSharedPreferencesUtil(Context context,
                                                                 String sharedPName) {
        // The Context from the first call for a name is the one kept; later calls with the same
        // name get the cached instance whatever context they pass.
        if (instances.containsKey(sharedPName))
            return instances.get(sharedPName);
        else {
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(
                    context, sharedPName);
            instances.put(sharedPName, sharedPreferencesUtil);
            return sharedPreferencesUtil;
        }
    }

    public void clear() {
        // Removes every key in this file, expired or not, and commits at once.
        preferences.edit().clear().commit();
    }

    /**
     * 清除所有过期数据<br/>
     * 当前时间大于等于时间戳的数据将被认为失效数据
     */
    public void clearExpirationTime() {
        String jsonString;
        JSONObject jsonObject;
        Map<String, ?> map = preferences.getAll();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            jsonString = (String) map.get(key);
            // Empty strings and values that are not valid JSON are left in place, because the
            // exception is swallowed.
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    jsonObject = new JSONObject(jsonString);
                    // An expiry of 0 marks an entry saved without a lifetime, so it is never
                    // purged.
                    if (jsonObject.has("SPExpirationTime") && jsonObject.getLong("SPExpirationTime") != 0) {
                        if (CacheTimeUtil.judgePastDue(jsonObject.getLong("SPExpirationTime")))
                            editor.remove(key);
                    }
                } catch (Exception e) {
                }
            }
        }
        // All removals gathered on the shared editor are written in this single commit after the
        // loop.
        editor.commit();
    }

    public int read(String key, int defValue) {
        try {
            JSONObject jsonObject = getJson(key);
            // When getJson returns null, getInt throws NullPointerException and the catch returns
            // defValue; a stored value that is not numeric, such as "abc", throws JSONException
            // and ends the same way.
            return jsonObject.getInt(key);
        } catch (Exception e) {
        }
        return defValue;
    }

    public SharedPreferencesUtil save(String key, int value, long excuratedTime) {
        try {
            JSONObject jsonObject = buildJson(excuratedTime);
            // The value sits beside SPExpirationTime under the preference key itself; saving key
            // steps with a 3600000 ms lifetime at time 1000 stores
            // {"SPExpirationTime":3601000,"steps":value}. A key named SPExpirationTime would
            // overwrite the expiry.
            jsonObject.put(key, value);
            putJson(key, jsonObject);
        } catch (Exception e) {
        }
        return this;
    }

    public boolean read(String key, boolean defValue) {
        try {
            JSONObject jsonObject = getJson(key);
            return jsonObject.getBoolean(key);
        } catch (Exception e) {
        }
        return defValue;
    }

    public SharedPreferencesUtil save(String key, int value) {
        // A lifetime of 0 stores SPExpirationTime 0, which never expires.
        return this.save(key, value, 0);
    }

    private JSONObject buildJson(long excuratedTime) throws Exception {
        JSONObject object = new JSONObject();
        // The stored expiry is absolute, so the lifetime counts from the moment of saving.
        object.put("SPExpirationTime", CacheTimeUtil.calculateExpirationTime(excuratedTime));
        return object;
    }

    public long read(String key, long defValue) {
        try {
            JSONObject jsonObject = getJson(key);
            // getLong also accepts numbers stored by the int or double overloads, dropping the
            // fraction, so 3.7 reads back as 3.
            return jsonObject.getLong(key);
        } catch (Exception e) {
        }
        return defValue;
    }

    public SharedPreferencesUtil save(String key, String value, long excuratedTime) {
        try {
            JSONObject jsonObject = buildJson(excuratedTime);
            jsonObject.put(key, value);
            putJson(key, jsonObject);
        } catch (Exception e) {
        }
        return this;
    }

    public double read(String key, double defValue) {
        try {
            JSONObject jsonObject = getJson(key);
            return jsonObject.getDouble(key);
        } catch (Exception e) {
        }
        return defValue;
    }

    public SharedPreferencesUtil save(String key, String value) {
        return save(key, value, 0);
    }

    private JSONObject getJson(String key) throws Exception {
        // A key holding a non-string value makes getString throw ClassCastException, which the
        // read callers turn into their default.
        String string = preferences.getString(key, null);
        if (TextUtils.isEmpty(string)) return null;
        JSONObject jsonObject = new JSONObject(string);
        // Expired entries read as absent but stay in the file until clearExpirationTime runs.
        if (jsonObject.has("SPExpirationTime") && jsonObject.getLong("SPExpirationTime") != 0
                && CacheTimeUtil.judgePastDue(jsonObject.getLong("SPExpirationTime"))) {
            return null;
        }
        return jsonObject;
    }

    public String read(String key, String defValue) {
        try {
            JSONObject jsonObject = getJson(key);
            // getString turns non-string values into text, so a key saved as int 5 reads back as
            // "5".
            return jsonObject.getString(key);
        } catch (Exception e) {
        }
        return defValue;
    }

    public SharedPreferencesUtil save(String key, boolean value, long excuratedTime) {
        try {
            JSONObject jsonObject = buildJson(excuratedTime);
            jsonObject.put(key, value);
            putJson(key, jsonObject);
        } catch (Exception e) {
        }
        return this;
    }

    public SharedPreferencesUtil save(String key, boolean value) {
        return this.save(key, value, 0);
    }

    public SharedPreferencesUtil save(String key, long value, long excuratedTime) {
        try {
            JSONObject jsonObject = buildJson(excuratedTime);
            jsonObject.put(key, value);
            putJson(key, jsonObject);
        } catch (Exception e) {
        }
        return this;
    }

    public SharedPreferencesUtil save(String key, long value) {
        // Each overload without a lifetime passes 0, so its entries never expire.
        return this.save(key, value, 0);
    }

    public SharedPreferencesUtil save(String key, double value, long excuratedTime) {
        try {
            JSONObject jsonObject = buildJson(excuratedTime);
            jsonObject.put(key, value);
            // JSONObject.put rejects NaN and infinite doubles with JSONException; the catch
            // swallows it, nothing is saved, and the method still returns this for chaining.
            putJson(key, jsonObject);
        } catch (Exception e) {
        }
        return this;
    }

    public SharedPreferencesUtil save(String key, double value) {
        return this.save(key, value, 0);
    }
}
