/*
 * One ranking list page, configured by a type and a mode passed as string arguments. onCreateView
 * parses these into a request URL, period and data key, picks one of three adapters that share the
 * items list, wires click, scroll and pull-to-refresh listeners, then starts loading page 1.
 * Loading runs in a RankingLoadThread that receives this fragment, the load type, the page number
 * and a handler. Page tracking names include only the type, so the weekly and monthly pages of one
 * type report under the same name.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

/**
 * 排行榜列表页
 */
public class RankingState extends Fragment {

    View rootView;
    private LayoutInflater layoutInflater;

    net.velsaro.app.adapter.SleepRankAdapter sleepAdapter;
    net.velsaro.app.adapter.SportsRankAdapter sportsAdapter;
    net.velsaro.app.adapter.WeightRankAdapter weightAdapter;

    Bundle arguments;
    /**
     * 当前状态对应的列表数据集合
     */
    List<CommentItem> items = new ArrayList<CommentItem>();
    /**
     * Created in loadFirstPage, so it stays null until the view has been created.
     */
    Handler handler = null;
    /**
     * 当前视图
     */
    PullToRefreshListView listView;

    AppContext appContext;

    Context context;
    /**
     * 最大显示数目
     */
    int maxCount = 0;
    /**
     * 排行榜类型 2,3,4
     */
    int rankType = 0;
    /**
     * 排行日期模式 0表示周，1表示月
     */
    int rankMode = 0;
    /**
     * 已载入的页数
     */
    int pageNumber = 1;
    /**
     * 该状态下已载入的数量
     */
    int loadedCount = 0;

    /**
     * These initial values are the sports monthly settings; they stay in effect for any type that
     * initParams does not match.
     */
    String dataKey = "sportdatamonth";
    String url = "http://m.app.example/action/json/sports.jsp";
    String period = "month";// 时间
    String periodCode = "1M"; // 时间

    // 列表页尾的控件引用
    View footerView;
    ProgressBar footerProgress;
    TextView footerMoreText;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are kept only when present; initParams reads them without a check, so the
        // fragment must be built through newInstance.
        Bundle data = getArguments();
        if (data != null) {
            arguments = data;
        }
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.movement_ranking_list, null);
        // The container supplies the context, so the view must be created with a parent.
        context = container.getContext();
        initParams();
        initViews();
        loadFirstPage();

        return rootView;
    }

    /**
     * 初始化URL参数
     *
     */
    private void initParams() {
        appContext = (AppContext) getActivity().getApplication();
        maxCount = appContext.getPageSize();
        // Both values arrive as strings and are parsed with 0 as the fallback; e.g. newInstance(4,
        // 0) gives rankType 4 and rankMode 0, selecting the sleep URL with period "week", code
        // "1W" and key "sleepdataweek".
        rankType = DateUtil.toInt(arguments.getString("type"), 0);
        rankMode = DateUtil.toInt(arguments.getString("mode"), 0);

        switch (rankType) {
            case Ranking.TYPE_SPORTS:
                url = "http://m.app.example/action/json/sports.jsp";
                // Only MODE_MONTH selects monthly values; any other mode gets the weekly set.
                if (rankMode == Ranking.MODE_MONTH) {
                    period = "month";
                    periodCode = "1M";
                    dataKey = "sportdatamonth";

                } else {
                    period = "week";
                    periodCode = "1W";
                    dataKey = "sportdataweek";

                }
                break;
            case Ranking.TYPE_SLEEP:
                url = "http://m.app.example/action/json/sleep.jsp";
                if (rankMode == Ranking.MODE_MONTH) {
                    period = "month";
                    periodCode = "1M";
                    dataKey = "sleepdatamonth";

                } else {
                    period = "week";
                    periodCode = "1W";
                    dataKey = "sleepdataweek";

                }
                break;
            case Ranking.TYPE_PHYSICAL:
                url = "http://m.app.example/action/json/physical.jsp";
                if (rankMode == Ranking.MODE_MONTH) {
                    period = "month";
                    periodCode = "1M";
                    dataKey = "weightdatamonth";

                } else {
                    period = "week";
                    periodCode = "1W";
                    dataKey = "weightdataweek";

                }
                break;
            case Ranking.TYPE_OTHER:
                break;
            default:
                break;
        }
    }

    /**
     * 初始化控件
     *
     */
    private void initViews() {
        footerView = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);


        listView = (PullToRefreshListView) rootView.findViewById(R.id.movement_ranking_month_list);

        listView.addFooterView(footerView);// 添加底部视图，一定要放在setAdapter方法前，这里是添加到刷新控件中
        // Each adapter is given the same items list the fragment fills, so the rows shown come
        // from that one collection. Physical rankings use a different row layout, and types
        // outside these three get no adapter.
        switch (rankType) {
            case Ranking.TYPE_SPORTS:
                sportsAdapter = new net.velsaro.app.adapter.SportsRankAdapter(
                        getActivity(), items, R.layout.rank_list);
                listView.setAdapter(sportsAdapter);
                break;
            case Ranking.TYPE_SLEEP:
                sleepAdapter = new net.velsaro.app.adapter.SleepRankAdapter(
                        getActivity(), items, R.layout.rank_list);
                listView.setAdapter(sleepAdapter);
                break;
            case Ranking.TYPE_PHYSICAL:
                weightAdapter = new net.velsaro.app.adapter.WeightRankAdapter(
                        getActivity(), items, R.layout.rank_list_slimming);
                listView.setAdapter(weightAdapter);
                break;
            case Ranking.TYPE_OTHER:
                break;
            default:
                break;
        }
        listView.setOnItemClickListener(new RankingItemClickListener(this));

        listView.setOnScrollListener(new RankingScrollListener(this));
        listView.setOnRefreshListener(new RankingRefreshListener(this));
    }

    /**
     * 加载列表首页，进入页面或刷新时
     */
    private void loadFirstPage() {
        // A new handler is made on every first-page load and passed to the worker.
        handler = new RankingStateHandler(this);

        // The counters are reset to the first page before loading; load type 1 marks a first load.
        loadedCount = 0;
        pageNumber = 1;
        loadPage(pageNumber, handler, 1);
    }

    /**
     *  加载指定的页
     * @param page 要加载的页
     * @param handler 接收结果的Handler
     * @param type 加载类型，1表示首次加载
     */
    public void loadPage(int page, Handler handler, int type) {
        // The worker receives this fragment along with the page and handler, so results go to
        // whichever handler the caller passes.
        Thread thread = new RankingLoadThread(this,type,page,handler);
        thread.start();
    }

    public static RankingState newInstance(int rankType, int rankMode) {

        RankingState state = new RankingState();

        Bundle data = new Bundle();
        // Numbers are stored as strings, matching how initParams reads them back with
        // DateUtil.toInt.
        data.putString("type", "" + rankType);
        data.putString("mode", "" + rankMode);
        state.setArguments(data);
        return state;
    }

    @Override
    public void onPause() {
        super.onPause();
        // For sports this reports the page "RankingState3"; onResume starts the same name.
        MobclickAgent.onPageEnd("RankingState" + rankType); // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RankingState" + rankType); // 统计页面
    }
}
