/*
 * Drives the whole posting path through the UI. The circle fragment's publish button starts the
 * publish screen, whose form is filled and sent, and a circle is then picked from a bottom panel
 * and confirmed. The new post's row in the fragment's list opens the article screen, where the
 * reply dialog posts a comment. The test then checks the server's store for one post and one reply
 * linked by id, and checks the header on the article's comment row. start and stop give the test
 * its own signed-in session with the same app set-up as the interactions test.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.fragment.CircleFragment;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.RouteTables;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.glideloader.GlideLoader;
import cn.garrotro.miao.programs.SignedIn;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.utils.CommonPackageUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post published from the circle home's publish screen shows in its list and takes a comment, which shows under it
 * below the comments' bar.
 */
@RunWith(RobolectricTestRunner.class)
// the view models' component hands out the app's own application
@Config(application = AppContext.class)
public class CirclePostTest {

    private static final String TITLE = "早餐后血糖";

    private SignedIn signedIn;

    @Before
    public void start() throws Exception {
        signedIn = new SignedIn("13900000105");
        MToast.init(signedIn.app);
        ImageLoader.init(signedIn.app, 40, new GlideLoader());
        CommonCookieUtil.init(signedIn.app, 1, 1, CommonPackageUtil.DEFAULT_PN);
        MiaoCloudManager.init(signedIn.app);
        UserManager.getInstance(signedIn.app).saveLoginInfo(signedIn.user);
        // the router and the key-value store as the app's start sets them up (CommonInit2)
        RouteTables.load();
        ARouter.init(signedIn.app);
        MMKV.initialize(signedIn.app);
    }

    @After
    public void stop() {
        signedIn.close();
    }

    @Test
    public void aPostPublishedFromTheCircleHomeShowsThereAndTakesAComment() {
        // the circle home as the service tab holds it
        FragmentActivity circle = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches CircleFragment at once, so the next line can find and click its
        // publish button.
        circle.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CircleFragment()).commitNow();
        circle.findViewById(R.id.iv_publish).performClick();

        // Under Robolectric the click only records the intent it starts, so the publish screen is
        // built from that intent here.
        Intent toPublish = shadowOf(signedIn.app).getNextStartedActivity();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, toPublish).setup().get();
        ((EditText) publish.findViewById(R.id.et_new_title)).setText(TITLE);
        // the editor's first block is the text box it opens with
        ViewGroup blocks = (ViewGroup) ((ViewGroup) publish.findViewById(R.id.et_new_content)).getChildAt(0);
        ((EditText) blocks.getChildAt(0)).setText("燕麦粥配鸡蛋，饭后两小时血糖六点八，比昨天平稳");
        publish.findViewById(R.id.tv_publish).performClick();
        // no circle chosen yet: the publish screen asks for one
        SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Both checks are needed. The panel must exist, and its list must have bound its first
            // row.
            return publish.findViewById(R.id.ll_bottom) != null && circleChoice(publish) != null;
        });
        // Picks the first circle offered.
        circleChoice(publish).performClick();
        // The complete button is pressed only once ll_top exists and is shown.
        SignedIn.await(() -> publish.findViewById(R.id.ll_top) != null && publish.findViewById(R.id.ll_top).isShown());
        publish.findViewById(R.id.tv_complete).performClick();

        // The fragment's list in the first activity, which must now show the new post at position
        // 0.
        RecyclerView posts = circle.findViewById(R.id.recycler_view);
        SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // findViewHolderForAdapterPosition returns null until the row is laid out, so this
            // polls for the first row.
            return posts.findViewHolderForAdapterPosition(0) != null;
        });
        View row = posts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(TITLE, ((TextView) row.findViewById(R.id.tv_post_content)).getText().toString());
        // Clicking the row records the article screen's intent, which the next line uses to build
        // that screen.
        row.performClick();

        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class,
                shadowOf(signedIn.app).getNextStartedActivity()).setup().get();
        TextView circleName = article.findViewById(R.id.tv_circle_name);
        // Waits for the circle name to show, so the article has loaded before the reply is sent.
        SignedIn.await(() -> "控糖日记".contentEquals(circleName.getText()));
        // the discuss bar's input opens the reply box (ArticleActivity_ViewBinding)
        article.findViewById(R.id.ivDiscussInput).performClick();
        // The reply box is a dialog, so its views are found through the latest dialog's window and
        // not through the activity.
        View reply = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) reply.findViewById(R.id.et)).setText("坚持下去");
        reply.findViewById(R.id.tv_post).performClick();

        // The reply is posted asynchronously. This waits until the store holds at least one reply.
        SignedIn.await(() -> !signedIn.server.store().find("replies", r -> true).isEmpty());
        // Exactly one post with this title must exist, so the post was published once.
        List<JsonObject> stored = signedIn.server.store().find("posts", p -> TITLE.equals(p.get("titile").getAsString()));
        assertEquals(1, stored.size());
        List<JsonObject> replies = signedIn.server.store().find("replies", r -> true);
        assertEquals(1, replies.size());
        assertEquals("坚持下去", replies.get(0).get("content").getAsString());
        // The reply's articleId must equal the post's id, which ties the comment to this post.
        assertEquals(stored.get(0).get("id"), replies.get(0).get("articleId"));

        // the comment, reloaded under the post, has the list's bar 全部评论 above it and, with no replies, no
        // 共0条回复> under it
        RecyclerView comments = article.findViewById(R.id.pull_rec);
        SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Waits for position 1, not 0, because the comment comes after the item at position 0.
            return comments.findViewHolderForAdapterPosition(1) != null;
        });
        View comment = comments.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(comment.findViewById(R.id.ll_sub_titile).isShown());
        assertEquals("全部评论", ((TextView) comment.findViewById(R.id.tv_sub_title)).getText().toString());
        // A comment with no replies keeps the all-replies link hidden.
        assertFalse(comment.findViewById(R.id.tv_sub_comment_all).isShown());
    }

    /**
     * Returns the first circle row in the bottom panel's list, or null while that row is not yet
     * bound, and the caller's wait treats null as not ready. It needs ll_bottom to exist, which
     * that wait checks first.
     */
    private static View circleChoice(PublishActivity publish) {
        RecyclerView circles = publish.findViewById(R.id.ll_bottom).findViewById(com.xuexiang.xui.R.id.recyclerView);
        RecyclerView.ViewHolder first = circles.findViewHolderForAdapterPosition(0);
        return first == null ? null : first.itemView;
    }
}
