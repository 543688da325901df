/*
 * Fragment that lists history rows in a pull-to-refresh list in two modes: mode 1 binds dataList
 * through a SimpleAdapter, any other mode binds items through MoveAdapter. onCreateView stores the
 * arguments, then initData parses the ids and reads the mode from the bundle, and initView
 * rebuilds the footer, sets the adapter and listeners and starts a background load whose results
 * go to dataHandler. switchMode flips the mode, saves it in the arguments and runs initView again.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.velsaro.app.adapter.MoveAdapter;
import net.velsaro.app.adapter.PagerAdapter;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

public class History_YunDong extends Fragment {
    private static final String TAG = "History_YunDong";

    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    public Handler handler;
    Handler dataHandler;
    SimpleAdapter simpleAdapter;
    AppContext appContext;
    public Button moreButton;
    public Button toggleButton;
    PullToRefreshListView pullListView;
    MoveAdapter pullAdapter;
    ArrayList<HashMap<String, Object>> dataList;
    View footerView;
    TextView moreText;
    ProgressBar footerProgress;
    List<CommentItem> items = new ArrayList<CommentItem>();
    private ListView contentListView;
    private ChartHelper headView;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private boolean firstLoad = true;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    int [] ints1;
    int [] ints2;
    int [] ints3;
    int [] ints4;
    float [] floats1;
    float [] floats2;
    Date[] dates;

    Bundle arguments;

    UserInfoBean dataBean;

    private UserInfo userBean;

    int userId = 0;
    int waibaoId = 0;

    public Boolean showFlag;

    // 1 shows the plain list, otherwise the summary list
    int mode = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The field is set only when a bundle exists, yet initData reads it without a check,
            // so the fragment needs arguments such as newInstance supplies.
            this.arguments = arguments;
        }
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.movement_state, null);
        context = container.getContext();

        initData();
        initView();

        return rootView;
    }

    public void initData(){
        appContext = (AppContext)context.getApplicationContext();

        userId = DateUtil.parseInt(arguments.getString("userid"), 0);
        waibaoId = DateUtil.parseInt(arguments.getString("waibao_id"), 0);
        // Mode is read here rather than in onCreateView; the field value set by newInstance is the
        // fallback when the key is absent.
        mode = arguments.getInt("mode", mode);

        dataBean = UserInfoBean.getInstance();

        dataList = new ArrayList<HashMap<String,Object>>();
        CommentItem item = new CommentItem();
        List items1 = new ArrayList<CommentItem>();
        items1.add(item);
        // items is not cleared first, so each call appends another placeholder CommentItem; one
        // call on a fresh fragment leaves exactly one.
        items.addAll(items1);

    }

    public void initView(){

        // Removing the old footer before adding a new one keeps a single footer when switchMode
        // calls initView again; on the first call both fields are null and nothing is removed.
        if (footerView != null && pullListView != null) {
            pullListView.removeFooterView(footerView);
        }
        footerView = inflater.inflate(R.layout.listview_footer, null);
        moreText = (TextView)footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.listview_foot_progress);

        // After the first call rootView is unchanged, so this finds the same list whose footer was
        // just removed.
        pullListView = (PullToRefreshListView)rootView.findViewById(R.id.listview);
        pullListView.addFooterView(footerView);

        if(mode == 1){
            // SimpleAdapter fills each row from its map by position in the two arrays: itemtime to
            // tv_time, itemprocess to tv_process, itemtext1 to tv_text1, itemtext2 to tv_text2 and
            // itemtext3 to tv_text3.
            simpleAdapter = new SimpleAdapter(context,
                    dataList,
                    R.layout.history_list_item,
                    new String[]{"itemtime", "itemprocess", "itemtext1","itemtext2","itemtext3"},
                    new int[]{R.id.tv_time,R.id.tv_process, R.id.tv_text1, R.id.tv_text2, R.id.tv_text3});
            pullListView.setAdapter(simpleAdapter);
        }
        else {
            // Summary mode shows items, seeded by initData, through the history_move layout.
            pullAdapter = new MoveAdapter(context, items, R.layout.history_move);
            pullListView.setAdapter(pullAdapter);
        }

        //long click to item

        pullListView.setOnItemLongClickListener(new YunDongItemLongClickListener(this));

        pullListView.setOnScrollListener(new YunDongScrollListener(this));

        //pull down to refresh data

        pullListView.setOnRefreshListener(new YunDongRefreshListener(this));

        //receives the results of loadData
        dataHandler = new YunDongListHandler(this);
        // Each initView replaces dataHandler and starts a sportlist load with action 1.
        loadData("sportlist", 0, dataHandler, 1, 0);
    }

    //loads the list on a background thread
    final void loadData(final String url, final int waibaoId, final Handler handler, final int action, final int dataType) {

        // Not synchronized; every call starts its own YunDongListLoadThread, so overlapping calls
        // run side by side.
        new YunDongListLoadThread(this, action, url, waibaoId, dataType, handler).start();
    }

    public void switchMode(){
        if(mode ==1){
            mode = 0;
        } else {
            mode = 1;
            // moreText comes from initView, so switchMode only works after the view is built.
            moreText.setText("");
        }
        // Saving the mode lets initData restore it when the view is recreated; arguments must be
        // non-null here.
        arguments.putInt("mode", mode);

        initView();
        // initView has already started one sportlist load with action 1; this starts another with
        // the same action on the new handler.
        loadData("sportlist", 0, dataHandler, 1, 0);
    }

    /**
     * Ids go in as decimal strings, so user_id 42 becomes "42" for initData's getString; the mode
     * goes in as an int and is also set on the field.
     */
    public static History_YunDong newInstance(String title, int user_id, int waibao_id, int flag){
        History_YunDong historyXueya = new History_YunDong();
        historyXueya.mode = flag;
        Bundle bundle = new Bundle();
        bundle.putString("month", title);
        bundle.putString("userid", "" + user_id);
        bundle.putString("waibao_id", "" + waibao_id);
        bundle.putInt("mode", flag);
        historyXueya.setArguments(bundle);
        return historyXueya;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Page end is sent to the analytics agent on pause, pairing with the start sent on resume.
        MobclickAgent.onPageEnd("History_YunDong");
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart("History_YunDong");
    }

}
