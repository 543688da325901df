package cn.garrotro.miao.tools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;



import stubserver.StubServer;

/**
 * Driven by Start.main; surefire skips it (its name does not end in Test). The phone is a 1080x1920 xxhdpi one, the
 * size png draws the screen at, so what a step taps is laid out as the PNG shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PhoneCamera.class, PhoneYuvImage.class}, qualifiers = "w360dp-h640dp-port-xxhdpi")
public class StartRun {
    /** Retrofit hands its answers to the main thread on a phone, which it tells by the VM's name (as HomeTabReadingTest). */
    @BeforeClass
    public static void phoneVm() throws Exception {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, StartRun.class.getClassLoader());
        System.setProperty("java.vm.name", vm);
    }

    @Test
    public void run() throws Exception {
        String port = System.getProperty("start.port", "8765");
        try (StubServer server = "off".equals(port) ? null : StubServer.start("port=" + port)) {
            Driver driver = new Driver(System.out);
            PhoneAlipay.install();
            driver.start("cn.garrotro.miao.ui.AppStartActivity");
            for (String step : System.getProperty("start.steps", "").split("[;\n]")) {
                String[] w = step.trim().split("\\s+");
                if ("code".equals(w[0]) && w.length == 3 && server != null) {
                    // code FIELD MOBILE: types the SMS code the stand-in server sent to the mobile
                    driver.step("type " + w[1] + " " + server.sentCode(w[2]));
                } else if (!step.trim().isEmpty()) {
                    driver.step(step.trim());
                }
            }
        }
    }
}
