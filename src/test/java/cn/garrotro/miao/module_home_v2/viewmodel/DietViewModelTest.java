/*
 * Checks two DietViewModel reads against the server of a RecordsSession: a food uploaded through
 * DietModel must count in today's intake, and an evaluation upload must set the day's calorie
 * limit. Each test writes through one path and waits for its answer, then builds a fresh
 * DietViewModel and waits for its LiveData to fill, so the read comes after the write.
 */
package cn.garrotro.miao.module_home_v2.viewmodel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.diet.mvp.evaluation.EvaluateViewModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The diet view models get their use cases from DaggerViewModelComponent: today's intake and the evaluation reach the server. */
@RunWith(RobolectricTestRunner.class)
// the component's AppModule hands out the app's own application
@Config(application = AppContext.class)
public class DietViewModelTest {

    /**
     * Opened fresh before each test and closed after it; its app is what every view model here is
     * built on.
     */
    private RecordsSession session;
    /**
     * Set from the upload's callback, and polled by the wait below until the server has answered.
     */
    private StatusBean saved;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void todaysIntakeCountsAFoodRecordedToday() {
        HashMap<String, String> food = new HashMap<>();
        food.put("dietType", "2");
        // Dated today so the food falls within today's intake.
        food.put("dietDate", StringUtils.formatyyyyMMdd(new Date()));
        food.put("foodName", "米饭");
        food.put("amount", "200");
        food.put("calory", "116");
        DietModel.getInstance().uploadFoodMeal(food, new ProgressSuscriber<StatusBean>() {
            @Override
            public void onNext(StatusBean status) {
                saved = status;
            }
        });
        RecordsSession.await(() -> saved != null);

        DietViewModel viewModel = new DietViewModel(session.app);
        viewModel.getHasIntake();
        RecordsSession.await(() -> viewModel.dietIntakeVOMutableLiveData.getValue() != null);
        // The expected 232 is 116 × 200 / 100; the delta of 0.5 absorbs rounding of the double.
        assertEquals(232, viewModel.dietIntakeVOMutableLiveData.getValue().intakeCalori, 0.5);
    }

    @Test
    public void theEvaluationsHeightSetsTheDaysLimit() {
        List<SimpleEvent> posted = new ArrayList<>();
        EvaluateViewModel evaluation = new EvaluateViewModel(session.app);
        // Observed before the upload so the posted event cannot be missed; the test expects the
        // first event to carry id 1.
        LiveEventBus.get().with(EvaluateViewModel.EVENT_POST_INFO, SimpleEvent.class).observeForever(posted::add);
        evaluation.upload("1", "1990-01-01", "170", "60", 2, "1,", "3,");
        RecordsSession.await(() -> !posted.isEmpty());
        assertEquals("1", posted.get(0).getEventId());

        DietViewModel viewModel = new DietViewModel(session.app);
        viewModel.getIntakeTopLimiit();
        // 65 × 30 gives 1950, and a tenth more gives the 2145 expected.
        RecordsSession.await(() -> viewModel.dietIntakeTopLimitMutableLiveData.getValue() != null);
        // (170 - 105) * 30 kcal, and a tenth more at most
        assertEquals(2145, viewModel.dietIntakeTopLimitMutableLiveData.getValue().calorie);
    }
}
