/*
 * Opens a SignedIn session for a fixed phone number before each test and closes it after, then
 * runs the comment-list use case with a real CircleRepository through Run.exe.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.data.repository.CircleRepository;
import cn.garrotro.miao.programs.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** A post's comment list, asked of the circle's repository as the use case asks it, is answered. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    private SignedIn signedIn;

    @Before
    public void start() throws Exception {
        signedIn = new SignedIn("13900000107");
    }

    @After
    public void stop() {
        signedIn.close();
    }

    @Test
    public void theCommentListAnswersItsCaller() throws Exception {
        Run<UseCaseGetCommentList.Response> run = Run.exe(new UseCaseGetCommentList(new CircleRepository()),
                new UseCaseGetCommentList.RequestParams(1));
        // Only presence is checked: an onError answer leaves response null and fails here, while
        // no answer within five seconds already fails inside Run.exe.
        assertNotNull(run.response);
    }
}
