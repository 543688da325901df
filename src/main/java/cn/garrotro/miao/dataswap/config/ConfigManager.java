/*
 * Fetches the remote app configuration once, when the singleton is first created, and acts on its
 * patch and skin sections. A patch is downloaded on NET_THREAD_POOL, with this object as the
 * OkHttp callback, when its version is higher than the one stored under "patchVersion" and its URL
 * is non-empty. A successful body is then saved as "H5Json", handed to H5Manager, and its version
 * recorded. Skin start and end times are saved as strings to the "AppMainModuleEntry" preferences.
 * newPatchVersion carries the version from applyPatch to the later response handler.
 */
package cn.garrotro.miao.dataswap.config;

import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.data.entity.ConfigBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.model.DataSwapModel;
import cn.garrotro.miao.dataswap.weburl.H5Manager;
import cn.garrotro.miao.oldnet.OkHttpManager;
import cn.garrotro.miao.threadpool.BasePriorityTask;
import cn.garrotro.miao.threadpool.ThreadPoolManager;
import cn.garrotro.miao.utils.CommonLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ConfigManager implements Callback {
    /**
     * Kept for the singleton's lifetime; only the Context passed on the first getInstance call is
     * used, and later arguments are ignored.
     */
    private Context context;
    private static ConfigManager instance;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private int patchVersion = 0;
    private final String tag = ConfigManager.class.getSimpleName();
    /**
     * Set in applyPatch before the download is queued and read in applyH5Patch, so the saved
     * version comes from the config, not from the downloaded body.
     */
    int newPatchVersion = 0;

    private ConfigManager(Context context) {
        this.context = context;
        // Read before loadConfig runs so applyPatch compares against the stored version; it is 0
        // when nothing was stored yet.
        patchVersion = getPreferences().read("patchVersion", 0);
        loadConfig();
    }

    private void loadConfig() {
        CommonLog.e(tag, "loadConfig");
        DataSwapModel.getInstance().getConfig(new ProgressSuscriber<ConfigBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
            }

            @Override
            public void onNext(ConfigBean json) {
                super.onNext(json);
                CommonLog.e(tag, "loadConfig " + json);
                if (json == null)
                    return;
                if (json.getPatch() != null)
                    applyPatch(json.getPatch());
                if (json.getSkin() != null)
                    applySkin(json.getSkin());
            }
        });
    }

    public static ConfigManager getInstance(Context context) {
        if (instance == null)
            instance = new ConfigManager(context);

        return instance;
    }

    /**
     * Download failures are ignored; nothing is saved, so the stored patchVersion stays as it was.
     */
    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read before the success check so error responses are logged too.
        String result = response.body().string();
        CommonLog.e(tag, "onResponse: " + result);
        if (response.isSuccessful())
            applyH5Patch(result);
    }

    private void applyPatch(ConfigBean.PatchBean patch) {
        CommonLog.e(tag, "patch " + patch);
        try {
            newPatchVersion = patch.getPatch_version();
            final String patchUrl = patch.getPatch_url();
            // For example, stored 3 and config 4 with a non-empty URL queues a download; config 3,
            // or an empty URL, does nothing.
            if (!TextUtils.isEmpty(patchUrl) && newPatchVersion > patchVersion) {
                ThreadPoolManager.getInstance().getThreadPoolEntity("NET_THREAD_POOL")
                        .execute(new BasePriorityTask() {
                            @Override
                            public void run() {
                                OkHttpManager.getInstance().getAsync(patchUrl, null, ConfigManager.this);
                            }
                        });

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void applySkin(ConfigBean.SkinBean skin) {
        CommonLog.e(tag, "skin " + skin);
        try {
            // Both times are saved as decimal strings, so a start time of 12345 is stored as
            // "12345" and has to be parsed back by whoever reads it.
            long start = skin.getStart_time();
            long end = skin.getEnd_time();
            SharedPreferencesUtil.getSharedPreferencesUtil(context,
                    "AppMainModuleEntry").save("skin_info_start_time", start + "");
            SharedPreferencesUtil.getSharedPreferencesUtil(context,
                    "AppMainModuleEntry").save("skin_info_end_time", end + "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void applyH5Patch(String json) {
        CommonLog.e(tag, "H5Patch " + json);
        // H5Json is written before patchVersion, so if the version write never happens the same
        // patch still counts as newer next time.
        getPreferences().save("H5Json", json);
        getPreferences().save("patchVersion", newPatchVersion);
        H5Manager.getInstance().refreshH5Urls(json);
    }

    /**
     * Created on first use against the "common" preferences, the same name held in
     * Constant.PREFERENCE_COMMON.
     */
    private SharedPreferencesUtil getPreferences() {
        if (null == sharedPreferencesUtil) {
            sharedPreferencesUtil = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context,
                    "common");
        }

        return sharedPreferencesUtil;
    }

}
