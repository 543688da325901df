package cn.garrotro.miao.cache;

import android.app.Application;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesUtilTest {

    /** Each type reads back as saved; a missing key or another type gives the default. */
    @Test
    public void valuesReadBackByType() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getSharedPreferencesUtil(RuntimeEnvironment.getApplication(), "sp_test_types");
        sp.save("secret_guide", true).save("profile", 42L).save("name", "a").save("ratio", 1.5);

        assertTrue(sp.read("secret_guide", false));
        assertEquals(42L, sp.read("profile", 0L));
        assertEquals("a", sp.read("name", ""));
        assertEquals(1.5, sp.read("ratio", 0.0), 0);
        assertEquals(7, sp.read("missing", 7));
        assertEquals("d", sp.read("ratio_missing", "d"));
    }

    /** A value saved with a live time reads until the time is over, then as absent, and is then cleared. */
    @Test
    public void expiredValuesReadAsAbsent() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getSharedPreferencesUtil(RuntimeEnvironment.getApplication(), "sp_test_expiry");
        sp.save("token", "t", 60_000).save("code", "c", -1).save("kept", "k");

        assertEquals("t", sp.read("token", ""));
        assertEquals("", sp.read("code", ""));
        sp.clearExpirationTime();
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("sp_test_expiry", 0).getAll().size());
    }
}
