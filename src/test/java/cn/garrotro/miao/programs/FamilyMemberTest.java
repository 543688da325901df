/*
 * Drives the elder-care presenters and HomeModel against a signed-in session and records their
 * answers in two view stubs. Each test gets a fresh SignedIn from start and closes it in stop. The
 * presenters answer asynchronously, so each step polls with SignedIn.await until a stub field or
 * observed list is set, then asserts. The first test adds a member, lists it, stores a health
 * record under the member's followed id and reads the member's info back. The second adds a member
 * with the session's own mobile, and the third goes through HomeModel's LiveData instead of
 * presenters.
 */
package cn.garrotro.miao.programs;

import android.app.Application;

import cn.garrotro.data.entity.OldAddMemberBean;
import cn.garrotro.data.entity.OldListBean;
import cn.garrotro.data.entity.OldMainInfo;
import cn.garrotro.domain.model.home.FamilyVo;
import cn.garrotro.miao.appmain.tab.service.HomeModel;
import cn.garrotro.miao.careold.mvp.addmember.AddMemberPresenter;
import cn.garrotro.miao.careold.mvp.addmember.IAddMemberContract;
import cn.garrotro.miao.careold.mvp.oldmain.IOldMainContract;
import cn.garrotro.miao.careold.mvp.oldmain.OldMainPresenter;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Elder care: a family member added with no account of their own, listed and shown with their data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyMemberTest {

    /**
     * Set anew in start; JUnit makes a new instance of the class for every test, so the view stubs
     * below also start empty each time.
     */
    private SignedIn signedIn;
    private final AddView addView = new AddView();
    private final MainView mainView = new MainView();

    @Before
    public void start() throws Exception {
        // The second test passes this same mobile to newMember, which is what makes its add meet
        // an existing account.
        signedIn = new SignedIn("13900000073");
    }

    @After
    public void stop() {
        // Runs after each test, whether it passed or failed.
        signedIn.close();
    }

    @Test
    public void anAddedMemberIsListedAndShowsTheirLatestMeasurement() {
        // The presenter's answer arrives later on addView, through callBackStatus or onError.
        new AddMemberPresenter(addView, signedIn.app).addMember(newMember("13900000083"));
        // Waiting for either outcome lets a failed add end the wait with error set, so the
        // assertion reports a wrong status instead of waiting for a status that never comes.
        SignedIn.await(() -> addView.status != null || addView.error != null);
        // Status 1 is the outcome this test expects for a newly created member; the second test
        // expects 2.
        assertEquals(Integer.valueOf(1), addView.status);

        // One presenter serves both the list call and the info call below, and both answer into
        // mainView.
        OldMainPresenter presenter = new OldMainPresenter(mainView, signedIn.app);
        presenter.getOldMainListInfo();
        // members stays null until onMainListInfoCallback runs, so a non-null list, even an empty
        // one, means the list call has answered.
        SignedIn.await(() -> mainView.members != null);
        assertEquals(1, mainView.members.size());
        OldListBean member = mainView.members.get(0);
        assertEquals("妈妈", member.getRelation_name());

        // the member measured her blood pressure: a record under her account
        JsonObject record = new JsonObject();
        // The record is keyed to the followed user id the list returned, which ties it to the
        // member and not to the signed-in account.
        record.addProperty("profile_id", member.getBe_followed_user());
        record.addProperty("type", "blood_pressure");
        record.addProperty("value", "128/82");
        record.addProperty("level", "2");
        record.addProperty("measure_time", System.currentTimeMillis());
        // Written straight into the server's store as table health_records, key r1, without going
        // through the app.
        signedIn.server.store().put("health_records", "r1", record);

        // Asked only after the record is stored, so the member's info must carry it.
        presenter.getOldMainInfo(member.getBe_followed_user());
        SignedIn.await(() -> mainView.info != null);
        assertEquals("妈妈", mainView.info.getRelation_name());
        // Scans every entry and keeps the last one of type blood_pressure; null after the loop
        // means the info carried none.
        OldMainInfo.DataBean pressure = null;
        for (OldMainInfo.DataBean data : mainView.info.getData()) {
            if ("blood_pressure".equals(data.getType())) {
                pressure = data;
            }
        }
        assertNotNull(pressure);
        assertEquals("128/82", pressure.getValue());
    }

    @Test
    public void aMobileThatHasAnAccountIsNamedAndNotFollowed() {
        new AddMemberPresenter(addView, signedIn.app).addMember(newMember("13900000073"));
        SignedIn.await(() -> addView.status != null || addView.error != null);
        // Status 2: the mobile already belongs to an account, and the add ends without a follow.
        assertEquals(Integer.valueOf(2), addView.status);

        new OldMainPresenter(mainView, signedIn.app).getOldMainListInfo();
        SignedIn.await(() -> mainView.members != null);
        // The empty list confirms that no follow was made for that mobile.
        assertEquals(0, mainView.members.size());
    }

    @Test
    public void aMemberBoundOnTheHealthTabShowsInItsFamilyRow() {
        // the member's account, which the add screen has checked by an SMS code
        JsonObject mother = new JsonObject();
        // The member's account must exist before addFamilyInfo, under the same profile id the
        // FamilyVo carries.
        mother.addProperty("profile_id", 700001);
        mother.addProperty("mobile", "13900000084");
        signedIn.server.store().put("users", "700001", mother);
        HomeModel model = new HomeModel(signedIn.app);
        List<Integer> added = new ArrayList<>();
        // observeForever needs no lifecycle owner; the observer stays attached for the rest of the
        // test and only collects values.
        model.addFamilyInfo(new FamilyVo(700001L, "妈妈", "王芳", 2, "13900000084")).observeForever(added::add);
        SignedIn.await(() -> !added.isEmpty());
        // Any positive value counts as added; the exact id is not pinned.
        assertTrue(added.get(0) > 0);

        List<ArrayList<FamilyVo>> rows = new ArrayList<>();
        model.getFamilyInfo(true).observeForever(rows::add);
        SignedIn.await(() -> !rows.isEmpty());
        ArrayList<FamilyVo> row = rows.get(0);
        // Two cells for one member: the bound member first, then the trailing add cell.
        assertEquals(2, row.size());
        assertEquals("妈妈", row.get(0).getRelationship());
        assertEquals(700001L, row.get(0).getFamilyProfileId());
        // the row's last cell adds another
        assertEquals(FamilyVo.TYPE_ITEM_ADD, row.get(1).getItemType());
    }

    /** What the no-account screen sends. */
    private static HashMap<String, String> newMember(String mobile) {
        // Every value is a string, as the presenter's map takes; only the mobile varies between
        // calls.
        HashMap<String, String> params = new HashMap<>();
        params.put("is_new", "1");
        params.put("mobile", mobile);
        params.put("relation_name", "妈妈");
        params.put("login_birth", "1955-05-05");
        params.put("relation_type", "1");
        return params;
    }

    /**
     * Holds the add result for polling: status from a success callback, error from a failure; both
     * stay null until the presenter answers.
     */
    static class AddView implements IAddMemberContract.IAddMemberView {
        Integer status;
        String error;

        @Override
        public void callBackStatus(OldAddMemberBean bean) {
            status = bean.getStatus();
        }

        @Override
        public void onError(int status, String msg) {
            // String.valueOf turns a null message into the text "null", so error is non-null after
            // any onError and still ends the wait.
            error = String.valueOf(msg);
        }

        /**
         * Left empty: no test uses the head picture or the presenter link.
         */
        @Override
        public void setHeadPic(String stringExtra) {
        }

        @Override
        public void setPresenter(IAddMemberContract.IAddMemberPresenter presenter) {
        }
    }

    /**
     * Holds the list and info answers for polling; both stay null until their callback runs.
     */
    static class MainView implements IOldMainContract.IOldMainView {
        List<OldListBean> members;
        OldMainInfo info;

        @Override
        public void onMainInfoCallback(OldMainInfo data) {
            info = data;
        }

        @Override
        public void onMainListInfoCallback(List<OldListBean> data) {
            members = data;
        }

        /**
         * Left empty: no test uses the mobile callback or the presenter link.
         */
        @Override
        public void onAddMobileCallback(int status) {
        }

        @Override
        public void setPresenter(IOldMainContract.IOldMainPresenter presenter) {
        }
    }
}
