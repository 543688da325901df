/*
 * Robolectric test of a food's path from the add screen's presenter to the day's intake. Given a
 * food with its energy per 100 g, the presenter reports a gram unit through its view callback. The
 * test then builds the upload the screen would send for 150 g at breakfast and sends it through
 * the presenter. A FoodIntakePresent then fetches today's four meals, and the test checks
 * breakfast's energy and food and that the next meal is empty. Results arrive only through the
 * anonymous view implementations, which store them in fields for the waits to poll.
 */
package cn.garrotro.miao.diet.mvp.foodintake;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.diet.FoodIntakeBean;
import cn.garrotro.data.entity.foodsearch.FSNormalBean;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.data.entity.addfood.AddFoodUploadBean;
import cn.garrotro.data.entity.addfood.DateMealBean;
import cn.garrotro.miao.diet.bean.addfood.UnitBean;
import cn.garrotro.miao.diet.mvp.addfood.AddFoodPresenter;
import cn.garrotro.miao.diet.mvp.addfood.IAddFoodContract;
import cn.garrotro.miao.diet.mvp.foodrecognition.OsUrlBean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** A food added to a meal, as the add screen's presenter sends it, counts in the day's intake. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoodIntakeTest {

    /**
     * Session opened before the test and closed after it; its app field is passed to the add
     * presenter.
     */
    private RecordsSession session;
    /**
     * The food with its units, as the presenter hands it back to onFoodUnit.
     */
    private FSNormalBean food;
    /**
     * Status from the upload, null until onUploadFoodMeal runs.
     */
    private StatusBean saved;
    /**
     * The day's meals as the intake presenter returns them; null until they arrive.
     */
    private List<FoodIntakeBean> intake;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void aFoodAddedToBreakfastCountsInTheDaysIntake() {
        // Only the unit and upload callbacks keep anything; the other callbacks are left empty.
        AddFoodPresenter presenter = new AddFoodPresenter(new IAddFoodContract.IAddFoodView() {
            @Override
            public void onDateAndMeal(DateMealBean dateMealBean) {
            }

            @Override
            public void onUploadFoodMeal(StatusBean data, boolean isSuccess) {
                saved = data;
            }

            @Override
            public void onError(int stateCode, String errorMessage) {
            }

            @Override
            public void onFoodUnit(FSNormalBean foodBean) {
                food = foodBean;
            }

            @Override
            public void setPresenter(IAddFoodContract.IAddFoodPresenter presenter) {
            }
        }, session.app);
        // Only the name and calory are set, and 116 is taken as the energy of 100 g.
        FSNormalBean rice = new FSNormalBean();
        rice.setName("米饭");
        rice.setCalory("116");
        // The test reads food right after this call, with no wait.
        presenter.getAddFoodUnit(rice);
        // the only unit offered is the gram, its energy the food's per 100 g divided down
        UnitBean gram = food.getUnits().get(0);
        assertEquals("克", gram.getUnit_name());
        // 116 / 100 gives 1.16 per gram.
        assertEquals(1.16, gram.getUnit_calory(), 0.001);

        // what the screen uploads for 150 g at breakfast: the energy of 100 g and the grams
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        AddFoodUploadBean upload = new AddFoodUploadBean();
        upload.setDiet_type(1);
        upload.setDate(today);
        upload.setUnit_id(gram.getUnit_id());
        upload.setAmount(150);
        // The per-gram energy times 100 gives back the value per 100 g: 1.16 × 100 is passed
        // through a string and a float and rounded to the whole 116, while amount carries the 150
        // g.
        upload.setCalory(Math.round(Float.parseFloat("" + gram.getUnit_calory() * 100)));
        upload.setFoodName(rice.getName());
        upload.setUnitName("克");
        upload.setSelect_type("1");
        presenter.uploadFoodMeal(upload);
        RecordsSession.await(() -> saved != null);

        // A second presenter reads the day back; meal types 1,2,3,4 ask for four meals, and
        // breakfast comes back at index 0.
        new FoodIntakePresent(new IFoodIntakeContract.IFoodIntakeView() {
            @Override
            public void onUserRecordDataBack(List<FoodIntakeBean> list) {
                intake = list;
            }

            @Override
            public void onError(int type, String msg, OsUrlBean osUrlBean) {
            }

            @Override
            public void setPresenter(IFoodIntakeContract.IFoodIntakePresenter presenter) {
            }
        }).getUserRecordData(today, "1,2,3,4");
        RecordsSession.await(() -> intake != null);
        // There is one entry for each requested type, even where nothing was recorded.
        assertEquals(4, intake.size());
        // Breakfast's 174 is 116 × 150 / 100, the energy of the 150 g; the delta allows for
        // rounding.
        assertEquals(174, intake.get(0).getCalory(), 0.5);
        assertEquals("米饭", intake.get(0).getList().get(0).getFoodName());
        // Type 2 had nothing recorded, so its total is 0.
        assertEquals(0, intake.get(1).getCalory(), 0.001);
    }
}
