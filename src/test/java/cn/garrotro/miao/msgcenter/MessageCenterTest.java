package cn.garrotro.miao.msgcenter;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.CommonTimeBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.programs.SignedIn;
import cn.garrotro.miao.utils.TimeZoneUtils;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The message centre lists the notices the server holds for the user, newest first, after its header row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCenterTest {

    private SignedIn signedIn;

    @Before
    public void start() throws Exception {
        signedIn = new SignedIn("13900000102");
        MToast.init(signedIn.app);
        // the login flag the login stores beside the token (UserManager.isLogin reads it)
        SharedPreferencesUtil.getSharedPreferencesUtil(signedIn.app, "common").save("login", true);
        // what the start does with the server's time: the signs of the centre's encrypted calls carry it
        SharedPreferencesUtil secrets = SharedPreferencesUtil.getSharedPreferencesUtil(signedIn.app, "aes_secret_value");
        CommonTimeBean time = ApiFactory.getMiaoApi().getServiceTime().map(new HttpResultFunc<>()).blockingFirst();
        secrets.save("service_time", time.getCurrent_time() - TimeZoneUtils.Companion.getSystemCurrentTimes(time.getCurrent_timeZone()));
        secrets.save("service_time_zone", time.getCurrent_timeZone());
    }

    @After
    public void stop() {
        signedIn.close();
    }

    @Test
    public void listsTheServersNoticesNewestFirst() {
        notice(1, "订单已发货", 1000L);
        notice(2, "积分到账", 2000L);
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshRecycleView) screen.findViewById(R.id.rv_parent)).getRefreshableView();
        SignedIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        assertEquals("积分到账", first.getText().toString());
    }

    private void notice(long id, String title, long time) {
        JsonObject notice = new JsonObject();
        notice.addProperty("messageId", id);
        notice.addProperty("profileId", String.valueOf(signedIn.user.getProfile_id()));
        notice.addProperty("notifyGroup", 2);
        notice.addProperty("title", title);
        notice.addProperty("content", title);
        notice.addProperty("jumpLinkFlag", 2);
        notice.addProperty("createTime", time);
        notice.addProperty("readStatus", 0);
        signedIn.server.store().put("notices", String.valueOf(id), notice);
    }
}
