package cn.garrotro.miao.appmain;

import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import cn.garrotro.miao.AppContextStartTest;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.mall.JsCallJavaInterface;
import cn.garrotro.miao.appmain.tab.mall.MallFragment;
import cn.garrotro.miao.dataswap.weburl.H5Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall tab: its page in the tab's web view, and the floating title bar the page asks for. The
 * container opens once the privacy guide was accepted and the start's set-up ran.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextStartTest.GuideAccepted.class)
public class MallTabTest {

    @Test
    public void mallTabLoadsTheMallPageAndShowsThePagesTitleBar() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MallFragment mall = new MallFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();

        WebView web = mall.getMWebView();
        assertSame(mall.requireView().findViewById(R.id.mall), web.getParent());
        assertEquals(H5Urls.getTMALL_HOME(), shadowOf(web).getLastLoadedUrl());

        // The page hands two kinds over its bridge: two buttons show them, the other two keep their slots empty.
        new JsCallJavaInterface(mall, host).suspensionTitle("{\"kind_sn\":\"b\",\"show\":1,\"topHeight\":0,"
                + "\"titles\":[{\"kinds_sn\":\"a\",\"kinds_name\":\"Fruit\"},{\"kinds_sn\":\"b\",\"kinds_name\":\"Tea\"}]}");
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        View bar = mall.requireView().findViewById(R.id.mFixedTitlesGroup);
        RadioButton first = bar.findViewById(R.id.h5_title_btn1);
        RadioButton second = bar.findViewById(R.id.h5_title_btn2);
        assertEquals("Fruit", first.getText().toString());
        assertTrue(second.isChecked());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.h5_title_btn3).getVisibility());
        // topHeight 0: the bar shows at once.
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
