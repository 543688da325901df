/*
 * Runs the follow use case through Run.exe against a proxy repository that records the id it was
 * sent and answers with a chosen reply string or an error. The tests show how the reply updates
 * the circle object passed in and when the caller receives an error instead.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.repository.ICircleRepository;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Following a circle, through UseCaseHandler: the reply decides the focus and the count. */
public class UseCaseHandlerTest {

    /**
     * Answers the callback in second position with reply, and returns the Run so tests can read
     * the response, error and thread.
     */
    private static Run<UseCaseFollowOrUnFollowCircle.Response> follow(CircleVO circle, String reply)
            throws InterruptedException {
        String[] sentId = new String[1];
        ICircleRepository repository = Run.repository(ICircleRepository.class, (m, args) -> {
            sentId[0] = (String) args[0];
            ((ICircleRepository.Callback<String>) args[1]).success(reply);
        });
        Run<UseCaseFollowOrUnFollowCircle.Response> run = Run.exe(
                new UseCaseFollowOrUnFollowCircle(repository), new UseCaseFollowOrUnFollowCircle.RequestParams(circle));
        // The circle's numeric id must reach the repository as a string in the first argument.
        assertEquals("" + circle.id, sentId[0]);
        return run;
    }

    @Test
    public void followRunsOffTheCallersThreadAndCountsTheNewFollower() throws Exception {
        CircleVO circle = new CircleVO(7, "跑步", "", false, "", 0, 10);
        Run<UseCaseFollowOrUnFollowCircle.Response> run = follow(circle, "1");
        // The answer arrives on another thread than the test's, so the use case does not run on
        // the caller's thread.
        assertNotSame(Thread.currentThread(), run.thread);
        assertSame(circle, run.response.circleVO);
        assertTrue(circle.hasFocus);
        // The reply "1" sets focus and raises the count from 10 to 11 on the same object.
        assertEquals(11, circle.attentions);
    }

    @Test
    public void unfollowAndBadReply() throws Exception {
        // Starts with focus set and 10 attentions.
        CircleVO circle = new CircleVO(7, "跑步", "", true, "", 0, 10);
        follow(circle, "0");
        assertFalse(circle.hasFocus);
        // The reply "0" clears focus and lowers the count to 9.
        assertEquals(9, circle.attentions);

        // A reply other than "1" or "0" becomes error 400 with no response, and the count stays 9.
        Run<UseCaseFollowOrUnFollowCircle.Response> bad = follow(circle, "ok");
        assertNull(bad.response);
        assertEquals(Integer.valueOf(400), bad.errorCode);
        assertEquals(9, circle.attentions);
    }

    @Test
    public void repositoryErrorReachesTheCaller() throws Exception {
        // The repository's code and message must reach the caller unchanged.
        ICircleRepository repository = Run.repository(ICircleRepository.class,
                (m, args) -> ((ICircleRepository.Callback<?>) args[1]).error(503, "busy"));
        Run<UseCaseFollowOrUnFollowCircle.Response> run = Run.exe(new UseCaseFollowOrUnFollowCircle(repository),
                new UseCaseFollowOrUnFollowCircle.RequestParams(new CircleVO(7, "跑步")));
        assertEquals(Integer.valueOf(503), run.errorCode);
        assertEquals("busy", run.errorMsg);
    }
}
