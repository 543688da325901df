/*
 * Shows an enterprise's department M-value ranking for a day, week or month, either for the
 * current period or for a past one given by the "rank_day" extra. Every onResume calls loadData,
 * which asks the presenter for data. The result comes back in onRnterpriseDetailDataCallback,
 * which fills the list header and replaces the adapter's rows. initView builds the list, the
 * header and the listeners, and initData reads the extras and uses header views, so initView must
 * run first. Scrolling fades the title bar in and reveals a floating copy of the period selector
 * that mirrors the header one. Praise taps go straight to RankingModel and update the tapped bean
 * on success.
 */
package cn.garrotro.miao.ranking.mvp.department;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.department.RankListBean;
import cn.garrotro.data.entity.department.RankingEnterpriseBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.ScrollUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.ranking.RankingUtils;
import cn.garrotro.miao.ranking.base.IBasePresent;
import cn.garrotro.miao.ranking.model.RankingModel;
import cn.garrotro.miao.ranking.mvp.departmentdetail.DetailActivity;
import cn.garrotro.miao.ranking.mvp.departmentdetail.adapter.HeaderFooterAdapterWrapper;
import cn.garrotro.miao.ranking.mvp.remind.RemindActivity;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DepartmentRankingActivity extends MiaoActivity implements IDepartmentRankingContract.IDepartmentRankingView, View.OnClickListener {

    /**
     * Created in initData; onDestroy detaches and nulls it, and loadData sends no request while it
     * is null.
     */
    private DepartmentRankingPresent presenter;

    protected RecyclerView rankingList;
    /**
     * Inflated by createHeaderView and added as the wrapper's header; its height decides when the
     * floating selector appears.
     */
    protected View headerView;
    private DepartmenRankingAdapter adapter;
    /**
     * The RecyclerView is given this wrapper instead of adapter, so list refreshes go through it.
     */
    private HeaderFooterAdapterWrapper headerFooterAdapter;
    protected ImageView coverImage;
    protected TextView coverTag;
    protected ImageView enterpriseIcon;
    protected TextView enterpriseName;
    protected RelativeLayout goTodayLayout;
    protected TextView averageValue;
    protected TextView averageDate;
    protected TextView alertText;
    protected RelativeLayout alertLayout;
    protected RadioButton dayRadio;
    protected RadioButton weekRadio;
    protected RadioButton monthRadio;
    protected RadioGroup headerRadioGroup;
    /**
     * Floating copies of the period radios, shown below the title bar once the list has scrolled
     * far enough.
     */
    protected RadioButton floatingDayRadio;
    protected RadioButton floatingWeekRadio;
    protected RadioButton floatingMonthRadio;
    protected RadioGroup floatingRadioGroup;
    protected RelativeLayout floatingLayer;

    /**
     * Running total of dy from onScrolled since the last resetState. It stands in for the vertical
     * scroll position for the title bar fade and the floating selector.
     */
    private int scrollOffset;
    /**
     * Comes from the "rank_year" extra and is 0 when that extra is missing or empty. It is passed
     * to the presenter, the detail screen and the praise request.
     */
    private int rankYear;
    private final String rankTitle = "M值排行";
    /**
     * Null or empty means the current period. Otherwise it names a past period: getDateLabel puts
     * it inside a month or week label, and for day rankings parses it as yyyy-MM-dd.
     */
    private String rankDay;
    private int rankType = 3;//1月，2周，3天
    /**
     * The last data that loaded; null until the first successful callback. The praise handler
     * changes beans in its rank list.
     */
    private RankingEnterpriseBean enterpriseBean;

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_department_ranking;
    }

    @Override
    public void setPresenter(IBasePresent present) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTheme = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the presenter is dropped, later loadData calls skip the request because of their
        // null check.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        // Go-today opens a new instance with no extras, so rankDay is empty and the current
        // period's ranking shows with both selectors.
        if (v.getId() == R.id.rl_department_header_go_today) {
            Intent i = new Intent(this, DepartmentRankingActivity.class);
            startActivity(i);
        } else if (v.getId() == R.id.rl_department_header_alert) {
            Intent i = new Intent(this, RemindActivity.class);
            startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the front, not only on first creation.
        loadData();
    }

    @Override
    public void initData() {
        // Extras arrive as strings. A missing or empty year becomes "0" and a missing or empty
        // type becomes "3" (day) before Integer.valueOf, which throws on non-numeric text.
        rankYear = Integer.valueOf(getIntent().hasExtra("rank_year") ? TextUtils.isEmpty(getIntent().getStringExtra("rank_year")) ? "0" : getIntent().getStringExtra("rank_year") : "0");
        rankType = Integer.valueOf(getIntent().hasExtra("type") ? TextUtils.isEmpty(getIntent().getStringExtra("type")) ? "3" : getIntent().getStringExtra("type") : "3");
        rankDay = getIntent().getStringExtra("rank_day");
        presenter = new DepartmentRankingPresent();
        presenter.attachView(this);
        //如果rankDay不为空，则是历史的本月、本周、当天的排名
        if (!TextUtils.isEmpty(rankDay)) {
            // For a past ranking, go-today is hidden only for a day ranking whose day is today.
            // Both selectors are hidden because the period is fixed.
            if (rankType == 3 && CommonTimeUtil.getTodayDate().equals(rankDay)) {
                goTodayLayout.setVisibility(View.GONE);
            } else {
                goTodayLayout.setVisibility(View.VISIBLE);
            }
            goTodayLayout.setOnClickListener(this);
            floatingRadioGroup.setVisibility(View.GONE);
            headerRadioGroup.setVisibility(View.GONE);
        } else {
            // For the current period, both selectors are shown and go-today is hidden.
            floatingRadioGroup.setVisibility(View.VISIBLE);
            headerRadioGroup.setVisibility(View.VISIBLE);
            goTodayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        setHeaderTitleName(getResources().getString(R.string.ranking_department_title), -1);
        // The title bar starts transparent; updateTitleBar fades it toward white as the list
        // scrolls.
        titleBarView.setBackgroundColor(0);
        setBackButtonImageResource(R.drawable.base_back_white);
        titleBarView.setDividerHeight(0);
        floatingDayRadio = findViewById(R.id.rb_department_header_day_floating_layer);
        floatingWeekRadio = findViewById(R.id.rb_department_header_week_floating_layer);
        floatingMonthRadio = findViewById(R.id.rb_department_header_month_floating_layer);
        floatingRadioGroup = findViewById(R.id.rg_department_header_select_floating_layer);
        floatingLayer = findViewById(R.id.rl_department_ranking_floating_layer);
        // Adds the status bar height to the floating layer's top margin, moving it down by that
        // amount.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatingLayer.getLayoutParams();
        params.setMargins(params.leftMargin,
                params.topMargin + getStatusHeight(context),
                params.rightMargin,
                params.bottomMargin);
        floatingLayer.setLayoutParams(params);
        // Maps the checked button to rankType (3 day, 2 week, 1 month), mirrors the choice on the
        // header radio, clears old data and reloads. Checking the header radio fires the header
        // listener, which checks the already-checked floating radio, so the round trip stops
        // there.
        floatingRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_department_header_day_floating_layer) {
                    dayRadio.setChecked(true);
                    rankType = 3;
                } else if (i == R.id.rb_department_header_week_floating_layer) {
                    weekRadio.setChecked(true);
                    rankType = 2;
                } else if (i == R.id.rb_department_header_month_floating_layer) {
                    monthRadio.setChecked(true);
                    rankType = 1;
                }
                // Clears the old rows and header values before the request, so the previous
                // period's data is not shown under the new selection.
                resetState();
                loadData();
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
            }
        });
        rankingList = findViewById(R.id.rv_department_ranking);
        rankingList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DepartmenRankingAdapter(new ArrayList<RankListBean>());
        headerFooterAdapter = new HeaderFooterAdapterWrapper(adapter);
        headerFooterAdapter.addHeaderView(createHeaderView());
        rankingList.setAdapter(headerFooterAdapter);
        rankingList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //加上dy
                scrollOffset += dy;
                //更新头部白色布局
                updateTitleBar();
                // The floating selector appears once scrollOffset reaches the header height minus
                // the title bar, floating layer and status bar heights. Example: a header of 900,
                // a title bar of 150, a floating layer of 120 and a status bar of 60 give 570, so
                // it shows from an offset of 570.
                int triggerY = headerView.getHeight() - titleBarView.getHeight() - floatingLayer.getHeight();
                triggerY = triggerY - getStatusHeight(context);
                if (scrollOffset >= triggerY) {
                    floatingLayer.setVisibility(View.VISIBLE);
                } else {
                    floatingLayer.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Opens the detail screen for the tapped department with the current year and day. Rows
        // are filled only from the loaded data, so enterpriseBean is set whenever a row can be
        // tapped.
        adapter.setOnDepartmentItemClickListener(new DepartmenRankingAdapter.OnDepartmentItemClickListener() {
            @Override
            public void onItemClick(int dept_id) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("rank_year", rankYear);
                intent.putExtra("rank_day", rankDay);
                intent.putExtra("dept_id", dept_id);
                intent.putExtra("enterprise_id", enterpriseBean.getEnterprise_id());
                startActivity(intent);
            }
        });
        adapter.setOnPraiseListener(new DepartmenRankingAdapter.OnPraiseListener() {
            @Override
            public void onPraise(final int position, int dept_id, final int flag) {
                // Request parameters: flag 1 asks for a praise. rank_day is added only for past
                // periods, and rank_ent_id only once the enterprise data has loaded.
                HashMap<String, String> pm = new HashMap<>();
                pm.put("flag", String.valueOf(flag));
                pm.put("rank_year", String.valueOf(rankYear));
                if (!TextUtils.isEmpty(rankDay)) {
                    pm.put("rank_day", rankDay);
                }
                pm.put("rank_type", String.valueOf(rankType));
                pm.put("rank_dept_id", String.valueOf(dept_id));
                if (enterpriseBean != null) {
                    pm.put("rank_ent_id", String.valueOf(enterpriseBean.getEnterprise_id()));
                }
                // The dialog is hidden again in both onErro and onNext.
                showProgressBarDialog();
                RankingModel.getInstance().praise(pm, new ProgressSuscriber<StatusBean>() {
                    @Override
                    protected void onErro(int code, String message) {
                        super.onErro(code, message);
                        hideProgressBar();
                        MToast.showToast(message);
                    }

                    @Override
                    public void onNext(StatusBean s) {
                        super.onNext(s);
                        hideProgressBar();
                        // Status 1 means success. The bounds and null checks guard the captured
                        // position before the bean is marked praised, its count is raised by one
                        // and the wrapper is refreshed so the row redraws with the red tag.
                        if (s.getStatus() == 1) {
                            //1代表点赞成功
                            if (enterpriseBean != null && enterpriseBean.getRank_list() != null && enterpriseBean.getRank_list().size() > position && enterpriseBean.getRank_list().get(position) != null) {
                                RankListBean bean = enterpriseBean.getRank_list().get(position);
                                bean.setIs_praise(1);
                                bean.setPraises(bean.getPraises() + 1);
                                headerFooterAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        // Message 1 carries a row index in arg1; that bean is marked praised and its count raised
        // by one, with no list refresh here.
        switch (msg.what) {
            //点赞成功后更新数据
            case 1:
                RankListBean bean = enterpriseBean.getRank_list().get(msg.arg1);
                bean.setIs_praise(1);
                bean.setPraises(bean.getPraises() + 1);
                break;

        }
    }

    /**
     * Gets the presenter's result. It hides the dialog that loadData opened, then fills the header
     * and rows; a null result shows only a network toast.
     */
    @Override
    public void onRnterpriseDetailDataCallback(RankingEnterpriseBean enterpriseBean) {
        hideProgressBar();
        if (enterpriseBean != null) {
            this.enterpriseBean = enterpriseBean;
            String top_dept_logo = enterpriseBean.getTop_dept_logo();
            // The cover image is loaded at screen width by 230dp, converted to pixels.
            int cover_height = DensityUtil.dip2px(getApplicationContext(), 230);
            int cover_width = RankingUtils.getScreenWidth(getApplicationContext());
            String image_url = top_dept_logo;
            ImageLoader.with(context).url(image_url).widthHeightByPx(cover_width, cover_height).scale(1).into(coverImage);
            DensityUtil.dip2px(getApplicationContext(), 70);
            if (!TextUtils.isEmpty(enterpriseBean.getEnt_logo())) {
                String enter_logo = enterpriseBean.getEnt_logo();
                ImageLoader.with(context).url(enter_logo).scale(1).placeHolder(R.drawable.ranking_enterprise_icon).asCircle(0xfff).border(2, 0xf0f0f0).into(enterpriseIcon);
            }
            enterpriseName.setText(enterpriseBean.getEnterprise_name());
            averageValue.setText(enterpriseBean.getTotal_m_value() + "");
            // The alert row is hidden when the unfinished count is 0; for any other count it shows
            // that count.
            if (enterpriseBean.getUnfinished() == 0) {
                alertLayout.setVisibility(View.GONE);
            } else {
                alertLayout.setVisibility(View.VISIBLE);
                String text = "您的部门还有" + enterpriseBean.getUnfinished() + "个同事没有做健康任务";
                alertText.setText(text);
            }
            // The cover tag reads the top department, the date label and "占领封面", separated by
            // spaces; it is hidden when there is no top department name.
            if (!TextUtils.isEmpty(enterpriseBean.getTop_dept_name())) {
                StringBuilder tag = new StringBuilder();
                tag.append(enterpriseBean.getTop_dept_name());
                tag.append(" ");
                tag.append(getDateLabel());
                tag.append(" 占领封面");
                coverTag.setText(tag.toString());
                coverTag.setVisibility(View.VISIBLE);
            } else {
                coverTag.setVisibility(View.GONE);
            }
            averageDate.setText(getDateLabel() + "公司平均M值");
            // The user's department is set before the rows are replaced, so the refresh highlights
            // the right row.
            adapter.setUsr_dept_id(enterpriseBean.getUsr_dept_id());
            // The list is cleared first because setListBeans appends; when the new list is null
            // the old rows stay.
            if (enterpriseBean.getRank_list() != null) {
                adapter.clear();
                adapter.setListBeans(enterpriseBean.getRank_list());
            }
            headerFooterAdapter.notifyDataSetChanged();
        } else {
            MToast.showNetToast();
        }
    }

    /**
     * Nothing happens while logged out. Otherwise the dialog opens, and
     * onRnterpriseDetailDataCallback closes it when the result arrives.
     */
    private void loadData() {
        if (UserManager.getInstance(getApplicationContext()).isLogin()) {
            showProgressBarDialog();
            if (null != presenter) {
                presenter.getEnterpriseDetail(rankYear, rankDay, rankType);
            }
        }
    }

    /**
     * Returns the header to empty values and empties the list. Setting scrollOffset to 0 before
     * updateTitleBar gives alpha 0, so the title bar goes transparent again.
     */
    private void resetState() {
        scrollOffset = 0;
        updateTitleBar();
        coverImage.setImageResource(0);
        averageValue.setText("0");
        averageDate.setText("");
        coverTag.setText("");
        adapter.clear();
        headerFooterAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the period label from rankType and rankDay. Past months and weeks become "第N月" or
     * "第N周" with rankDay as N, and a past day is parsed into "M月D日", adding 1 because getMonth is
     * zero-based. Current periods give "本月", "本周" or today's month and day. An unknown type or a
     * parse failure leaves the label empty.
     */
    private String getDateLabel() {
        String dateLabel = "";
        if (!TextUtils.isEmpty(rankDay)) {
            if (rankType == 1) {
                StringBuilder builder = new StringBuilder();
                builder.append("第");
                builder.append(rankDay);
                builder.append("月");
                dateLabel = builder.toString();
            } else if (rankType == 2) {
                StringBuilder builder = new StringBuilder();
                builder.append("第");
                builder.append(rankDay);
                builder.append("周");
                dateLabel = builder.toString();
            } else if (rankType == 3) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = formatter.parse(rankDay);
                    StringBuilder builder = new StringBuilder();
                    builder.append(date.getMonth() + 1);
                    builder.append("月");
                    builder.append(date.getDate());
                    builder.append("日");
                    dateLabel = builder.toString();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (rankType == 1) {
                dateLabel = "本月";
            } else if (rankType == 2) {
                dateLabel = "本周";
            } else if (rankType == 3) {
                // Time.month is zero-based like Date.getMonth, hence the +1.
                Time time = new Time();
                time.setToNow();
                StringBuilder builder = new StringBuilder();
                builder.append(time.month + 1);
                builder.append("月");
                builder.append(time.monthDay);
                builder.append("日");
                dateLabel = builder.toString();
            }
        }
        return dateLabel;
    }

    /**
     * Inflates the header and binds its views; initData depends on goTodayLayout and the radio
     * groups set here. The header listener only mirrors the choice onto the floating radio and
     * sets rankType. The reload runs in the floating listener, which that setChecked call fires.
     */
    private View createHeaderView() {
        headerView = UIUtils.inflate(getApplicationContext(), R.layout.ranking_department_header, null);
        coverImage = headerView.findViewById(R.id.iv_department_header_cover);
        coverTag = headerView.findViewById(R.id.tv_department_header_cover_tag);
        enterpriseIcon = headerView.findViewById(R.id.mscdv_department_header_icon);
        enterpriseName = headerView.findViewById(R.id.tv_mscdv_department_header_name);
        goTodayLayout = headerView.findViewById(R.id.rl_department_header_go_today);
        averageValue = headerView.findViewById(R.id.tv_department_header_average_value);
        averageDate = headerView.findViewById(R.id.tv_department_header_average_date);
        alertText = headerView.findViewById(R.id.tv_department_header_alert);
        alertLayout = headerView.findViewById(R.id.rl_department_header_alert);
        alertLayout.setOnClickListener(this);
        dayRadio = headerView.findViewById(R.id.rb_department_header_day);
        weekRadio = headerView.findViewById(R.id.rb_department_header_week);
        monthRadio = headerView.findViewById(R.id.rb_department_header_month);
        headerRadioGroup = headerView.findViewById(R.id.rg_department_header_select);
        headerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_department_header_day) {
                    floatingDayRadio.setChecked(true);
                    rankType = 3;
                } else if (i == R.id.rb_department_header_week) {
                    floatingWeekRadio.setChecked(true);
                    rankType = 2;
                } else if (i == R.id.rb_department_header_month) {
                    floatingMonthRadio.setChecked(true);
                    rankType = 1;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
            }
        });
        return headerView;
    }

    /**
     * 更新头部栏
     */
    private void updateTitleBar() {
        // The fade runs over the cover height minus the title bar height. Example: a cover of 600
        // and a title bar of 150 give 450, so an offset of 225 gives alpha 0.5: white at half
        // opacity, with the title and back icon in grey 127. Past 450, alpha stays at 1.
        int triggerY = coverImage.getHeight() - titleBarView.getHeight();
        float alpha = Math.min(1, (float) scrollOffset / triggerY);
        int backgroundColor = ScrollUtils.getColorWithAlpha(alpha, Color.WHITE);
        titleBarView.setBackgroundColor(backgroundColor);
        setStatusBarBackgroundColor(backgroundColor);
        int headerTextColor = getColorWithAlpha(alpha);
        setHeaderTitleName(rankTitle, headerTextColor);
        // Tints a mutated copy of the back drawable, so the tint does not leak into other users of
        // the same resource.
        ImageView backView = (ImageView) titleBarView.getLeftViewAt(0);
        Drawable wrappedDrawable =
                DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.base_back_white).mutate());
        DrawableCompat.setTint(wrappedDrawable, headerTextColor);
        backView.setImageDrawable(wrappedDrawable);
    }

    /**
     * Turns alpha into a grey used for the title text and back icon: 0 gives white and 1 gives
     * black. Each channel is clamped to 0..255, so an alpha of -0.2 gives 306, clamped to 255.
     */
    public int getColorWithAlpha(float alpha) {
        int alphaColor = (int) ((1 - alpha) * 255);
        return Color.rgb(Math.min(255, Math.max(0, alphaColor)), Math.min(255, Math.max(0, alphaColor)), Math.min(255, Math.max(0, alphaColor)));
    }
}
