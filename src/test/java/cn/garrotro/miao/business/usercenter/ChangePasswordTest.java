/*
 * Checks the password change screen against the server reached through the app's API factory, with
 * a fresh signed-in session for each test. Before each test the account's password is set to
 * Abcdefg1 through the API, so every test starts from the same old password whatever the test
 * before changed; the session is closed afterwards. submit builds the screen, fills its three
 * fields, clears the static click guard, moves the main looper's clock and clicks. login calls the
 * login endpoint directly, and loginRefused turns its failure into a refusal. The tests then read
 * the toast, whether the screen finished, and which passwords the server accepts.
 */
package cn.garrotro.miao.business.usercenter;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.business.usercenter.ui.UCModifyLoginPasswordActivity;
import cn.garrotro.miao.programs.SignedIn;
import cn.garrotro.miao.utils.CommonUtils;

import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user center's password change: the new password logs in, the old one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePasswordTest {

    /**
     * The one account every test here signs in as, and the login name each direct login call
     * sends.
     */
    private static final String MOBILE = "13900000101";
    private SignedIn signedIn;

    @Before
    public void start() throws Exception {
        signedIn = new SignedIn(MOBILE);
        MToast.init(signedIn.app);
        HashMap<String, String> set = new HashMap<>();
        set.put("pwd", "Abcdefg1");
        // blockingFirst waits for the server's answer and rethrows an error the call emits, so no
        // test body starts while the reset is still in flight.
        ApiFactory.getMiaoApi().setPassword(set).map(new HttpResultFunc<>()).blockingFirst();
    }

    @After
    public void stop() {
        // Closes this test's session so the next test's start opens its own.
        signedIn.close();
    }

    @Test
    public void theNewPasswordLogsInAndTheOldIsRefused() {
        // The old password matches the one start set, and the new one is typed identically in both
        // fields.
        UCModifyLoginPasswordActivity screen = submit("Abcdefg1", "Hijklmn2", "Hijklmn2");
        // The screen finishes itself on success, so await polls until then instead of reading the
        // toast at once.
        SignedIn.await(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password must yield a user, and the old one must now be refused.
        assertNotNull(login("Hijklmn2"));
        assertFalse(loginRefused("Hijklmn2"));
        assertTrue(loginRefused("Abcdefg1"));
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        // Only the old password is wrong; the new pair is the same valid pair as in the first
        // test.
        UCModifyLoginPasswordActivity screen = submit("Wrongpw9", "Hijklmn2", "Hijklmn2");
        // On this path the screen stays open and shows its failure toast, so the wait is on the
        // toast rather than on finishing.
        SignedIn.await(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The old password from start still logs in, so the server kept it.
        assertFalse(loginRefused("Abcdefg1"));
    }

    @Test
    public void aPasswordWithoutAnUpperCaseLetterIsNotSent() {
        // The checks follow the click without waiting, because a refused password is expected to
        // be caught on the screen before anything is sent.
        UCModifyLoginPasswordActivity screen = submit("Abcdefg1", "abcdefg1", "abcdefg1");
        assertFalse(screen.isFinishing());
        assertFalse(loginRefused("Abcdefg1"));
    }

    private UCModifyLoginPasswordActivity submit(String old, String fresh, String confirm) {
        UCModifyLoginPasswordActivity screen =
                Robolectric.buildActivity(UCModifyLoginPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_modify_login_password_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.et_modify_login_password_new_password)).setText(fresh);
        ((EditText) screen.findViewById(R.id.et_modify_login_password_confirm_password)).setText(confirm);
        // the screen ignores a second click on the same button within 500 ms; its memory is static, and each test
        // starts at the same clock, so a click of the test before would hide this one: start it as a new program's
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        // Moves the main looper's clock 3 s, well past the 500 ms window, so the click below is
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.btn_modify_login_password_submit).performClick();
        return screen;
    }

    private User login(String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("login_name", MOBILE);
        params.put("login_token", password);
        params.put("login_type", "4");
        return ApiFactory.getMiaoApi().login(params).map(new HttpResultFunc<>()).blockingFirst();
    }

    /**
     * login throws a RuntimeException when blockingFirst rethrows the call's error; that counts as
     * refused, and a returned user counts as accepted.
     */
    private boolean loginRefused(String password) {
        try {
            login(password);
            return false;
        } catch (RuntimeException e) {
            return true;
        }
    }
}
