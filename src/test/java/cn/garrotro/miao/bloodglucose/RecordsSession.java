package cn.garrotro.miao.bloodglucose;

import android.app.Application;
import android.os.Looper;

import com.brisavan.util.Standardization;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import cn.garrotro.data.Constant;
import cn.garrotro.data.entity.CommonTimeBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ServerFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.data.repository.net.provider.CommonHeaderAndParamsProvider;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.utils.TimeZoneUtils;
import cn.jalvovio.core.lib.commons.Constants;
import okhttp3.HttpUrl;
import org.robolectric.RuntimeEnvironment;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in server and a signed-in user, as the health record screens' requests need them. */
public final class RecordsSession implements AutoCloseable {
    public final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server;

    public RecordsSession() throws Exception {
        CommonPackageUtil.init(app, "test");
        MToast.init(app);
        server = StubServer.start("port=" + HttpUrl.get(Constant.getinstance().getMIAO_URL()).port());
        final SharedPreferencesUtil common = SharedPreferencesUtil.getSharedPreferencesUtil(app, "common");
        ServerFactory.Builder.builder(app)
                .commonParams(new CommonHeaderAndParamsProvider() {
                    @Override
                    public HashMap<String, String> provideHeaders() {
                        return new HashMap<>();
                    }

                    @Override
                    public HashMap<String, String> provideParams() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("token", common.read("token", ""));
                        params.put("profile_id", common.read("profile_id", 0L) + "");
                        return params;
                    }
                })
                .erroHandler((e, code, msg) -> { })
                .build();
        MiaoApi api = ApiFactory.getMiaoApi();
        String mobile = "13900000006";
        HashMap<String, String> code = new HashMap<>();
        code.put("mobile", mobile);
        code.put("verify_type", "6");
        api.getVerificationCode(code).map(new HttpResultFunc<>()).blockingFirst();
        HashMap<String, String> login = new HashMap<>();
        login.put("mobile", mobile);
        login.put("verify_code", server.sentCode(mobile));
        User user = api.quickLogin(login).map(new HttpResultFunc<>()).blockingFirst();
        common.save("token", user.getToken());
        common.save("profile_id", user.getProfile_id());
        // what the start does with the server's time: the signs of encrypted calls carry it
        SharedPreferencesUtil secrets = SharedPreferencesUtil.getSharedPreferencesUtil(app, "aes_secret_value");
        CommonTimeBean time = api.getServiceTime().map(new HttpResultFunc<>()).blockingFirst();
        secrets.save("service_time", time.getCurrent_time() - TimeZoneUtils.Companion.getSystemCurrentTimes(time.getCurrent_timeZone()));
        secrets.save("service_time_zone", time.getCurrent_timeZone());
    }

    /** The health SDK set up as the start does (CommonInit), its user registered for the signed-in profile. */
    public void sdkUp() {
        long profile = SharedPreferencesUtil.getSharedPreferencesUtil(app, "common").read("profile_id", 0L);
        UserManager.getInstance(app).setProfile_id(profile);
        // as in a new process: the set-up an earlier test's app finished (its page links fetched, after which the SDK
        // sets itself up no more) is forgotten, so this app's server registers the SDK user anew
        try {
            Field sdk = Standardization.class.getDeclaredField("instance");
            sdk.setAccessible(true);
            sdk.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // and so is the SDK user it kept in memory, whose access token this server does not know
        Constants.saveOpenID(null, "", "");
        BrisaVanManager.getInstance().init(app);
        await(() -> !Constants.getAccessToken().isEmpty());
    }

    /** Runs the main thread's work until the condition holds (answers come back on it). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Runs the main thread's work for a while, for answers that must not come. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** What the server keeps, for what only its operators put in (a module's content). */
    public Store store() {
        return server.store();
    }

    @Override
    public void close() {
        server.close();
    }
}
