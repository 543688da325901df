package cn.garrotro.brisavan.sport;

import android.app.Activity;
import android.content.Intent;

import cn.garrotro.brisavan.sport.ui.SportChangeWayAct;
import cn.garrotro.brisavan.sport.ui.SportWay;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.vm.NcncdRegisterActivity;
import cn.jalvovio.ncncd.vm.NcncdWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Screens of the SDK modules that open on their own: one action each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkScreensTest {

    @Test
    public void sportStartScreenOpensTheWayListToChangeTheWay() {
        Activity a = Robolectric.buildActivity(SportChangeWayAct.class).setup().get();
        a.findViewById(com.miaopuls1.util.R.id.ll_change_sport_way).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SportWay.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registerScreenOpensTheAgreementPage() {
        Activity a = Robolectric.buildActivity(NcncdRegisterActivity.class).setup().get();
        a.findViewById(cn.jalvovio.ncncd.R.id.tv_agreement_register).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NcncdWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HttpConstant.PATH_DATA_HEALTH_AGREEMENT_REGIST, next.getStringExtra("INTENT_EXTRA_WEB_URL"));
    }
}
