/*
 * Loads address data from a bundled asset JSON file off the main thread and reports the result to
 * a listener. loadJson builds an AsyncTask that calls onDataLoadStart on the UI thread, then reads
 * and parses the asset in the background. It then calls onDataLoadFailure for a null or empty
 * result, or onDataLoadSuccess with the province list. The task holds the activity only weakly and
 * skips its callbacks once the activity is gone. Read or parse errors become an empty list, so
 * they surface as a failure.
 */
package cn.qqtheme.framework.wheelpicker.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import cn.qqtheme.framework.wheelpicker.contract.AddressDataLoadListener;
import cn.qqtheme.framework.wheelpicker.contract.AddressJsonLoader;
import cn.qqtheme.framework.wheelpicker.contract.AddressJsonParser;
import cn.qqtheme.framework.wheelpicker.entity.ProvinceEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择器：从assets加载地址json文件实现
 */
public class AddressAssetsJsonLoader implements AddressJsonLoader {
    /**
     * Asset path opened relative to the app's assets root.
     */
    private static final String jsonFileName = "china_administrative_division.json";
    private FragmentActivity activity;

    public AddressAssetsJsonLoader(FragmentActivity activity) {
        this.activity = activity;
    }

    @WorkerThread
    private static List<ProvinceEntity> loadProvincesFromAssets(Context context) {
        return loadProvincesFromAssets(context, new AddressOrgJsonParser());
    }

    @WorkerThread
    private static List<ProvinceEntity> loadProvincesFromAssets(Context context, AddressJsonParser parser) {
        // Lines are joined without their line breaks. JSON tolerates this because a raw newline
        // can only appear as whitespace between tokens.
        StringBuilder builder = new StringBuilder();
        AssetManager manager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(manager.open(jsonFileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // A missing or unreadable asset yields an empty list, which onPostExecute reports as a
            // failure.
            return new ArrayList<>();
        }
        String json = builder.toString();
        try {
            // A null parser falls back to AddressOrgJsonParser, and any exception the parser
            // throws is turned into an empty list.
            return (parser != null ? parser : new AddressOrgJsonParser()).parseJson(json);
        } catch (Exception e) {
            return new ArrayList<>();
        }

    }

    @Override
    public void loadJson(AddressDataLoadListener listener, AddressJsonParser parser) {
        // A new task is built for each call, because an AsyncTask instance can be executed only
        // once.
        AddressLoadTask addressLoadTask = new AddressLoadTask(activity, listener);
        addressLoadTask.parser = parser;
        addressLoadTask.execute();
    }

    static class AddressLoadTask extends AsyncTask<Void, Void, List<ProvinceEntity>> {
        /**
         * The weak reference lets the activity be garbage-collected while loading runs.
         */
        private WeakReference<FragmentActivity> activityRef;
        private AddressDataLoadListener listener;
        private AddressJsonParser parser;

        AddressLoadTask(FragmentActivity activity, AddressDataLoadListener listener) {
            activityRef = new WeakReference<>(activity);
            this.listener = listener;
        }

        @Override
        protected List<ProvinceEntity> doInBackground(Void... params) {
            FragmentActivity activity;
            activity = activityRef.get();
            if (activity == null) {
                // A cleared weak reference stays cleared, so onPostExecute also returns early and
                // no listener callback fires.
                return null;
            }
            return loadProvincesFromAssets(activity, parser);
        }

        @Override
        protected void onPreExecute() {
            FragmentActivity activity;
            activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (listener != null) {
                listener.onDataLoadStart();
            }
        }

        @Override
        protected void onPostExecute(List<ProvinceEntity> data) {
            FragmentActivity activity;
            activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (data == null || data.size() == 0) {
                if (listener != null) {
                    listener.onDataLoadFailure();
                }
            } else {
                if (listener != null) {
                    listener.onDataLoadSuccess(data);
                }
            }
        }
    }
}
