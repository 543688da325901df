/*
 * Shows the top card of the diet home screen: today's calorie balance, a trend chart of recent
 * intake, the first two food records of the day and entry points to the diet pages. The host
 * pushes data in through updateData, updateChart and checkPerfectInfo once the view exists,
 * because each of them writes to views bound in onViewCreated. updateFoodList also stores the food
 * data in the fragment-scoped DietViewModule, and the one-key analysis and food-row click handlers
 * read it back from there. The meal picker popup writes today's date and a meal type code into the
 * shared DateMealManager before it opens the search or recognition page.
 */
package cn.garrotro.miao.module_home.component;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.custom.chart.ChartParams;
import cn.garrotro.miao.custom.chart.LineChart;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.diet.DietViewModule;
import cn.garrotro.data.entity.home.DietBean;
import cn.garrotro.data.entity.home.HomeFoodBean;
import cn.garrotro.data.entity.userinfo.DietUserBean;
import cn.garrotro.miao.diet.mvp.IdentifyResult.IdentifyResultActivity;
import cn.garrotro.miao.diet.mvp.addfood.DietAddFoodActivity;
import cn.garrotro.miao.diet.mvp.addfood.adapter.DateMealManager;
import cn.garrotro.miao.diet.mvp.analysis.OnekeyAnalysisActivity;
import cn.garrotro.miao.diet.mvp.foodrecognition.FoodRecognition;
import cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity;
import cn.garrotro.miao.diet.mvp.homefoodsearch.HomeSearchActivity;
import cn.garrotro.miao.diet.mvp.perfectInformation.DietPerfectInformation;
import cn.garrotro.miao.diet.mvp.todaydiet.DietTodayActivity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.module_home.ModuleHomeActivity;
import cn.garrotro.miao.module_home.bean.DietHeadDataBean;
import cn.garrotro.miao.module_home.bean.DietHistoryBean;
import cn.garrotro.miao.plus.vp.common.main.MPModuleMainActivity;
import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.storage.prefs.ConfigStore;
import cn.garrotro.miao.utils.NetworkUtil;
import cn.garrotro.miao.utils.DateUtil;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 首页顶部
 */

public class DietHeadFragment extends Fragment {
    private TextView statusText;// 你的状态; 还可以吃; 多吃了;
    private TextView valueText;
    private TextView hintText;
    private TextView timeText;
    private TextView onekeyText;//一键分析
    private TextView takePhotoText, manText;
    private TextView trendText;

    private LineChart sportChart;

    private LinearLayout menuLayout;
    private RelativeLayout food1Layout, food2Layout;
    private ImageView food1Image, food2Image, food1NextImage, food2NextImage;
    private TextView food1NameText, food1CountText, food1EnergyText;
    private TextView food2NameText, food2CountText, food2EnergyText;

    private FrameLayout searchFrame;
    private TextView foodMoreText;
    private FrameLayout graphFrame;
    /**
     * The last history object drawn by updateChart, kept so that a later call with equal data can
     * skip the redraw.
     */
    private DietHistoryBean lastHistory;
    /**
     * A two-entry array holding the y-axis labels as {min, max}, overwritten on each chart update.
     */
    private String[] yLabels = new String[2];
    private LinearLayout eatenFoodLayout;
    private DietViewModule dietViewModel;
    /**
     * The preferences file where checkPerfectInfo records which profiles have already been sent to
     * the info page.
     */
    private String prefName = "DietUserInfo";

    public static DietHeadFragment newInstance() {
        return new DietHeadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to this fragment and built with the application factory, so it
        // lives as long as this fragment and holds the HomeFoodBean that later clicks read.
        dietViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(BaseApplication.getApplication())).get(DietViewModule.class);

        View view = inflater.inflate(R.layout.home_fragment_diet_head, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusText = (TextView) view.findViewById(R.id.tv1);
        valueText = (TextView) view.findViewById(R.id.tv2);
        hintText = (TextView) view.findViewById(R.id.tv3);
        timeText = (TextView) view.findViewById(R.id.tv_time); //只是用来开启plus模块
        takePhotoText = (TextView) view.findViewById(R.id.tv_take_photo);
        manText = (TextView) view.findViewById(R.id.tv_man);
        menuLayout = (LinearLayout) view.findViewById(R.id.llmenu);
        eatenFoodLayout = (LinearLayout) view.findViewById(R.id.ll_food_has_eat);
        onekeyText = (TextView) view.findViewById(R.id.tv_onekey);
        trendText = (TextView) view.findViewById(R.id.tv_trend); //变化趋势
        graphFrame = (FrameLayout) view.findViewById(R.id.fr_graph);
        sportChart = (LineChart) view.findViewById(R.id.lc_sport_chart_fragment);
        searchFrame = (FrameLayout) view.findViewById(R.id.fr_search);
        eatenFoodLayout = (LinearLayout) view.findViewById(R.id.ll_food_has_eat);
        food1Layout = (RelativeLayout) view.findViewById(R.id.rl_food1);
        food1Image = (ImageView) view.findViewById(R.id.im_food1);
        food1NameText = (TextView) view.findViewById(R.id.tv_food1);
        food1CountText = (TextView) view.findViewById(R.id.tv_food1_count);
        food1NextImage = (ImageView) view.findViewById(R.id.im_next1);// 向后的图标
        food1EnergyText = (TextView) view.findViewById(R.id.tv_food1_energ);
        food2Layout = (RelativeLayout) view.findViewById(R.id.rl_food2);
        food2Image = (ImageView) view.findViewById(R.id.im_food2);
        food2NameText = (TextView) view.findViewById(R.id.tv_food2);
        food2CountText = (TextView) view.findViewById(R.id.tv_food2_count);
        food2NextImage = (ImageView) view.findViewById(R.id.im_next2);
        food2EnergyText = (TextView) view.findViewById(R.id.tv_food2_energ);
        foodMoreText = (TextView) view.findViewById(R.id.tv_food_more);

        CommonUtils.settingCommonNumberFonts(getActivity(), valueText);


        // The menu, the food rows, the "more" link and the analysis button stay hidden until
        // updateFoodList finds at least one record.
        menuLayout.setVisibility(View.GONE);
        food1Layout.setVisibility(View.GONE);
        food2Layout.setVisibility(View.GONE);
        foodMoreText.setVisibility(View.GONE);
        onekeyText.setVisibility(View.GONE);

        timeText.setText("");

        // 一键分析跳转
        onekeyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOnekeyAnalysis();
            }
        });

        // One listener serves the chart frame and every text view in the header, so a tap anywhere
        // in that area opens the same plus diet module.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开 plus 饮食模块
                Intent intent = new Intent(getActivity(), MPModuleMainActivity.class);
                intent.putExtra("type_code", "diet");
                intent.putExtra("type_name", "饮食");
                ModuleJumpUtil_New.toJump(getActivity(), "mjk://plusModuleMain", intent, false);
            }
        };
        graphFrame.setOnClickListener(clickListener);
        statusText.setOnClickListener(clickListener);
        valueText.setOnClickListener(clickListener);
        hintText.setOnClickListener(clickListener);
        timeText.setOnClickListener(clickListener);

        food1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view model returns this record from the data stored by updateFoodList. When
                // it is null the tap does nothing. A select_type of 1 opens the add-food editor,
                // and any other value opens the identify-result page.
                DietBean.RecordsBean records = dietViewModel.getFirstRecord();
                if (records != null) {
                    if (records.getSelect_type() == 1) {
                        openAddFood(records);
                    } else {
                        openIdentifyResult(records);
                    }
                }
            }
        });

        food2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second row works the same way as the first, using the record the view model
                // returns as the second one.
                DietBean.RecordsBean records = dietViewModel.getSecondRecord();
                if (records != null) {
                    if (records.getSelect_type() == 1) {
                        openAddFood(records);
                    } else {
                        openIdentifyResult(records);
                    }
                }
            }
        });


        // 搜一搜
        searchFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHomeSearch();
            }
        });

        manText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMealPicker(false);
            }
        });

        takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMealPicker(true);
            }
        });

        foodMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTodayDiet();
            }
        });


    }

    // 一键分析
    public void startOnekeyAnalysis() {
        // The analysis needs updateFoodList to have stored food data first. With none stored the
        // tap does nothing, and with no network connection a toast is shown instead.
        HomeFoodBean foodBean = dietViewModel.getHomeFood();
        if (foodBean != null) {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                Intent intent = new Intent(getActivity(), OnekeyAnalysisActivity.class);
                intent.putExtra("data", foodBean);
                startActivity(intent);
            } else
                ToastUtils.showNetworkError();
        }
    }

    public void openIdentifyResult(DietBean.RecordsBean recordsBean) {
        Intent intent = new Intent(getActivity(), IdentifyResultActivity.class);
        intent.putExtra("recordsBean", recordsBean);
        startActivity(intent);
    }

    public void openAddFood(DietBean.RecordsBean beanData) {
        final Intent intent = new Intent(getActivity(), DietAddFoodActivity.class);
        // The editor gets the record's food, record id, unit and amount as separate extras rather
        // than the whole record.
        intent.putExtra("food_id", beanData.getFood_id());
        intent.putExtra("record_id", beanData.getRecord_id());
        intent.putExtra("unit", beanData.getUnit());
        intent.putExtra("amount", beanData.getAmount());
        intent.putExtra("showFoodDetail", false);
        // The meal type goes into the process-wide DateMealManager singleton, not the intent, with
        // false here. The meal picker paths pass true.
        DateMealManager.getInstance().setType(beanData.getType() + "", false);
        startActivity(intent);
    }

    public void openHomeSearch() {
        startActivity(new Intent(getActivity(), HomeSearchActivity.class));
    }

    public void openTodayDiet() {
        startActivity(new Intent(getActivity(), DietTodayActivity.class));
    }

    public void updateData(DietHeadDataBean headData, HomeFoodBean foodData) {
        // The update is skipped once the fragment is detached. Each part is applied only when its
        // bean is non-null, so passing null leaves that part of the screen as it was.
        if (isDetached()) return;
        if (headData != null) {
            updateHeadData(headData);
        }
        if (foodData != null) {
            updateFoodList(foodData);
        }

    }


    /**
     * 更新头部数据
     */

    public void updateHeadData(DietHeadDataBean headData) {
        //值是d_value, 超出 ±9999 时显示 9999+
        String text2 = "";
        // Values beyond four digits are capped. For example, 12000 and -12000 both show "9999+",
        // so the sign is lost, while -500 shows "-500".
        if (headData.getD_value() > 9999 || headData.getD_value() < -9999) {
            text2 = "9999+";
        } else {
            text2 = headData.getD_value() + "";
        }
        valueText.setText(text2);
        // Statuses 0 and 2 give the same text and colour, and only 1 marks overeating. Any other
        // status value changes the number but leaves the earlier status text and colour in place.
        if (headData.getDiet_status() == 0) {
            statusText.setText("今天还可以吃");
            valueText.setTextColor(0xff383838);
        } else if (headData.getDiet_status() == 1) {
            statusText.setText("今天多吃了");
            valueText.setTextColor(0xffff7200);
        } else if (headData.getDiet_status() == 2) {
            statusText.setText("今天还可以吃");
            valueText.setTextColor(0xff383838);
        }
    }

    public void updateChart(DietHistoryBean hisData) {
        // A non-null history equal to the last one drawn returns here without touching the chart.
        // A null history always goes on to hide the chart.
        if (hisData != null && hisData.equals(lastHistory)) return; //对比是否有变化

        if (hisData == null) {
            graphFrame.setVisibility(View.GONE);
            trendText.setVisibility(View.GONE);
        } else {
            ChartParams params = new ChartParams(getActivity());
            ArrayList<String> xLabels = new ArrayList<>();
            HashMap<Integer, List<Float>> datas = new HashMap<>();
            List<Float> data = new ArrayList<>();


            List<DietHistoryBean.DataBean> rawData = hisData.getData();
            // An empty data list hides the chart and returns before lastHistory is set, so the
            // same empty data is checked again on the next call.
            int rawSize = rawData.size();

            // 如果没有数据隐藏曲线图
            if (rawSize == 0) {
                graphFrame.setVisibility(View.GONE);
                trendText.setVisibility(View.GONE);
                return;
            }

            graphFrame.setVisibility(View.VISIBLE);
            trendText.setVisibility(View.VISIBLE);

            // min starts at 5000 and max at 0, so the first sample below 5000 replaces min and any
            // positive sample raises max. Both are truncated to int while the plotted points keep
            // their float values.
            int max = 0;
            int min = 5000;


            for (int i = 0; i < rawSize; i++) {
                DietHistoryBean.DataBean val = rawData.get(i);

                // The first five characters of diet_date are dropped to make a short x-axis label.
                xLabels.add(val.getDiet_date().substring(5));

                double value = val.getIntake();


                data.add((float) value);

                if (value < min) {
                    min = (int) value;
                }
                if (value > max) {
                    max = (int) value;
                }
            }

            // 差值不足100时图表上下各多出50
            if (max - min < 100) {
                if (max < 100) {//数值过小时固定为0~100
                    min = 0;
                    max = 100;
                } else {
                    max += 50;
                    min -= 50;
                }
            }

            yLabels[0] = String.valueOf(min);
            yLabels[1] = String.valueOf(max);

            // Arrays.asList returns a view over yLabels, so this list reflects the array's current
            // min and max values.
            List<String> axisYValues = Arrays.asList(yLabels);

            // The chart takes a map of series; this one line of intake is series 0, drawn in the
            // single line colour set below.
            datas.put(0, data);
            params.setXLabels(xLabels) //填充横坐标值
                    .setYLabels(axisYValues) //填充竖坐标值
                    .setMinValue(min) //纵坐标最小值
                    .setMaxValue(max) //纵坐标最大值
                    .setShowPointLabels(false) //设置是否显示折线图上数据值的label
                    .setCustomLabelRule(false) //设置数据是否自定义显示规则(小于x点显示y点值)
                    .setShowShadow(false) //设置是否折线下显示阴影
                    .setShadowColor("#80383838") //设置阴影的颜色
                    .setShowBackground(false)//设置是否设置背景色
                    .setShowGrid(true) //设置是否显示表格
                    .setLineColors(new String[]{"#987de6"});//设置折线线条的颜色列表
            sportChart.setParams(params);
            sportChart.setData(datas);
        }

        // The history is recorded only after a draw or a null hide, which is what the equality
        // check at the top compares against.
        lastHistory = hisData;
    }

    public void updateFoodList(HomeFoodBean foodBean) {
        // Storing the bean in the view model is what lets startOnekeyAnalysis and the food-row
        // clicks find data later.
        dietViewModel.setHomeFood(foodBean);
        List<DietBean> recent = foodBean.getDiet();
        ArrayList<DietBean.RecordsBean> data = new ArrayList<>();
        // The records of every DietBean are joined into one list in order, so the two rows show
        // the first two records overall, not one per meal.
        for (int i = 0; i < recent.size(); i++) {
            data.addAll(recent.get(i).getRecords());
        }
        if (data.size() > 0) {
            food1Layout.setVisibility(View.VISIBLE);
            DietBean.RecordsBean food1Rec = data.get(0);
            food1NameText.setText(food1Rec.getFood_name());
            food1CountText.setText(food1Rec.getAmount() + food1Rec.getUnit());
            // Only records with select_type 1 show an amount with its unit. For other records the
            // count line is hidden.
            if (food1Rec.getSelect_type() == 1) {
                food1CountText.setText(food1Rec.getAmount() + food1Rec.getUnit());
                food1CountText.setVisibility(View.VISIBLE);
            } else {
                food1CountText.setVisibility(View.GONE);
            }
            food1EnergyText.setText(food1Rec.getCalory() + "千卡");
            String imgUrl = food1Rec.getImage_url();
            // An empty image URL skips the load, so the ImageView keeps whatever image it showed
            // before.
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.with(getActivity()).load(imgUrl).into(food1Image);
            }

            if (data.size() >= 2) {
                food2Layout.setVisibility(View.VISIBLE);
                DietBean.RecordsBean food2Rec = data.get(1);
                food2NameText.setText(food2Rec.getFood_name());
                if (food2Rec.getSelect_type() == 1) {
                    food2CountText.setText(food2Rec.getAmount() + food2Rec.getUnit());
                    food2CountText.setVisibility(View.VISIBLE);
                } else {
                    food2CountText.setVisibility(View.GONE);
                }
                food2EnergyText.setText(food2Rec.getCalory() + "千卡");
                String imgUrl2 = food2Rec.getImage_url();
                if (!TextUtils.isEmpty(imgUrl2)) {
                    ImageLoader.with(getActivity()).load(imgUrl2).into(food2Image);
                }
                food2Layout.setVisibility(View.VISIBLE);

                // The "more" link appears only with three or more records. For example, 2 records
                // show both rows and no link, and 5 records show both rows and the link.
                if (data.size() > 2) {
                    foodMoreText.setVisibility(View.VISIBLE);


                } else {
                    foodMoreText.setVisibility(View.GONE);
                }
            } else {
                food2Layout.setVisibility(View.GONE);
                foodMoreText.setVisibility(View.GONE);
            }
            // With at least one record the menu and the one-key analysis button become visible.
            // With none, everything from the initial hidden state is hidden again.
            menuLayout.setVisibility(View.VISIBLE);
            onekeyText.setVisibility(View.VISIBLE);
        } else {
            menuLayout.setVisibility(View.GONE);
            food1Layout.setVisibility(View.GONE);
            food2Layout.setVisibility(View.GONE);
            foodMoreText.setVisibility(View.GONE);
            onekeyText.setVisibility(View.GONE);

        }
    }


    /**
     * Opens a full-screen meal picker with four meal rows. showPhotoWall chooses whether a row
     * opens photo recognition (true) or text search (false). Each row passes its meal code, "1" to
     * "4" from the breakfast row to the extra row, and dismisses the popup straight away.
     */
    public void showMealPicker(boolean showPhotoWall) {
        View windowView = LayoutInflater.from(getActivity()).inflate(R.layout.home_pop_diet, null);
        // The popup is built focusable and full-screen, with the dark transparent background set
        // below acting as the shade behind the rows.
        final PopupWindow popupWindow = new PopupWindow(windowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        RelativeLayout root = (RelativeLayout) windowView.findViewById(R.id.shade_root);

        LinearLayout breakfirstLl = (LinearLayout) windowView.findViewById(R.id.ll_breakfirst);
        LinearLayout noonLl = (LinearLayout) windowView.findViewById(R.id.ll_noon);
        LinearLayout dinnerLl = (LinearLayout) windowView.findViewById(R.id.ll_dinner);
        LinearLayout extraLl = (LinearLayout) windowView.findViewById(R.id.ll_extra);

        Button closeBtn = (Button) windowView.findViewById(R.id.btn_close);

        breakfirstLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPhotoWall) {
                    openFoodRecognition("1");
                } else {
                    openFoodSearch("1");
                }

                popupWindow.dismiss();
            }
        });

        noonLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPhotoWall) {
                    openFoodRecognition("2");
                } else {
                    openFoodSearch("2");
                }
                popupWindow.dismiss();
            }
        });

        dinnerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPhotoWall) {
                    openFoodRecognition("3");
                } else {
                    openFoodSearch("3");
                }
                popupWindow.dismiss();
            }
        });

        extraLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPhotoWall) {
                    openFoodRecognition("4");
                } else {
                    openFoodSearch("4");
                }
                popupWindow.dismiss();
            }
        });

        //添加动画
        ArrayList<LinearLayout> llAnimList = new ArrayList<>();
        // The rows go into the list from extra to breakfast. The same list is passed to the show
        // animation here and to the hide animation on close.
        llAnimList.add(extraLl);
        llAnimList.add(dinnerLl);
        llAnimList.add(noonLl);
        llAnimList.add(breakfirstLl);
        // The screen width comes from the application's WindowManager and is passed to the show
        // animation.
        ModuleHomeActivity.startShowAnimation(llAnimList, ((WindowManager) (BaseApplication.getApplication().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth());

        final ArrayList<LinearLayout> finalLlAnimList = llAnimList;
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleHomeActivity.startHideAnimation(finalLlAnimList);
                // Dismissal waits 600 ms so the hide animation can run on the rows before the
                // window is removed. Row taps dismiss at once without animating.
                windowView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                    }
                }, 600);
            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.screen_background_dark_transparent));
        // The popup is anchored to the activity's decor view, so it needs the fragment to be
        // attached to an activity.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void openFoodSearch(String type) {

        // Today's date and the meal type go into the shared DateMealManager before the search page
        // starts.
        DateMealManager.getInstance().setDate(DateUtil.getToday());
        // The type is passed with true, unlike openAddFood, which passes false.
        DateMealManager.getInstance().setType(type+"", true);
        Intent i = new Intent(getActivity(), DietFoodSearchActivity.class);
        // The search page is started for a result with request code 1, whereas the recognition
        // page below is started plainly.
        startActivityForResult(i, 1);
    }

    private void openFoodRecognition(String type) {

        DateMealManager.getInstance().setDate(DateUtil.getToday());
        DateMealManager.getInstance().setType(type+"", true);
        Intent i = new Intent(getActivity(), FoodRecognition.class);
        startActivity(i);


    }

    public void checkPerfectInfo(final DietUserBean user) {
        // A sex of 0 or 3, a height or weight of 0 and an is_reduce_type of 0 count as incomplete,
        // as does an empty birth.
        if (user != null &&
                (TextUtils.isEmpty(user.getBirth()) ||
                        user.getSex() == 3 ||
                        user.getSex() == 0 ||
                        user.getHeight() == 0 ||
                        user.getWeight() == 0 ||
                        user.getIs_reduce_type() == 0)

                ) {

            // 每个档案只弹出一次完善信息页
            AppPrefs pre = ConfigStore.getInstance().getPrefs(getActivity(),prefName);
            // The flag key includes the profile id, so each profile has its own once-only flag in
            // the DietUserInfo preferences.
            boolean isShow = pre.getBoolean("isShowPersonInfo" + user.getProfile_id(), false);
            if(!isShow){
                openPerfectInformation(user, true);
                // The flag is written right after the page opens, so the page is not shown again
                // for this profile even if the user leaves without filling anything in.
                pre.putBoolean("isShowPersonInfo" + user.getProfile_id(), true);
            }
        }
    }

    private void openPerfectInformation(DietUserBean user, boolean needcomplete) {
        Intent perfect = new Intent(getActivity(), DietPerfectInformation.class);
        perfect.putExtra("user", user);
        perfect.putExtra("needcomplete", needcomplete);
        startActivity(perfect);
    }

}
