/*
 * Maps a weather description to an image id. A JSON list of TodayWeatherImgBean is loaded from the
 * app assets into a map keyed by weather name. One instance per process is built on the first
 * getInstance call, which reads the asset. getWeatherImg reloads when the map is empty, then
 * returns the day or night id of the first entry whose name contains the given text, chosen by the
 * current hour.
 */
package cn.garrotro.miao.today.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.garrotro.data.entity.TodayWeatherImgBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityWeatherMgr {

    private static CityWeatherMgr instance = null;
    /**
     * The application context is stored instead of the one passed in, so the singleton holds no
     * reference to the caller's activity or service.
     */
    private Context appContext = null;

    /**
     * Keyed by weather name, so a name repeated in the JSON keeps its last entry; HashMap
     * iteration order is unspecified, so when several names contain the query, which one wins is
     * not fixed.
     */
    private HashMap<String, TodayWeatherImgBean> weatherImages = new HashMap<String, TodayWeatherImgBean>();

    private CityWeatherMgr(Context context) {
        this.appContext = context.getApplicationContext();

        loadWeatherImages();
    }

    private void loadWeatherImages() {
        BufferedReader bf = null;
        try {
            StringBuilder builder = new StringBuilder();
            AssetManager assetManager = appContext.getAssets();
            // Lines are joined without newlines, which the JSON parser accepts between tokens.
            bf = new BufferedReader(new InputStreamReader(assetManager.open("weatherimages.json")));
            String line;

            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }

            Type listType = new TypeToken<List<TodayWeatherImgBean>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<TodayWeatherImgBean> imgs = gson.fromJson(builder.toString(), listType);
            // A null or empty parse leaves the map empty, so the next getWeatherImg call tries
            // loading again.
            if (imgs == null || imgs.isEmpty()) {
                weatherImages = new HashMap<String, TodayWeatherImgBean>();
            } else {
                for (int i = 0; i < imgs.size(); i++) {
                    TodayWeatherImgBean itemFile = imgs.get(i);
                    String weather = itemFile.getWeather();

                    weatherImages.put(weather, itemFile);
                }
            }

        } catch (Throwable e) {
            // Any failure, such as a missing asset or bad JSON, is swallowed, and entries already
            // put are dropped by replacing the map with an empty one.
            weatherImages = new HashMap<String, TodayWeatherImgBean>();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static CityWeatherMgr getInstance(Context context) {
        // Locking on the class lets only one thread build the instance; the context passed on
        // later calls is ignored.
        synchronized (CityWeatherMgr.class) {
            if (instance == null) {
                instance = new CityWeatherMgr(context);
            }

            return instance;
        }
    }

    public int getWeatherImg(String todayWeather) {
        // An empty map triggers a reload on each call until a load finds entries.
        if (weatherImages == null || weatherImages.isEmpty()) {
            loadWeatherImages();
        }

        // Null or empty text returns -1, after any reload attempt.
        if (TextUtils.isEmpty(todayWeather)) return -1;

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (Map.Entry<String, TodayWeatherImgBean> entry : weatherImages.entrySet()) {
            String weatherName = entry.getKey();
            TodayWeatherImgBean value = entry.getValue();
            if (!TextUtils.isEmpty(weatherName)) {
                // Substring match: a query of "rain" matches a key "light rain".
                if (weatherName.contains(todayWeather)) {
                    // Hours 8 through 18 inclusive count as daytime, so 18:59 gives the daytime
                    // id, and 19:00 or 7:59 gives the nighttime id.
                    if (8 <= hour && hour <= 18) {
                        return value.getDaytime();
                    }
                    return value.getNighttime();
                }
            }
        }

        // -1 means no weather name contains the text.
        return -1;
    }

}
