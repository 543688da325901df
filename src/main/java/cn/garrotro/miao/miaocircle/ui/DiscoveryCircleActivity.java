/*
 * Shows a screen of discoverable circles grouped by category, with one radio button per category
 * and a single list of every circle below them. initData observes the view model's discovery data
 * and refills the circles and categories lists before rebuilding the buttons. Checking a button
 * scrolls the list to that category's position and logs analytics events. Focus events from the
 * event bus update a row in place. Opening a circle's detail screen, and getting result code 111
 * back, re-requests the data. A toast observer is attached only between onResume and onPause.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.domain.model.circle.CircleCategory;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.event.EventCircleFocus;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.util.UIUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as a route target; it implements the checked-change listener itself, so every
 * generated category button reports to onCheckedChanged.
 */
@Route(path = "/app/DiscoveryCircleActivity")
public class DiscoveryCircleActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.search_text)
    TextView searchText;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Refilled from each discovery result; each entry becomes one radio button, in list order.
     */
    private List<CircleCategory> categories;
    /**
     * Handed to the adapter at construction and refilled in place, so the adapter is notified
     * rather than rebuilt.
     */
    private List<CircleVO> circles;
    private CustomARecyclerViewAdapter<CircleVO> adapter;

    private CircleViewModel viewModel;

    /**
     * Created once in onCreate and reused, so the exact instance added in onResume can be removed
     * in onPause.
     */
    private Observer<SimpleEvent> toastObserver;

    /**
     * Rebuilds the category bar from categories, replacing any earlier buttons. It then checks the
     * first one, which runs onCheckedChanged for that category.
     */
    private void buildCategoryButtons() {
        // Without this, each new result would append a second set of buttons after the old ones.
        radioGroup.removeAllViews();

        // Height is 46dp converted to pixels for the screen; for example, a density of 3.0 gives
        // 138 pixels, cast to int.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46.0f, getResources().getDisplayMetrics()));
        for (int i = 0; i < categories.size(); i++) {
            CircleCategory category = categories.get(i);
            RadioButton radioButton = new RadioButton(this);
            // Padding is in raw pixels, not dp, unlike the height above.
            radioButton.setPadding(10, 0, 10, 0);
            radioButton.setTextColor(0xFF393939);
            radioButton.setLines(1);
            radioButton.setEllipsize(TextUtils.TruncateAt.END);
            // Resource id 0 clears the radio indicator, so only the background drawable shows the
            // checked state.
            radioButton.setButtonDrawable(0);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setBackgroundResource(R.drawable.bg_radiobtn_discover_circle);
            radioGroup.addView(radioButton, lp);
            radioButton.setText(category.name);
            // The tag carries the category to onCheckedChanged, which reads its scroll position
            // and name from it.
            radioButton.setTag(category);
            radioButton.setOnCheckedChangeListener(this);
        }
        // With an empty category list no button exists, so nothing is checked and no scroll or
        // event fires.
        if (categories.size() > 0) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
            radioButton.setChecked(true);
        }

        // Redraws the list after circles was refilled by the caller.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets up both observers before issuing the first request. Results then flow through
     * buildCategoryButtons, and focus changes patch single rows.
     */
    private void initData() {
        // Clears and refills both lists rather than replacing them, keeping the adapter's list and
        // the field the same object.
        viewModel.getDiscoverCircleVOMutableLiveData().observe(this, circleVO -> {
            circles.clear();
            circles.addAll(circleVO.circles);
            categories.clear();
            categories.addAll(circleVO.circlesCatagories);
            buildCategoryButtons();
        });

        // Bound to this activity's lifecycle, so focus events stop arriving once it is destroyed.
        LiveEventBus.get()
                .with(CircleViewModel.EVENT_FOCUS, EventCircleFocus.class)
                .observe(this, eventCircleFocus -> {
                    // Linear search by circle id. Only the first match is updated and redrawn. If
                    // no id matches, or the list is null, nothing changes.
                    List<CircleVO> sourceData = adapter.getList();
                    int id = eventCircleFocus.id;
                    if (sourceData != null) {
                        for (int i = 0; i < sourceData.size(); i++) {
                            CircleVO vo = sourceData.get(i);
                            if (vo.id == id) {
                                vo.attentions = eventCircleFocus.attentions;
                                vo.hasFocus = eventCircleFocus.isFocused;
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                });

        // Asks the view model to load the data. The result arrives through the observer registered
        // above.
        viewModel.getDiscoverCircles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This tests the result code, not the request code. A result of 111 from any screen
        // started for a result reloads the whole list and category bar.
        if (resultCode == 111) {
            viewModel.getDiscoverCircles();
        }
    }

    /**
     * Runs for both the button being checked and the one being unchecked; only the checked one
     * scrolls and logs.
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton rb, boolean isChecked) {
        if (isChecked) {
            CircleCategory category = (CircleCategory) rb.getTag();
            // Jumps the list to the position stored on the category, so the bar acts as an index
            // into the single circle list.
            recycle.smoothScrollToPosition(category.subPositon);
            StatisticsUtil.statisticsOnEvent(DiscoveryCircleActivity.this, "89_03_00", "妙圈发现圈子");
            // Logs a category-specific event only for the listed names; any other name gets just
            // the general event above.
            switch (category.name) {
                case "运动":
                    StatisticsUtil.statisticsOnEvent(DiscoveryCircleActivity.this, "89_03_02", "发现圈子-运动");
                    StatisticsUtil.trackViewAppClickCircle(rb, "发现圈子_运动");
                    break;
                case "瘦身":
                    StatisticsUtil.statisticsOnEvent(DiscoveryCircleActivity.this, "89_03_03", "发现圈子-瘦身");
                    StatisticsUtil.trackViewAppClickCircle(rb, "发现圈子_瘦身");
                    break;
                case "睡眠":
                    StatisticsUtil.statisticsOnEvent(DiscoveryCircleActivity.this, "89_03_04", "发现圈子-睡眠");
                    StatisticsUtil.trackViewAppClickCircle(rb, "发现圈子_睡眠");
                    break;
                case "饮食":
                    StatisticsUtil.statisticsOnEvent(DiscoveryCircleActivity.this, "89_03_05", "发现圈子-饮食");
                    StatisticsUtil.trackViewAppClickCircle(rb, "发现圈子_饮食");
                    break;
                case "心理":
                    StatisticsUtil.statisticsOnEvent(DiscoveryCircleActivity.this, "89_03_06", "发现圈子-心理");
                    StatisticsUtil.trackViewAppClickCircle(rb, "发现圈子_心理");
                    break;
                case "血糖":
                    StatisticsUtil.statisticsOnEvent(DiscoveryCircleActivity.this, "89_03_07", "发现圈子-血糖");
                    StatisticsUtil.trackViewAppClickCircle(rb, "发现圈子_血糖");
                    break;
                case "血压":
                    StatisticsUtil.statisticsOnEvent(DiscoveryCircleActivity.this, "89_03_08", "发现圈子-血压");
                    StatisticsUtil.trackViewAppClickCircle(rb, "发现圈子_血压");
                    break;
                case "活动":
                    StatisticsUtil.statisticsOnEvent(DiscoveryCircleActivity.this, "89_03_09", "发现圈子-活动");
                    StatisticsUtil.trackViewAppClickCircle(rb, "发现圈子_活动");
                    break;
                case "休闲娱乐":
                    StatisticsUtil.statisticsOnEvent(DiscoveryCircleActivity.this, "89_03_10", "发现圈子-休闲娱乐");
                    StatisticsUtil.trackViewAppClickCircle(rb, "发现圈子_休闲娱乐");
                    break;
                default:
                    break;
            }
        }
        // Called for every change, checked or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(rb);
    }

    /**
     * Order matters. The content view must be set before binding views, and both lists and the
     * adapter must exist before initData, whose observers write into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so the same CircleViewModel instance survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
        setContentView(R.layout.activity_discovery_circle);
        ButterKnife.bind(this);
        UIUtils.darkStatusBar(this);

        circles = new ArrayList<>();
        categories = new ArrayList<>();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // Each row uses one layout, and convert fills it from a CircleVO at bind time.
        adapter = new CustomARecyclerViewAdapter<CircleVO>(circles) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_search_circle_circler;
            }

            @Override
            public void convert(VH holder, CircleVO vo, int position) {
                holder.setText(R.id.tv_title, vo.name);
                // Shows the attentions count followed by a fixed suffix.
                holder.setText(R.id.tv_decript, vo.attentions + "个成员");
                ImageView imageView = (ImageView) holder.getView(R.id.im_avatar);
                ImageLoader.with(DiscoveryCircleActivity.this)
                        .url(vo.img)
                        .into(imageView);

                TextView tvFavor = (TextView) holder.getView(R.id.tv_favor);
                // The follow button has two styles chosen from hasFocus. The focus event handler
                // updates hasFocus and redraws the row, which switches the style.
                if (vo.hasFocus) {
                    tvFavor.setText("已关注");
                    tvFavor.setBackgroundResource(R.drawable.capsule_light_purple_solid);
                    tvFavor.setTextColor(0x80987DE6);
                } else {
                    tvFavor.setText("+关注");
                    tvFavor.setBackgroundResource(R.drawable.capsule_purple_stroker);
                    tvFavor.setTextColor(0xFF987DE6);
                }

                // Listeners are set again on every bind, replacing the previous ones, so a
                // recycled row always acts on the vo it currently shows.
                holder.getView(R.id.tv_favor).setOnClickListener(v -> {
                    //统计事件
                    StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_12", "发现圈子加入");
                    // The null second argument is passed as-is. Row state is not changed here but
                    // through the focus event the view model posts.
                    viewModel.followOrUnfollowInDiscover(vo, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                holder.getConvertView().setOnClickListener(v -> {
                    //统计事件
                    StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_00", "妙圈发现圈子");
                    StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_11", "类目页发现圈子");
                    // Logs an extra event only for these circle names; other circles log just the
                    // two general events.
                    switch (vo.name) {
                        case "我为健身狂":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_13", "运动-" + vo.name);
                            break;
                        case "每日瑜伽":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_14", "运动-" + vo.name);
                            break;
                        case "跑步世界":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_15", "运动-" + vo.name);
                            break;
                        case "骑行天下":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_16", "运动-" + vo.name);
                            break;
                        case "减肥帮":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_17", "瘦身-" + vo.name);
                            break;
                        case "疯狂瘦身操":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_18", "瘦身-" + vo.name);
                            break;
                        case "塑形美体":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_19", "瘦身-" + vo.name);
                            break;
                        case "再见失眠":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_20", "睡眠-" + vo.name);
                            break;
                        case "梦话百科":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_21", "睡眠-" + vo.name);
                            break;
                        case "制服打鼾":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_22", "睡眠-" + vo.name);
                            break;
                        case "营养食堂":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_23", "饮食-" + vo.name);
                            break;
                        case "运动营养":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_24", "饮食-" + vo.name);
                            break;
                        case "健身食谱":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_25", "饮食-" + vo.name);
                            break;
                        case "压力消除剂":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_26", "心理-" + vo.name);
                            break;
                        case "抑郁症克星":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_27", "心理-" + vo.name);
                            break;
                        case "走出焦虑症":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_28", "心理-" + vo.name);
                            break;
                        case "神经衰弱者联盟":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_29", "心理-" + vo.name);
                            break;
                        case "糖尿病知识库":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_30", "血糖-" + vo.name);
                            break;
                        case "血糖拯救室":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_31", "血糖-" + vo.name);
                            break;
                        case "血压控制所":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_32", "血压-" + vo.name);
                            break;
                        case "高血压知识库":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_33", "血压-" + vo.name);
                            break;
                        case "活动中心":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_34", "活动-" + vo.name);
                            break;
                        case "任务中心":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_35", "活动-" + vo.name);
                            break;
                        case "今日看点":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_36", "休闲娱乐-" + vo.name);
                            break;
                        case "娱乐新鲜事":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_37", "休闲娱乐-" + vo.name);
                            break;
                        case "每日一笑":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_38", "休闲娱乐-" + vo.name);
                            break;
                        case "游戏中心":
                            StatisticsUtil.statisticsOnEvent(v.getContext(), "89_03_39", "休闲娱乐-" + vo.name);
                            break;
                        default:
                            break;
                    }
                    // Passes the circle id and the position captured at bind time, then opens the
                    // detail screen with request code 111, the value onActivityResult tests.
                    Intent intent = new Intent(DiscoveryCircleActivity.this, CircleDetailActivity.class);
                    intent.putExtra("id", vo.id);
                    intent.putExtra("index", position);
                    startActivityForResult(intent, 111);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        };
        recycle.setAdapter(adapter);

        initData();

        // Only creates the observer; it is not attached until onResume.
        toastObserver = simpleEvent -> Toast.makeText(DiscoveryCircleActivity.this, simpleEvent.getMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The observer was added with observeForever, which ignores lifecycle, so it must be removed
     * here or toasts keep firing from the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).removeObserver(toastObserver);
    }

    /**
     * Pairs with onPause, so each resume adds the observer once and toasts show only while the
     * screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).observeForever(toastObserver);
    }

    /**
     * Back icon closes the screen without setting a result.
     */
    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }


}
