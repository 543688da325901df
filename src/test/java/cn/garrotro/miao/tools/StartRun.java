package cn.garrotro.miao.tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Driven by Start.main; surefire skips it (its name does not end in Test). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void run() throws Exception {
        String port = System.getProperty("start.port", "8765");
        try (AutoCloseable server = "off".equals(port) ? () -> { } : StubServer.start("port=" + port)::close) {
            // a phone's ANDROID_ID, which the app reads for its device cookie and Robolectric's settings lack
            Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            Driver driver = new Driver(System.out);
            driver.start("cn.garrotro.miao.ui.AppStartActivity");
            for (String step : System.getProperty("start.steps", "").split("[;\n]")) {
                if (!step.trim().isEmpty()) {
                    driver.step(step.trim());
                }
            }
        }
    }
}
