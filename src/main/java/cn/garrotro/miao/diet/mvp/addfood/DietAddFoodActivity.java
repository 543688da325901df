/*
 * Lets the user add a food record, or edit or delete one when a nonzero record_id arrives, by
 * choosing a date and meal, a unit and an amount on a ruler. initView finds the views, and
 * initData, which uses those views, reads the intent and asks the presenter for the date/meal
 * choices and the food's units. The presenter answers through onDateAndMeal and onFoodUnit. Each
 * ruler move sets weight and calls updateNutritionDisplay, which refreshes the labels and stores
 * unit, amount and calories in the shared dateMealBean. The OK button copies that bean into an
 * AddFoodUploadBean, and results are posted on DIET_OPTION_STATE.
 */
package cn.garrotro.miao.diet.mvp.addfood;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.addfood.AddFoodUploadBean;
import cn.garrotro.data.entity.addfood.DateMealBean;
import cn.garrotro.miao.diet.bean.addfood.UnitBean;
import cn.garrotro.data.entity.foodsearch.FSNormalBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.home.activity.HomeRecordFoodActivity;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.diet.mvp.addfood.adapter.AddFoodAdapter;
import cn.garrotro.miao.diet.mvp.addfood.adapter.DateMealManager;
import cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity;
import cn.garrotro.miao.diet.widget.DietPickerView;
import cn.garrotro.miao.careold.view.GalleryRecyclerView;
import cn.garrotro.miao.diet.widget.RulerView;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.StringUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xuexiang.xui.widget.dialog.miaodialog.RemindDialog;

import java.util.ArrayList;
import java.util.List;

public class DietAddFoodActivity extends MiaoActivity
        implements IAddFoodContract.IAddFoodView {
    /**
     * Result code set when a new record is saved; an edited record finishes with result code 1
     * instead.
     */
    public static final int ADD_RESULT_CODE = 100;
    public static final int INTPU_TYPE_MANUAL = 1;//手动输入
    public static final int INTPU_TYPE_TAKE_PHOTO = 2;//拍照识别
    /**
     * Intent extra key; when it carries a meal name, the picker offers only the date 今天 and that
     * meal.
     */
    public static String MEAL_TAG = "MEAL_TAG";
    /**
     * Bus key for record changes: 1 is posted after adding, 2 after editing and 3 after deleting.
     */
    public static  String DIET_OPTION_STATE = StringUtil.getEventKey();
    private Activity activity;
    private Context appContext;
    private IAddFoodContract.IAddFoodPresenter presenter;
    /**
     * Amount read from the active ruler; it starts at 100, which matches a zero origin on the
     * weight ruler, and is stored in dateMealBean as amount.
     */
    private float weight = 100;
    private LinearLayout outLayout;
    private DietPickerView pickerView;
    private Button cancelButton, okButton;
    private Button dateOkButton;
    private ImageView stateIcon, foodDetailsIcon, deleteIcon,foodIcon;
    private ViewGroup rulerContainer, diningContainer;
    private TextView kgView,kcalView,unitView,mealView,foodNameView,selectWeightView,dateView;
    private RulerView weightRuler,gramRuler;
    private GalleryRecyclerView unitIndicator;
    private RelativeLayout changeContent;
    private LinearLayout foodDetailsLayout;

    private AddFoodAdapter unitAdapter;
    private TextView selectedUnitView;
    /**
     * Filled by onDateAndMeal, then updated by the picker and by updateNutritionDisplay, and read
     * when OK is pressed, so it must be non-null by then.
     */
    private DateMealBean dateMealBean;
    private FSNormalBean foodBean;
    /**
     * Amount passed in the intent for an existing entry; updateRulerByName turns it into the ruler
     * origin.
     */
    private double amount;//数量
    private int selectType = INTPU_TYPE_MANUAL;//输入方式
    private String unitName, fromPage;
    private long recordId;
    /**
     * Set on touch-down in the unit gallery and cleared after use, so only a user's unit choice
     * re-binds a ruler, not the selection made while the gallery is set up.
     */
    private boolean unitTouched = false;
    /**
     * Replaced in initData by the date held in DateMealManager when there is one.
     */
    private long mealTime = System.currentTimeMillis();
    private String mealTag;


    /**
     * Switches between the ruler panel and the date/meal picker and flips the arrow icon; showing
     * the rulers ends the picker page for statistics and showing the picker starts it, while both
     * paths log the same click event.
     */
    private void toggleDatePicker() {
        if (rulerContainer.getVisibility() == View.GONE) {
            rulerContainer.setVisibility(View.VISIBLE);
            diningContainer.setVisibility(View.GONE);
            stateIcon.setImageResource(R.drawable.diet_add_food_up);
            //数据平台交互
            StatisticsUtil.statisticsOnEvent(context, getString(R.string.changeMealDate), "点击添加食物面板顶部“日期餐次”按钮");
            StatisticsUtil.onPageEnd(context, "日期选择器页面");
        } else {
            rulerContainer.setVisibility(View.GONE);
            diningContainer.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.diet_add_food_down);
            //数据平台交互
            StatisticsUtil.statisticsOnEvent(context, getString(R.string.changeMealDate), "点击添加食物面板顶部“日期餐次”按钮");
            StatisticsUtil.onPageStart(context, "日期选择器页面");
        }
    }

    /**
     * Reads the launch intent and touches views found in initView, so initView must have run
     * first. It is also called from onNewIntent, where the presenter already exists, so only the
     * fields and views are refreshed and no new requests go out.
     */
    @Override
    public void initData() {

        Intent intent = getIntent();
        String date = DateMealManager.getInstance().getDate();
        // Local variable, not the field: the field is set only when the presenter returns the food
        // through onFoodUnit.
        FSNormalBean foodBean = intent.getParcelableExtra("foodBean");
        unitName = intent.getStringExtra("unit");
        amount = intent.getDoubleExtra("amount", 0);
        fromPage = intent.getStringExtra("from");
        LogUtils.d("HomeRecordFoodActivity.class.getCanonicalName() from : " + fromPage);
        //recordId等于0:添加，不等于0:修改
        recordId = intent.getLongExtra("record_id", 0);
        selectType = intent.getIntExtra("selectType", selectType);
        mealTag = intent.getStringExtra(MEAL_TAG);
        LogUtils.d("mMealTag : " + mealTag);
        boolean isFoodDetail = intent.getBooleanExtra("showFoodDetail", true);
        // Add mode hides the delete icon; edit mode shows it and routes its click to
        // onNoDoubleClick.
        if (recordId == 0) {
            deleteIcon.setVisibility(View.GONE);
            cancelButton.setText("取消");
        } else {
            deleteIcon.setVisibility(View.VISIBLE);
            deleteIcon.setOnClickListener(this);
        }
        // With showFoodDetail false, the details row shows no icon and ignores clicks.
        if (!isFoodDetail) {
            foodDetailsIcon.setVisibility(View.INVISIBLE);
            foodDetailsLayout.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(date)) {
            mealTime = CommonTimeUtil.String3mLong(date);
        }
        // The two requests are made once per presenter; their answers arrive in onDateAndMeal and
        // onFoodUnit.
        if (presenter == null) {
            presenter = new AddFoodPresenter(this,context);
            presenter.getDateAndMeal(mealTime);
            presenter.getAddFoodUnit(foodBean);
        }
    }

    @Override
    public void initView() {
        appContext = this.getApplicationContext();
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);
        //init views
        AutoUtils.auto(findViewById(R.id.ll_add_food));
        rulerContainer = (ViewGroup) getViewById(R.id.rulerView);
        weightRuler = getViewById(R.id.ruler);
        gramRuler= getViewById(R.id.ruler2);
        okButton = getViewById(R.id.btn_ok);
        kgView = getViewById(R.id.tv_kg);
        kcalView = getViewById(cn.garrotro.miao.mlib.R.id.tv_kcal);
        outLayout = getViewById(R.id.ll_out);
        stateIcon = (ImageView) getViewById(R.id.iv_state);
        cancelButton = getViewById(R.id.btn_cancel);
        unitView = getViewById(R.id.tv_unit);
        unitIndicator = getViewById(R.id.indicator);
        foodNameView = getViewById(R.id.tv_food_name);
        foodIcon = getViewById(R.id.iv_food_icon);
        changeContent = getViewById(R.id.change_content);
        foodDetailsIcon = getViewById(R.id.iv_food_details);
        foodDetailsLayout = getViewById(R.id.ll_food_details);
        selectWeightView = getViewById(R.id.tv_select_weight);
        deleteIcon = getViewById(R.id.iv_food_delete);
        diningContainer = getViewById(R.id.diningView);
        pickerView = getViewById(R.id.picker_view);
        mealView = getViewById(R.id.tv_meal);
        dateView = getViewById(R.id.tv_date);
        dateOkButton = getViewById(R.id.btn_date_ok);
        //setListener
        outLayout.setOnClickListener(this);
        changeContent.setOnClickListener(this);
        okButton.setOnClickListener(this);
        dateOkButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        foodDetailsLayout.setOnClickListener(this);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public int getContentViewName() {
        return R.layout.diet_activity_addfood;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        // The 750 x 1334 design size is set before super.onCreate, so it is in place before the
        // base class's creation steps run.
        AutoUtils.setSize(activity, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDateAndMeal(DateMealBean dateMealBean) {
        this.dateMealBean = dateMealBean;
        DateMealBean mDateMealBean = dateMealBean;
        mDateMealBean.setRecord_id(recordId);
        List<String> dates = mDateMealBean.getDates();
        List<String> meals = mDateMealBean.getMeals();
        if (TextUtils.isEmpty(mealTag)) {
            dateView.setText(dates.get(mDateMealBean.getDatePosition()) + "");
        } else {
            dateView.setText("今天");
        }
        mealView.setText(meals.get(mDateMealBean.getMealPosition()) + "");
        pickerView.setDefault_postion(mDateMealBean.getDatePosition());
        pickerView.setDefault_postion2(mDateMealBean.getMealPosition());
        if (TextUtils.isEmpty(mealTag)) {
            pickerView.setDataList(dates).setDataList2(meals).init();
        }else {
            ArrayList<String> date = new ArrayList<>();
            date.add("今天");
            ArrayList<String> mealsTag = new ArrayList<>();
            mealsTag.add(mealTag);
            mealView.setText(mealTag);
            pickerView.setDataList(date).setDataList2(mealsTag).init();
        }




        // The first listener handles the date column and the second the meal column; each writes
        // the chosen position into dateMealBean for the upload.
        pickerView.setOnItemSelectListener((position) -> {
            if (TextUtils.isEmpty(mealTag)) {
                dateView.setText(dates.get(position) + "");
            }else {
                dateView.setText("今天");
            }
            this.dateMealBean.setDatePosition(position);
        }, (secondPosition) -> {
            mealView.setText(meals.get(secondPosition) + "");
            this.dateMealBean.setMealPosition(secondPosition);
        });
    }

    @Override
    public void setPresenter(IAddFoodContract.IAddFoodPresenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released whenever the activity is destroyed; a recreated instance
        // creates its own.
        if (this.presenter != null) {
            presenter.unBind();
            presenter = null;
        }
    }

    @Override
    public void onError(int statusCode, String message) {

    }

    /**
     * 食物单位
     */
    @Override
    public void onFoodUnit(FSNormalBean foodBean) {
        // Stores the food returned by the presenter, shows its name and picture, then builds the
        // unit gallery; without units nothing further is set up and the rulers stay unbound.
        this.foodBean = foodBean;
        foodNameView.setText(foodBean.getName());
        ImageLoader.with(appContext).url(foodBean.getImgUrl()).rectRoundCorner(5, -1).into(foodIcon);
        //单位相关
        final List<UnitBean> units = foodBean.getUnits();
        if (units == null) {
            return;
        }
        unitAdapter = new AddFoodAdapter(units, context);
        unitIndicator.setAdapter(unitAdapter);
        unitIndicator.setTouchDownlistem(() -> unitTouched = true);
        // On each selection, the old highlight is cleared (adapter position 0 and the last
        // selected label), the new label is coloured and its unit name is shown.
        unitIndicator.setOnViewSelectedListener((view, pos) -> {
            if (view == null) {
                return;
            }
            if (unitAdapter != null) {
                unitAdapter.changeViewColor(0, R.color.resColorFontLight);
            }

            if (selectedUnitView != null) {
                selectedUnitView.setTextColor(getResources().getColor(R.color.resColorFontLight));
            }

            TextView viewById = view.findViewById(R.id.tv_name);
            viewById.setTextColor(getResources().getColor(R.color.resPrimaryColor));
            selectedUnitView = viewById;
            UnitBean unitBean = units.get(pos);

            if (unitBean == null) {
                return;
            }
            String unit_name = unitBean.getUnit_name();
            unitView.setText(unit_name);

            // 避免初始化时进入，避免用户点击时未进入
            if(unitTouched){
                updateRulerForUnit(unitBean, unit_name);
                unitTouched = false;
            }
        });

        // A unit name from the intent selects that unit and sets the ruler from amount; otherwise
        // the first unit is used with the weight ruler at origin 0, which needs units to hold at
        // least one entry.
        if (!TextUtils.isEmpty(unitName)) {
            initUnitSelection(units);
        } else {
            UnitBean unitBean = units.get(0);
            bindRuler(weightRuler, 0, 999, 0, 10, 1f, 10, unitBean);
            updateNutritionDisplay(unitBean);
        }
    }




    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because initData reads getIntent().
        setIntent(intent);
        initData();
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        // Opening the food details also closes this screen.
        if (id == R.id.ll_food_details) {
            Intent intent = new Intent(context, FoodDetailActivity.class);
            if (foodBean != null) {
                intent.putExtra("foodName", foodBean.getName());
            }
            startActivity(intent);
            finish();
        } else if (id == R.id.btn_ok) {
            // When offline, nothing is built or sent.
            if (!CommonNetUtil.chackNetStatus(context)) {
                MToast.showNetToast();
                return;
            }
            // Everything except the food's name, picture and selectType comes from dateMealBean as
            // set by the picker and updateNutritionDisplay; dateMealBean and foodBean must both be
            // set by now.
            AddFoodUploadBean uploadBean = new AddFoodUploadBean();
            uploadBean.setDiet_type(dateMealBean.getMealType());
            uploadBean.setDate(dateMealBean.getmSelectData());
            uploadBean.setUnit_id(dateMealBean.getUnit_id());
            uploadBean.setAmount(dateMealBean.getAmount());
            uploadBean.setCalory(dateMealBean.getCalory());
            uploadBean.setFoodName(foodBean.getName());
            uploadBean.setImage_url(foodBean.getImgUrl());
            uploadBean.setSelect_type("" + selectType);
            uploadBean.setCalorieUnit(dateMealBean.getCaloryUnit());
            uploadBean.setUnitName(dateMealBean.getUnitName());
            // Only an edit carries the record id; a new record leaves it out.
            if (recordId != 0) {
                uploadBean.setRecord_id(recordId);
            }

            uploadBean.setFoodUnit("千卡");
            LogUtils.d("HomeRecordFoodActivity.class.getCanonicalName() : " + HomeRecordFoodActivity.class.getCanonicalName() +
                    " from : " + fromPage);


            // When the screen was opened from HomeRecordFoodActivity, nothing is uploaded here:
            // that screen is opened and gets the bean on the INPUT_DATA bus, and this screen does
            // not finish itself.
            if (HomeRecordFoodActivity.class.getCanonicalName().equals(fromPage)) {
                ARouter.getInstance().build("/activity/HomeRecordFoodActivity").navigation();
                LiveEventBus.get().with("INPUT_DATA", AddFoodUploadBean.class).post(uploadBean);
            } else {
                presenter.uploadFoodMeal(uploadBean);
            }

        } else if (id == R.id.btn_date_ok) {
            toggleDatePicker();
        } else if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.iv_food_delete) {//删除饮食记录
            // Asks before deleting; the text combines today's date with the current meal and food
            // labels.
            RemindDialog remindDialog = new RemindDialog(this);
            remindDialog
                    .setTitle("删除记录")
                    .setContent("您确定要删除(" + CommonTimeUtil.getCurrentTime("MM月dd") +
                            ")日，（" + mealView.getText() + "）记录的（" + foodNameView.getText() + "）吗？")
                    .setOkText("删除")
                    .setCancelText("取消")
                    .setOnCancelListener(v1 -> {
                        remindDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                    })
                    .setOnOKListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The delete request goes through DietModel, not the presenter; both
                            // outcomes close the screen, and only success posts 3.
                            DietModel.getInstance().deleteFoodRecordNew("" + recordId, new ProgressSuscriber<StatusBean>() {
                                @Override
                                protected void onErro(int stateCode, String errorMessage) {
                                    super.onErro(stateCode, errorMessage);
                                    MToast.showToast(errorMessage);
                                    finish();
                                }

                                @Override
                                public void onNext(StatusBean bean) {
                                    super.onNext(bean);
                                    MToast.showToast("删除成功");
                                    LiveEventBus.get().with(DIET_OPTION_STATE, Integer.class).post(3);
                                    finish();
                                }
                            });
                            // The dialog is dismissed as soon as the request is issued, before its
                            // result arrives.
                            remindDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            // autoDismiss and dismissOnTouchOutside are off, so only the dialog's own buttons
            // close it.
            new XPopup.Builder(appContext)
                    .moveUpToKeyboard(false)
                    .enableDrag(true)
                    .autoDismiss(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(remindDialog)
                    .show();


        } else if (id == R.id.change_content) {
            toggleDatePicker();

        } else if (id == R.id.ll_out) {
            finish();

        }
    }

    @Override
    public void onUploadFoodMeal(StatusBean data, boolean isSuccess) {
        // Status 1 means the record was accepted, and the refresh flag in DateMealManager is set;
        // isSuccess tells add from edit. Any other status only shows a toast and keeps the screen
        // open.
        if (data.getStatus() == 1) {
            DateMealManager.getInstance().setRefresh(true);
            Intent intent = new Intent();
            if (isSuccess) {
                MToast.showToast("添加成功");
                DietAddFoodActivity.this.setResult(ADD_RESULT_CODE, intent);
                LiveEventBus.get().with(DIET_OPTION_STATE, Integer.class).post(1);

            } else {
                MToast.showToast("修改成功");
                DietAddFoodActivity.this.setResult(1, intent);
                LiveEventBus.get().with(DIET_OPTION_STATE, Integer.class).post(2);
            }
            intent.putExtra("isFinish", true);
            DietAddFoodActivity.this.finish();
        } else {
            MToast.showToast("添加失败");
        }
    }



    /**
     * Runs on a user's unit change. A unit whose name contains 克 uses the weight ruler (0 to 999,
     * ten steps, origin 0); any other unit uses the second ruler (0 to 99, two steps of 0.5,
     * origin -198, the origin that updateRulerByName gives for amount 1).
     */
    private void updateRulerForUnit(UnitBean unitBean, String unit_name) {
        if (unit_name.contains("克")) {
            weightRuler.setVisibility(View.VISIBLE);
            gramRuler.setVisibility(View.INVISIBLE);
            bindRuler(weightRuler, 0, 999, 0, 10, 1f, 10, unitBean);
        } else {
            weightRuler.setVisibility(View.INVISIBLE);
            gramRuler.setVisibility(View.VISIBLE);
            bindRuler(gramRuler, 0, 99, -198, 2, 0.5f, 1, unitBean);
        }
    }

    /**
     * Picks the first unit whose name equals the intent's unit and falls back to index 0 when none
     * matches; the ruler type still follows the intent's unit name, not the matched unit's.
     */
    private void initUnitSelection(final List<UnitBean> units) {
        int targetIndex = 0;

        if (!TextUtils.isEmpty(unitName)) {
            for (int index = 0; index < units.size(); index++) {
                String unit_name = units.get(index).getUnit_name();
                if (unitName.equals(unit_name)) {
                    targetIndex = index;
                    break;
                }
            }
        }

        unitIndicator.setSelectPosition(targetIndex);
        updateRulerByName(units.get(targetIndex), unitName);
    }

    /**
     * Same rulers as updateRulerForUnit, but the origin comes from amount: (int)(amount - 100) on
     * the weight ruler, so 150 gives 50, and (int)(amount * 2 - 200) on the other, so 1.5 gives
     * -197.
     */
    private void updateRulerByName(UnitBean unitBean, String unitName) {
        if (unitName.contains("克")) {
            weightRuler.setVisibility(View.VISIBLE);
            gramRuler.setVisibility(View.INVISIBLE);
            bindRuler(weightRuler, 0, 999, (int) (amount - 100), 10, 1f, 10, unitBean);
        } else {
            weightRuler.setVisibility(View.INVISIBLE);
            gramRuler.setVisibility(View.VISIBLE);
            bindRuler(gramRuler, 0, 99, (int) (amount * 2 - 200), 2, 0.5f, 1, unitBean);
        }
    }

    /**
     * Shows weight, as a whole number for 克 units, then kcal = weight × unit_calory, rounded, and
     * grams = weight × unit_g, truncated; weight 150 with unit_calory 0.5 and unit_g 1 shows 75千卡
     * and 150克.
     */
    private void updateNutritionDisplay(UnitBean unitBean) {
        if (unitBean == null) {
            return;
        }

        if (unitBean.getUnit_name().contains("克")) {
            int weightInt = (int) weight;
            selectWeightView.setText(weightInt + "");
        } else {
            selectWeightView.setText(weight + "");
        }

        double calories = weight * unitBean.getUnit_calory();
        int grams = (int) (weight * unitBean.getUnit_g());

        kcalView.setText(Math.round(calories) + "千卡");
        kgView.setText(String.format("%d", grams) + "克");

        // The labels update even before the date/meal bean or the food has arrived; the upload
        // values are stored only once both exist.
        if (dateMealBean == null | foodBean == null) {
            return;
        }

        dateMealBean.setUnit_id(unitBean.getUnit_id());
        dateMealBean.setAmount(weight);
        dateMealBean.setCaloryUnit(unitBean.getUnit_calory());
        dateMealBean.setUnitName("克");

        // With unit_calory 0.52, the stored calory below is about 52.0, rounded to 52.
        LogUtils.d("unitBean.getUnit_calory() : " + unitBean.getUnit_calory());
        // calory is the energy of 100 g; the server and the food list work out the eaten amount's
        // energy from it and amount.
        dateMealBean.setCalory(Math.round(Float.parseFloat("" + unitBean.getUnit_calory() * 100)));

        LogUtils.d("unitBean.getUnit_calory() mDateMealBean : " + dateMealBean.getCalory());
    }

    /**
     * Sets a ruler's range, step sizes and origin, and replaces its listener. With ten small
     * partitions the reading is integerValue + fractionalValue; otherwise fractionalValue is
     * halved, so 3 and 1 give 3.5. unitBean is captured for each binding, so after a unit change
     * the ruler reports against the new unit.
     */
    private void bindRuler(final RulerView ruler, int min, int max, int value, int partitionCount, float minValue, int partitionValue, UnitBean unitBean) {
        ruler.setStartValue(min);
        ruler.setEndValue(max);
        ruler.setPartitionWidthInDP(100);
        ruler.setPartitionValue(partitionValue);
        ruler.setSmallPartitionCount(partitionCount);
        ruler.setMinValue(minValue);
        ruler.setOriginValueSmall(value);
        ruler.setValueChangeListener((integerValue, fractionalValue) -> {
            CommonLog.e(TAG, "intval:" + integerValue + "fltval:" + fractionalValue);
            weight = ruler.getmSmallPartitionCount() == 10 ? integerValue + fractionalValue : integerValue + fractionalValue / 2.0f;
            updateNutritionDisplay(unitBean);
        });
    }
}
