package cn.garrotro.miao.module_home_v2.viewmodel;

import android.app.Application;

import java.util.Date;
import java.util.HashMap;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.diet._model.DietModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The diet page's view model gets its use cases from DaggerViewModelComponent; today's intake reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DietViewModelTest {

    private RecordsSession session;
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
        assertEquals(232, viewModel.dietIntakeVOMutableLiveData.getValue().intakeCalori, 0.5);
    }
}
