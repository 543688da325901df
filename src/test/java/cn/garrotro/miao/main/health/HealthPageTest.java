/*
 * Checks that the health page builds its tab row from the server's tag list for the healthy
 * module, in orderNum order, with each tag's functionName as its title. One server, with a
 * logged-in account, is started before the class's tests and stopped after them. tag writes rows
 * into its store before the Driver starts the page, and the tab titles are read once the last one
 * shows.
 */
package cn.garrotro.miao.main.health;

import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The health page: its tabs are the ones the server's tag list for the health module names, in its order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class)
public class HealthPageTest {

    /**
     * Static so the one server started in startServer serves every test of the class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStartTest.loggedInServer("13900000060");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppStartTest.stop(server);
    }

    /**
     * Stores one healthy-module tag keyed "healthy" + id, with orderNum equal to id, so the ids
     * given set the expected order: 1, 2, 3.
     */
    private static void tag(int id, String type, String title) {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", id);
        tag.addProperty("moduleType", "healthy");
        tag.addProperty("functionType", type);
        tag.addProperty("functionName", title);
        tag.addProperty("orderNum", id);
        server.store().put("tags", "healthy" + id, tag);
    }

    @Test
    public void theTabsTakeTheServersOrderAndTitles() throws Exception {
        tag(1, "jiankangshuju", "我的数据");
        tag(2, "jiankangguanli", "健康计划");
        tag(3, "jiankangpingce", "测一测");
        // The driver's log goes to a null stream and is dropped.
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            driver.start(HealthPage.class.getName());
            // The tabs arrive from the server's reply, so the wait is for the third title before
            // the row is read.
            driver.until(() -> driver.findByText("测一测") != null);
            TabLayout tabs = (TabLayout) driver.findById("mTabLayout");
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
            assertEquals(List.of("我的数据", "健康计划", "测一测"), titles);
        } finally {
            // Ended in finally, so a failed assertion still ends the driver, which is handed the
            // server's quietFor(1000) check.
            driver.end(() -> server.quietFor(1000));
        }
    }
}
