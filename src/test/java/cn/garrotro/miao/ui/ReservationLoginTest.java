package cn.garrotro.miao.ui;

import cn.garrotro.miao.business.usercenter.ui.UserLoginNew;
import cn.garrotro.miao.business.usercenter.ui.UserLoginNormal;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.registeringservice.Certification;
import cn.garrotro.miao.ui.registeringservice.ConfirmReservation;
import android.app.Dialog;
import android.app.ProgressDialog;
import java.io.OutputStream;
import java.io.PrintStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


/**
 * The booking's login link: nobody logged in, "submit" on the booking's confirmation opens the WeChat and
 * phone login UserLoginNew. (Its password login UserLoginNew2 can't open: its agreement line's text is a hidden string
 * of the first commit, empty, and its link spans lie beyond it.) Nobody logged in, the confirmation keeps no spinner
 * up waiting for a patient list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationLoginTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("port=8765");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppStartTest.stop(server);
    }

    @Test
    @Config(application = AppStartTest.GuideAccepted.class)
    public void theBookingsLoginLinkOpensThePhoneLogin() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            // the app starts as on a phone (its set-up runs), nobody logged in: the account login shows; the booking
            // is opened over it
            driver.start(AppStartActivity.class.getName());
            driver.until(() -> driver.current() instanceof UserLoginNormal);
            driver.start(ConfirmReservation.class.getName());
            driver.step("click id bt_submit");
            driver.until(() -> driver.current() instanceof UserLoginNew);
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    @Config(application = AppStartTest.GuideAccepted.class)
    public void theBookingsConfirmationKeepsNoSpinnerUpForNobody() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            // nobody logged in: no patient list is asked for, so no spinner waits for one over the screen
            driver.start(AppStartActivity.class.getName());
            driver.until(() -> driver.current() instanceof UserLoginNormal);
            driver.start(ConfirmReservation.class.getName());
            driver.until(() -> driver.current() instanceof ConfirmReservation);
            driver.step("wait 1");
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                assertFalse(shown instanceof ProgressDialog && shown.isShowing());
            }
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    @Config(application = AppStartTest.GuideAccepted.class)
    public void theCertificationShowsTheDocumentTypeTapped() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            driver.start(AppStartActivity.class.getName());
            driver.until(() -> driver.current() instanceof UserLoginNormal);
            driver.start(Certification.class.getName());
            driver.step("click id ll_idcard_item");
            driver.step("click id tv_passport");
            assertEquals("护照", driver.text("tv_set_idcard"));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }
}
