package cn.garrotro.miao.tools;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * The payment app on the start command's phone: the Alipay app installed, where the wallet looks for it by
 * its package name before it binds an account; the Alipay SDK's stand-in (stubs, AuthTask) signs the user in there.
 */
public final class PhoneAlipay {

    public static final String PACKAGE = "com.eg.android.AlipayGphone";

    private PhoneAlipay() {
    }

    public static void install() {
        PackageInfo app = new PackageInfo();
        app.packageName = PACKAGE;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }
}
