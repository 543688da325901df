/*
 * When the view is created, initView binds the views, styles the share button and blocks touches
 * on the lower list, then initData fills the label-to-icon map and requests the task report. A
 * non-null response goes to bindReport, which builds two vertical carousels over the same report
 * list. The top carousel shows each entry's title, value, unit, hint and icon. The lower one shows
 * only the type text, has scaling turned off and is scrolled to whatever position the top one
 * selects. The top list's scroll state drives a hint on the lower list's seventh attached child:
 * it is reset when a drag starts and slid and recoloured once scrolling settles.
 */
package cn.garrotro.miao.todaypage.ui;

import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.mission.MissionMLifeBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.custom.utils.MyShap;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.module_home.widget.mission.CarouselLayoutManager;
import cn.garrotro.miao.module_home.widget.mission.CarouselZoomPostLayoutListener;
import cn.garrotro.miao.module_home.widget.mission.CenterScrollListener;
import cn.garrotro.miao.module_home.widget.mission.MyRecyclerView;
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

public class MReportFragment extends Fragment implements View.OnClickListener {
    private MyRecyclerView topRecyclerView;
    private MyRecyclerView bottomRecyclerView;
    private Button shareButton;
    private TextView dayText;
    /**
     * labels and iconIds are parallel arrays (11 entries each), and initData pairs them by index,
     * so an entry added to one must be added to the other at the same index.
     */
    private String[] labels={"听音乐", "拍照", "阅读", "咨询", "登录", "分享","任务","运动","血压","血糖","评论"};
    private int[]    iconIds={R.drawable.mission_m_music,R.drawable.mission_m_photo,R.drawable.mission_m_read,R.drawable.mission_m_question,R.drawable.mission_m_login,R.drawable.mission_m_share,R.drawable.mission_m_task,R.drawable.mission_m_sport,R.drawable.mission_m_press,R.drawable.mission_m_sugar,R.drawable.mission_m_discuss};
    /**
     * Keyed by label. HomeAdapter looks up each report's type here and unboxes the result as a
     * drawable id, so every report type needs an entry.
     */
    private HashMap<String,Integer> iconMap=new HashMap<>();
    private LinearLayout spaceLayout;
    private MReportFragment self=this;
    /**
     * -1 means the hint has not been replayed since the last drag started, and 0 means it has. It
     * starts at -1, so the first idle event plays the hint even without a drag.
     */
    private int animationState=-1;
    /**
     * HomeAdapter2 appends every holder it creates to this list.
     */
    private ArrayList<RecyclerView.ViewHolder> holders=new ArrayList<>();

    /**
     * 初始化数据
     */
    public void initData(){
        // Running initData again only overwrites each key with the same id.
        for (int i=0;i<labels.length;i++){
            iconMap.put(labels[i], iconIds[i]);
        }
        AppNetModel.getInstance().getTaskReport(new ProgressSuscriber<MissionMLifeBean>() {
            @Override
            public void onNext(MissionMLifeBean missionMLifeBean) {
                super.onNext(missionMLifeBean);
                if(missionMLifeBean!=null) {
                    // bindReport has only just set the adapters, so the hint is posted to run after
                    // the bottom list's next layout. playHintAnimation checks for null.
                    bindReport(missionMLifeBean);
                    bottomRecyclerView.post(() -> playHintAnimation());
                }
            }
        });
    }

    /**
     * 初始化布局
     */
    public void initView(View view){
        dayText=view.findViewById(R.id.tv_day);
        topRecyclerView=view.findViewById(R.id.rc_view);
        bottomRecyclerView=view.findViewById(R.id.rc_view2);
        shareButton=view.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        MyShap myshap = new MyShap(getActivity(),
                DensityUtil.getColor(R.color.transparent),
                DensityUtil.getColor(R.color.c7d65b8_100), 20, 1);
        myshap = new MyShap(getActivity(),
                DensityUtil.getColor(R.color.c7d65b8_100),
                DensityUtil.getColor(R.color.c7d65b8_100), 20, 1);
        shareButton .setBackgroundDrawable(myshap.getDrawable());
        spaceLayout=view.findViewById(R.id.ll_space);
        // Returning true consumes every touch, so the lower list moves only through the
        // scrollToPosition call made by the top carousel's selection listener.
        bottomRecyclerView.setOnTouchListener(new View.OnTouchListener() {//禁止触摸下面的recyclerView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        // Only the share button is handled here. The analytics call after the switch runs for
        // every click.
        switch (view.getId()){

            case R.id.btn_share://分享
                StatisticsUtil.statisticsOnEvent(getActivity(),"to_Mtrend_share","今日-M值趋势-点击分享");
                String mLifeShareUrl = H5Urls.getMLifeShareUrl();
                ShareUtil.ShareUrl(getActivity()
                        , "",
                        mLifeShareUrl,
                        "我在用示例应用管理健康，亲测好用！",
                        "加入示例应用，学习健康知识，与健康达人一起交流。",
                        "", false);
                break;
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * 布局资源文件
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.mission_m_life,container,false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because the report callback writes to the views it
        // binds.
        initView(view);
        initData();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
    /**
     * 动画控制下面的恢复和缩小状态
     */
    private void playHintAnimation(){
        // getChildAt counts attached child views, not adapter positions, so this is the seventh
        // view currently laid out. It is null when fewer than seven are attached, and then nothing
        // happens.
        final View lastChild=bottomRecyclerView.getChildAt(6);
        // Moves the view from its place to 100 pixels right. fillAfter keeps it there until the
        // drag handler replaces the animation with one that goes from 100 back to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f,100f, 0f, 0f);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        if(lastChild!=null){
            lastChild.clearAnimation();
            lastChild.setAnimation(translateAnimation);

        }
        // Switches the child's line and number to the highlight colour. The drag handler restores
        // the other colour.
        if(lastChild!=null){
            TextView text=lastChild.findViewById(R.id.id_num);
            lastChild.findViewById(R.id.id_line).
                    setBackgroundColor(DensityUtil.getColor(R.color.cbda5f9_100));
            text.setTextColor(DensityUtil.getColor(R.color.cbda5f9_100));
            translateAnimation.start();
        }
    }
    /**
     * 开始加载recyclerView
     * @param bean 请求的bean
     */
    private void  bindReport(MissionMLifeBean bean){
        // The day count is shown even when the report list is null. In that case the early return
        // leaves both lists without adapters and skips the entry animations.
        dayText.setText("在过去的" + bean.getDays() + "天里,我...");
        List<MissionMLifeBean.ReportEntity> report = bean.getReport();
        if(report==null){
            return;
        }
        // Both adapters read the same list, so adapter position i means the same report entry in
        // both carousels, which is what the selection sync relies on.
        HomeAdapter adapter = new HomeAdapter(report,iconMap);
        HomeAdapter2 adapter2 = new HomeAdapter2(report,iconMap);
        CarouselLayoutManager manage=new CarouselLayoutManager(RecyclerView.VERTICAL,true);
        CarouselLayoutManager manage2=new CarouselLayoutManager(RecyclerView.VERTICAL,true);
        setupCarousel(topRecyclerView,manage,adapter);
        setupCarousel(bottomRecyclerView,manage2,adapter2);
        //下面的反方向轮播，并且控制缩放监听
        manage2.setNeedScale(false);
        // Whenever the top carousel selects an item, the lower one jumps to the same adapter
        // position without smooth scrolling.
        manage.addOnItemSelectionListener(adapterPosition -> bottomRecyclerView.scrollToPosition(adapterPosition));
        //需要监听上面的滚动而进行下面items的放大和缩小操作
        topRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At the start of a drag, child 6 snaps back at once, since the duration is 0 and
                // it moves from 100 to 0. Its colour is also restored. This is skipped when fewer
                // than seven children are attached.
                if(newState==RecyclerView.SCROLL_STATE_DRAGGING){
                    //如果正在滚动，设置animationState为-1设置为缩小状态,否则是放大状态
                    animationState=-1;
                    final View lastChild=bottomRecyclerView.getChildAt(6);
                    if(lastChild==null) return;
                    TranslateAnimation translateAnimation = new TranslateAnimation(100f,0f, 0f, 0f);
                    TextView text=lastChild.findViewById(R.id.id_num);
                    lastChild.findViewById(R.id.id_line).
                            setBackgroundColor(DensityUtil.getColor(R.color.c3adofb_100));
                    text.setTextColor(DensityUtil.getColor(R.color.c3adofb_100));
                    translateAnimation.setDuration(0);
                    translateAnimation.setFillAfter(true);
                    translateAnimation.setRepeatMode(Animation.REVERSE);
                    lastChild.clearAnimation();
                    lastChild.setAnimation(translateAnimation);
                    translateAnimation.start();
                }
                // This runs once per drag: the drag sets -1, and the first idle afterwards sets 0
                // and replays the hint. Later idle events are ignored until the next drag.
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&animationState==-1){
                    //状态位0，并且没有开始放大动画就启动放大动画
                    animationState=0;
                    playHintAnimation();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        //进场动画
        slideAndFadeIn(topRecyclerView, topRecyclerView.getWidth(), 0);
        slideAndFadeIn(bottomRecyclerView, -bottomRecyclerView.getWidth(), 0);
        // The day text fades in over the same 1000 ms as the lists.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000);
        dayText.setAnimation(alphaAnimation);
        dayText.setVisibility(View.VISIBLE);
    }
    /**
     * 动画处理
     */
    private void slideAndFadeIn(View view, float x, float y) {
        // Runs translationX and alpha together over 1000 ms, ending at the given x (0 in every
        // call here) and at full opacity.
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", x, y);
        ObjectAnimator fadein = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animSet.playTogether(translate, fadein);
        animSet.setDuration(1000);
        animSet.start();
    }

    /**
     * 布局管理器
     */
    private void setupCarousel(RecyclerView recyclerView, CarouselLayoutManager manager,
                               RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // setOnScrollListener keeps a single listener slot, separate from the list that
        // addOnScrollListener fills.
        recyclerView.setOnScrollListener(new CenterScrollListener());
        CarouselZoomPostLayoutListener zoomListener=new CarouselZoomPostLayoutListener();
        manager.setPostLayoutListener(zoomListener);
        // The lower carousel is recognised by its adapter type, and zooming is turned off for it,
        // matching setNeedScale(false) in bindReport.
        if(adapter instanceof  HomeAdapter2) {
            zoomListener.setNeedScal(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * adapter1的处理
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
        private List<MissionMLifeBean.ReportEntity> reports;
        private Map iconMap;

        HomeAdapter(List<MissionMLifeBean.ReportEntity> reputs, Map iconMap) {
            this.reports = reputs;
            this.iconMap = iconMap;
        }

        @Override
        public int getItemCount() {
            // reports is non-null here, because bindReport returns before creating adapters when
            // the list is null.
            return reports.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The overlay is reset to black at alpha 0 on every bind, so a recycled holder starts
            // uncovered.
            holder.layerView.setBackgroundColor(DensityUtil.getColor(R.color.black));
            holder.layerView.setAlpha(0.0f);
            String title=reports.get(position).getTitle();
            // Concatenating with "" turns a null field into the text "null", which the checks
            // below show as empty. For example, value null gives "null" and then "", while value
            // 12 gives "12". An empty title still shows as "[]".
            String valueText=""+reports.get(position).getValue();
            String unitText=""+reports.get(position).getUnit();
            String hintText=""+reports.get(position).getHint();
            holder.titleText.setText("["+(TextUtils.isEmpty(title)||title.equals("null")?"":title)+"]");
            holder.valueText.setText(TextUtils.isEmpty(valueText)||valueText.equals("null")?"":valueText);
            holder.unitText.setText(TextUtils.isEmpty(unitText)||unitText.equals("null")?"":unitText);
            holder.hintText.setText(TextUtils.isEmpty(hintText)||hintText.equals("null")?"":hintText);
            // The icon comes from the report's type through the shared iconMap.
            holder.iconView.setImageResource((Integer) iconMap.get(reports.get(position).getType()));
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.mission_life_item_view, parent, false));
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
                layerView=itemView.findViewById(R.id.layer);
                iconView = itemView.findViewById(R.id.iv_bg);
                titleText = itemView.findViewById(cn.garrotro.clean.data.R.id.tv_title);
                valueText=itemView.findViewById(R.id.tv_value);
                unitText=itemView.findViewById(R.id.tv_unit);
                hintText=itemView.findViewById(R.id.tv_hint);
            }
        }
    }

    /**
     * adapter2的处理
     */
    class HomeAdapter2 extends RecyclerView.Adapter<HomeAdapter2.MyViewHolder2> {
        private List<MissionMLifeBean.ReportEntity> reports;
        private Map iconMap;
        HomeAdapter2(List<MissionMLifeBean.ReportEntity> reputs, Map iconMap) {
            this.reports = reputs;
            this.iconMap = iconMap;
        }
        @Override
        public int getItemCount() {
            return reports.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder2 holder, int position) {
            // Shows the type for the same position that the top carousel renders, so the two lists
            // line up row for row.
            holder.numText.setText(reports.get(position).getType());
        }

        @Override
        public MyViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {

            MyViewHolder2 holder = new MyViewHolder2(LayoutInflater.from(getActivity())
                    .inflate(R.layout.mission_life_item_view2, parent, false));
            // Every holder this adapter creates is added to the fragment's holders list.
            holders.add(holder);
            return holder;
        }
        class MyViewHolder2 extends RecyclerView.ViewHolder {
            TextView numText;
            public MyViewHolder2(View itemView) {
                super(itemView);
                numText=itemView.findViewById(R.id.id_num);
            }
        }
    }
    /**
     * 监听是否用户看到的界面是否得到改变
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Forwards visibility changes to the analytics helper.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
