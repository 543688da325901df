/*
 * Stores typed values in named SharedPreferences files with an optional expiry. A static map keeps
 * one instance per file name, so the static clear methods reach every file opened so far. Each
 * save wraps the value in a JSON object with an absolute expiry timestamp (0 means never),
 * replaces the entry under the key and commits. Each read parses that JSON and returns nothing
 * once the timestamp has passed, falling back to null or the caller's default on any failure.
 * Expired entries stay on disk until clearExpirationTime or clearAllExpirationTime removes them.
 */
package com.rensavio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * class:缓存工具类
 */
public class CacheManager {
    /**
     * Name of the JSON field that holds the absolute expiry time in epoch milliseconds, stored
     * beside the value in every saved object.
     */
    private static final String expirationTimeKey = "expirationTimeKey";
    /**
     * Instances keyed by preferences file name. Only getInstance fills it, and the static clear
     * methods iterate over it, so a file never opened through getInstance in this process is not
     * touched.
     */
    private static HashMap<String, CacheManager> myHashMap = new HashMap<>();
    private SharedPreferences sharedPreferences;
    /**
     * One editor per instance. saveJsonObject and clearExpirationTime stage changes on it and
     * commit synchronously.
     */
    private SharedPreferences.Editor editor;

    protected CacheManager(Context context, String image) {
        sharedPreferences = context.getSharedPreferences(image, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * 计算过期时间的时间戳
     *
     * @param expirationTime milliseconds
     * @return 0 - 永不过期
     */
    private static long calculateExpirationTime(long expirationTime) {
        // Turns a relative duration into an absolute deadline. A 60000 ms duration requested at
        // time T yields T + 60000, while 0 stays 0 to mark an entry that never expires. A negative
        // duration gives a deadline already passed, so the entry reads as expired at once.
        if (expirationTime == 0) return 0;
        return System.currentTimeMillis() + expirationTime;
    }

    /**
     * 清除所有包括过期和未过期的数据
     */
    public static void clearAll() {
        if (myHashMap != null) {
            for (String nickname : myHashMap.keySet()) {
                myHashMap.get(nickname).clear();
            }
        }
    }

    /**
     * 清除过期的数据
     */
    public static void clearAllExpirationTime() {
        if (myHashMap != null) {
            for (String nickname : myHashMap.keySet()) {
                myHashMap.get(nickname).clearExpirationTime();
            }
        }
    }

    /**
     * 依据名称获取SharedPreference对象
     *
     * @param image
     * @return
     */
    public static CacheManager getInstance(Context c, String image) {
        // A cached name returns the existing instance, so the Context passed on later calls for
        // that name is ignored.
        if (myHashMap.containsKey(image)) {
            return myHashMap.get(image);
        }
        CacheManager cache = new CacheManager(c, image);
        myHashMap.put(image, cache);
        return cache;
    }

    /**
     * 获取保存的json，并附带了过期时间的json
     *
     * @param modifyTime milliseconds
     * @return
     * @throws Exception
     */
    private JSONObject getSaveJson(long modifyTime) throws Exception {
        JSONObject json = new JSONObject();
        // Every saved object starts with the expiry field; the caller then adds the value under
        // its own key, giving for example {"expirationTimeKey":T+60000,"score":5}.
        json.put(expirationTimeKey, calculateExpirationTime(modifyTime));
        return json;
    }

    /**
     * 数据是否已经过期
     *
     * @param expirationTime
     * @return
     */
    private static boolean judgePastDue(long expirationTime) {
        // 0 is the never-expires marker. Otherwise an entry counts as expired once the current
        // time reaches the deadline, so a deadline equal to now is already past due.
        if (expirationTime == 0) return false;
        if (expirationTime > System.currentTimeMillis()) {
            return false;
        }
        return true;
    }

    /**
     * 按照键读取json对象
     *
     * @param nickname
     * @return
     * @throws Exception
     */
    private JSONObject readJsonObject(String nickname) throws Exception {
        String raw = sharedPreferences.getString(nickname, null);
        // An absent key and an empty stored string both read as missing here.
        if (TextUtils.isEmpty(raw)) {
            return null;
        } else {
            // Throws if the stored text is not valid JSON; the public read overloads catch that
            // and return null or the default.
            JSONObject jObject = new JSONObject(raw);
            // 判断是否过期
            if (jObject.has(expirationTimeKey) && jObject.getLong(expirationTimeKey) != 0) {
                // An expired object yields null, but it stays stored until one of the clear
                // methods runs.
                if (judgePastDue(jObject.getLong(expirationTimeKey))) return null;
            }
            return jObject;
        }
    }

    /**
     * 清除所有包括存储的过期和未过期的数据
     */
    public void clear() {
        // Uses a fresh editor rather than the shared one and commits at once, removing every key
        // in this file regardless of expiry.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * 清除存储的过期的数据
     */
    public void clearExpirationTime() {
        Map<String, ?> map = sharedPreferences.getAll();
        for (String key : map.keySet()) {
            String raw = (String) map.get(key);
            if (!TextUtils.isEmpty(raw)) {
                try {
                    JSONObject json = new JSONObject(raw);
                    // Entries that fail to parse or lack a nonzero expiry are left in place; only
                    // past-due ones are staged for removal.
                    if (json.has(expirationTimeKey) && json.getLong(expirationTimeKey) != 0) {
                        if (judgePastDue(json.getLong(expirationTimeKey))) {
                            editor.remove(key);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        // A single commit writes all staged removals together, and it runs even when nothing was
        // staged.
        editor.commit();
    }

    /**
     * 读取数据<br>
     * 如果已经过期,则读取不到数据
     *
     * @param nickname
     * @return
     */
    public JSONObject read(String nickname) {
        try {
            // Null covers three cases: the key is absent, the entry has expired, or the stored
            // text does not parse.
            return readJsonObject(nickname);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 保存数据
     *
     * @param nickname
     * @param value
     * @param expirationTime milliseconds
     * @return
     */
    public CacheManager save(String nickname, int value, long expirationTime) {
        try {
            JSONObject jObject = getSaveJson(expirationTime);
            jObject.put(nickname, value);
            saveJsonObject(nickname, jObject);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 移除原数据&保存新的JSONObject
     *
     * @param nickname
     * @param jObject
     */
    public void saveJsonObject(String nickname, JSONObject jObject) {
        // The remove and the put target the same key and go out in one commit, so the old entry is
        // simply replaced by the new JSON text.
        editor.remove(nickname);
        editor.putString(nickname, jObject.toString()).commit();
    }

    /**
     * 读取数据<br>
     * 如果已经过期,则读取不到数据
     *
     * @param nickname
     * @param defaultVal
     * @return defaultVal when error
     */
    public int read(String nickname, int defaultVal) {
        try {
            // A missing or expired entry makes readJsonObject return null, and the resulting
            // exception falls through to defaultVal. So does a stored value that JSONObject cannot
            // convert to int.
            return readJsonObject(nickname).getInt(nickname);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * 永久保存数据
     *
     * @param nickname
     * @param value
     * @return
     */
    public CacheManager save(String nickname, int value) {
        // An expiry of 0 stores the value with no deadline.
        save(nickname, value, 0);
        return this;
    }

    /**
     * 读取数据<br>
     * 如果已经过期,则读取不到数据
     *
     * @param nickname
     * @param defaultVal
     * @return defaultVal when error
     */
    public boolean read(String nickname, boolean defaultVal) {
        try {
            return readJsonObject(nickname).getBoolean(nickname);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * 保存数据
     *
     * @param nickname
     * @param value
     * @param expirationTime milliseconds
     * @return
     */
    public CacheManager save(String nickname, String value, long expirationTime) {
        try {
            JSONObject jObject = getSaveJson(expirationTime);
            jObject.put(nickname, value);
            saveJsonObject(nickname, jObject);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 读取数据<br>
     * 如果已经过期,则读取不到数据
     *
     * @param nickname
     * @param defaultVal
     * @return defaultVal when error
     */
    public long read(String nickname, long defaultVal) {
        try {
            // JSONObject coerces numbers where it can, so an int saved under this key reads back
            // here as a long.
            return readJsonObject(nickname).getLong(nickname);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * 永久保存数据
     *
     * @param nickname
     * @param value
     * @return
     */
    public CacheManager save(String nickname, String value) {
        save(nickname, value, 0);
        return this;
    }

    /**
     * 读取数据<br>
     * 如果已经过期,则读取不到数据
     *
     * @param nickname
     * @param defaultVal
     * @return defaultVal when error
     */
    public double read(String nickname, double defaultVal) {
        try {
            return readJsonObject(nickname).getDouble(nickname);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * 保存数据
     *
     * @param nickname
     * @param value
     * @param expirationTime milliseconds
     * @return
     */
    public CacheManager save(String nickname, boolean value, long expirationTime) {
        try {
            JSONObject jObject = getSaveJson(expirationTime);
            jObject.put(nickname, value);
            saveJsonObject(nickname, jObject);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 读取数据<br>
     * 如果已经过期,则读取不到数据
     *
     * @param nickname
     * @param defaultVal
     * @return defaultVal when error
     */
    public String read(String nickname, String defaultVal) {
        try {
            JSONObject jObject = readJsonObject(nickname);
            return jObject.getString(nickname);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * 永久保存数据
     *
     * @param nickname
     * @param value
     * @return
     */
    public CacheManager save(String nickname, boolean value) {
        // Permanent save: expiry 0 means judgePastDue never reports this entry as expired.
        save(nickname, value, 0);
        return this;
    }

    /**
     * 保存数据
     *
     * @param nickname
     * @param value
     * @param expirationTime milliseconds
     * @return
     */
    public CacheManager save(String nickname, long value, long expirationTime) {
        try {
            JSONObject jObject = getSaveJson(expirationTime);
            jObject.put(nickname, value);
            saveJsonObject(nickname, jObject);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 永久保存数据
     *
     * @param nickname
     * @param value
     * @return
     */
    public CacheManager save(String nickname, long value) {
        // Permanent save of a long, delegating with expiry 0.
        save(nickname, value, 0);
        return this;
    }

    /**
     * 保存数据
     *
     * @param nickname
     * @param value
     * @param expirationTime milliseconds
     * @return
     */
    public CacheManager save(String nickname, double value, long expirationTime) {
        try {
            // JSONObject rejects NaN and infinite doubles with an exception. It is swallowed here,
            // so nothing is written, the old entry remains, and this is still returned for
            // chaining.
            JSONObject jObject = getSaveJson(expirationTime);
            jObject.put(nickname, value);
            saveJsonObject(nickname, jObject);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 永久保存数据
     *
     * @param nickname
     * @param value
     * @return
     */
    public CacheManager save(String nickname, double value) {
        // Permanent save of a double, delegating with expiry 0.
        save(nickname, value, 0);
        return this;
    }

}
