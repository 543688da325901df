/*
 * Runs the pressure test against the stub server as a signed-in user. Setup loads the questions
 * through TestPresenter into the recording View. Answers go back as comma-joined
 * "questionCode#optionCode" pairs, the way the test screen joins them. The grade is then checked
 * twice: in the result callback, and in what PressureModel cached. Setup also fails at once if the
 * question fetch reported an error, so each test starts with view.content filled.
 */
package cn.garrotro.miao.programs;

import android.app.Application;

import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.data.entity.TestContent;
import cn.garrotro.miao.pressure.model.PressureModel;
import cn.garrotro.miao.pressure.vp.pressure_test.ITestPressContract;
import cn.garrotro.miao.pressure.vp.pressure_test.TestPresenter;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The pressure test: its questions, the answers sent the way the test screen joins them, the graded result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PressureTestTest {

    /**
     * Built in start and closed in stop, so each test gets its own stub server and its own
     * sign-in.
     */
    private SignedIn signedIn;
    private final View view = new View();
    private TestPresenter presenter;

    @Before
    public void start() throws Exception {
        signedIn = new SignedIn("13900000072");
        presenter = new TestPresenter(view, signedIn.app);
        presenter.getTestQuestion();
        // Waiting on either callback means a failed fetch ends the wait at once and the next
        // assertion reports it, instead of timing out.
        SignedIn.await(() -> view.content != null || view.error != null);
        assertNull(view.error);
    }

    @After
    public void stop() {
        signedIn.close();
    }

    @Test
    public void twoStressedAnswersOfSixGiveTheSecondGradeAndItIsKept() {
        assertEquals(6, view.content.getQustion().size());
        List<String> answers = new ArrayList<>();
        // Options are chosen by score rather than by position. For questions 1 and 2 every option
        // scoring above zero is taken; for the rest, every option scoring zero.
        for (TestContent.QBean question : view.content.getQustion()) {
            // the first two questions answered with their scored option (the options come shuffled)
            boolean stressed = "1".equals(question.getQuestionCode()) || "2".equals(question.getQuestionCode());
            for (TestContent.QBean.OptionBeanXXXXX option : question.getOption()) {
                if ((option.getScore() > 0) == stressed) {
                    answers.add(question.getQuestionCode() + "#" + option.getOption_code());
                }
            }
        }
        // The numeric assessment id becomes a String by concatenation with "". The answers are
        // sent as one string such as "1#X,2#Y,...".
        presenter.postAnswers(signedIn.app, "" + view.content.getAssessment_id(), view.content.getAssessment_name(),
                String.join(",", answers));
        SignedIn.await(() -> view.result != null || view.message != null);

        assertNull(view.message);
        assertEquals(1, view.result.getStatus());
        assertEquals(8, view.result.getScore());
        assertEquals("二级", view.result.getGrade());
        // Reading the cache after the callback shows the result was stored, not only delivered to
        // the view.
        PressStateBean cached = PressureModel.getIns().pressStateFromCache(signedIn.app);
        assertNotNull(cached);
        assertEquals("二级", cached.getGrade());
    }

    @Test
    public void eachQuestionHasItsTextAndTwoPicturesTheServerServes() throws Exception {
        for (TestContent.QBean question : view.content.getQustion()) {
            // the text the test page shows above the pictures
            assertFalse(question.getDescription().isEmpty());
            Set<String> pictures = new HashSet<>();
            for (TestContent.QBean.OptionBeanXXXXX option : question.getOption()) {
                // Each option's name is a picture URL, fetched here over a real HTTP connection to
                // check the server answers it with a PNG.
                HttpURLConnection picture = (HttpURLConnection) new URL(option.getOption_name()).openConnection();
                assertEquals(200, picture.getResponseCode());
                assertEquals("image/png", picture.getContentType());
                pictures.add(option.getOption_name());
            }
            // A set collapses repeated URLs, so this asserts two different pictures per question.
            assertEquals(2, pictures.size());
        }
    }

    @Test
    public void answersMissingAQuestionGiveNoResult() {
        // Only the first of the six questions is answered, with option "A".
        presenter.postAnswers(signedIn.app, "" + view.content.getAssessment_id(), view.content.getAssessment_name(),
                view.content.getQustion().get(0).getQuestionCode() + "#A");
        SignedIn.await(() -> view.result != null || view.message != null);
        assertNull(view.result);
        // A rejected submission must also leave nothing in the cache.
        assertNull(PressureModel.getIns().pressStateFromCache(signedIn.app));
    }

    /**
     * Records each callback's argument; fields stay null until their callback arrives.
     * String.valueOf turns a null error or message into "null", so even a null argument ends the
     * waits in the tests.
     */
    static class View implements ITestPressContract.ITestPressView {
        TestContent content;
        PressStateBean result;
        String error;
        String message;

        @Override
        public void onQust(TestContent testContent) {
            content = testContent;
        }

        @Override
        public void onQuestErro(String erro) {
            error = String.valueOf(erro);
        }

        @Override
        public void onResult(PressStateBean result) {
            this.result = result;
        }

        @Override
        public void onMsg(String msg) {
            message = String.valueOf(msg);
        }

        @Override
        public void showFistGuide() {
        }

        @Override
        public void setPresenter(ITestPressContract.ITestPressPresenter presenter) {
        }
    }
}
