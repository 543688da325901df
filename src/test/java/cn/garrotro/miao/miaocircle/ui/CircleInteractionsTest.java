/*
 * Signs a test user in, puts data on the session's server, either by writing to its store or by
 * calling the API, and checks that the circle screens show it. start runs before each test and
 * sets up the toast, image loader, cookies, cloud manager, saved login, routes, router and
 * key-value store. stop closes the session after each test. Each test builds an activity and
 * advances the main looper in small steps until a seeded member's name shows. It then gathers the
 * text of every shown TextView and asserts on that list.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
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
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle's interactions: another's like of the user's post reads as the post's; 我的关注 lists the people followed. */
@RunWith(RobolectricTestRunner.class)
// the view models' component hands out the app's own application
@Config(application = AppContext.class)
public class CircleInteractionsTest {

    private static final String TITLE = "早餐后血糖";

    private SignedIn signedIn;

    @Before
    public void start() throws Exception {
        // Each test gets a fresh signed-in session. Its app, user and server are used by every
        // later step.
        signedIn = new SignedIn("13900000106");
        MToast.init(signedIn.app);
        ImageLoader.init(signedIn.app, 40, new GlideLoader());
        CommonCookieUtil.init(signedIn.app, 1, 1, CommonPackageUtil.DEFAULT_PN);
        MiaoCloudManager.init(signedIn.app);
        // Saving the session's user lets the screens built later run as that signed-in user.
        UserManager.getInstance(signedIn.app).saveLoginInfo(signedIn.user);
        // the router and the key-value store as the app's start sets them up (CommonInit2)
        RouteTables.load();
        ARouter.init(signedIn.app);
        MMKV.initialize(signedIn.app);
    }

    @After
    public void stop() {
        // Closes this test's session so the next test starts with a new one.
        signedIn.close();
    }

    /** Another's like of the user's post reads, on the circle's interactions (the message centre's), as the post's. */
    @Test
    public void anothersLikeOfThePostReadsAsThePostsLike() {
        // Publishes through the API instead of through the publish screen. HttpResultFunc unwraps
        // the reply, and blockingFirst waits for it, so the post is stored before the next line
        // reads it.
        ApiFactory.getMiaoNewApi().publishPost(TITLE, "1", "[{\"type\":0,\"contnet\":\"燕麦粥\"}]", "", "", 0.0)
                .map(new HttpResultFunc<>()).blockingFirst();
        // The predicate matches every row, so this takes the id of whichever post the store
        // returns first.
        String post = signedIn.server.store().find("posts", p -> true).get(0).get("id").getAsString();
        // the seed's member 研发部小王 liked it (the row /mjk/bbs/article/v1/fabulous_cancel keeps)
        JsonObject like = new JsonObject();
        like.addProperty("target", post);
        like.addProperty("profileId", 800001);
        like.addProperty("createTime", System.currentTimeMillis());
        // The key joins the post id and profile id, one row per liker and post. For example, post
        // id 7 gives the key 7/800001.
        signedIn.server.store().put("post_likes", post + "/800001", like);

        // Built after the like is seeded, so the screen's first load can already see it. The pager
        // is then moved to index 1, the page this test reads.
        HuDongActivity screen = Robolectric.buildActivity(HuDongActivity.class).setup().get();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        SignedIn.await(() -> {
            // Each poll advances the main looper by 20 ms so that UI work and callbacks posted to
            // it can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(screen.getWindow().getDecorView(), new ArrayList<>()).contains("研发部小王");
        });
        List<String> shown = texts(screen.getWindow().getDecorView(), new ArrayList<>());
        // The whole list of shown texts is the failure message, so a failure shows what appeared
        // instead.
        assertTrue(shown.toString(), shown.contains("赞了这篇文章"));
    }

    /** 我的关注 (the Mine tab's) lists the people the user follows. */
    @Test
    public void myFollowsListThePersonFollowed() {
        // Follows profile 800001 through the API and blocks until the reply arrives, before the
        // screen opens.
        ApiFactory.getMiaoNewApi().followOrUnfollowUser(800001L).map(new HttpResultFunc<>()).blockingFirst();
        // Opened with a status extra of 1 in its intent.
        CircleUserHomeActivity home = Robolectric.buildActivity(CircleUserHomeActivity.class,
                new Intent().putExtra("status", 1)).setup().get();
        SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(home.getWindow().getDecorView(), new ArrayList<>()).contains("研发部小王");
        });
        List<String> shown = texts(home.getWindow().getDecorView(), new ArrayList<>());
        // The followed member's row must also show 已关注.
        assertTrue(shown.toString(), shown.contains("已关注"));
    }

    /**
     * Walks the view tree depth first and adds the text of each shown TextView to the given list,
     * then returns that list. isShown also checks the ancestors, so a hidden ViewGroup is still
     * walked but none of its children pass.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
