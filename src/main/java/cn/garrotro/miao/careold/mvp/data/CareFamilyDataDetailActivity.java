/*
 * Shows the detail screen for one health metric of a followed user. The intent's type picks every
 * branch here: 1 sport, 2 sleep, 3 blood pressure, 4 blood glucose, 5 weight. It sets the header
 * texts, the presenter request and the embedded trend fragment. initView must have run before
 * initData, because initData uses the presenter and views that initView creates. initData asks the
 * presenter for the latest record, which comes back through onMainDataBack; that method casts it
 * to the bean for the same type, builds the large value text, maps the level to a label and a
 * normal/abnormal state, and fills the views.
 */
package cn.garrotro.miao.careold.mvp.data;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.garrotro.miao.careold.bean.bloodglu.OldBloodGluBean;
import cn.garrotro.miao.careold.bean.bloodpress.OldBloodPressBean;
import cn.garrotro.data.entity.sleep.OldSleepBean;
import cn.garrotro.data.entity.slimming.OldSlimmingBean;
import cn.garrotro.data.entity.sport.OldSportBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.Common;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Random;

public class CareFamilyDataDetailActivity extends CustomStatusBarActivity implements
    CareFamilyDataContract.ICareFamilyDataView {

  /**
   * Created in initView; initData calls getMainData on it, so it has to exist by then.
   */
  private CareFamilyDataContract.ICareFamilyDataPresenter presenter;

  private ImageView backView;
  private ImageView stateIcon;
  private TextView lastTimeView;
  private TextView titleView;
  private TextView valueView;
  private TextView stateView;
  private TextView reasonView;
  private TextView contentView;
  private TextView tipView;
  private TextView consultView;
  private TextView heartRateView;
  private TextView nameView;
  private TextView unitView;
  /**
   * Rebuilt by buildValueText for each record, then shown in valueView.
   */
  private SpannableStringBuilder valueText;
  private LinearLayout stateLayout;

  private RelativeLayout consultLayout;
  private RelativeLayout topLayout;
  private MiaoFragment fragment;

  /**
   * Metric code read from the intent extra "type", 1 when the extra is absent; the values 1 to 5
   * select every branch in this class.
   */
  private int dataType = 1;
  /**
   * Id of the user whose data is shown, from the extra "be_followed_user" (0 when absent); it goes
   * both to the presenter request and to the trend fragment.
   */
  private long be_followed_user;

  /**
   * Sizes in dp, because the AbsoluteSizeSpan dip flag is true: numbers use the large size and
   * units the small one.
   */
  private final int valueTextSize = 55;
  private final int unitTextSize = 14;

  /**
   * Three consult prompts per metric; updateTrend picks an index from 0 to 2 at random, so each
   * tip array needs at least three entries.
   */
  private String[] sportTips = new String[]{"不同人群的适宜运动量是有差异的，咨询专业医生，了解更多内容",
      "有任何运动问题，都可咨询专业医生", "运动多少才健康？咨询专业医生"};

  private String[] sleepTips = new String[]{"各年龄段的睡眠时长不同，了解更多内容，可咨询专业医生",
      "有任何睡眠问题，都可咨询专业医生", "怎么睡，睡多久？咨询专业医生"};

  private String[] glucoseTips = new String[]{
      "血糖标准会因人而异，有任何疑问，可咨询专业医生",
      "有任何血糖问题，都可咨询专业医生", "血糖多少才健康？咨询专业医生"};

  private String[] bloodPressTips = new String[]{
      "血压标准会因人而异，有任何疑问，可咨询专业医生",
      "有任何血压问题，都可咨询专业医生", "血压多少才健康？咨询专业医生"};

  private String[] weightTips = new String[]{
      "过胖或过瘦都可能引发慢性疾病，有任何疑问，可咨询专业医生",
      "有任何瘦身或增肌问题，都可咨询专业医生", "体重多少才健康？咨询专业医生"};

  /**
   * The state comes from onMainDataBack. -1 hides the verdict row, 0 shows it as normal in green
   * with the normal icon, and any other value shows it as abnormal in red with the abnormal icon.
   */
  private void updateState(int state) {
    if (state == -1) {
      stateLayout.setVisibility(View.GONE);
    } else if (state == 0) {
      stateLayout.setVisibility(View.VISIBLE);
      stateView.setText("正常");
      stateView.setTextColor(getResources().getColor(R.color.care_98db4f));
      stateIcon.setBackgroundResource(R.mipmap.care_data_normal);
    } else {
      stateLayout.setVisibility(View.VISIBLE);
      stateView.setText("异常");
      stateView.setTextColor(getResources().getColor(R.color.care_ff7575));
      stateIcon.setBackgroundResource(R.mipmap.care_data_abnormal);
    }
  }

  /**
   * Sets the trend heading, a random consult tip and the header background for the metric. Types 3
   * to 5 also show a unit label (mmHg, mmol/L, kg); types 1 and 2 build their units into the value
   * text instead. It runs from initData and again from each onMainDataBack, so the tip can change
   * when data arrives.
   */
  private void updateTrend(int type) {
    Random random = new Random();
    random.nextInt(3);
    if (type == 1) {
      nameView.setText("运动趋势");
      tipView.setText(sportTips[random.nextInt(3)]);
      topLayout.setBackgroundResource(R.mipmap.care_data_top_bg_sport);
    } else if (type == 2) {
      nameView.setText("睡眠趋势");
      tipView.setText(sleepTips[random.nextInt(3)]);
      topLayout.setBackgroundResource(R.mipmap.care_data_top_bg_sleep);
    } else if (type == 3) {
      unitView.setVisibility(View.VISIBLE);
      unitView.setText("mmHg");
      nameView.setText("血压趋势");
      tipView.setText(bloodPressTips[random.nextInt(3)]);
      topLayout.setBackgroundResource(R.mipmap.care_data_top_bg_bp);
    } else if (type == 4) {
      unitView.setVisibility(View.VISIBLE);
      unitView.setText("mmol/L");
      nameView.setText("血糖趋势");
      tipView.setText(glucoseTips[random.nextInt(3)]);
      topLayout.setBackgroundResource(R.mipmap.care_data_top_bg_bg);
    } else if (type == 5) {
      unitView.setVisibility(View.VISIBLE);
      unitView.setText("kg");
      nameView.setText("体重趋势");
      tipView.setText(weightTips[random.nextInt(3)]);
      topLayout.setBackgroundResource(R.mipmap.care_data_top_bg_weight);
    }
  }

  /**
   * Creates the trend fragment for dataType and gives it the followed user id. Types 3 to 5 share
   * one fragment class, which also gets the type code to tell them apart. The fragment is added to
   * the fl_mp_module_main container and committed.
   */
  private void addFragment() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    if (dataType == 1) {
      fragment = new CareDataSportFragment();
      ((CareDataSportFragment) fragment).setBe_followed_user(be_followed_user);
    } else if (dataType == 2) {
      fragment = new CareDataSleepFragment();
      ((CareDataSleepFragment) fragment).setBe_followed_user(be_followed_user);
    } else if (dataType == 3) {
      fragment = new CareDataCommonFragment();
      ((CareDataCommonFragment) fragment).setType_code(dataType);
      ((CareDataCommonFragment) fragment).setBe_followed_user(be_followed_user);
    } else if (dataType == 4) {
      fragment = new CareDataCommonFragment();
      ((CareDataCommonFragment) fragment).setType_code(dataType);
      ((CareDataCommonFragment) fragment).setBe_followed_user(be_followed_user);
    } else if (dataType == 5) {
      fragment = new CareDataCommonFragment();
      ((CareDataCommonFragment) fragment).setType_code(dataType);
      ((CareDataCommonFragment) fragment).setBe_followed_user(be_followed_user);
    }
    fragmentTransaction.add(R.id.fl_mp_module_main, fragment);
    fragmentTransaction.commit();
  }

  @Override
  public void initData() {
    // The extras are read first because updateTrend, the request and addFragment all depend on
    // dataType and the user id.
    dataType = getIntent().getIntExtra("type", 1);
    be_followed_user = getIntent().getLongExtra("be_followed_user", 0);
    updateTrend(dataType);
    // The request is asynchronous; its result reaches onMainDataBack, or onError on failure.
    presenter.getMainData(dataType, be_followed_user);
    addFragment();
  }

  @Override
  public void initView() {
    // The presenter is built here, before any view lookups, with this activity as both view and
    // context.
    presenter = new CareFamilyDataPresenter(this, this);
    titleBarView.setVisibility(View.GONE);
    backView = findViewById(R.id.iv_back);
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // finish() runs before the tracking helper logs the click.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    stateIcon = findViewById(R.id.iv_state);
    lastTimeView = findViewById(R.id.tv_last_time);
    // Looked up by an id from another package's R class, so this screen's layout must use that
    // same id.
    titleView = findViewById(cn.garrotro.clean.data.R.id.tv_title);
    valueView = findViewById(R.id.tv_value);
    nameView = findViewById(R.id.data_name);
    CommonUtils.settingCommonNumberFonts(this, valueView);
    stateLayout = findViewById(R.id.ll_state);
    stateView = findViewById(R.id.tv_state);
    unitView = findViewById(R.id.tv_unit);
    reasonView = findViewById(R.id.tv_reason);
    contentView = findViewById(com.xuexiang.xui.R.id.tv_content);
    tipView = findViewById(R.id.tv_tips);
    heartRateView = findViewById(R.id.tv_hart);
    consultView = findViewById(R.id.tv_consult);
    // The activity is the listener for both consult views; onNoDoubleClick below handles their
    // ids.
    consultView.setOnClickListener(this);
    consultLayout = findViewById(R.id.rl_consult);
    consultLayout.setOnClickListener(this);
    topLayout = findViewById(R.id.rl_top);
  }


  @Override
  public void setPresenter(IBasePresenter presenter) {

  }

  @Override
  public void onError(int code, String errorMsg) {
    // Code and message are joined with no separator; for example, code 500 and message "fail" show
    // "500fail".
    MToast.showToast(code + errorMsg);
  }

  /**
   * Each branch casts data to the bean for dataType, so the presenter must deliver the matching
   * type. The branches fill the time, value text, level label, state and advice, and the shared
   * code at the end applies them. An empty label, advice or time leaves that view's existing text
   * in place.
   */
  @Override
  public void onMainDataBack(Object data) {
    // For types 2 to 5, updateState below sets the row's visibility again from the computed state.
    stateLayout.setVisibility(dataType == 1 ? View.GONE : View.VISIBLE);
    String lastTime = "";
    String proposal = "";
    // -1 means no verdict, which holds for sport and for any unrecognised level.
    int state = -1;
    String stateDescribe = "";
    String titleName = "";
    if (dataType == 1) {
      OldSportBean sportBean = (OldSportBean) data;
      long measure_time = sportBean.getMeasure_time();
      // A zero time means no measurement, so the time line keeps its existing text.
      if (measure_time != 0) {
        // The timestamp is passed as its decimal string and formatted with "yyyy-MM-dd  HH:mm",
        // which has two spaces.
        lastTime = CommonTimeUtil.getTime2(measure_time + "", "yyyy-MM-dd  HH:mm");
      }
      String value = "--";
      // Zero or negative steps show "--".
      if (sportBean.getSteps() > 0) {
        value = sportBean.getSteps() + "";
      }
      valueText = buildValueText(dataType, value);
      // Sport levels 1 to 4 only pick a label; state stays -1, so no verdict icon is shown.
      int level = sportBean.getLevel();
      if (level == 1) {
        stateDescribe = "运动不足";
      } else if (level == 2) {
        stateDescribe = "运动正常";
      } else if (level == 3) {
        stateDescribe = "运动充分";
      } else if (level == 4) {
        stateDescribe = "运动过量";
      }
      proposal = sportBean.getUnscramble();
      titleName = "运动";
    } else if (dataType == 2) {
      OldSleepBean sleepBean = (OldSleepBean) data;
      long measure_time = sleepBean.getMeasure_time();
      if (measure_time != 0) {
        lastTime = CommonTimeUtil.getTime2(measure_time + "", "yyyy-MM-dd  HH:mm");
      }
      // The duration goes in as a string of seconds; buildValueText splits it into hours and
      // minutes.
      valueText = buildValueText(dataType, sleepBean.getDuration() + "");
      String level = sleepBean.getStatus();
      if ("1".equals(level)) {
        stateDescribe = "过度睡眠";
      } else if ("2".equals(level)) {
        stateDescribe = "适中睡眠";
      } else if ("3".equals(level)) {
        stateDescribe = "睡眠不足";
      } else {
        stateDescribe = "无";
      }
      // Status "1" (over-sleep) and "3" (too little) are abnormal, and "2" is normal; any other
      // status keeps -1 and shows the label "无".
      if ("1".equals(level) || "3".equals(level)) {
        state = 1;
      } else if ("2".equals(level)) {
        state = 0;
      }
      proposal = sleepBean.getUnscramble();
      titleName = "睡眠";
    } else if (dataType == 3) {
      OldBloodPressBean bloodPressBean = (OldBloodPressBean) data;
      long measure_time = bloodPressBean.getMeasure_time();
      if (measure_time != 0) {
        lastTime = CommonTimeUtil.getTime2(measure_time + "", "yyyy-MM-dd  HH:mm");
      }
      // A systolic value of 0 shows "--/--"; otherwise, for example, 120 and 80 give "120/80".
      String value = bloodPressBean.getHigh_press() == 0 ? "--/--"
          : bloodPressBean.getHigh_press() + "/" + bloodPressBean.getLow_press();
      valueText = buildValueText(dataType, value);
      int level = bloodPressBean.getBlood_press_level();
      if (level == 1) {
        stateDescribe = "低血压";
      } else if (level == 2) {
        stateDescribe = "正常血压";
      } else if (level == 3) {
        stateDescribe = "临界高血压";
      } else if (level == 4) {
        stateDescribe = "轻度高血压";
      } else if (level == 5) {
        stateDescribe = "中度高血压";
      } else if (level == 6) {
        stateDescribe = "重度高血压";
      }
      // Only level 2 is normal, and levels 1 and 3 to 6 are abnormal; any other level keeps -1 and
      // leaves the label empty.
      if (level == 2) {
        state = 0;
      } else if (level == 1 || level == 3 || level == 4 || level == 5 || level == 6) {
        state = 1;
      }
      proposal = bloodPressBean.getUnscramble();
      heartRateView.setVisibility(View.VISIBLE);
      // For example, a heart rate of 72 shows "(心率：72bpm)".
      heartRateView.setText("(心率：" + bloodPressBean.getHeart_rate() + "bpm)");
      titleName = "血压";
    } else if (dataType == 4) {
      OldBloodGluBean glucoseBaen = (OldBloodGluBean) data;
      long measure_time = glucoseBaen.getMeasure_time();
      if (measure_time != 0) {
        lastTime = CommonTimeUtil.getTime2(measure_time + "", "yyyy-MM-dd  HH:mm");
      }
      String value = "--";
      if (glucoseBaen.getGlucose_value() > 0) {
        value = glucoseBaen.getGlucose_value() + "";
      }
      valueText = buildValueText(dataType, value);
      int level = glucoseBaen.getLevel();
      if (level == -2) {
        stateDescribe = "高危";
      } else if (level == -1) {
        stateDescribe = "偏低";
      } else if (level == 0) {
        stateDescribe = "正常";
      } else if (level == 1) {
        stateDescribe = "临界值";
      } else if (level == 2) {
        stateDescribe = "轻度";
      } else if (level == 3) {
        stateDescribe = "中度";
      } else if (level == 4) {
        stateDescribe = "重度";
      }
      // Level 0 counts as normal only with a positive reading. A record with level 0 and no value
      // gets no verdict, even though its label still reads "正常".
      if (level == 0 && glucoseBaen.getGlucose_value() > 0) {
        state = 0;
      } else if (level == -2 || level == -1 || level == 1 || level == 2 || level == 3
          || level == 4) {
        state = 1;
      }
      proposal = glucoseBaen.getUnscramble();
      titleName = "血糖";
    } else if (dataType == 5) {
      OldSlimmingBean slimmingBean = (OldSlimmingBean) data;
      long measure_time = slimmingBean.getMeasure_time();
      if (measure_time != 0) {
        lastTime = CommonTimeUtil.getTime2(measure_time + "", "yyyy-MM-dd  HH:mm");
      }
      String value = "--";
      if (slimmingBean.getWeight() > 0) {
        value = slimmingBean.getWeight() + "";
      }
      valueText = buildValueText(dataType, value);
      // Weight has no numeric level. The weight type text becomes the label: "标准" is normal, any
      // other non-empty text is abnormal, and empty text keeps -1.
      stateDescribe = slimmingBean.getWeight_type();
      if (!TextUtils.isEmpty(stateDescribe)) {
        state = "标准".equals(stateDescribe) ? 0 : 1;
      }
      proposal = slimmingBean.getUnscramble();
      titleName = "体重";
    }
    titleView.setText(titleName);
    if (!TextUtils.isEmpty(lastTime)) {
      // Only set when a measurement time exists, with the "最近一次：" prefix.
      lastTimeView.setText("最近一次：" + lastTime);
    }
    valueView.setText(valueText);
    updateState(state);
    // This also picks a new random tip.
    updateTrend(dataType);
    if (!TextUtils.isEmpty(stateDescribe)) {
      reasonView.setText(stateDescribe);
    }
    if (!TextUtils.isEmpty(proposal)) {
      contentView.setText(proposal);
    }
  }

  @Override
  public void onNoDoubleClick(View v) {
    super.onNoDoubleClick(v);
    if (v.getId() == R.id.iv_back) {
      finish();
    } else if (v.getId() == R.id.rl_consult || v.getId() == R.id.tv_consult) {
      ModuleJumpUtil_New.toJump(this, "mjk://hotlineConsult");
    }
  }

  @Override
  protected boolean isTooltipTitleBar() {
    return true;
  }

  @Override
  protected void onPause() {
    // The tag is set before the super call so that it names the current metric while the base
    // method runs.
    statistisTag = "数据详情--" + Common.getTypeString(dataType);
    super.onPause();
  }

  @Override
  protected void onResume() {
    statistisTag = "数据详情--" + Common.getTypeString(dataType);
    super.onResume();
  }

  /**
   * Number parts get valueTextSize and unit parts get unitTextSize; each span's end is that
   * piece's length. Types 1 and 2 append units inline ("步", or "小时" and "分"), while types 3 to 5
   * hold only the number because unitView shows their unit. The result is stored in valueText and
   * also returned.
   */
  private SpannableStringBuilder buildValueText(int type, String value) {
    valueText = new SpannableStringBuilder("");
    if (type == 1) {
      SpannableString textStep = new SpannableString(value);
      textStep.setSpan(new AbsoluteSizeSpan(valueTextSize, true), 0, value.length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      valueText.append(textStep);
      SpannableString textUnit = new SpannableString("步");
      textUnit.setSpan(new AbsoluteSizeSpan(unitTextSize, true), 0, 1,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      valueText.append(textUnit);
    } else if (type == 2) {
      String hour = "--";
      String minute = "--";
      // Here value must be an integer string of seconds. For example, 27000 gives hour 27000/3600
      // = 7 and minute (27000 - 25200)/60 = 30, shown as 7小时30分; zero or less keeps "--" for both.
      int sleepValue = Integer.parseInt(value);
      if (sleepValue > 0) {
        hour = sleepValue / 3600 + "";
        minute = (sleepValue - Integer.parseInt(hour) * 3600) / 60 + "";
      }
      SpannableString sleepHour = new SpannableString(hour);
      sleepHour.setSpan(new AbsoluteSizeSpan(valueTextSize, true), 0, hour.length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      valueText.append(sleepHour);
      SpannableString sleepUint1 = new SpannableString("小时");
      sleepUint1.setSpan(new AbsoluteSizeSpan(unitTextSize, true), 0, 2,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      valueText.append(sleepUint1);
      SpannableString sleepMinu = new SpannableString(minute);
      sleepMinu.setSpan(new AbsoluteSizeSpan(valueTextSize, true), 0, minute.length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      valueText.append(sleepMinu);
      SpannableString sleepUint2 = new SpannableString("分");
      sleepUint2.setSpan(new AbsoluteSizeSpan(unitTextSize, true), 0, 1,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      valueText.append(sleepUint2);
    } else if (type == 3) {
      SpannableString text = new SpannableString(value);
      text.setSpan(new AbsoluteSizeSpan(valueTextSize, true), 0, value.length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      valueText.append(text);
    } else if (type == 4) {
      SpannableString text = new SpannableString(value);
      text.setSpan(new AbsoluteSizeSpan(valueTextSize, true), 0, value.length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      valueText.append(text);
    } else if (type == 5) {
      SpannableString text = new SpannableString(value);
      text.setSpan(new AbsoluteSizeSpan(valueTextSize, true), 0, value.length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      valueText.append(text);
    }
    return valueText;
  }

  @Override
  public int getContentViewName() {
    return R.layout.activity_care_family_data_detail;
  }
}
