package cn.garrotro.miao.business.usercenter;

import android.app.Activity;
import android.content.Intent;

import cn.garrotro.miao.business.usercenter.ui.wallet.MyWalletActivity;
import cn.garrotro.miao.business.usercenter.ui.wallet.WalletStatus;
import cn.garrotro.miao.business.usercenter.ui.walletPay.WithdrawMoneyActivity;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.tools.PhoneAlipay;
import cn.garrotro.miao.tools.PhoneCamera;
import cn.garrotro.miao.tools.PhoneYuvImage;
import cn.garrotro.miao.ui.AppStartTest;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wallet, as a user with a balance reaches it from the Mine tab: the certification with both ID photos
 * taken by the phone's camera, the Alipay account bound through the payment app, a withdrawal confirmed with the SMS
 * code; the balance falls, the record and the account notice are kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class, shadows = {PhoneCamera.class, PhoneYuvImage.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletWithdrawalTest {

    private static final String MOBILE = "13900000060";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStartTest.loggedInServer(MOBILE);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("coins", 0L);
        wallet.addProperty("fen", 8800L);
        server.store().put("wallets", String.valueOf(AppStartTest.PROFILE), wallet);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppStartTest.stop(server);
    }

    @Test
    public void aCertifiedUserWithdrawsWithTheSmsCode() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            PhoneAlipay.install();
            AppStartTest.openTab(driver, "我的");
            driver.until(() -> driver.findById("ll_money") != null);
            // 我的 shows the balance the wallet holds (the profile's wallet_balance)
            driver.until(() -> "¥88.00".equals(driver.text("tv_money_new")));
            driver.step("click id ll_money");
            driver.until(() -> driver.current() instanceof MyWalletActivity && "¥88.00".equals(driver.text("tvMoney")));
            driver.step("click id btnGetMoney");
            driver.step("click id btnOK");
            driver.until(() -> driver.findById("ivIDCardPositive") != null);
            for (String side : new String[] {"ivIDCardPositive", "ivIDCardNegative"}) {
                driver.step("click id " + side);
                driver.step("click id btn_take_photo");
                driver.until(() -> driver.findById("iv_camera_take") != null);
                if (side.endsWith("Positive")) {
                    driver.step("allow");
                }
                driver.step("click id iv_camera_take");
                driver.until(() -> driver.findById("btnCertification") != null);
            }
            // the photo side uploads in the background (the page refuses 认证 until its answer is in): its picture
            // stored and answered, then a moment for the answer to reach the page
            driver.until(() -> !server.store().find("oss_objects", row -> true).isEmpty() && server.quietFor(500));
            driver.step("wait 0.5");
            driver.step("click id btnCertification");
            driver.until(() -> "认证成功".equals(driver.text("tvName")));
            back(driver, MyWalletActivity.class);

            driver.step("click id btnGetMoney");
            driver.step("click id llAlipay");
            driver.until(() -> driver.current() instanceof WithdrawMoneyActivity && "提现至支付宝".equals(driver.text("tvAccountName")));
            driver.step("type etInput 20");
            driver.step("click id btnWithdrawMoney");
            driver.until(() -> driver.findById("btnGetCode") != null);
            driver.step("click id btnGetCode");
            driver.until(() -> server.sentCode(MOBILE) != null);
            driver.step("type etCode " + server.sentCode(MOBILE));
            driver.step("click id btnWithdrawMoney");
            // the status page the withdrawal opens as it closes (between the two, the wallet is on top a moment)
            driver.until(() -> driver.current() instanceof WalletStatus);
            back(driver, MyWalletActivity.class);
            driver.until(() -> driver.current() instanceof MyWalletActivity && "¥68.00".equals(driver.text("tvMoney")));

            String me = String.valueOf(AppStartTest.PROFILE);
            assertEquals(1, server.store().find("certifications", row -> me.equals(row.get("profileId").getAsString())).size());
            List<JsonObject> records = server.store().find("wallet_records", row -> me.equals(row.get("profileId").getAsString()));
            assertEquals(1, records.size());
            assertEquals("-20.00", records.get(0).get("amount").getAsString());
            assertTrue(server.store().find("notices", row -> row.toString().contains("提现¥20.00")).size() == 1);
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** An amount typed and deleted again leaves 提现 off: no withdrawal goes on with the amount the field no longer shows. */
    @Test
    public void anAmountDeletedLeavesTheWithdrawalOff() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            AppStartTest.openTab(driver, "我的");
            Activity mine = driver.current();
            mine.startActivity(new Intent(mine, WithdrawMoneyActivity.class).putExtra("maxMoney", "88.00"));
            driver.until(() -> driver.current() instanceof WithdrawMoneyActivity);
            driver.step("type etInput 20");
            assertTrue(driver.findById("btnWithdrawMoney").isClickable());
            driver.step("type etInput");
            assertFalse(driver.findById("btnWithdrawMoney").isClickable());
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /**
     * Back on the screen on top, again while it stays on top, until the screen under it shows: with the stand-in's
     * answers slow (3 s each), a back pressed as a screen had just opened sometimes left it open.
     */
    private static void back(Driver driver, Class<?> under) throws Exception {
        for (int i = 0; i < 20 && !under.isInstance(driver.current()); i++) {
            driver.step("back");
        }
        driver.until(() -> under.isInstance(driver.current()));
    }
}
