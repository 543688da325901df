/*
 * Shows a day-by-day history in two staggered columns and loads earlier days one page at a time.
 * initData asks for the page anchored at the current time. Each response is appended to dataList,
 * which RecyclerAdapter holds by reference, and hasMore records whether the page was full. The
 * adapter adds one trailing footer position. Binding it while hasMore is set requests the page
 * before the last shown date, and requestedStart stops repeated binds from resending that request.
 */
package cn.garrotro.miao.ui.mission_new;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.garrotro.data.entity.mission.MissionMProgressBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseview.pulltorefresh.FooterLoadingLayout;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.module_home.widget.mission.CustomScrollerViewProvider;
import cn.garrotro.miao.module_home.widget.mission.FastScroller;
import cn.garrotro.miao.module_home.widget.mission.MyRecyclerView;
import cn.garrotro.miao.module_home.widget.mission.SectionTitleProvider;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MissionMProgress extends CustomStatusBarActivity {

    private LinearLayout spaceLayout;
    private MyRecyclerView recyclerView;
    private FastScroller fastScroller;
    private Slayer loadingView;
    private FooterLoadingLayout footerLayout;

    private MissionMProgress activity = this;
    private Handler handler = new Handler();
    private ArrayList<RecyclerAdapter.ViewHolder> viewHolders = new ArrayList<>();
    /**
     * While true, positions 0 to 3 fade in when bound. The first bind of any later position clears
     * it for good.
     */
    private boolean animateEntry = true;

    /**
     * A page of exactly this many days is taken to mean that more may follow.
     */
    private int pageSize = 20;
    /**
     * 86,400,000 ms, which fits in an int.
     */
    private int oneDayMillis = 1000*60*60*24;

    private RecyclerAdapter adapter;
    /**
     * Grows with every page. The adapter keeps this same list, so appended days show after
     * notifyDataSetChanged.
     */
    private ArrayList<Object> dataList = new ArrayList<>();
    private boolean hasMore = false;
    /**
     * Anchor of the last older page requested from the footer, so a second bind does not repeat it.
     * A failed request clears it.
     */
    private long requestedStart = -1;

    @Override
    public int getContentViewName() {
        return R.layout.mission_m_progress;
    }

    @Override
    public void initView() {
        setupTitleBar();

        loadingView = (Slayer) getViewById(R.id.lv);
        spaceLayout = (LinearLayout) getViewById(R.id.ll_space);

        recyclerView = (MyRecyclerView) getViewById(R.id.recycler);
        fastScroller = (FastScroller) getViewById(R.id.fastscroll);
        footerLayout = (FooterLoadingLayout) getViewById(R.id.ll_footer);

        // Two vertical columns. The adapter alternates view types, so even and odd positions use
        // different item layouts.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        adapter = new RecyclerAdapter();
        recyclerView.setAdapter(adapter);

        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewProvider(new CustomScrollerViewProvider());

        loadingView.startAnimation(1500);

    }

    @Override
    public void initData() {
        // The first page is anchored at the current time in milliseconds, passed as a string.
        loadProgress("" + System.currentTimeMillis());
    }

    private void setupTitleBar() {
        setHeaderTitleName(" ", getResources().getColor(R.color.white));
        titleBarView.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void backClick(View view) {
        StatisticsUtil.statisticsOnEvent(this,"31-13-001","M历程页面返回按钮");
        super.backClick(view);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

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

    private void loadProgress(String time) {
        // CommonTimeUtil.getTime2 turns the millisecond string into a date with the pattern
        // yyyy/MM/dd, which is sent to getMProgress together with pageSize.
        String getTime = CommonTimeUtil.getTime2("" + time, "yyyy/MM/dd");
        AppNetModel.getInstance().getMProgress(getTime, "" + pageSize, new ProgressSuscriber<MissionMProgressBean>() {
            @Override
            public void onNext(MissionMProgressBean value) {
                super.onNext(value);
                // A null response leaves the list and the footer unchanged.
                if (value != null) {
                    setData(value.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed page may be asked for again when the footer is bound next.
                requestedStart = -1;
            }
        });
    }

    private void setData(List<MissionMProgressBean.DayData> data) {
        if (data == null) {
            return;
        }

        // For example, 20 days back set hasMore and keep the footer position ready for the next
        // load. 7 days, or 0, clear hasMore and mark the footer as having no more data. Either way
        // the new days are appended and the footer view is hidden.
        if (data.size() == pageSize) { // more
            hasMore = true;
            dataList.addAll(data);
            adapter.setData(dataList);

            adapter.notifyDataSetChanged();
            // The fast scroller is attached to the recycler again after the list has grown.
            fastScroller.setRecyclerView(recyclerView);
            footerLayout.setVisibility(View.GONE);
        } else {
            hasMore = false;
            dataList.addAll(data);

            adapter.setData(dataList);
            adapter.notifyDataSetChanged();

            footerLayout.onNoMoreData();
            footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Parses s with the given pattern in the default time zone and returns epoch milliseconds. If
     * parsing fails it prints the stack trace and returns null. With yyyy/MM/dd the result is
     * midnight of that day.
     */
    public static Long String2Long(String s,String format){
        SimpleDateFormat sdf1 = new SimpleDateFormat(format);
        Long result=null;
        try {
            result = sdf1.parse(s).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> implements SectionTitleProvider {
        static final int TYPE_ITEM = 0;
        static final int TYPE_ITEM_ALT = 1;
        static final int TYPE_FOOTER = 3;

        private ArrayList<MissionMProgressBean.DayData> dayDataList;

        private RecyclerAdapter() {
        }

        @Override
        public int getItemCount() {
            // One extra position is kept for the footer; the count is 0 until setData has run. For
            // example, 20 days give 21 positions, with the footer at 20.
            return dayDataList == null ? 0 : dayDataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == dayDataList.size()) {
                return TYPE_FOOTER;
            }
            // Parity picks between the mission_m_list_item and mission_m_list_item2 layouts.
            if (position % 2 == 0) {
                return TYPE_ITEM;
            } else {
                return TYPE_ITEM_ALT;
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // A footer bound while hasMore is false matches neither branch and stays an empty row.
            if (position == dayDataList.size() && hasMore) {
                // footer reached: load the page that ends the day before the last shown date
                footerLayout.setVisibility(View.VISIBLE);
                footerLayout.onRefreshing();

                // position - 1 is the last day shown. String2Long gives its midnight, and
                // subtracting oneDayMillis moves to the previous midnight, which anchors the next
                // page.
                String date = dayDataList.get(position - 1).getDate();
                long start = String2Long(date, "yyyy/MM/dd") - oneDayMillis;
                if (start != requestedStart) {
                    requestedStart = start;
                    loadProgress("" + start);
                }
            } else if (position != dayDataList.size()) {
                // Positions 0 and 1 make up the top row of the two columns, so only they show the
                // top space. space is found by id and stays null if the inflated layout has none.
                if (viewHolder.space != null && (position == 0 || position == 1)) {
                    viewHolder.space.setVisibility(View.VISIBLE);
                } else if (viewHolder.space != null) {
                    viewHolder.space.setVisibility(View.GONE);
                }

                String result = "";

                List missionMProgress = dayDataList.get(position).getValue();
                // With no entries the day shows a fixed two-line text. Otherwise each entry's
                // string goes on its own line, stopping at ten with "..."; for example, 12 entries
                // show the first 10 lines and then "...".
                if (missionMProgress.size() == 0) {
                    result = "偷了个懒\n" + "未完成健康任务";
                } else {
                    for (int i = 0; i < missionMProgress.size(); i++) {
                        if (i == 10) {
                            result += "...";
                            break;
                        }
                        result += missionMProgress.get(i) + "\n";
                    }
                }

                viewHolder.text.setText(result);
                viewHolder.tv_date.setText(dayDataList.get(position).getDate());

                // Once any position of 4 or more is bound, animateEntry stays false, so top rows
                // bound again later no longer fade.
                if (position < 4 && animateEntry) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(1000);
                    viewHolder.ll_conent.setAnimation(alphaAnimation);

                    viewHolder.ll_conent.setVisibility(View.VISIBLE);
                } else {
                    animateEntry = false;
                }
            }
        }

        @Override
        public String getSectionTitle(int position) {
            // The footer position has no section title. Before any data is set, the title is "--".
            if (dayDataList != null && position == dayDataList.size()) {
                return null;
            }
            String date = "--";
            if (dayDataList != null) {
                date = dayDataList.get(position).getDate();
            }
            return date;
        }

        public void setData(List data) {
            // The cast holds because the activity passes its ArrayList dataList. The list is
            // shared, not copied.
            dayDataList = (ArrayList<MissionMProgressBean.DayData>) data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v;
            switch (i) {
                case TYPE_ITEM:
                    v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mission_m_list_item, viewGroup, false);
                    ViewHolder viewHolder = new ViewHolder(v);
                    viewHolders.add(viewHolder);
                    return viewHolder;
                case TYPE_ITEM_ALT:
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mission_m_list_item2, viewGroup, false);
                    ViewHolder viewHolder1 = new ViewHolder(view);
                    viewHolders.add(viewHolder1);
                    return viewHolder1;
                case TYPE_FOOTER:
                    // The footer is a bare LinearLayout, so every field the ViewHolder looks up by
                    // id is null for it.
                    LinearLayout linearLayout = new LinearLayout(context);

                    ViewHolder viewHolder2 = new ViewHolder(linearLayout);
                    viewHolders.add(viewHolder2);
                    return viewHolder2;
                default:
                    // getItemViewType produces only the three types above.
                    return null;
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        /**
         * Each field is looked up by id in the inflated row and stays null if that layout lacks
         * the id.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            public View space;
            public View line;
            public TextView tv_date;
            public TextView text;
            public LinearLayout ll_conent;

            public ViewHolder(View itemView) {
                super(itemView);
                space = itemView.findViewById(R.id.space);
                line = itemView.findViewById(R.id.line);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                text = (TextView) itemView.findViewById(R.id.text);
                ll_conent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            }
        }
    }
}
