/*
 * Fragment that lists history rows in a pull-to-refresh list, in one of two modes taken from its
 * arguments. onCreateView stores the arguments and mode, then initData parses the ids and seeds
 * the lists, then initView picks the adapter for the mode, wires long-click, scroll and refresh
 * listeners and starts a background load whose results go to dataHandler. Mode 1 binds dataList
 * through XueyaListAdapter, which colors each value by range; any other mode binds items through
 * XueyaAdapter. switchMode flips the mode, saves it back into the arguments and rebuilds the list
 * setup.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velsaro.app.adapter.PagerAdapter;
import net.velsaro.app.adapter.XueyaAdapter;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

/**
 * Besides listing rows, it takes date selections through HistoryFragmentCallback and keeps the
 * host activity's own implementation in listener.
 */
public class History_Xueya1 extends Fragment implements History_Main.HistoryFragmentCallback {
    private static final String TAG = "History_Xueya";

	Context context;
    private View rootView;
    private LayoutInflater inflater;
    public Handler handler;
    Handler dataHandler;
    AppContext appContext;
    PullToRefreshListView pullListView;
    XueyaListAdapter listAdapter;
    XueyaAdapter pullAdapter;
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

    private History_Main.HistoryFragmentCallback listener;

    int [] ints1;
    int [] ints2;
    int [] ints3;
    String [] strings1;
    String [] strings2;
    String [] strings3;
    String [] strings4;

    Bundle arguments;

    private UserInfoBean dataBean;

    private UserInfo userBean;

    int userId = 0;
    int waibaoId = 0;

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
        // The local arguments shadows the field, which is set only when a bundle exists; initData
        // reads the field without a check, so the fragment needs arguments as newInstance
        // provides.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.arguments = arguments;
            // The stored mode wins over the field, so after recreation the fragment returns in the
            // mode switchMode last saved; the field value is only the fallback when the key is
            // absent.
            mode = arguments.getInt("mode", mode);
        }
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.movement_state, null);
        context = container.getContext();

        // initData must run before initView, because initView hands dataList and items to the
        // adapters.
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Any exception from the cast is swallowed, so a host that does not implement the callback
        // leaves listener null.
        try {
            listener = (History_Main.HistoryFragmentCallback) activity;
        } catch (Exception ex) {
        }
        super.onAttach(activity);
    }

    public void initData(){
        appContext = (AppContext)context.getApplicationContext();

        userId = DateUtil.parseInt(arguments.getString("userid"), 0);
        waibaoId = DateUtil.parseInt(arguments.getString("waibao_id"), 0);

        dataBean = UserInfoBean.getInstance();

        dataList = new ArrayList<HashMap<String,Object>>();
        CommentItem item = new CommentItem();
        List items1 = new ArrayList<CommentItem>();
        items1.add(item);
        // Clearing first keeps items at one placeholder CommentItem even if initData runs again on
        // the same fragment, so the summary adapter starts with a single row.
        items.clear();
        items.addAll(items1);

    }

    public void initView(){

        // The footer is added only when the list view object changes: on the first call
        // previousList is null, so it is added; when switchMode calls initView again rootView is
        // unchanged, findViewById returns the same list and no second footer appears.
        PullToRefreshListView previousList = pullListView;
        pullListView = (PullToRefreshListView)rootView.findViewById(R.id.listview);
        if (previousList != pullListView) {
            footerView = inflater.inflate(R.layout.listview_footer, null);
            moreText = (TextView)footerView.findViewById(R.id.listview_foot_more);
            footerProgress = (ProgressBar)footerView.findViewById(R.id.listview_foot_progress);
            pullListView.addFooterView(footerView);
        }

        // Mode 1 passes the fragment's own dataList object to XueyaListAdapter, so rows put into
        // dataList are the rows it shows; each call builds a fresh adapter.
        if(mode == 1){
            listAdapter = new XueyaListAdapter(context, dataList);
            pullListView.setAdapter(listAdapter);
        }
        else {
            pullAdapter = new XueyaAdapter(context, items, R.layout.history_xueya);
            pullListView.setAdapter(pullAdapter);
        }

        //long click to item

        pullListView.setOnItemLongClickListener(new XueyaItemLongClickListener(this));

        pullListView.setOnScrollListener(new XueyaScrollListener(this));

        //pull down to refresh data

        pullListView.setOnRefreshListener(new XueyaRefreshListener(this));

        //receives the results of loadData
        dataHandler = new XueyaListHandler(this);
        // Each initView replaces dataHandler, so later loads report to the new handler; this load
        // asks for dayxueyalist with action 2.
        loadData("dayxueyalist", 0, dataHandler, 2, 0);

    }

    //loads the list on a background thread
    final synchronized void loadData(final String url, final int waibaoId, final Handler handler, final int action, final int dataType) {

        // synchronized covers only creating and starting the thread; the load runs on
        // XueyaListLoadThread, and the waibaoId parameter shadows the field.
        new XueyaListLoadThread(this, action, url, waibaoId, dataType, handler).start();
    }


    /**
     * Binds rows of dataList to history_list_item_ms; getView casts the itemtime and three
     * itemtext values of each row map to String.
     */
    public class XueyaListAdapter extends BaseAdapter{

        Context context;
        private ArrayList<HashMap<String, Object>> items;

        public XueyaListAdapter(Context context, ArrayList<HashMap<String, Object>> items){
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount(){
            return items.size();
        }
        @Override
        public Object getItem(int position){
            return items.get(position);
        }
        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent){

            HashMap<String, Object> node = items.get(position);
            ViewHolder viewHolder;

            final String time = (String)node.get("itemtime");
            String text1 = (String)node.get("itemtext1");
            String text3 = (String)node.get("itemtext3");
            String text2 = (String)node.get("itemtext2");

            // Recycled views reuse the ViewHolder kept in their tag, so findViewById runs only
            // when a row view is first inflated.
            if(view==null){
                viewHolder = new ViewHolder();

                view = LayoutInflater.from(context).inflate(R.layout.history_list_item_ms, null);

                viewHolder.listItem = (LinearLayout)view.findViewById(R.id.ll_list_item);

                viewHolder.text1 = (TextView)view.findViewById(R.id.tv_text1);
                viewHolder.text3 = (TextView)view.findViewById(R.id.tv_text3);
                viewHolder.text2 = (TextView)view.findViewById(R.id.tv_text2);
                viewHolder.time = (TextView)view.findViewById(R.id.tv_time);

                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)view.getTag();
            }

            viewHolder.text1.setText(text1);
            viewHolder.text3.setText(text3);
            viewHolder.text2.setText(text2);
            viewHolder.time.setText(time);

            // All three values must be decimal integer strings; a null or non-numeric value makes
            // parseInt throw NumberFormatException and the row fails to bind.
            int xueya1 = Integer.parseInt(text1);
            int xueya3 = Integer.parseInt(text3);
            int xuetang = Integer.parseInt(text2);


            // Out-of-range values get color 0xffff5a00 and in-range ones 0xff888888; text1 is in
            // range from 90 to 139 inclusive, so 145 is highlighted and 120 is not. Both branches
            // set a color so a recycled view never keeps the previous row's color.
            if(xueya1 <90||xueya1 > 139){
                viewHolder.text1.setTextColor(0xffff5a00);
            } else {
                viewHolder.text1.setTextColor(0xff888888);
            }

            // text3 is in range from 60 to 89 inclusive, so 90 is highlighted and 89 is not.
            if(xueya3<60||xueya3>89){
                viewHolder.text3.setTextColor(0xffff5a00);
            } else {
                viewHolder.text3.setTextColor(0xff888888);
            }

            // text2 is in range from 60 to 100 inclusive, so 101 is highlighted and 100 is not.
            if(xuetang < 60||xuetang > 100){
                viewHolder.text2.setTextColor(0xffff5a00);
            } else {
                viewHolder.text2.setTextColor(0xff888888);
            }


            // A new listener carrying this row's node is set on every bind, so a click on a
            // recycled view refers to the row now shown.
            viewHolder.listItem.setOnClickListener(new XueyaItemClickListener(this, node));

            return view;
        }

        public class ViewHolder{
            TextView text1;
            TextView text3;
            TextView text2;
            TextView time;
            LinearLayout listItem;
        }
    }

    /**
     * Flips the mode between 1 and 0; any value other than 1 becomes 1.
     */
    public void switchMode(){
        if(mode ==1){
            mode = 0;
        } else {
            mode = 1;
            // moreText is created in initView, so this method only works after the view has been
            // built.
            moreText.setText("");
        }
        if (arguments != null) {
            arguments.putInt("mode", mode);
        }

        initView();
        // initView has just started a load with action 2 through the new dataHandler; this starts
        // a second one with action 1 on the same handler.
        loadData("dayxueyalist", 0, dataHandler, 1, 0);
    }

    /**
     * Ids are stored as strings because initData reads them with getString and then parses them.
     * The mode is also kept in the bundle so that it survives recreation.
     */
    public static History_Xueya1 newInstance(String title, int user_id, int waibao_id, int flag){
        History_Xueya1 historyXueya = new History_Xueya1();
        // Setting the field as well as the bundle gives mode its value before onCreateView reads
        // it back.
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
        // Page end is reported to the analytics agent on pause, pairing with the start sent on
        // resume.
        MobclickAgent.onPageEnd("History_Xueya");
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart("History_Xueya");
    }

    @Override
    public void onDataSelected(String date) {
        // Shows the selected date string in a long toast, using the context taken in onCreateView.
        Toast.makeText(context, date, Toast.LENGTH_LONG).show();
    }

    private void loadDataAsync(final String url, final Handler handler, final String month){

        // Starts a separate load thread keyed by a month string instead of action and data type;
        // results go to the given handler.
        new XueyaMonthLoadThread(this, url, month, handler).start();
    }

}
