/*
 * Provides a signed-in session against a stub server started on the port of the app's configured
 * MIAO URL, so the app's own requests reach it unchanged. The network layer is built with common
 * params that read the token and profile id from the "common" preferences on each call. The
 * constructor first fetches server time, then signs in with a requested verification code. Sign-in
 * saves the token and profile id into those same preferences, so every later request carries them.
 * await pumps the main looper until a presenter's answer arrives.
 */
package cn.garrotro.miao.programs;

import android.app.Application;
import android.os.Looper;

import cn.garrotro.data.Constant;
import cn.garrotro.data.entity.CommonTimeBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ServerFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.data.repository.net.provider.CommonHeaderAndParamsProvider;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.garrotro.miao.utils.TimeZoneUtils;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in server where the app's settings point, and a user signed in to it as the login does. */
public final class SignedIn implements AutoCloseable {

    public final StubServer server;
    public final User user;
    public final Application app = RuntimeEnvironment.getApplication();

    public SignedIn(String mobile) throws Exception {
        CommonPackageUtil.init(app, "test");
        // Only the port is taken from the configured URL; the stub listens locally on it.
        server = StubServer.start("port=" + HttpUrl.get(Constant.getinstance().getMIAO_URL()).port());
        SharedPreferencesUtil common = SharedPreferencesUtil.getSharedPreferencesUtil(app, "common");
        ServerFactory.Builder.builder(app).commonParams(new CommonHeaderAndParamsProvider() {
            @Override
            public HashMap<String, String> provideHeaders() {
                return new HashMap<>();
            }

            @Override
            public HashMap<String, String> provideParams() {
                // Read at request time, not at build time, so values saved later by signIn are
                // picked up. Before sign-in they read as "" and "0".
                HashMap<String, String> params = new HashMap<>();
                params.put("token", common.read("token", ""));
                params.put("profile_id", common.read("profile_id", 0L) + "");
                return params;
            }
        }).build();
        // Only RuntimeException is caught. On that path the caller never receives this object to
        // close, so the server is closed here before rethrowing.
        try {
            serverTime();
            user = signIn(mobile, common);
        } catch (RuntimeException e) {
            server.close();
            throw e;
        }
    }

    /** The server's time as the start keeps it: the signs of the app's requests carry it. */
    private void serverTime() {
        CommonTimeBean time = ApiFactory.getMiaoApi().getServiceTime().map(new HttpResultFunc<>()).blockingFirst();
        SharedPreferencesUtil secrets = SharedPreferencesUtil.getSharedPreferencesUtil(app, "aes_secret_value");
        // Stores the offset between server time and the local time in the server's zone, not the
        // server time itself.
        secrets.save("service_time", time.getCurrent_time() - TimeZoneUtils.Companion.getSystemCurrentTimes(time.getCurrent_timeZone()));
        secrets.save("service_time_zone", time.getCurrent_timeZone());
    }

    private User signIn(String mobile, SharedPreferencesUtil common) {
        MiaoApi api = ApiFactory.getMiaoApi();
        HashMap<String, String> code = new HashMap<>();
        code.put("mobile", mobile);
        code.put("verify_type", "6");
        // The code is only requested here; server.sentCode then reads back the code the stub
        // recorded for this mobile.
        api.getVerificationCode(code).map(new HttpResultFunc<>()).blockingFirst();
        HashMap<String, String> login = new HashMap<>();
        login.put("mobile", mobile);
        login.put("verify_code", server.sentCode(mobile));
        User user = api.quickLogin(login).map(new HttpResultFunc<>()).blockingFirst();
        common.save("token", user.getToken());
        common.save("profile_id", user.getProfile_id());
        return user;
    }

    /** Runs the main thread until the answer the screen waits for has come. */
    public static void await(BooleanSupplier done) {
        // Allows up to thirty seconds of wall-clock time.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs tasks queued on the main thread, such as presenter callbacks. yield lets
            // background request threads progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Re-checked after the loop, so a condition met just at the deadline still passes.
        assertTrue("no answer", done.getAsBoolean());
    }

    @Override
    public void close() {
        server.close();
    }
}
