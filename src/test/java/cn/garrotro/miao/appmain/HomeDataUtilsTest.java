package cn.garrotro.miao.appmain;

import cn.garrotro.domain.appmian.home.HomeTaskEntity;
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The plan page's rules a reading's entry rests on: the task pages today's content gives, and when a reading may be entered. */
@RunWith(RobolectricTestRunner.class)
public class HomeDataUtilsTest {

    @Test
    public void todaysTasksKeepThePagesOrderAndOnlyTheFirstIsSelected() {
        // today's content holds weight and blood pressure (flags in the order food, weight, sport, blood pressure)
        List<HomeTaskEntity> tasks = HomeDataUtils.Companion.getHomeTodayTask(Arrays.asList(false, true, false, true));
        List<String> names = new ArrayList<>();
        for (HomeTaskEntity task : tasks) {
            names.add(task.getTaskName());
        }
        assertEquals(Arrays.asList("体重", "血压"), names);
        assertTrue(tasks.get(0).isSelect());
        assertFalse(tasks.get(1).isSelect());
    }

    @Test
    public void aReadingIsEnteredOnlyForTodayAndNotWhileThePlanStartsTomorrow() {
        HomeDataUtils.Companion.setCurrentHomeStatus(8); // plan running
        HomeDataUtils.Companion.setCurrentCalendarViewSelectLong(System.currentTimeMillis());
        assertTrue(HomeDataUtils.Companion.isCanClick());

        HomeDataUtils.Companion.setCurrentCalendarViewSelectLong(System.currentTimeMillis() - 86_400_000L);
        assertFalse(HomeDataUtils.Companion.isCanClick());

        HomeDataUtils.Companion.setCurrentCalendarViewSelectLong(System.currentTimeMillis());
        HomeDataUtils.Companion.setCurrentHomeStatus(7); // the plan starts tomorrow
        assertFalse(HomeDataUtils.Companion.isCanClick());
    }
}
