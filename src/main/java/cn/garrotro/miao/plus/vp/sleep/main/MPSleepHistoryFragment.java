/*
 * Shows the sleep records of one chosen day. refresh asks MPModel for that day's records. When
 * exactly one comes back, onPageDataback fills the detail layout: a paged grid of figures, a
 * quality label, advice, and dream and bedtime selections. Any other count fills a list through
 * historyAdapter instead. onViewCreated binds the views and creates historyList, historyAdapter
 * and reportModel, so it must run before refresh or onPageDataback. The page indicator keeps its
 * state in mImages, currentPage and selectedIndex: onPageDataback resets them and onPageSelected
 * moves them.
 */
package cn.garrotro.miao.plus.vp.sleep.main;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.SleepDetailListBean;
import cn.garrotro.data.entity.SleepHomeBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.sleep.BedTimeBean;
import cn.garrotro.data.entity.sleep.DreamStateBean;
import cn.garrotro.data.entity.sleep.SleepGvBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.fragment.HistoryFragment;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.plus.vp.sleep.adapter.SleepBedTimeRvAdapter;
import cn.garrotro.miao.plus.vp.sleep.adapter.SleepDataVpAdapter;
import cn.garrotro.miao.plus.vp.sleep.adapter.SleepDreamStateRvAdapter;
import cn.garrotro.miao.plus.vp.sleep.detail.SleepChartRvAdapter;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPSleepHistoryFragment extends HistoryFragment<Map> implements ViewPager.OnPageChangeListener,SleepDreamStateRvAdapter.OnDreamStateClick{

    private Context context;

    private RecyclerView historyListView;

    private LinearLayout historyOneLayout;

    private TextView historyDateText;

    private List<SleepHomeBean> historyList;

    private SleepChartRvAdapter historyAdapter;

    private TextView sleepStateText;

    private ViewPager sleepDataPager;

    private SleepDataVpAdapter sleepDataAdapter;

    private ImageView dotOne;

    private ImageView dotTwo;

    private LinearLayout dotsLayout;

    private int currentPage = 0;

    private int selectedIndex = 0;

    /**
     * Maps a page index to its indicator dot. It is only filled when a record needs two grid
     * pages, and onPageSelected reads it.
     */
    public SparseArray<ImageView> mImages = new SparseArray<>();

    private TextView adviseText;

    private RecyclerView bedTimeRecycler;

    private RecyclerView dreamStateRecycler;

    private SleepHomeBean currentBean;

    private SleepBedTimeRvAdapter bedTimeAdapter;

    private SleepDreamStateRvAdapter dreamStateAdapter;

    /**
     * Indexed by quality minus one, except that quality 0 also uses the first entry, so only
     * quality values -1 and 0 to 4 fit this array.
     */
    private String[] qualityLabels = {"良好","尚可","差","睡多了"};

    /**
     * Page index to that page's grid items. The same map instance is given to sleepDataAdapter and
     * then filled in place, so the adapter sees the new contents after notifyDataSetChanged.
     */
    private Map<Integer,List<SleepGvBean>>  gridDataMap;

    private List<BedTimeBean> bedTimeList;

    private List<DreamStateBean> dreamStateList;

    private final String timeFormat = "HH:mm";

    MPReportLocalModel reportModel;

    /**
     * A key's position here selects the entry at the same position in dreamStateList, so the two
     * must be kept in the same order.
     */
    private String[] dreamStatusKeys = {"fond_dream", "nightmare", "no_dream"};

    //梦的状态
    private List dreamStatusList = Arrays.asList(dreamStatusKeys);
    //布置的状态
    private String[] bedTimeStatusKeys = {"drink_wine", "high_pressure", "midnight_snack", "strange_bed", "had_sport", "tea_coffee"};

    //睡眠详情的状态
    private List bedTimeStatusList = Arrays.asList(bedTimeStatusKeys);

    /**
     * Replaced by one of the label arrays in onPageDataback. Its length sets how many grid items
     * are built.
     */
    private String[] gridNames = {"0"};

    /**
     * 获取小时 + 分钟
     * @param sec
     * @return
     */
    public String[] getDuration(long sec){
        String[] hourAndMinute = new String[2];

        // Integer division drops leftover seconds. For example, 5430 gives h = 1 and m = (5430 -
        // 3600) / 60 = 30, with the last 30 seconds lost.
        long h = sec / 3600;
        long m = (sec - h * 3600) / 60;
        hourAndMinute[0] = h + "";
        hourAndMinute[1] = m + "";

        return hourAndMinute;
    }

    /**
     * Each array is paired index by index with the spannables array built in onPageDataback: eight
     * entries for the full device, four for the partial case, three for the minimal one.
     */
    private String[] fullLabels = {"入睡时间","醒来时间","睡眠时长","入睡时长","深睡","浅睡","醒/梦","翻身次数"};
    private String[] partialLabels = {"入睡时间","醒来时间","睡眠时长","深睡"};
    private String[] minimalLabels = {"入睡时间","醒来时间","睡眠时长"};

    @Override
    public void refresh(final Map params) {
        // The result arrives in onNext, which switches between the single-record layout and the
        // list depending on how many records came back.
        MPModel.getInstance().getSleepDetailList(params,new ProgressSuscriber<SleepDetailListBean>(){
            @Override
            public void onNext(SleepDetailListBean listBean) {
                super.onNext(listBean);
                if(listBean != null && listBean.getList() != null){
                    historyOneLayout.setVisibility(View.VISIBLE);

                    if(listBean.getList().size() > 0) {
                        historyDateText.setVisibility(View.VISIBLE);
                        // The requested "day" value from params becomes the date header. It is
                        // shown only when at least one record exists.
                        historyDateText.setText("" + params.get("day"));
                    }else{
                        historyDateText.setVisibility(View.GONE);
                    }

                    // With exactly one record the detail layout is filled from it. Zero or several
                    // records go to the list, so zero leaves an empty list with the list view
                    // visible.
                    if(listBean.getList().size() == 1){
                        historyListView.setVisibility(View.GONE);
                        historyOneLayout.setVisibility(View.VISIBLE);
                        onPageDataback((SleepHomeBean) listBean.getList().get(0));
                    }else{
                        historyListView.setVisibility(View.VISIBLE);
                        historyOneLayout.setVisibility(View.GONE);

                        // historyList is the same list instance held by historyAdapter, so it is
                        // refilled in place rather than replaced.
                        historyList.clear();
                        historyList.addAll(listBean.getList());
                        historyAdapter.notifyDataSetChanged();

                    }

                }else{
                    // A null response or null list clears the list and hides both the detail
                    // layout and the date.
                    historyList.clear();
                    historyOneLayout.setVisibility(View.GONE);
                    historyAdapter.notifyDataSetChanged();
                    historyDateText.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Highlights the number before "小时" and the number between "时" and "分". For "7小时30分钟",
     * indexOf("小时") = 1 gives the span "7", and indexOf("时") + 1 = 3 up to indexOf("分") = 5 gives
     * "30". The text must contain both "小时" and "分", or the span range is invalid.
     */
    public Spannable getSpannable(String time){
        Spannable span = new SpannableString(time);
        //第二个参数表示从那开始到那结束
        span.setSpan(new TextAppearanceSpan(context, R.style.textStyleSpecial), 0, time.indexOf("小时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new TextAppearanceSpan(context, R.style.textStyleSpecial), time.indexOf("时")+1, time.indexOf("分"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    @Override
    public void onClick(String dreamState) {
        // Sends the record id with the chosen dream key. The response is only handed to the base
        // subscriber, so nothing shown on screen changes here.
        if(currentBean != null){
            Map map = new HashMap();
            map.put("id",currentBean.getId());
            map.put("dream_status",dreamState);
            MPModel.getInstance().updateDreamState(map,new ProgressSuscriber<StatusBean>(){
                @Override
                public void onNext(StatusBean statusBean) {
                    super.onNext(statusBean);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Views are looked up in onViewCreated.
        View view = inflater.inflate(R.layout.mp_sleep_history_fragment,container,false);
        return view;

    }

    public void onPageDataback(SleepHomeBean sleepHomeBean){

        // currentBean is what onClick uses for the record id when a dream state is tapped.
        currentBean = sleepHomeBean;

        // A fresh map and adapter are made for each record, so the pager starts again at page 0.
        gridDataMap = new HashMap<>();

        sleepDataAdapter = new SleepDataVpAdapter(context, gridDataMap);

        sleepDataPager.setAdapter(sleepDataAdapter);

        // Both lists come from reportModel, and the selection flags for this record are set on
        // them at the end of this method.
        bedTimeList = reportModel.getReportBedTime();
        bedTimeAdapter = new SleepBedTimeRvAdapter(bedTimeList);

        bedTimeRecycler.setAdapter(bedTimeAdapter);

        dreamStateList = reportModel.getDreamState();
        dreamStateAdapter = new SleepDreamStateRvAdapter(dreamStateList);

        dreamStateRecycler.setAdapter(dreamStateAdapter);
        dreamStateAdapter.setDreamLintener(this);

        //睡眠状态
        String quality = sleepHomeBean.getQuality();
        // parseInt throws if quality is null or not numeric. For example, "2" gives
        // qualityLabels[1], and both "0" and "1" give qualityLabels[0].
        int qualityIndex = Integer.parseInt(quality);
        if(qualityIndex != -1){
            sleepStateText.setText(qualityLabels[qualityIndex > 0 ? qualityIndex-1 : 0]);
        }else{
            sleepStateText.setText("无");
        }


        //入睡时间，醒来时间
        String start_at = sleepHomeBean.getStart_at();
        String[] startHourAndMinute;
        if(TextUtils.isEmpty(start_at)){
            startHourAndMinute = new String[]{"-","-"};
        }else{
            // The time is requested with the "HH:mm" pattern, and the result is split at ':' into
            // an hour part and a minute part.
            String start_at2 = CommonTimeUtil.getTime2(start_at,timeFormat);
            startHourAndMinute = start_at2.split(":");
        }



        String end_at = sleepHomeBean.getEnd_at();
        String[] endHourAndMinute;
        if(TextUtils.isEmpty(end_at)){
            endHourAndMinute = new String[]{"-","-"};
        }else{
            String end_at2 = CommonTimeUtil.getTime2(end_at,timeFormat);
            endHourAndMinute= end_at2.split(":");
        }


        //入睡时长
        String fall_sleep = sleepHomeBean.getFall_sleep();
        String[] fallSleepHourAndMinute;
        if(TextUtils.isEmpty(fall_sleep)){
            fallSleepHourAndMinute = new String[]{"-","-"};
        }else{
            // The value is read as a count of seconds and split by getDuration. Non-numeric text
            // makes parseLong throw.
            fallSleepHourAndMinute = getDuration(Long.parseLong(fall_sleep));
        }

        //睡眠时长
        String duration = sleepHomeBean.getDuration();
        String[] durationHOurAndMinute;
        if(TextUtils.isEmpty(duration)){
            durationHOurAndMinute = new String[]{"-","-"};
        }else{
            durationHOurAndMinute = getDuration(Long.parseLong(duration));
        }

        //深睡
        String effect_duration = sleepHomeBean.getEffect_duration();
        String[] deepHourAndMinute;
        if(TextUtils.isEmpty(effect_duration)){
            deepHourAndMinute = new String[]{"-","-"};
        }else{
            deepHourAndMinute =  getDuration(Long.parseLong(effect_duration));
        }

        //浅睡
        String light_sleep = sleepHomeBean.getLight_sleep();
        String[] lightHourAndMinute;
        if(TextUtils.isEmpty(light_sleep)){
            lightHourAndMinute = new String[]{"-","-"};
        }else{
            lightHourAndMinute =  getDuration(Long.parseLong(light_sleep));
        }

        //醒梦
        String wake_dream = sleepHomeBean.getWake_dream();
        String[] wakeDreamHourAndMinute;
        if(TextUtils.isEmpty(wake_dream)){
            wakeDreamHourAndMinute = new String[]{"-","-"};
        }else{
            wakeDreamHourAndMinute =  getDuration(Long.parseLong(wake_dream));
        }

        //翻身次数
        String turn_over_times = sleepHomeBean.getTurn_over_times();
        // A missing count shows as "-", so the grid cell reads "-次".
        if(TextUtils.isEmpty(turn_over_times)){
            turn_over_times = "-";
        }

        // Index layout: 0 start, 1 time to fall asleep, 2 duration, 3 a fixed "0分", 4 deep, 5
        // light, 6 wake/dream, 7 turnovers, 8 end. Missing values show as "-", for example
        // "-小时-分钟".
        String[] timeStr = new String[]{
                startHourAndMinute[0] + "时" + startHourAndMinute[1] + "分钟",
                fallSleepHourAndMinute[0] + "小时" + fallSleepHourAndMinute[1] + "分钟",
                durationHOurAndMinute[0] + "小时" + durationHOurAndMinute[1] + "分钟",
                0 + "分" ,
                deepHourAndMinute[0] + "小时" + deepHourAndMinute[1] + "分钟",
                lightHourAndMinute[0] + "小时" + lightHourAndMinute[1] + "分钟",
                wakeDreamHourAndMinute[0] + "小时" + wakeDreamHourAndMinute[1] + "分钟",
                turn_over_times +"次",
                endHourAndMinute[0] + "时"  + endHourAndMinute[1] + "分钟"};

        // The start time uses "时" rather than "小时", which getSpannable needs, so its spans are set
        // here. For "23时05分钟" the highlighted parts are "23" and "05".
        Spannable startAt = new SpannableString(timeStr[0]);
        //第二个参数表示从那开始到那结束
        startAt.setSpan(new TextAppearanceSpan(context, R.style.textStyleSpecial), 0, timeStr[0].indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        startAt.setSpan(new TextAppearanceSpan(context, R.style.textStyleSpecial), timeStr[0].indexOf("时")+1, timeStr[0].indexOf("分"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable fallSleep = getSpannable(timeStr[1]);

        Spannable sleepDuration = getSpannable(timeStr[2]);

        Spannable deepSleep = getSpannable(timeStr[4]);

        Spannable lightSleep = getSpannable(timeStr[5]);

        Spannable wakeDream = getSpannable(timeStr[6]);

        // Only the count before "次" is highlighted.
        Spannable turnOverNumber = new SpannableString(timeStr[7]);
        //第二个参数表示从那开始到那结束
        turnOverNumber.setSpan(new TextAppearanceSpan(context, R.style.textStyleSpecial), 0, timeStr[7].indexOf("次"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable endAt = new SpannableString(timeStr[8]);
        //第二个参数表示从那开始到那结束
        endAt.setSpan(new TextAppearanceSpan(context, R.style.textStyleSpecial), 0, timeStr[8].indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        endAt.setSpan(new TextAppearanceSpan(context, R.style.textStyleSpecial), timeStr[8].indexOf("时")+1, timeStr[8].indexOf("分"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable[] spannables;

        //完整的睡眠设备
        if("-1".equals(sleepHomeBean.getDevice_no())){

            // Device number "-1" gets all eight fields, "-2" gets three, and any other value gets
            // four. Each spannables order must match its label array entry for entry.
            gridNames = fullLabels;
            spannables = new Spannable[]{startAt,endAt,sleepDuration,fallSleep,deepSleep,lightSleep,wakeDream,turnOverNumber};

        }else if("-2".equals(sleepHomeBean.getDevice_no())){
            //普通的睡眠设备
            gridNames = minimalLabels;
            spannables = new Spannable[]{startAt, endAt, sleepDuration};
        }else{

            gridNames = partialLabels;
            spannables = new Spannable[]{startAt,endAt,sleepDuration,deepSleep};

        }

        // The grid is split into pages of four. Four or fewer items make one page; the eight-item
        // case makes pages 0 and 1 with four items each.
        Map<Integer,List<SleepGvBean>> newMap = new HashMap<>();

        List<SleepGvBean> gridDataList = new ArrayList<>();

        for (int i = 0;i< gridNames.length;i++){

            SleepGvBean sleepGvBean = new SleepGvBean();
            sleepGvBean.setName(gridNames[i]);
            sleepGvBean.setSpannable(spannables[i]);

            gridDataList.add(sleepGvBean);
        }

        if(gridDataList.size() <= 4){
            newMap.put(0,gridDataList);
        }else{

            // subList returns views backed by gridDataList, which is not changed afterwards.
            List<SleepGvBean> firstList = gridDataList.subList(0, 4 );
            List<SleepGvBean> secondList = gridDataList.subList(4, gridDataList.size());

            newMap.put(0,firstList);
            newMap.put(1,secondList);

        }

        // The dots only appear with two pages, and mImages is filled only then. With a single page
        // there is nothing to swipe to, so onPageSelected has no other dot to look up.
        if(newMap.size() > 1){
            dotsLayout.setVisibility(View.VISIBLE);
            mImages.put(0,dotOne);
            mImages.put(1,dotTwo);
            // The new adapter starts on page 0, so the dots and index start there too.
            dotOne.setImageResource(R.drawable.mp_sleep_circle_select);
            dotTwo.setImageResource(R.drawable.mp_sleep_circle_normal);
            currentPage = 0;
            selectedIndex = 0;
        }else{
            dotsLayout.setVisibility(View.GONE);
        }

        // gridDataMap is the instance passed to sleepDataAdapter above, so it is filled in place
        // and then the adapter is notified.
        gridDataMap.clear();
        gridDataMap.putAll(newMap);
        sleepDataAdapter.notifyDataSetChanged();

        //建议
        String suggest = sleepHomeBean.getSuggest();

        adviseText.setText(suggest);

        //梦境
        String dreamStatus = sleepHomeBean.getDream_status().replace(",","");

        // Commas are removed before the lookup. For example, "nightmare," becomes "nightmare",
        // index 1, which selects dreamStateList.get(1). A string that is not exactly one key
        // selects nothing. getDream_status must not be null.
        int dreamIndex = dreamStatusList.indexOf(dreamStatus);
        if(dreamIndex != -1){
            DreamStateBean dreamStateBean = dreamStateList.get(dreamIndex);

            dreamStateBean.setSelect(true);
            dreamStateAdapter.notifyDataSetChanged();
        }

        //布置
        String bedtimeStatus = sleepHomeBean.getBedtime_status();

        // Each comma-separated key selects the bedTimeList entry at its position in
        // bedTimeStatusKeys. For example, "drink_wine,had_sport" selects entries 0 and 4; unknown
        // keys are skipped. Selections are only ever set to true here.
        String[] bedtimeStatusArry = bedtimeStatus.split(",");

        for (int i= 0; i < bedtimeStatusArry.length; i++){
            int bedTimeIndex = bedTimeStatusList.indexOf(bedtimeStatusArry[i]);
            if(bedTimeIndex != -1){
                BedTimeBean dreamStateBean = bedTimeList.get(bedTimeIndex);

                dreamStateBean.setSelect(true);
                bedTimeAdapter.notifyDataSetChanged();
            }
        }



    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 把当前的索引赋值给前一个选中项的索引
        // 更新指示器
        ImageView pointImage = mImages.get(selectedIndex);
        ImageView selectedPointImage = mImages.get(position);
        pointImage.setImageResource(R.drawable.mp_sleep_circle_normal);
        selectedPointImage.setImageResource(R.drawable.mp_sleep_circle_select);
        currentPage = position;
        selectedIndex = currentPage;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context is stored for getSpannable and the adapters, so it must be set before
        // onPageDataback runs.
        context = getContext();
        reportModel = new MPReportLocalModel();

        adviseText = view.findViewById(R.id.tvAdvise);

        historyListView = view.findViewById(R.id.rvHistoryList);
        historyOneLayout = view.findViewById(R.id.llHistoryOne);
        historyDateText = view.findViewById(R.id.tvHistoryDate);

        sleepStateText = view.findViewById(R.id.tvSleepState);
        sleepDataPager = view.findViewById(R.id.vpSleepData);

        dotOne = view.findViewById(R.id.ivDot01);
        dotTwo = view.findViewById(R.id.ivDot02);

        bedTimeRecycler = view.findViewById(R.id.rvBedTime);
        dreamStateRecycler = view.findViewById(R.id.rvDreamState);

        dotsLayout = view.findViewById(R.id.llDots);

        // The list's own vertical scrolling is turned off.
        RecyclerView.LayoutManager historyLM = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        historyListView.setLayoutManager(historyLM);

        // This list is shared with historyAdapter, and refresh changes its contents in place.
        historyList = new ArrayList<>();

        historyAdapter = new SleepChartRvAdapter(historyList,context);

        historyListView.setAdapter(historyAdapter);

        // The listener is registered once here, while onPageDataback replaces the pager's adapter
        // for each record.
        sleepDataPager.addOnPageChangeListener(this);


        // Bedtime and dream options are laid out in six columns with vertical scrolling turned
        // off.
        GridLayoutManager bedTimeLM = new GridLayoutManager(context,6){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        bedTimeRecycler.setLayoutManager(bedTimeLM);
        bedTimeRecycler.setFocusable(false);


        GridLayoutManager dreamStateLM = new GridLayoutManager(context,6){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dreamStateRecycler.setLayoutManager(dreamStateLM);
        dreamStateRecycler.setFocusable(false);

    }
}
