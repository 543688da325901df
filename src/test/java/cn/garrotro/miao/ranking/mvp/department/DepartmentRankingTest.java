/*
 * Seeds the stub server's store with one enterprise, two departments, members and daily M rows. It
 * then checks the department ranking and the remind list through their presenters. rank and
 * remindList each attach a view, fire one request and wait on a field that view's callback sets.
 * mValue and row build store rows shaped as the M screens keep them.
 */
package cn.garrotro.miao.ranking.mvp.department;

import android.app.Application;

import cn.garrotro.data.entity.department.RankingEnterpriseBean;
import cn.garrotro.data.entity.remind.RemindBean;
import cn.garrotro.miao.programs.SignedIn;
import cn.garrotro.miao.ranking.mvp.remind.IRemindContract;
import cn.garrotro.miao.ranking.mvp.remind.RemindPresent;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The department ranking lists what the server ranks from its members' M values (the M screens' days). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DepartmentRankingTest {

    private SignedIn signedIn;
    private RankingEnterpriseBean answer;
    private boolean answered;
    /**
     * reminders and reminded are volatile because presenter callbacks set them while the await
     * loop polls them.
     */
    private volatile List<RemindBean> reminders;
    private volatile int reminded;

    @Before
    public void start() throws Exception {
        signedIn = new SignedIn("13900000074");
        // Department 1 holds only the user, with 60 today; department 2 holds two members with 90
        // and 10. The averages are therefore 60 and (90+10)/2 = 50.
        Store store = signedIn.server.store();
        store.put("enterprises", "1", row("id", 1, "name", "妙健康"));
        store.put("departments", "1", row("dept_id", 1, "enterprise_id", 1, "dept_name", "研发部"));
        store.put("departments", "2", row("dept_id", 2, "enterprise_id", 1, "dept_name", "市场部"));
        store.put("enterprise_members", "" + signedIn.user.getProfile_id(), row("profile_id", signedIn.user.getProfile_id(), "dept_id", 1));
        store.put("enterprise_members", "900001", row("profile_id", 900001, "dept_id", 2));
        store.put("enterprise_members", "900002", row("profile_id", 900002, "dept_id", 2));
        LocalDate today = LocalDate.now();
        mValue(store, signedIn.user.getProfile_id(), 60, today);
        mValue(store, 900001, 90, today);
        mValue(store, 900002, 10, today);
        // an M value three days ago counts for the month but not for the day
        mValue(store, signedIn.user.getProfile_id(), 200, today.minusDays(3));
    }

    @After
    public void stop() {
        signedIn.close();
    }

    @Test
    public void todaysRankingPutsTheDepartmentWithTheHigherAverageMValueFirst() {
        // The expected 60.0 for department 1 shows period 3 ignores the 200 from three days ago.
        // Averaging it in would give (60+200)/2 = 130.
        RankingEnterpriseBean ranking = rank(3);
        assertEquals(2, ranking.getRank_list().size());
        assertEquals("研发部", ranking.getRank_list().get(0).getDept_name());
        assertEquals("60.0", ranking.getRank_list().get(0).getAvg_m_value());
        assertEquals(1, ranking.getRank_list().get(0).getRanking());
        assertEquals("市场部", ranking.getRank_list().get(1).getDept_name());
        assertEquals("50.0", ranking.getRank_list().get(1).getAvg_m_value());
        // Both members of department 2 are counted as actors.
        assertEquals(2, ranking.getRank_list().get(1).getActors());
        // The user's own department comes back alongside the list.
        assertEquals(1, ranking.getUsr_dept_id());
    }

    /** 提醒他们 lists the colleagues of the user's department with no M value today; a reminder marks one reminded. */
    @Test
    public void theRemindListHoldsTheIdleColleagueWhomARemindMarksReminded() {
        Store store = signedIn.server.store();
        // Member 900003 joins department 1 with a nickname and no M row; 900004 joins it with a
        // row dated today.
        store.put("users", "900003", row("profile_id", 900003, "nickname", "加班的小吴"));
        store.put("enterprise_members", "900003", row("profile_id", 900003, "dept_id", 1));
        store.put("enterprise_members", "900004", row("profile_id", 900004, "dept_id", 1));
        JsonObject parts = new JsonObject();
        parts.addProperty("任务", 30);
        JsonObject done = row("profile_id", 900004, "date", java.time.LocalDate.now());
        done.add("parts", parts);
        store.put("m_days", "900004/today", done);
        List<RemindBean> list = remindList();
        // Only 900003 is listed. The user and 900004 both have an M row for today.
        assertEquals(1, list.size());
        assertEquals("加班的小吴", list.get(0).getName());
        assertEquals(2, list.get(0).getStatus());
        // -1 is a sentinel, so the wait ends only when onRemindSuccess reports position 0.
        reminded = -1;
        RemindPresent present = new RemindPresent(signedIn.app);
        present.attachView(remindView());
        present.goRemind(list.get(0).getProfile_id() + "", list.get(0).getDept_id() + "", 0);
        SignedIn.await(() -> reminded == 0);
        // A fresh list request shows the server itself kept the reminded status.
        assertEquals(1, remindList().get(0).getStatus());
    }

    /**
     * Clearing reminders first makes the wait end on this request's answer, not one left from an
     * earlier call.
     */
    private List<RemindBean> remindList() {
        reminders = null;
        RemindPresent present = new RemindPresent(signedIn.app);
        present.attachView(remindView());
        present.getRemindList();
        SignedIn.await(() -> reminders != null);
        return reminders;
    }

    private IRemindContract.IRemindView remindView() {
        return new IRemindContract.IRemindView() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Any error callback fails the test with the server's message.
                throw new AssertionError(errorMsg);
            }

            @Override
            public void onRemindListBack(List<RemindBean> data) {
                reminders = data;
            }

            @Override
            public void onRemindSuccess(int position) {
                reminded = position;
            }

            @Override
            public void setPresenter(cn.garrotro.miao.ranking.base.IBasePresent presenter) {
            }
        };
    }

    private RankingEnterpriseBean rank(int type) {
        DepartmentRankingPresent<IDepartmentRankingContract.IDepartmentRankingView> presenter = new DepartmentRankingPresent<>();
        presenter.attachView(new IDepartmentRankingContract.IDepartmentRankingView() {
            @Override
            public void onRnterpriseDetailDataCallback(RankingEnterpriseBean data) {
                answer = data;
                // A separate flag is needed because a null answer would otherwise look like no
                // answer.
                answered = true;
            }

            @Override
            public void setPresenter(cn.garrotro.miao.ranking.base.IBasePresent presenter) {
            }
        });
        // what the screen asks when opened from the program: year 0, no day, the given period
        presenter.getEnterpriseDetail(0, null, type);
        SignedIn.await(() -> answered);
        return answer;
    }

    /** The member's M value of the day, as the M screens keep it (MValueEndpoints' m_days: its 运动 part). */
    private static void mValue(Store store, long profileId, int value, LocalDate day) {
        JsonObject parts = new JsonObject();
        parts.addProperty("运动", value);
        JsonObject row = row("profile_id", profileId, "date", day);
        row.add("parts", parts);
        store.put("m_days", profileId + "/" + day, row);
    }

    /**
     * Takes alternating key, value arguments. Numbers stay numeric; anything else, such as a
     * LocalDate, is stored as its String.valueOf text, so dates appear in ISO yyyy-MM-dd form.
     */
    private static JsonObject row(Object... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Number) {
                row.addProperty((String) pairs[i], (Number) value);
            } else {
                row.addProperty((String) pairs[i], String.valueOf(value));
            }
        }
        return row;
    }
}
