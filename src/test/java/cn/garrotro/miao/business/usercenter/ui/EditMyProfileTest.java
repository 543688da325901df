/*
 * Drives the profile screen and the screens it starts for a result, passing each result back by
 * hand through Robolectric's shadow of the profile screen, then checks the server through the API.
 * Before each test a signed-in session is opened and the app's start-up initialisers run, ending
 * with the user saved as logged in. The nickname test finds the editor's done button by its text,
 * idles the main looper so the delayed send runs, and polls the server's user info. The camera
 * test takes a shot, hands the saved file back, then waits for the head image to change and for
 * the account's head picture to name an object kept in the store.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.glideloader.GlideLoader;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.programs.SignedIn;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.ui.mission_new.CustomCameraActivity;
import cn.garrotro.miao.utils.CommonPackageUtil;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's profile screen: a new nickname goes to the server and shows when the screen opens again;
 * the head icon opens the camera screen, whose shot comes back to the profile and is uploaded as its head picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditMyProfileTest {

    private SignedIn signedIn;

    @Before
    public void start() throws Exception {
        // Both tests share this mobile; each opens its own session and closes it after.
        signedIn = new SignedIn("13900000103");
        MToast.init(signedIn.app);
        // what the start does before any screen (CommonInit), then what the login does with the user it gets back
        ImageLoader.init(signedIn.app, 40, new GlideLoader());
        CommonCookieUtil.init(signedIn.app, 1, 1, CommonPackageUtil.DEFAULT_PN);
        MiaoCloudManager.init(signedIn.app);
        AppConfig.init(signedIn.app);
        UserManager.getInstance(signedIn.app).saveLoginInfo(signedIn.user);
    }

    @After
    public void stop() {
        signedIn.close();
    }

    @Test
    public void aNewNicknameIsStoredAndShown() {
        // setup runs the screen through create, start and resume, as opening it in the app would.
        EditMyProfile screen = Robolectric.buildActivity(EditMyProfile.class).setup().get();
        screen.findViewById(R.id.ll_nick).performClick();
        // The nickname row starts the editor for a result; the shadow hands back that intent with
        // its request code instead of launching it.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();

        // Built from the same intent so the editor gets whatever extras the profile screen put in
        // it.
        ModifyPageActivity modify = Robolectric.buildActivity(ModifyPageActivity.class, asked.intent).setup().get();
        ((EditText) modify.findViewById(R.id.mInputView)).setText("小明同学");
        // The done button is found by its text, through the search below, not by an id.
        button(modify.getWindow().getDecorView(), "完成").performClick();
        ShadowActivity answered = shadowOf(modify);
        // Delivers the editor's result code and intent to the profile screen as a real return from
        // the editor would.
        shadowOf(screen).receiveResult(asked.intent, answered.getResultCode(), answered.getResultIntent());
        // the screen sends the name a moment after the editor's answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Polls the server until the new nickname is stored; a second screen then shows it as it
        // reads the profile on opening.
        SignedIn.await(() -> "小明同学".equals(userInfo().getNickname()));
        EditMyProfile again = Robolectric.buildActivity(EditMyProfile.class).setup().get();
        assertEquals("小明同学", ((TextView) again.findViewById(R.id.tv_nick)).getText().toString());
    }

    @Test
    public void theHeadIconOpensTheCameraWhoseShotComesBack() {
        EditMyProfile screen = Robolectric.buildActivity(EditMyProfile.class).setup().get();
        screen.findViewById(R.id.edit_myprofile_item_icon).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // The head icon must start the camera screen and no other.
        assertEquals(CustomCameraActivity.class.getName(), asked.intent.getComponent().getClassName());

        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, asked.intent).setup().get();
        // Takes the picture, then confirms it, which sets the camera screen's result.
        camera.findViewById(R.id.ib_custom_camera_take_a_photo).performClick();
        camera.findViewById(R.id.btn_custom_camera_use_photo).performClick();
        ShadowActivity answered = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, answered.getResultCode());
        // The result carries the path of the saved shot, and the file must hold data.
        File shot = new File(answered.getResultIntent().getStringExtra("pathSavePhoto"));
        assertTrue(shot.length() > 0);
        ImageView head = screen.findViewById(R.id.edit_myprofile_img_icon);
        // Kept so the await below can see the drawable replaced, compared by reference.
        Drawable before = head.getDrawable();
        shadowOf(screen).receiveResult(asked.intent, answered.getResultCode(), answered.getResultIntent());
        // the profile shows the shot in place of the picture it had
        SignedIn.await(() -> head.getDrawable() != before);
        // the shot went up to the storage cloud, and the account's head picture is the object kept there
        SignedIn.await(() -> !TextUtils.isEmpty(userInfo().getHeadpic()));
        String headpic = userInfo().getHeadpic();
        // The head picture must be an address under the server's image path; the part after the
        // server's address is then the key in oss_objects, so an address ending in img/x gives the
        // key img/x.
        assertTrue(headpic, headpic.startsWith("http://127.0.0.1:8765/img/"));
        assertNotNull(signedIn.server.store().get("oss_objects", headpic.substring("http://127.0.0.1:8765/".length())));
    }

    /**
     * Depth-first search from view, checking a view before its children and returning the first
     * TextView, buttons included, whose text equals text; null when none matches.
     */
    private static View button(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private User userInfo() {
        // Asks the server afresh on each call, waiting for the answer, so the polls above see the
        // current stored state.
        return ApiFactory.getMiaoApi().userinfoQuery().map(new HttpResultFunc<>()).blockingFirst();
    }
}
