package cn.garrotro.miao.dataswap.route;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import cn.garrotro.miao.account.LoginManager;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.AppContextStartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The router: which screen an mjk:// action opens, with or without a signed-in user. */
@RunWith(RobolectricTestRunner.class)
// The app as it runs after the privacy guide was accepted, which sets up the network the router reads.
@Config(application = AppContextStartTest.GuideAccepted.class)
public class ModuleJumpUtilNewTest {

    private static final String LOGIN = "cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher";
    private static final String FOOD_DETAIL = "cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        LoginManager.setINSTANCE(null);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(activity, FOOD_DETAIL));
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(activity, LOGIN));
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** With no user, the home page and pages that need one go to the login screen. */
    @Test
    public void withoutAUserActionsGoToLogin() {
        UserManager.getInstance(activity).setProfile_id(0);

        ModuleJumpUtil_New.toJump(activity, "mjk://homePage");
        assertEquals(LOGIN, next().getComponent().getClassName());

        ModuleJumpUtil_New.toJump(activity, "mjk://dietFoodDetail?foodName=apple");
        assertEquals(LOGIN, next().getComponent().getClassName());
    }

    /** A signed-in user gets the page the action names, with its query as extras. */
    @Test
    public void aSignedInUserGetsThePageWithItsParameters() {
        UserManager.getInstance(activity).setProfile_id(7);

        ModuleJumpUtil_New.toJump(activity, "mjk://dietFoodDetail?foodName=apple");
        Intent opened = next();
        assertEquals(FOOD_DETAIL, opened.getComponent().getClassName());
        assertEquals("apple", opened.getStringExtra("foodName"));

        // an unknown action fills no screen: Robolectric resolves that empty intent to the launcher, a phone to none
        ModuleJumpUtil_New.toJump(activity, "mjk://noSuchPage");
        Intent none = next();
        assertNull(none == null ? null : none.getComponent());
    }
}
