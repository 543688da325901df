/*
 * Points the data layer's client at a local StubServer on the port of the MIAO_URL constant. Its
 * common params read the token and profile_id from the "common" preferences, and its error handler
 * records each code it gets. Each test signs in with an SMS code first. It then checks one of
 * three things: an edit coming back on the next query, a refused token reaching both the
 * subscriber and the handler, or an encrypted call fetching the key it lacks.
 */
package cn.garrotro.data.repository.net;

import android.app.Application;
import android.os.Looper;

import cn.garrotro.data.Constant;
import cn.garrotro.data.entity.CommonTimeBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.data.repository.net.provider.CommonHeaderAndParamsProvider;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.garrotro.miao.utils.TimeZoneUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The data layer's client (ServerFactory, its interceptors, ReClient) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientTest {

    private static final String MOBILE = "13900000002";

    /** A profile query the way the encrypted APIs send it. */
    interface SecretProfileApi {
        @Headers("secret_level:2")
        @GET("/v3/user/userinfo/query")
        Observable<HttpResult<User>> query();
    }

    private StubServer server;
    private SharedPreferencesUtil common;
    /**
     * Codes passed to the error handler, in the order they arrive.
     */
    private final List<Integer> handled = new ArrayList<>();

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonPackageUtil.init(app, "test");
        // The port comes from the app's own MIAO_URL, so calls to that base URL land on this
        // server without changing the constant.
        server = StubServer.start("port=" + HttpUrl.get(Constant.getinstance().getMIAO_URL()).port());
        common = SharedPreferencesUtil.getSharedPreferencesUtil(app, "common");
        ServerFactory.Builder.builder(app)
                .commonParams(new CommonHeaderAndParamsProvider() {
                    @Override
                    public HashMap<String, String> provideHeaders() {
                        return new HashMap<>();
                    }

                    @Override
                    public HashMap<String, String> provideParams() {
                        // The preferences are read each time the params are built, so a token
                        // saved after build() goes out with the next request. This happens in
                        // signIn and when the refused-token test overwrites the token.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("token", common.read("token", ""));
                        // profile_id is stored as a long and sent as text; before sign-in it is
                        // "0".
                        params.put("profile_id", common.read("profile_id", 0L) + "");
                        return params;
                    }
                })
                .erroHandler((e, code, msg) -> handled.add(code))
                .build();
    }

    @After
    public void stop() {
        // Closing the server after each test frees the port for the next test's server.
        server.close();
    }

    @Test
    public void aProfileEditComesBackAsTheUserOfTheNextQuery() {
        User signedIn = signIn();
        HashMap<String, String> edit = new HashMap<>();
        edit.put("nickname", "小明");
        // blockingFirst waits for the edit to finish before the query is sent.
        ApiFactory.getMiaoApi().userInfoUpdate(edit).map(new HttpResultFunc<>()).blockingFirst();

        Answer<User> answer = call(ApiFactory.getMiaoApi().userinfoQuery());
        assertEquals("小明", answer.value.getNickname());
        // The same profile_id shows the edit landed on the signed-in profile.
        assertEquals(signedIn.getProfile_id(), answer.value.getProfile_id());
    }

    @Test
    public void aRefusedTokenReachesTheSubscriberAndTheErrorHandlerAsItsCode() {
        signIn();
        // Overwrites the saved token, which the common params then send with the query.
        common.save("token", "not-a-session");

        Answer<User> answer = call(ApiFactory.getMiaoApi().userinfoQuery());
        assertEquals(null, answer.value);
        assertEquals(Integer.valueOf(30023), answer.code);
        // Exactly one handler call: the refusal reaches the handler once and the subscriber once,
        // and onNext never runs.
        assertEquals(1, handled.size());
        assertEquals(Integer.valueOf(30023), handled.get(0));
    }

    @Test
    public void anEncryptedCallFetchesTheKeyItLacksAndComesBackOpened() {
        signIn();
        SharedPreferencesUtil secrets = SharedPreferencesUtil.getSharedPreferencesUtil(CommonPackageUtil.context, "aes_secret_value");
        // what the start does with the server's time: the signs carry it
        CommonTimeBean time = ApiFactory.getMiaoApi().getServiceTime().map(new HttpResultFunc<>()).blockingFirst();
        // Stores the offset between the server's time and the local time in the server's zone. A
        // server time of 1000 against a local 990 stores 10.
        secrets.save("service_time", time.getCurrent_time() - TimeZoneUtils.Companion.getSystemCurrentTimes(time.getCurrent_timeZone()));
        secrets.save("service_time_zone", time.getCurrent_timeZone());

        // Built through the same factory, so this call passes through the interceptors set up in
        // start().
        User user = ServerFactory.createService(SecretProfileApi.class, Constant.getinstance().getMIAO_URL())
                .query().map(new HttpResultFunc<>()).blockingFirst();
        assertEquals(MOBILE, user.getMobile());
        // No key is stored beforehand. After the call the client has stored one of 16 characters
        // by itself.
        assertEquals(16, secrets.read("aes_secret_value", "").length());
    }

    /** Registers MOBILE with an SMS code, as the quick login does, and keeps its session. */
    private User signIn() {
        MiaoApi api = ApiFactory.getMiaoApi();
        HashMap<String, String> code = new HashMap<>();
        code.put("mobile", MOBILE);
        code.put("verify_type", "6");
        api.getVerificationCode(code).map(new HttpResultFunc<>()).blockingFirst();
        HashMap<String, String> login = new HashMap<>();
        login.put("mobile", MOBILE);
        // The code is read back from the server for MOBILE rather than from an SMS.
        login.put("verify_code", server.sentCode(MOBILE));
        User user = api.quickLogin(login).map(new HttpResultFunc<>()).blockingFirst();
        // Saved where the common params read them, so later calls go out as this user.
        common.save("token", user.getToken());
        common.save("profile_id", user.getProfile_id());
        return user;
    }

    /** Sends the call through ReClient, answered on the main thread, and waits for the answer. */
    private static <T> Answer<T> call(Observable<HttpResult<T>> observable) {
        Answer<T> answer = new Answer<>();
        ReClient.call(observable, answer);
        // ReClient answers on the main thread, so the loop idles the main looper until an answer
        // arrives or 10 s pass. Thread.yield gives the network threads time to run.
        long end = System.currentTimeMillis() + 10_000;
        while (!answer.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer", answer.done);
        return answer;
    }

    static class Answer<T> extends ProgressSuscriber<T> {
        /**
         * done is volatile because the wait loop polls it. onCompleted and onErro each set it, so
         * either kind of answer ends the wait.
         */
        volatile boolean done;
        T value;
        Integer code;

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onCompleted() {
            done = true;
        }

        @Override
        protected void onErro(int code, String errorMsg) {
            this.code = code;
            done = true;
        }
    }
}
