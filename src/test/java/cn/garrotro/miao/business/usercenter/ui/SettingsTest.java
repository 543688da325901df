/*
 * Robolectric tests of the settings screen, run against a SignedIn fixture that supplies the app,
 * the stub server and a logged-in user. Before each test, start() repeats what the app's startup
 * and login would do, and stop() closes the fixture afterwards. Each screen is built directly with
 * Robolectric from the intent the previous screen started, and its result is handed back by hand.
 * Work that reaches the server is waited on through SignedIn.await, which polls the store or the
 * screen.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.business.usercenter.ui.personalize.PersonalizeSetting;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.programs.SignedIn;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: a user who came in by SMS code sets a login password, logs out, and the password logs in. */
@RunWith(RobolectricTestRunner.class)
// the account's data centre and the view models read the app's own application
@Config(application = AppContext.class)
public class SettingsTest {

    /**
     * This is also the login name when the new password is tried at the end.
     */
    private static final String MOBILE = "13900000106";
    /**
     * A fresh fixture for each test, closed in stop().
     */
    private SignedIn signedIn;

    @Before
    public void start() throws Exception {
        signedIn = new SignedIn(MOBILE);
        // The toast helper needs the app before any screen can show a toast.
        MToast.init(signedIn.app);
        // what the start does before any screen, then what the login does with the user it gets back
        CommonCookieUtil.init(signedIn.app, 1, 1, CommonPackageUtil.DEFAULT_PN);
        MiaoCloudManager.init(signedIn.app);
        // Saves the fixture's user as the logged-in user, which is what the login would do with
        // the user it gets back.
        UserManager.getInstance(signedIn.app).saveLoginInfo(signedIn.user);
        SharedPreferencesUtil.getSharedPreferencesUtil(signedIn.app, "common").save("login", true);
    }

    @After
    public void stop() {
        signedIn.close();
    }

    @Test
    public void aPasswordSetThereLogsInAfterLoggingOut() {
        ActivityController<Settings> screen = Robolectric.buildActivity(Settings.class).setup();
        Settings settings = screen.get();
        // The row offers to set a password because this user has none yet.
        assertEquals("设置登录密码", ((TextView) settings.findViewById(R.id.settings_tv_account_management)).getText().toString());
        settings.findViewById(R.id.ll_account_management).performClick();
        // The set screen was started for a result; its intent is kept so the result can be matched
        // to it later.
        Intent toSet = shadowOf(settings).getNextStartedActivityForResult().intent;
        UCSettingPasswordActivity set = Robolectric.buildActivity(UCSettingPasswordActivity.class, toSet).setup().get();
        ((EditText) set.findViewById(R.id.et_setting_password_new_password)).setText("Abcdefg1");
        // the screen's click guard is static: start it as a new program's
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        // Three seconds of main-looper time pass before the click, on top of resetting the guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        set.findViewById(R.id.btn_setting_password_complete).performClick();
        // The save is asynchronous, and the screen only finishes after the server answers.
        SignedIn.await(set::isFinishing);
        // the set screen hands its result back as it closes: the row reads the password set
        shadowOf(settings).receiveResult(toSet, shadowOf(set).getResultCode(), null);
        // Pausing and resuming makes the screen redraw its row, which now offers 修改.
        screen.pause().resume();
        assertEquals("修改登录密码", ((TextView) settings.findViewById(R.id.settings_tv_account_management)).getText().toString());

        settings.findViewById(R.id.settings_tv_exit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the server ends the session; two seconds later the screen opens the login and closes
        SignedIn.await(() -> !signedIn.server.store().find("sessions", s -> true).stream()
                .anyMatch(s -> s.get("profile_id").getAsLong() == signedIn.user.getProfile_id()));
        // Three seconds covers the two-second delay before the login screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowActivity shown = shadowOf(settings);
        assertEquals(UserLoginDispatcher.class.getName(), shown.getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());

        // The password is tried straight against the API, as login type 4, with the password
        // passed as login_token. blockingFirst waits for the answer.
        HashMap<String, String> params = new HashMap<>();
        params.put("login_name", MOBILE);
        params.put("login_token", "Abcdefg1");
        params.put("login_type", "4");
        User again = ApiFactory.getMiaoApi().login(params).map(new HttpResultFunc<>()).blockingFirst();
        assertNotNull(again.getToken());
    }

    /** 个性化设置: the servers' settings, each on until the user turns it off; one turned off stays off when the screen opens again. */
    @Test
    public void aPersonalSettingTurnedOffStaysOff() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.personalize).performClick();
        Intent toPersonalize = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalizeSetting.class.getName(), toPersonalize.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(PersonalizeSetting.class, toPersonalize).setup().visible().get().findViewById(R.id.rvRecycle);
        // Two rows come from the server, and the diet setting is the second.
        SignedIn.await(() -> list.getChildCount() == 2);
        assertEquals("个性化饮食推荐", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        SwitchButton diet = list.getChildAt(1).findViewById(R.id.swButton);
        assertTrue(diet.isChecked());
        diet.performClick();
        // The store keys a choice by profile and setting, for example <profile>:diet.
        String choice = signedIn.user.getProfile_id() + ":diet";
        SignedIn.await(() -> signedIn.server.store().get("personalize_choices", choice) != null);

        // A second screen built from the same intent reloads the settings from the server: the
        // first is still on and diet is now off.
        RecyclerView again = Robolectric.buildActivity(PersonalizeSetting.class, toPersonalize).setup().visible().get().findViewById(R.id.rvRecycle);
        SignedIn.await(() -> again.getChildCount() == 2);
        assertTrue(((SwitchButton) again.getChildAt(0).findViewById(R.id.swButton)).isChecked());
        assertFalse(((SwitchButton) again.getChildAt(1).findViewById(R.id.swButton)).isChecked());
    }
}
