/*
 * Tests use cases one at a time, each against a proxy repository from Run.repository whose Answer
 * records the arguments and answers the callback, then runs it through Run.exe and compares the
 * response, error code or recorded calls. The Answers find the callback by its position, mostly
 * the last argument, so the tests also fix each repository method's argument order.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.model.TodayAddDataVo;
import cn.garrotro.domain.model.TodayQuestionVO;
import cn.garrotro.domain.model.healthmanager.GroupMemberVO;
import cn.garrotro.domain.model.healthmanager.ServiceStatusVO;
import cn.garrotro.domain.repository.ICircleRepository;
import cn.garrotro.domain.repository.IDeitRepository;
import cn.garrotro.domain.repository.IHealthDataRepository;
import cn.garrotro.domain.repository.IIinfoCollectionRepository;
import cn.garrotro.domain.repository.IImHealthReponsitory;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class InteractorRulesTest {

    /**
     * Builds one add-data entry; its name, desc and index become the code, desc and sort of the
     * saved JSON.
     */
    private static TodayAddDataVo item(String name, String desc, int index) {
        TodayAddDataVo vo = new TodayAddDataVo();
        vo.name = name;
        vo.desc = desc;
        vo.index = index;
        return vo;
    }

    /** Today's add-data order: an empty list reads the stored order, a full one is saved as JSON. */
    @Test
    public void addDataOrderReadsOrSaves() throws Exception {
        // Each call is recorded as its method name, plus the first argument when the call has two,
        // so the JSON that is saved shows up in the trace.
        List<String> calls = new ArrayList<>();
        List<TodayAddDataVo> stored = Collections.singletonList(item("weight", "体重", 0));
        // Every call, read or save, is answered with the stored list through the callback in last
        // position.
        IHealthDataRepository repository = Run.repository(IHealthDataRepository.class, (m, args) -> {
            calls.add(m.getName() + (args.length == 2 ? " " + args[0] : ""));
            ((IHealthDataRepository.Callback<List<TodayAddDataVo>>) args[args.length - 1]).success(stored);
        });
        UseCaseGetOrSetHealthAddData useCase = new UseCaseGetOrSetHealthAddData(repository);

        // An empty list means read: the response must carry the list the repository returned.
        Run<UseCaseGetOrSetHealthAddData.Response> read =
                Run.exe(useCase, new UseCaseGetOrSetHealthAddData.Params(Collections.emptyList()));
        assertEquals(stored, read.response.getAddDataVos());

        // A non-empty list means save; the indexes 0 and 1 must appear as the strings "0" and "1",
        // in list order.
        Run.exe(useCase, new UseCaseGetOrSetHealthAddData.Params(
                Arrays.asList(item("sleep", "睡眠", 0), item("steps", "步数", 1))));
        // One read from the first run and one save from the second: the save run must not read
        // first.
        assertEquals(Arrays.asList("getTodayAddOrder",
                "setTodayAddOrder [{\"code\":\"sleep\",\"sort\":\"0\",\"desc\":\"睡眠\"},"
                        + "{\"code\":\"steps\",\"sort\":\"1\",\"desc\":\"步数\"}]"), calls);
    }

    /**
     * Only the name and the group flag vary; every other constructor argument is zero or null.
     */
    private static ServiceStatusVO service(String name, boolean group) {
        return new ServiceStatusVO(name, 0, null, 0, null, null, null, 0, null, null,
                0, 0, 0, 0, 0, null, 0, 0, group, null);
    }

    /** The health-manager list: manager relations first, then group relations; a null list counts as none. */
    @Test
    public void managerAndGroupRelationsMerge() throws Exception {
        ServiceStatusVO manager = service("管家", false), group = service("集团", true);
        // The callback is the first argument; getManagerRelations gets a mutable list holding the
        // manager, any other call an immutable list holding the group.
        IImHealthReponsitory repository = Run.repository(IImHealthReponsitory.class, (m, args) ->
                ((IImHealthReponsitory.Callback<List<ServiceStatusVO>>) args[0]).success(
                        m.getName().equals("getManagerRelations") ? new ArrayList<>(Collections.singletonList(manager))
                                : Collections.singletonList(group)));
        Run<HealthManagerInserveListUseCase.Response> run = Run.exe(
                new HealthManagerInserveListUseCase(repository), new HealthManagerInserveListUseCase.RequestParams());
        assertEquals(Arrays.asList(manager, group), run.response.getServiceStatusVOList());

        // A null manager reply must count as an empty list, leaving just the group.
        IImHealthReponsitory noManagers = Run.repository(IImHealthReponsitory.class, (m, args) ->
                ((IImHealthReponsitory.Callback<List<ServiceStatusVO>>) args[0]).success(
                        m.getName().equals("getManagerRelations") ? null : Collections.singletonList(group)));
        run = Run.exe(new HealthManagerInserveListUseCase(noManagers), new HealthManagerInserveListUseCase.RequestParams());
        assertEquals(Collections.singletonList(group), run.response.getServiceStatusVOList());
    }

    /** The health-manager list: when the group relations fail, the manager relations still arrive. */
    @Test
    public void managerRelationsArriveWhenGroupRelationsFail() throws Exception {
        ServiceStatusVO manager = service("管家", false);
        // Manager relations succeed and every other call fails with 500.
        IImHealthReponsitory repository = Run.repository(IImHealthReponsitory.class, (m, args) -> {
            IImHealthReponsitory.Callback<List<ServiceStatusVO>> callback = (IImHealthReponsitory.Callback<List<ServiceStatusVO>>) args[0];
            if (m.getName().equals("getManagerRelations")) {
                callback.success(new ArrayList<>(Collections.singletonList(manager)));
            } else {
                callback.error(500, "busy");
            }
        });
        Run<HealthManagerInserveListUseCase.Response> run = Run.exe(
                new HealthManagerInserveListUseCase(repository), new HealthManagerInserveListUseCase.RequestParams());
        // The group failure is dropped: a response must exist and hold only the manager.
        assertEquals(Collections.singletonList(manager), run.response.getServiceStatusVOList());
    }

    /** A failed request reaches the caller as its error: manager relations, circles and posts by type, the voice reply. */
    @Test
    public void aFailedRequestReachesTheCallerAsItsError() throws Exception {
        // Fails any call generically: it takes the declared type of the last parameter, looks up
        // its public error(int, String) and invokes it on the passed callback, so one Answer
        // serves three repository interfaces without casting to each Callback type.
        Run.Answer fails = (m, args) -> m.getParameterTypes()[args.length - 1]
                .getMethod("error", int.class, String.class).invoke(args[args.length - 1], 500, "busy");
        List<Run<?>> runs = Arrays.asList(
                Run.exe(new HealthManagerInserveListUseCase(Run.repository(IImHealthReponsitory.class, fails)),
                        new HealthManagerInserveListUseCase.RequestParams()),
                Run.exe(new UseCaseGetCirclesByType(Run.repository(ICircleRepository.class, fails)),
                        new UseCaseGetCirclesByType.RequestParams(1)),
                Run.exe(new UseCaseGetPostByType(Run.repository(ICircleRepository.class, fails)),
                        new UseCaseGetPostByType.RequestParams(1, 1)),
                Run.exe(new UseCaseGetVoiceRegize(Run.repository(IDeitRepository.class, fails)),
                        new UseCaseGetVoiceRegize.RequestParams("米饭", 9L)));
        // Each use case must pass the repository's code on; for the health-manager list both
        // relation requests fail here, unlike the test before.
        for (Run<?> run : runs) {
            assertEquals(Integer.valueOf(500), run.errorCode);
        }
    }

    /** A camp group's members are asked for as the caller set them: all of them, or the first few. */
    @Test
    public void groupMembersAreAskedForAsTheCallerSetThem() throws Exception {
        // Collects the arguments of every call except the trailing callback.
        List<Object> asked = new ArrayList<>();
        IImHealthReponsitory repository = Run.repository(IImHealthReponsitory.class, (m, args) -> {
            asked.addAll(Arrays.asList(args).subList(0, args.length - 1));
            ((IImHealthReponsitory.Callback<List<GroupMemberVO>>) args[args.length - 1]).success(Collections.emptyList());
        });
        // 5L, false and 10 box to Long, Boolean and Integer, so the equality below also checks the
        // types and order the use case passes.
        Run<UCGroupMembers.Response> run = Run.exe(new UCGroupMembers(repository), new UCGroupMembers.Params(5L, false, 10));
        assertEquals(Arrays.asList(5L, false, 10), asked);
        assertEquals(Collections.emptyList(), run.response.getList());
    }

    /**
     * Every call is logged as its name and first two arguments; findQuestion answers a new
     * TodayQuestionVO, any other call succeeds with true or fails with 500 as saveWorks says.
     */
    private static IIinfoCollectionRepository questions(List<String> calls, boolean saveWorks) {
        return Run.repository(IIinfoCollectionRepository.class, (m, args) -> {
            calls.add(m.getName() + " " + args[0] + " " + args[1]);
            if (m.getName().equals("findQuestion")) {
                ((IIinfoCollectionRepository.Callback<TodayQuestionVO>) args[2]).success(new TodayQuestionVO());
            } else if (saveWorks) {
                ((IIinfoCollectionRepository.Callback<Boolean>) args[2]).success(true);
            } else {
                ((IIinfoCollectionRepository.Callback<Boolean>) args[2]).error(500, "save failed");
            }
        });
    }

    /** Today's question: id 0 only loads; otherwise the answer is saved before the next question loads. */
    @Test
    public void todayQuestionSavesTheAnswerBeforeTheNextQuestion() throws Exception {
        // Both runs share one trace, so the expected list shows their calls in order.
        List<String> calls = new ArrayList<>();
        // With the second and third values 0, only findQuestion runs, and its second argument
        // arrives as null rather than 0.
        Run.exe(new UseCaseAnswerTodayQuestion(questions(calls, true)),
                new UseCaseAnswerTodayQuestion.RequestParam(9, 0, 0, ""));
        // With 12 and 11, the answer and 11 go to saveAnswer first, then findQuestion gets 9 and
        // 12.
        Run.exe(new UseCaseAnswerTodayQuestion(questions(calls, true)),
                new UseCaseAnswerTodayQuestion.RequestParam(9, 12, 11, "是"));
        assertEquals(Arrays.asList("findQuestion 9 null", "saveAnswer 是 11", "findQuestion 9 12"), calls);

        calls.clear();
        Run<UseCaseAnswerTodayQuestion.Response> failed = Run.exe(new UseCaseAnswerTodayQuestion(questions(calls, false)),
                new UseCaseAnswerTodayQuestion.RequestParam(9, 12, 11, "是"));
        // A failed save ends the use case with the repository's error and no response.
        assertNull(failed.response);
        assertEquals(Integer.valueOf(500), failed.errorCode);
        // No findQuestion follows a failed save.
        assertEquals(Collections.singletonList("saveAnswer 是 11"), calls);
    }
}
