/*
 * Drives the app from the logged-in start, through the services tab, into the glucose module. It
 * opens a medication record, picks an insulin on the drug selection screen, saves a dose and then
 * reads the record list back. One stub server, started once for the class, answers the requests.
 * The test puts a user tag into the server's store beforehand and removes it afterwards. Each
 * Driver step waits, through until, for the next screen or view it needs before acting.
 */
package cn.garrotro.miao.bloodglucose.vp.addmedicalrecords;

import cn.garrotro.miao.bloodglucose.vp.drugclassification.SelectDrugActivity;
import cn.garrotro.miao.bloodglucose.vp.medicalrecords.MedicalRecordsActivity;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The glucose home's 用药记录, a needle record's insulin picked from the servers' needle list, saved with its unit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class)
public class MedicationNeedleTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class with this phone number, so every test in the class
        // shares the same server and store.
        server = AppStartTest.loggedInServer("13900000061");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppStartTest.stop(server);
    }

    @Test
    public void aNeedleRecordsInsulinIsPickedFromTheNeedleListAndListedWithItsUnit() throws Exception {
        // the glucose module's home, for a user the servers keep its tag for (as the seed's member)
        JsonObject tag = new JsonObject();
        tag.addProperty("profile_id", AppStartTest.PROFILE);
        tag.addProperty("module", "6");
        tag.addProperty("tag", "血糖偏高");
        server.store().put("user_tags", AppStartTest.PROFILE + ":6", tag);
        // The driver's step log goes to a stream that drops everything, keeping the test output
        // quiet.
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            AppStartTest.openTab(driver, "服务");
            driver.until(() -> driver.findById("vp_function") != null);
            driver.step("swipe left vp_function");
            driver.step("click text 血糖");
            driver.until(() -> driver.findById("tv_add_drug") != null);
            driver.step("click id tv_add_drug");
            // The add screen is reached only after pressing its reload button; the wait then
            // requires both the add activity and its kind options.
            driver.until(() -> driver.findById("btn_load_again") != null);
            driver.step("click id btn_load_again");
            driver.until(() -> driver.current() instanceof AddMedicalRecordsActivity && driver.findById("rb_pill") != null);
            // the needle kind lists the insulins by kind
            driver.step("click id rb_pill");
            driver.step("click id rl_medical_name");
            driver.until(() -> driver.current() instanceof SelectDrugActivity && driver.findByText("速效胰岛素") != null);
            assertTrue(driver.findByText("长效胰岛素") != null);
            // The list item text has a colon after the name that the add screen's name field
            // leaves out, as the assertion below expects.
            driver.step("click text 甘精胰岛素注射液:3ml:300单位");
            driver.until(() -> driver.current() instanceof AddMedicalRecordsActivity);
            assertEquals("甘精胰岛素注射液3ml:300单位", driver.text("tv_medical_name"));
            // a dose saved: 用药记录 lists it with the insulin's unit
            driver.step("type et_medical_dosage 12");
            driver.step("click id btn_save");
            // Saving leads to the record list, and waiting for the unit view makes sure the saved
            // row is drawn before its texts are read.
            driver.until(() -> driver.current() instanceof MedicalRecordsActivity && driver.findById("tv_medical_unit") != null);
            assertEquals("12", driver.text("tv_medical_drug_dose"));
            assertEquals("单位", driver.text("tv_medical_unit"));
        } finally {
            // Removed in finally so that a failed run leaves no tag behind on the shared server
            // for later tests.
            server.store().remove("user_tags", AppStartTest.PROFILE + ":6");
            driver.end(() -> server.quietFor(1000));
        }
    }
}
