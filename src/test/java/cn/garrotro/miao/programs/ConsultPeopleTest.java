/*
 * Checks the consultation presenters against a signed-in test server: AddIllPeoplePresenter
 * submits a question for a new person, and SelectIllPeoplePresenter then lists the people a
 * question can be for. Small view stubs record what each presenter hands back, and the tests wait
 * on those fields, so each list read follows the add's answer.
 */
package cn.garrotro.miao.programs;

import android.app.Application;

import cn.garrotro.data.entity.InterrogationPeople;
import cn.garrotro.data.entity.SubmitQuestionParameterBean;
import cn.garrotro.miao.doctor.mvp.addinterrogationpeople.AddIllPeoplePresenter;
import cn.garrotro.miao.doctor.mvp.addinterrogationpeople.IAddIllPeopleContract;
import cn.garrotro.miao.doctor.mvp.selectinterrogationpeople.ISelectIllPeopleContract;
import cn.garrotro.miao.doctor.mvp.selectinterrogationpeople.SelectIllPeoplePresenter;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Online consultation: the people a question can be for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsultPeopleTest {

    private SignedIn signedIn;
    /**
     * Made anew with each test instance, since JUnit builds one per test, so no answer carries
     * over between tests.
     */
    private final AddView addView = new AddView();

    @Before
    public void start() throws Exception {
        signedIn = new SignedIn("13900000071");
    }

    @After
    public void stop() {
        signedIn.close();
    }

    @Test
    public void aPersonAddedForAQuestionIsListedAfterTheUser() {
        new AddIllPeoplePresenter(addView, signedIn.app).addIllPerple(question("李奶奶", 2, "1950-03-08"));
        // Waits for either outcome so a refused add also ends the wait; the error must then be
        // null.
        SignedIn.await(() -> addView.problemId != null || addView.error != null);
        assertNull(addView.error);

        SelectView selectView = new SelectView();
        new SelectIllPeoplePresenter(selectView, signedIn.app).getListData();
        SignedIn.await(() -> selectView.people != null);
        // Two people: the signed-in user first, then the added one.
        assertEquals(2, selectView.people.size());
        InterrogationPeople added = selectView.people.get(1);
        assertEquals("李奶奶", added.getName());
        assertEquals(2, added.getSex());
        // getOld carries the birth date as it was submitted.
        assertEquals("1950-03-08", added.getOld());
        assertEquals(2, added.getType());
        // The listed person's id must match the one the add reported, so both refer to one record.
        assertEquals(added.getPatient_id(), addView.patientId);
    }

    @Test
    public void aBirthDateInTheFutureIsRefusedAndNoQuestionGoesOut() {
        // A birth date far in the future must be refused before any question is created.
        new AddIllPeoplePresenter(addView, signedIn.app).addIllPerple(question("小宝", 1, "2999-01-01"));
        SignedIn.await(() -> addView.error != null);
        assertNull(addView.problemId);

        SelectView selectView = new SelectView();
        new SelectIllPeoplePresenter(selectView, signedIn.app).getListData();
        SignedIn.await(() -> selectView.people != null);
        // Only the user is listed, so the refused add stored nobody.
        assertEquals(1, selectView.people.size());
    }

    /**
     * Builds a question with fixed content for a person of the given name, sex and birth date.
     */
    private static SubmitQuestionParameterBean question(String name, int sex, String birth) {
        SubmitQuestionParameterBean bean = new SubmitQuestionParameterBean();
        bean.setContent("最近总是头晕，早上起床时更明显，需要注意什么？");
        // the consultation home hands on its uploaded picture list, empty when none was added
        bean.setImage_url("");
        bean.setName(name);
        bean.setGender(sex);
        bean.setBirth_date(birth);
        return bean;
    }

    /**
     * Records the add's two outcomes: an error message, or the problem and patient ids passed to
     * skipDetail.
     */
    static class AddView implements IAddIllPeopleContract.IAddIllPeopleView {
        String problemId;
        Long patientId;
        String error;

        @Override
        public void onError(int statusCode, String msg) {
            error = msg;
        }

        @Override
        public void skipDetail(String problem_id, Long patient_id, int type, String name) {
            problemId = problem_id;
            patientId = patient_id;
            // A successful add must name the person.
            assertNotNull(name);
        }

        @Override
        public void setPresenter(IAddIllPeopleContract.IAddIllPeoplePresenter presenter) {
        }
    }

    /**
     * Keeps only the list; its other callbacks do nothing, so a failed listing leaves people null
     * and the wait sees no list.
     */
    static class SelectView implements ISelectIllPeopleContract.ISelectIllPeopleView {
        List<InterrogationPeople> people;

        @Override
        public void setListData(List<InterrogationPeople> peopleList) {
            people = peopleList;
        }

        @Override
        public void onError(int errcode, String errmsg) {
        }

        @Override
        public void skipDetail(String problem_id, Long patient_id, int patient_type, String name) {
        }

        @Override
        public void setPresenter(ISelectIllPeopleContract.ISelectIllPeoplePresenter presenter) {
        }
    }
}
