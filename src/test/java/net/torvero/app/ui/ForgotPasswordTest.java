package net.torvero.app.ui;

import android.widget.EditText;

import cn.garrotro.miao.R;

import net.torvero.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The old screen that finds a lost password: the reset request for the typed number and code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ForgotPasswordTest {

    @Test
    public void aNumberTypedWithSpacesIsSent() {
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_forgot_id)).setText("139 0000 8001");
        ((EditText) screen.findViewById(R.id.et_forgot_yzm)).setText("1234");
        screen.findViewById(R.id.forgot_password_btn).performClick();
        // no server answers the old host on this machine: the request went out and its failure is told
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
