/*
 * Shows one day of blood-glucose data as a block chart inside a pull-to-refresh view. onCreateView
 * reads the arguments, inflates and binds the views, and draws the empty axes. It then starts a
 * DataFetchThread for the "daytanglist" action, handing it a new DataHandler; refreshMode picks 2
 * or 1 as that thread's lastUpdateDays. onActivityResult re-runs the same fetch for two request
 * codes, and drawChart pushes chartValues and blockLabels to the chart view.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.LoadingDialog;
import net.velsaro.app.widget.PullToRefreshView2;
import net.torvero.app.AppContext;

public class BloodglucoseState extends Fragment {
    private static final int DEFAULT_INDEX = 0;
    /**
     * Index 0 is an empty string, so the seven period labels sit at indices 1 to 7.
     */
    String[] timeSlots = new String[]{"", "早餐前", "早餐后", "午餐前", "午餐后",
            "晚餐前", "晚餐后", "睡前"};
    private static final String LOG_TAG = "BloodpressureState";
    /**
     * drawChart passes chartValues and blockLabels to setData together; both start with two
     * entries, one value per label.
     */
    float[] chartValues = new float[]{0, 0};
    String[] blockLabels = new String[]{"早餐前", "早餐后"};
    String fromDate = "";

    private UserInfoBean userBean;
    private Bundle arguments;
    Handler dataHandler;
    /**
     * Static, so one count is shared by every instance; it is the last argument of both setRange
     * and setTicks.
     */
    private static int labelCount = 5;
    AppContext appContext;
    Context context;
    private Draw_Zhu chartView;
    private View rootView;
    private LayoutInflater layoutInflater;
    private LoadingDialog headerView;
    private Button doctorButton; // 联系医生
    LinearLayout hintLayout;
    boolean isLoading;

    private long lastLoadTime = 0;
    private long lastRefreshTime = 0;

    /**
     * 上拉下拉刷新的布局
     */
    PullToRefreshView2 refreshView;
    private View todayView;
    private TextView timeView; // 时间view
    private boolean firstLoad = true;
    private boolean visible = true;

    int selectedIndex = 0;
    public float maxValue = 0;
    private List<CommentItem> records = new ArrayList<CommentItem>();
    private CommentItem currentRecord = new CommentItem();
    public String uploadTime = "";
    /**
     * Set to true in loadArguments and cleared in setUserVisibleHint when the fragment becomes
     * visible; clearing it starts no reload.
     */
    public boolean needRefresh = false;
    private int refreshMode = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (needRefresh) {
                needRefresh = false;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadArguments reads this.arguments directly, so the fragment must be created with an
        // arguments bundle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.arguments = bundle;
        }
        // Arguments are read before loadData because refreshMode decides the fetch mode, and
        // initViews runs first so chartView is bound before the fetch starts.
        loadArguments();
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.viewpager_state, null);
        context = container.getContext();
        appContext = (AppContext) context.getApplicationContext();
        initViews();
        loadData();
        return rootView;
    }

    /**
     * 获取参数，展示某天的数据
     */
    public void loadArguments() {
        needRefresh = true;

        // A value of 1 makes loadData fetch with lastUpdateDays 2; any other value, including a
        // missing one that falls back to 0, fetches with 1.
        refreshMode = DateUtil.parseIntOrDefault(arguments.getString("isrefresh"), 0);

        userBean = UserInfoBean.getInstance();
        userBean.setLoadType(0);
        uploadTime = arguments.getString("uploadtime");
    }

    public void initViews() {
        refreshView = (PullToRefreshView2) rootView.findViewById(R.id.viewPullToRefresh);
        // The hint layout and the contact button live in this inflated content, so they are looked
        // up in todayView, not rootView.
        todayView = refreshView.inflateContent(R.layout.bloodglucose_today);
        hintLayout = (LinearLayout) todayView.findViewById(R.id.ll_hint_2doctor);
        doctorButton = (Button) todayView.findViewById(R.id.btn_2doctor);
        doctorButton.setOnClickListener(new DoctorClickListener(this));
        refreshView.setOnRefreshListener(new RefreshListener6(this));

        chartView = (Draw_Zhu) todayView.findViewById(R.id.bloodglucosechart4);
        initChart();
    }

    /**
     * Each call builds a new DataHandler; onActivityResult reuses dataHandler, so loadData must
     * have run before a result arrives.
     */
    public void loadData() {
        dataHandler = new DataHandler(this);
        if (refreshMode == 1) {
            // Arguments: action "daytanglist", direction 0, lastUpdateDays 2 or 1, cacheLength 0.
            fetchData("daytanglist", 0, dataHandler, 2, 0);
        } else {
            fetchData("daytanglist", 0, dataHandler, 1, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Request 3 with RESULT_OK refetches with lastUpdateDays 1; request 4 with any other
        // result refetches with 2; every other combination is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    fetchData("daytanglist", 0, dataHandler, 1, 0);
                    break;

                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case 4:
                    fetchData("daytanglist", 0, dataHandler, 2, 0);
                    break;

                default:
                    break;
            }
        }
    }

    public void drawChart() {
        // Ticks are set before the data and invalidate comes last, so the next draw shows the
        // current chartValues and blockLabels; fill those first.
        chartView.setTicks(5, 0, 1, labelCount);
        chartView.setData(chartValues, blockLabels);
        chartView.invalidate();
    }

    public void initChart() {
        // 先画坐标刻度
        chartView.setRange(0, 6, 1, labelCount);
        chartView.invalidate();
    }

    /**
     * 显示图形块
     */
    public void showChartBlock() {
        chartView.setDrawBlock(1);
        chartView.invalidate();
    }

    /**
     * 启动获取数据的线程
     */
    final void fetchData(String action, int direction, Handler handler, int lastUpdateDays,
                         int cacheLength) {
        // Each call starts its own thread with the handler passed in, so two quick calls run side
        // by side.
        DataFetchThread thread = new DataFetchThread(this, lastUpdateDays, cacheLength, action, direction, handler);
        thread.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end tracking here pairs with onPageStart in onResume.
        MobclickAgent.onPageEnd("BloodglucoseState");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BloodglucoseState");
    }

}
