package cn.garrotro.miao.tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;



import stubserver.StubServer;

/** Driven by Start.main; surefire skips it (its name does not end in Test). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void run() throws Exception {
        String port = System.getProperty("start.port", "8765");
        try (AutoCloseable server = "off".equals(port) ? () -> { } : StubServer.start("port=" + port)::close) {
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
