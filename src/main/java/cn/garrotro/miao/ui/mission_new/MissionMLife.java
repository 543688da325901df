/*
 * Shows a summary report of recent activity as two linked carousels: a column of report cards and
 * a column of type labels that follows it. initView binds the views and blocks touches on the type
 * column. initData fills typeIconMap from two parallel arrays and then requests the report; only a
 * non-null response reaches bindReport and the first startHighlightAnimation. bindReport builds
 * both adapters over one report list, ties the report carousel's selection to the type carousel's
 * position and runs the entry animations. startHighlightAnimation shifts and recolours one row of
 * the type column, and the start of each drag on the report column undoes that.
 */
package cn.garrotro.miao.ui.mission_new;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.mission.MissionMLifeBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.custom.utils.MyShap;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.module_home.widget.mission.CarouselLayoutManager;
import cn.garrotro.miao.module_home.widget.mission.CarouselZoomPostLayoutListener;
import cn.garrotro.miao.module_home.widget.mission.CenterScrollListener;
import cn.garrotro.miao.module_home.widget.mission.MyRecyclerView;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.util.DensityUtil;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DomCallbackListener is implemented, but both of its callbacks below do no work; the report
 * arrives only through the ProgressSuscriber in initData.
 */
public class MissionMLife extends CustomStatusBarActivity implements DomCallbackListener {

    private TextView dayText;
    private MyRecyclerView reportRecycler;
    private MyRecyclerView typeRecycler;
    private Button shareButton;
    private LinearLayout spaceLayout;

    /**
     * Labels and iconResIds are paired by index, so label i maps to icon i in typeIconMap and both
     * arrays must keep the same length and order.
     */
    private String[] labelNames = {"听音乐", "拍照", "阅读", "咨询", "登录", "分享", "任务", "运动", "血压", "血糖", "评论"};
    private int[] iconResIds = {R.drawable.mission_m_music,
            R.drawable.mission_m_photo,
            R.drawable.mission_m_read,
            R.drawable.mission_m_question,
            R.drawable.mission_m_login,
            R.drawable.mission_m_share,
            R.drawable.mission_m_task,
            R.drawable.mission_m_sport,
            R.drawable.mission_m_press,
            R.drawable.mission_m_sugar,
            R.drawable.mission_m_discuss};

    /**
     * Filled once in initData before the request is sent. HomeAdapter reads it through
     * MissionMLife.this, keyed by each report's type string.
     */
    private HashMap<String,Integer> typeIconMap = new HashMap<>();

    private MissionMLife activity = this;
    /**
     * Gates the replay of the highlight on scroll idle: -1 means a replay is due, and 0 means it
     * has already run since the last drag. Because it starts at -1, the first idle event replays
     * the highlight even without a drag.
     */
    private int scrollFlag = -1;
    private ArrayList<RecyclerView.ViewHolder> viewHolders = new ArrayList<>();

    @Override
    public int getContentViewName() {
        return R.layout.mission_m_life;
    }

    @Override
    public void initView() {
        setupTitleBar();

        dayText = (TextView) getViewById(R.id.tv_day);

        reportRecycler = (MyRecyclerView) getViewById(R.id.rc_view);
        typeRecycler = (MyRecyclerView) getViewById(R.id.rc_view2);
        shareButton = (Button) getViewById(R.id.btn_share);
        // The activity is the click listener, and onClick picks out the share button by its id.
        shareButton.setOnClickListener(this);

        int topColor = DensityUtil.getColor(R.color.transparent);
        int bottomColor = DensityUtil.getColor(R.color.c7d65b8_100);
        MyShap bottomDray = new MyShap(activity,topColor,bottomColor,20,1);
        int leftColor = DensityUtil.getColor(R.color.c7d65b8_100);
        int rightColor = DensityUtil.getColor(R.color.c7d65b8_100);
        // Both ends of dray3 use the same colour resource, so the share button's background shows
        // one colour throughout.
        MyShap dray3 = new MyShap(activity, leftColor, rightColor, 20, 1);
        shareButton.setBackgroundDrawable(dray3.getDrawable());

        spaceLayout = (LinearLayout) getViewById(R.id.ll_space);

        // the type column only follows the report column and takes no touches itself
        typeRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    public void initData() {
        // Runs before the request, so the map is complete by the time bindReport's adapters look
        // up icons. Indexing iconResIds by i relies on both arrays having equal length.
        for (int i = 0; i < labelNames.length; i++) {
            typeIconMap.put(labelNames[i],iconResIds[i]);
        }

        // The ProgressSuscriber base handling runs first through super.onNext. A null value leaves
        // the screen with no carousels.
        AppNetModel.getInstance().getTaskReport(new ProgressSuscriber<MissionMLifeBean>(){
            @Override
            public void onNext(MissionMLifeBean value) {
                super.onNext(value);
                if (value != null) {
                    bindReport(value);
                    startHighlightAnimation();
                }
            }
        });
    }

    private void setupTitleBar() {
        // The bar is made transparent with no divider and its title is a single space, so only the
        // white back arrow stands out on it.
        setHeaderTitleName(" ", getResources().getColor(R.color.white));
        titleBarView.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        // Every click reaches trackViewOnClick after the switch, including ids that are not
        // handled here.
        switch (view.getId()) {
            case R.id.btn_share:
                StatisticsUtil.statisticsOnEvent(this,"31-12-002","指数报告页面“分享我的M生活”按钮");
                // Shares the URL from H5Urls.getMLifeShareUrl() with a fixed title and
                // description; empty strings and false fill the remaining ShareUtil arguments.
                ShareUtil.ShareUrl(this, "", H5Urls.getMLifeShareUrl(), "我在用妙健康管理健康，亲测好用！", "加入妙健康，学习健康知识，与健康达人一起交流。", "", false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void onDataChanged(String type, Object args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onError(String errorMsg, String URI) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume(), so the tag is already set when the superclass's resume
        // runs.
        statistisTag = "M值指数报告";
        super.onResume();
    }

    @Override
    public void backClick(View view) {
        StatisticsUtil.statisticsOnEvent(this,"31-12-001","指数报告返回按钮");
        super.backClick(view);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Recomputed on every focus change. The top spacer gets the status bar height plus the
        // title bar height; for example, 24 px plus 48 px gives a 72 px spacer. getHeight()
        // returns 0 until the bar has been laid out.
        super.onWindowFocusChanged(hasFocus);

        // Without a title bar the spacer keeps its layout height.
        if (titleBarView == null) {
            return;
        } else {
            int statusbarHeight = getStatusHeight(context);
            final int spacing = statusbarHeight + titleBarView.getHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spaceLayout.getLayoutParams();
            layoutParams.height = spacing;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            spaceLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Gives a carousel its layout manager and adapter and attaches a CenterScrollListener. It also
     * sets a new CarouselZoomPostLayoutListener on the manager. setHasFixedSize(true) declares
     * that adapter changes do not change the RecyclerView's own size.
     */
    private void setupCarousel(RecyclerView mRecyclerView, CarouselLayoutManager layoutManager,RecyclerView.Adapter adapter) {
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // enable center post scrolling
        mRecyclerView.setOnScrollListener(new CenterScrollListener());
        CarouselZoomPostLayoutListener postLayoutListener = new CarouselZoomPostLayoutListener();
        layoutManager.setPostLayoutListener(postLayoutListener);

        // The column is recognised by its adapter class. Only the HomeAdapter2 column has
        // setNeedScal(false) on its post-layout listener; the report column keeps the listener's
        // default.
        boolean isType = adapter instanceof HomeAdapter2;
        if (isType) {
            postLayoutListener.setNeedScal(false);
        }
    }

    private void bindReport(MissionMLifeBean value) {
        // The day text is set before the null check, so it shows even when the report list is
        // missing. In that case the carousels stay unbound and no entry animation runs.
        dayText.setText("在过去的" + value.getDays() + "天里,我...");
        List<MissionMLifeBean.ReportEntity> reports = value.getReport();
        if (reports == null) {
            return;
        }

        // Both adapters wrap the same list, so position i in either column is the same report
        // entry. That is what lets a selected report position be passed unchanged to the type
        // column.
        HomeAdapter adapter = new HomeAdapter(reports,typeIconMap);
        HomeAdapter2 adapter2 = new HomeAdapter2(reports, typeIconMap);

        // Two managers are needed because a layout manager serves only one RecyclerView. The
        // second one also gets setNeedScale(false) below.
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(1, true);
        final CarouselLayoutManager layoutManager2 = new CarouselLayoutManager(1, true);

        setupCarousel(reportRecycler,layoutManager,adapter);
        setupCarousel(typeRecycler,layoutManager2,adapter2);

        layoutManager2.setNeedScale(false);

        // Selection in the report carousel is the only thing that moves the type column, since
        // initView consumes touches on it. scrollToPosition jumps there without a smooth scroll.
        layoutManager.addOnItemSelectionListener(adapterPosition -> typeRecycler.scrollToPosition(adapterPosition));

        reportRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When a drag begins, scrollFlag is re-armed, and the type column's child at index
                // 6 is snapped back and recoloured. That index counts only rows attached at the
                // moment, not adapter positions.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollFlag = -1;
                    int count = 6;
                    View highLightView = typeRecycler.getChildAt(count);
                    if (highLightView == null) {
                        return;
                    }
                    // A move from 100 px to 0 with zero duration and fillAfter puts the view
                    // straight back in place. It cancels the 0 to 100 px shift that
                    // startHighlightAnimation leaves held.
                    TranslateAnimation translateAnimation = new TranslateAnimation(100,0,0,0);

                    TextView highLightTextView = (TextView) highLightView.findViewById(R.id.id_num);
                    View line = highLightView.findViewById(R.id.id_line);
                    line.setBackgroundColor(DensityUtil.getColor(R.color.c3adofb_100));
                    highLightTextView.setTextColor(DensityUtil.getColor(R.color.c3adofb_100));

                    translateAnimation.setDuration(0);
                    translateAnimation.setFillAfter(true);
                    translateAnimation.setRepeatMode(Animation.REVERSE);
                    // clearAnimation ends the held highlight first, and setAnimation followed by
                    // start() runs the reset from the next frame.
                    highLightView.clearAnimation();
                    highLightView.setAnimation(translateAnimation);
                    translateAnimation.start();
                }
                // Only the first idle event after a drag replays the highlight. Setting scrollFlag
                // to 0 blocks later idle events until the next drag sets it back to -1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollFlag == -1) {
                    scrollFlag = 0;
                    startHighlightAnimation();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The slides use each view's current width: the report column comes in from the right
        // (width to 0) and the type column from the left (minus width to 0). Both fade in over
        // 1000 ms, and a width of 0 would leave only the fade.
        animateTranslationAndFade(reportRecycler,reportRecycler.getWidth(),0);
        animateTranslationAndFade(typeRecycler,-typeRecycler.getWidth(),0);

        // The day text fades in over one second as it becomes visible.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(1000);

        dayText.setAnimation(alphaAnimation);
        dayText.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the type column's child at index 6 100 px to the right over 500 ms, holds it there
     * with fillAfter and recolours its number text and line. It runs after the first bind and
     * after each drag comes to rest, and changes no view when fewer than seven rows are attached.
     */
    private void startHighlightAnimation() {
        int count = 6;
        View highLightView = typeRecycler.getChildAt(count);
        TranslateAnimation translateAnimation = new TranslateAnimation(0,100,0,0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        if (highLightView != null) {
            highLightView.clearAnimation();
            highLightView.setAnimation(translateAnimation);
        }

        if (highLightView != null) {
            TextView highLightTextView = (TextView) highLightView.findViewById(R.id.id_num);
            View line = highLightView.findViewById(R.id.id_line);
            line.setBackgroundColor(DensityUtil.getColor(R.color.cbda5f9_100));
            highLightTextView.setTextColor(DensityUtil.getColor(R.color.cbda5f9_100));
            translateAnimation.start();
        }
    }

    /**
     * Runs a horizontal slide from formStart to toStart and an alpha fade from 0 to 1 together
     * over 1000 ms.
     */
    private void animateTranslationAndFade(View view,float formStart,float toStart) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", formStart, toStart);
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        set.playTogether(translationX,fade);
        set.setDuration(1000);
        set.start();
    }

    /**
     * Adapter for the type column: each row shows only the report's type string. The map passed in
     * is stored, but binding does not read it.
     */
    class HomeAdapter2 extends RecyclerView.Adapter<HomeAdapter2.MyViewHolder2> {
        private List<MissionMLifeBean.ReportEntity> reports;
        private Map typeIconMap;

        HomeAdapter2(List<MissionMLifeBean.ReportEntity> reports, Map typeIconMap) {
            this.reports = reports;
            this.typeIconMap = typeIconMap;
        }

        @Override
        public int getItemCount() {
            return reports.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder2 holder, int position) {
            holder.typeText.setText(reports.get(position).getType());
        }

        @Override
        public MyViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder2 myViewHolder2 = new MyViewHolder2(LayoutInflater.from(activity).inflate(R.layout.mission_life_item_view2, parent, false));
            // Each holder created here is also appended to the activity's viewHolders list.
            viewHolders.add(myViewHolder2);
            return myViewHolder2;
        }

        class MyViewHolder2 extends RecyclerView.ViewHolder {
            TextView typeText;

            public MyViewHolder2(View itemView) {
                super(itemView);
                typeText = (TextView) itemView.findViewById(R.id.id_num);
            }
        }
    }

    /**
     * Adapter for the report cards: each card shows the title, value, unit and hint, plus the icon
     * mapped from its type.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {


        private List<MissionMLifeBean.ReportEntity> reports;
        private Map typeIconMap;

        HomeAdapter(List<MissionMLifeBean.ReportEntity> reports, Map typeIconMap) {
            this.reports = reports;
            this.typeIconMap = typeIconMap;
        }

        @Override
        public int getItemCount() {
            return reports.size();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The overlay is reset to black at alpha 0 on every bind, so a recycled card always
            // starts with the overlay invisible.
            holder.layerView.setBackgroundColor(DensityUtil.getColor(R.color.black));
            holder.layerView.setAlpha(0);
            String title = reports.get(position).getTitle();
            // Concatenating with "" turns a null field into the text "null" and a number into its
            // digits. The checks below therefore treat both empty and "null" as blank; for
            // example, value 12 gives "12" and a null hint gives "".
            String valueS = "" + reports.get(position).getValue();
            String unitS = "" + reports.get(position).getUnit();
            String hintS = "" + reports.get(position).getHint();

            // The title is always wrapped in brackets, so a missing title shows as "[]".
            String titleText = "[" + ((TextUtils.isEmpty(title) || title.equals("null")) ? "" : title) + "]";
            String valueText = ((TextUtils.isEmpty(valueS) || valueS.equals("null")) ? "" : valueS);
            String unitText = ((TextUtils.isEmpty(unitS) || unitS.equals("null")) ? "" : unitS);
            String hintText = ((TextUtils.isEmpty(hintS) || hintS.equals("null")) ? "" : hintS);

            holder.titleText.setText(titleText);
            holder.valueText.setText(valueText);
            holder.unitText.setText(unitText);
            holder.hintText.setText(hintText);
            // setImageResource takes an int, so the Integer stored under the report's type in the
            // activity's typeIconMap is unboxed.
            holder.iconView.setImageResource(MissionMLife.this.typeIconMap.get(reports.get(position).getType()));
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.mission_life_item_view, parent, false));
        }


        @Override
        public void onViewAttachedToWindow(MyViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            View layerView;
            ImageView iconView;

            TextView titleText;
            TextView valueText;
            TextView unitText;
            TextView hintText;

            public MyViewHolder(View itemView) {
                super(itemView);
                layerView = itemView.findViewById(R.id.layer);
                iconView = (ImageView) itemView.findViewById(R.id.iv_bg);

                // The tv_title id comes from the cn.garrotro.clean.data R class, while the other
                // ids come from this app's R.
                titleText = (TextView) itemView.findViewById(cn.garrotro.clean.data.R.id.tv_title);
                valueText = (TextView) itemView.findViewById(R.id.tv_value);
                unitText = (TextView) itemView.findViewById(R.id.tv_unit);
                hintText = (TextView) itemView.findViewById(R.id.tv_hint);
            }
        }
    }
}
