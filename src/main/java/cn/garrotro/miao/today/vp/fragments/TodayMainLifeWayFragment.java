/*
 * Shows today's steps, the current meal, sleep and a stress entry as four rows, and routes a tap
 * on each row to a page. onViewCreated looks up the views, gets the shared TodayModel and calls
 * bindData(null), so every row starts in its empty state. loadData requests statistics and calls
 * bindData again with the returned bean. bindData chooses each row's labels and a page constant.
 * openPage turns that constant into a login check, an analytics event and a route jump.
 */
package cn.garrotro.miao.today.vp.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.R;
import cn.garrotro.miao.today.bean.TodayHealthStatisticsBean;
import cn.garrotro.miao.appmain.tab.notice.model.TodayModel;
import cn.garrotro.miao.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TodayMainLifeWayFragment extends Fragment {
    //今日 生活方式 相关

    private TextView stepValueView;
    private View stepValueTipView;
    private View stepValueEmptyView;
    private TextView stepButton;

    private TextView dietTipView;
    private TextView dietValueView;
    private TextView dietButton;

    private TextView sleepValueView;
    private View sleepValueTipView;
    private TextView sleepValue2View;
    private View sleepValue2TipView;
    private View sleepEmptyView;
    private TextView sleepButton;

    private TextView pressValueView;
    private TextView pressButton;

    /**
     * Page ids that row click listeners pass to openPage, which groups them as steps (0-1), diet
     * (2-6), sleep (7-8) and stress (9).
     */
    private final static int PAGE_STEP_RECORD = 0;
    private final static int PAGE_STEP_DETAIL = 1;
    private final static int PAGE_DIET_DETAIL = 2;
    private final static int PAGE_YESTERDAY_DINNER = 3;
    private final static int PAGE_BREAKFAST_RECORD = 4;
    private final static int PAGE_LUNCH_RECORD = 5;
    private final static int PAGE_DINNER_RECORD = 6;
    private final static int PAGE_SLEEP_RECORD = 7;
    private final static int PAGE_SLEEP_HISTORY = 8;
    private final static int PAGE_PRESS = 9;

    /**
     * Assigned in onViewCreated and used by loadData, so loadData must not run before the view has
     * been created.
     */
    private TodayModel healthModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.today_main_layout_lifeway, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        healthModel = TodayModel.getModel();

        stepValueView = (TextView) view.findViewById(R.id.today_life_way_step_value);
        CommonUtils.settingCommonNumberFonts(getContext(), stepValueView);
        stepValueTipView = view.findViewById(R.id.today_life_way_step_value_tip);
        stepValueEmptyView = view.findViewById(R.id.today_life_way_step_value_empty);
        stepButton = (TextView) view.findViewById(R.id.today_life_way_step_btn);

        dietTipView = (TextView) view.findViewById(R.id.today_life_way_diet_tip);
        dietValueView = (TextView) view.findViewById(R.id.today_life_way_diet_value);
        dietButton = (TextView) view.findViewById(R.id.today_life_way_diet_btn);

        sleepValueView = (TextView) view.findViewById(R.id.today_life_way_sleep_value);
        CommonUtils.settingCommonNumberFonts(getContext(), sleepValueView);
        sleepValueTipView = view.findViewById(R.id.today_life_way_sleep_value_tip);
        sleepValue2View = (TextView) view.findViewById(R.id.today_life_way_sleep_value2);
        CommonUtils.settingCommonNumberFonts(getContext(), sleepValue2View);
        sleepValue2TipView = view.findViewById(R.id.today_life_way_sleep_value2_tip);
        sleepEmptyView = view.findViewById(R.id.today_life_way_sleep_value_empty);
        sleepButton = (TextView) view.findViewById(R.id.today_life_way_sleep_btn);

        pressValueView = (TextView) view.findViewById(R.id.today_life_way_press_value);
        // The stress value is hidden here and nothing below shows it again; bindData only sets the
        // stress button label and tap target.
        pressValueView.setVisibility(View.INVISIBLE);
        pressButton = (TextView) view.findViewById(R.id.today_life_way_press_btn);

        // Binding null first gives every row its empty or record label and a working tap target
        // before any network data arrives.
        bindData(null);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        //请求健康统计数据
        healthModel.getHealthStatisticsInfo(new ProgressSuscriber() {
            // The subscriber delivers an Object that is cast straight to
            // TodayHealthStatisticsBean, so a response of any other type throws ClassCastException
            // here.
            @Override
            public void onNext(Object o) {
                onBeanNext((TodayHealthStatisticsBean) o);
            }

            // Calls the parent onNext first, then rebinds all rows with the fresh bean, replacing
            // the placeholder state set in onViewCreated.
            public void onBeanNext(TodayHealthStatisticsBean bean) {
                super.onNext(bean);

                bindData(bean);

            }
        });
    }


    /**
     * 绑定并显示数据
     *
     * @param bean 今日健康统计数据
     */
    private void bindData(TodayHealthStatisticsBean bean) {
        // The hour is read in the GMT+8 zone whatever the device zone is, and it chooses which
        // meal the diet row shows. For example, 12:30 in that zone gives hour 12, which falls in
        // the lunch window.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);


        // A null bean or an empty step string shows the empty placeholder and sends taps to step
        // recording. Otherwise the step text is shown and a tap opens step detail.
        if (bean == null || TextUtils.isEmpty(bean.getTotal_steps_str())) {
            stepValueTipView.setVisibility(View.GONE);
            stepValueView.setVisibility(View.GONE);
            stepValueEmptyView.setVisibility(View.VISIBLE);
            // The listener goes on the button's parent, so the whole row is the tap target, and
            // each bindData call replaces the listener set by the previous call.
            stepButton.setText("记步数");
            ((View) stepButton.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPage(PAGE_STEP_RECORD);
                }
            });
        } else {
            stepValueTipView.setVisibility(View.VISIBLE);
            stepValueView.setVisibility(View.VISIBLE);
            stepValueEmptyView.setVisibility(View.GONE);
            //步数的值
            stepValueView.setText(bean.getTotal_steps_str());
            stepButton.setText("查看详情");
            ((View) stepButton.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPage(PAGE_STEP_DETAIL);
                }
            });
        }

        // Stays null when the bean is null, so the diet value falls back to the no-data text
        // further down.
        String dietFood = null;
        // The hour windows are 5-10 for breakfast with getDietFood(1), 11-15 for lunch with 2 and
        // 16-23 for dinner with 3. Hours 0-4 fall to the last branch with 13. Each branch opens
        // the shared diet detail page when food text exists, or else that meal's record page.
        if (5 <= hour && hour <= 10) {
            //早餐
            dietTipView.setText("今日早餐");
            if (bean != null) {
                dietFood = bean.getDietFood(1);
            }
            if (TextUtils.isEmpty(dietFood)) {
                dietButton.setText("记录早餐");
                ((View) dietButton.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPage(PAGE_BREAKFAST_RECORD);
                    }
                });
            } else {
                dietButton.setText("查看详情");
                ((View) dietButton.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPage(PAGE_DIET_DETAIL);
                    }
                });
            }

        } else if (11 <= hour && hour <= 15) {
            //午餐
            dietTipView.setText("今日午餐");
            if (bean != null) {
                dietFood = bean.getDietFood(2);
            }
            if (TextUtils.isEmpty(dietFood)) {
                dietButton.setText("记录午餐");
                ((View) dietButton.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPage(PAGE_LUNCH_RECORD);
                    }
                });
            } else {
                dietButton.setText("查看详情");
                ((View) dietButton.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPage(PAGE_DIET_DETAIL);
                    }
                });
            }

        } else if (16 <= hour && hour <= 23) {
            //晚餐
            dietTipView.setText("今日晚餐");
            if (bean != null) {
                dietFood = bean.getDietFood(3);
            }
            if (TextUtils.isEmpty(dietFood)) {
                dietButton.setText("记录晚餐");
                ((View) dietButton.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPage(PAGE_DINNER_RECORD);
                    }
                });
            } else {
                dietButton.setText("查看详情");
                ((View) dietButton.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPage(PAGE_DIET_DETAIL);
                    }
                });
            }
        } else {
            //昨日晚餐
            dietTipView.setText("昨日晚餐");
            // Reached only for hours 0 to 4. At 02:00, for example, hour 2 fails every earlier
            // range.
            if (bean != null) {
                dietFood = bean.getDietFood(13);
            }
            if (TextUtils.isEmpty(dietFood)) {
                dietButton.setText("记录晚餐");
                ((View) dietButton.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPage(PAGE_YESTERDAY_DINNER);
                    }
                });
            } else {
                dietButton.setText("查看详情");
                ((View) dietButton.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPage(PAGE_DIET_DETAIL);
                    }
                });
            }
        }

        // Runs after whichever meal branch ran, showing that meal's text or the no-data label.
        if (TextUtils.isEmpty(dietFood)) {
            dietValueView.setText("无数据");
        } else {
            dietValueView.setText(dietFood);
        }


        // Sleep counts as empty only when both getSleepTime(true) and getSleepTime(false) are
        // empty. If only one has text, both value views are still shown and one of them is blank.
        if (bean == null ||
                (TextUtils.isEmpty(bean.getSleepTime(true)) && TextUtils.isEmpty(bean.getSleepTime(false)))) {
            //睡眠为空
            sleepEmptyView.setVisibility(View.VISIBLE);
            sleepValueView.setVisibility(View.GONE);
            sleepValueTipView.setVisibility(View.GONE);
            sleepValue2View.setVisibility(View.GONE);
            sleepValue2TipView.setVisibility(View.GONE);

            sleepButton.setText("记录睡眠");
            ((View) sleepButton.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPage(PAGE_SLEEP_RECORD);
                }
            });

        } else {

            sleepEmptyView.setVisibility(View.GONE);
            sleepValueView.setVisibility(View.VISIBLE);
            sleepValueTipView.setVisibility(View.VISIBLE);
            sleepValue2View.setVisibility(View.VISIBLE);
            sleepValue2TipView.setVisibility(View.VISIBLE);

            sleepValueView.setText(bean.getSleepTime(true));
            sleepValue2View.setText(bean.getSleepTime(false));
            sleepButton.setText("查看详情");
            ((View) sleepButton.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPage(PAGE_SLEEP_HISTORY);
                }
            });
        }

        if (bean != null) {
            bean.getGrade();
        }

        // The stress row has no empty state, so its label and tap target are the same with or
        // without a bean.
        pressButton.setText("去减压");
        ((View) pressButton.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(PAGE_PRESS);
            }
        });
    }

    /**
     * 今日生活方式相关页面跳转
     */
    private void openPage(int pageId) {

        // Returns quietly when the fragment has no Context, such as after it is detached, because
        // every later step needs one.
        if (getContext() == null)
            return;

        AccountManager accountManager = AccountManager.getInstance(getContext());
        // A logged-out user is sent to the login route and nothing else happens, with no analytics
        // event and no target page.
        if (!accountManager.isLogin()) {
            ModuleJumpUtil_New.toJump(getContext(), "mjk://login");
            return;
        }

        //运动
        if (pageId == PAGE_STEP_RECORD || pageId == PAGE_STEP_DETAIL) {
            //22-01-13 今日点击运动
            Analytics.onEvent(getContext(), "22-01-13", "今日点击运动");

            // Each category block logs its own analytics event and then jumps. The blocks are
            // separate ifs, but the id groups don't overlap, so at most one block runs for a given
            // id.
            if (pageId == PAGE_STEP_RECORD) {
                //记录运动
                ModuleJumpUtil_New.toJump(getContext(), "mjk://sport_gps");
            } else {
                //详情 运动报告
                ModuleJumpUtil_New.toJump(getContext(), "mjk://motion");
            }
        }

        //饮食
        if (pageId == PAGE_DIET_DETAIL ||
                pageId == PAGE_YESTERDAY_DINNER ||
                pageId == PAGE_BREAKFAST_RECORD ||
                pageId == PAGE_LUNCH_RECORD ||
                pageId == PAGE_DINNER_RECORD) {
            //22-01-14 今日点击饮食
            Analytics.onEvent(getContext(), "22-01-14", "今日点击饮食");

            // Of the diet pages, only detail opens the diet report. The three record ids open meal
            // detail with meal type 1, 2 or 3, matching the hour windows in bindData.
            if (pageId == PAGE_DIET_DETAIL) {
                //详情 饮食报告
                ModuleJumpUtil_New.toJump(getContext(), "mjk://diet");
            } else if (pageId == PAGE_YESTERDAY_DINNER) {
                //记录 昨日晚餐
                Date mDate = new Date();
                // Takes the current date, applies gc.add(5, -1), formats the result as yyyy-MM-dd
                // and sends it in the intent's date extra together with meal type 3. The other
                // meal routes send no date.
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(mDate);
                gc.add(5, -1);
                mDate = gc.getTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String date = simpleDateFormat.format(mDate);
                Intent intent = new Intent();
                intent.putExtra("date", date);
                ModuleJumpUtil_New.toJump(getContext(),
                        "mjk://mealDetail?mealType=3",
                        intent,
                        false);

            } else if (pageId == PAGE_BREAKFAST_RECORD) {
                //记录 早餐
                ModuleJumpUtil_New.toJump(getContext(), "mjk://mealDetail?mealType=1");
            } else if (pageId == PAGE_LUNCH_RECORD) {
                //记录 午餐
                ModuleJumpUtil_New.toJump(getContext(), "mjk://mealDetail?mealType=2");

            } else if (pageId == PAGE_DINNER_RECORD) {
                //记录 晚餐
                ModuleJumpUtil_New.toJump(getContext(), "mjk://mealDetail?mealType=3");

            }

        }

        //压力
        if (pageId == PAGE_PRESS) {
            //22-01-15 今日点击压力
            Analytics.onEvent(getContext(), "22-01-15", "今日点击压力");
            ModuleJumpUtil_New.toJump(getContext(), "mjk://mentalStress");
        }

        //睡眠
        if (pageId == PAGE_SLEEP_RECORD || pageId == PAGE_SLEEP_HISTORY) {
            //22-01-16 今日点击睡眠
            Analytics.onEvent(getContext(), "22-01-16", "今日点击睡眠");

            if (pageId == PAGE_SLEEP_RECORD) {
                //记录
                ModuleJumpUtil_New.toJump(getContext(), "mjk://sleep");
            } else {
                //详情
                ModuleJumpUtil_New.toJump(getContext(), "mjk://sleepHistory");
            }
        }

    }


}
