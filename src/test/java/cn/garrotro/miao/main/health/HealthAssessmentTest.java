package cn.garrotro.miao.main.health;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.CategoryListEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.lib.webview.H5Activity;
import cn.garrotro.miao.main.health.adapter.AssessNormalAdapter;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The health tab's 健康评测: the user switches to it and sees the assessments the server lists, each free
 * one's tile its own picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthAssessmentTest {

    // the signed-in account and the server, as the health tab's records test sets them up
    @BeforeClass
    public static void startServer() throws Exception {
        HealthTabRecordsTest.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        HealthTabRecordsTest.stopServer();
    }

    @Test
    public void theAssessmentTabListsTheServersAssessmentsAndOpensOnesPage() throws Exception {
        Driver driver = HealthTabRecordsTest.tab("健康");
        try {
            driver.step("click text 健康评测");
            driver.until(() -> driver.findByText("免费评测") != null
                    && ((RecyclerView) driver.findById("mRvAssessNormal")).getChildCount() == 2);
            List<String> names = new ArrayList<>();
            RecyclerView rows = (RecyclerView) driver.findById("mRvAssessNormal");
            for (CategoryListEntity item : ((AssessNormalAdapter) rows.getAdapter()).getData()) {
                names.add(item.getCategoryName());
            }
            assertEquals(List.of("睡眠评测", "饮食评测"), names);
            // each tile shows only its picture: the server's are of their own colours, so the two differ
            driver.until(() -> pictureColour(rows.getChildAt(0)) != pictureColour(rows.getChildAt(1)));

            // and the paid one the server features above them
            assertEquals("睡眠质量深度评测：找出睡不好的原因", ((TextView) driver.findById("tv_assess_desc")).getText().toString());

            rows.getChildAt(0).performClick();
            driver.until(() -> driver.current() instanceof H5Activity);
            String url = driver.current().getIntent().getStringExtra("url");
            assertTrue(url, url.contains("/evaluate/freeList?fs=2&id=1&sort=1"));
        } finally {
            driver.end(() -> true);
        }
    }

    /** The colour a tile's picture shows right of its middle, where the server's draws its shape; 0 before it loads. */
    private static int pictureColour(View tile) {
        ImageView picture = tile.findViewById(R.id.iv_bg);
        if (picture.getDrawable() == null || picture.getWidth() == 0 || picture.getHeight() == 0) {
            return 0;
        }
        Bitmap shot = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(shot));
        return shot.getPixel(picture.getWidth() * 81 / 100, picture.getHeight() / 2);
    }

}
