/*
 * Shows a circle's article feed as a pull-to-refresh list whose header carries the circle's logo,
 * name, owner, article count, sign-in state and a row of tag radio buttons. newInstance stores
 * fsid and lookType as arguments, and onCreate reads them back. onCreateView builds the list and
 * header, then either redraws from an info object it already holds or starts a background load.
 * loadData runs SterLoadThread on a new thread, and the fragment holds a SterHandler field.
 * updateView reads the JSON in info to fill the header, rebuild the tags, attach the adapter, and
 * decide auto-refresh and paging. Each listener class receives this fragment in its constructor.
 */
package net.jalvovio.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.TopicAdapter;
import net.velsaro.app.util.ImageLoader2;
import cn.garrotro.miao.common.StringUtils;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子文章
 */
public class SterFragment extends Fragment {

    /**
     * Set from the inflater in onCreateView, so it is null until the view has been created once.
     */
    Context context;

    /**
     * Read from the arguments in onCreate; lookType defaults to 0, and only the value 1 makes
     * updateView change the host activity's post and join buttons.
     */
    int fsid;
    int lookType;
    private ListView listView;
    PullToRefreshListView refreshList;

    /**
     * Circle data; onCreateView skips the network load when this is already non-null, and
     * updateView needs it to be non-null.
     */
    JSONObject info;

    private View headView;
    private LinearLayout headLayout;
    private ImageView logoView;
    private TextView nameView;
    private TextView blogerView;
    private TextView popularityView;
    private TextView rankListView;// 排名
    private TextView signInView;// 签到
    TextView labelView;// 选择标签
    private TextView searchView;

    TopicAdapter adapter;

    HorizontalScrollView labelScroll;
    private RadioGroup labelGroup;

    private View.OnClickListener clickListener;
    private SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Held in seconds, not milliseconds; updateView multiplies by 1000 before formatting it with
     * dateFormat.
     */
    private long refreshTime;
    private ImageLoader2 picLoader;
    AppContext appContext;
    LayoutInflater inflater;

    /**
     * Starts at 1 and is reset by reload; updateView compares it with the "pagesize" value to
     * decide whether pulling up loads more.
     */
    int page=1;
    /**
     * Limits the automatic refreshes triggered in updateView to three for the life of this
     * fragment instance.
     */
    private int refreshCount=0;// 刷新次数

    /**
     * Values go into the arguments bundle so they are available again when the framework
     * re-creates the fragment; onCreate depends on this bundle existing.
     */
    public static SterFragment newInstance(int fsid,int lookType){
        SterFragment fragment=new SterFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("fsid", fsid);
        bundle.putInt("lookType", lookType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // A fragment created without newInstance has no arguments, and this read would then fail.
        Bundle arg = getArguments();
        fsid = arg.getInt("fsid");
        lookType= arg.getInt("lookType", 0);

        // Created once, before any view exists, so every header view built later shares the same
        // listener.
        clickListener = new SterClickListener(this);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        ViewGroup.LayoutParams matchParents = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams wrapParents = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        wrapParents.gravity = Gravity.CENTER;
        this.context = inflater.getContext();
        this.inflater=inflater;
        // A new loader is built with a bitmap decoded from R.drawable.pic1 each time the view is
        // created.
        picLoader=new ImageLoader2(BitmapFactory.decodeResource(context.getResources(), R.drawable.pic1));
        appContext=(AppContext) context.getApplicationContext();

        final FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setLayoutParams(matchParents);

        refreshList=new PullToRefreshListView(context);
        refreshList.setLayoutParams(matchParents);
        refreshList.setOnRefreshListener(new SterRefreshListener(this));

        // The ListView inside the pull-to-refresh wrapper; the divider, selector and item-click
        // settings below are applied to it.
        listView=refreshList.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        // Draws 1 px dividers in black_e5, and the transparent selector hides the press highlight.
        listView.setDivider(getResources().getDrawable(R.color.black_e5));
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new SterItemClickListener(this));

        // Inflated with no parent and not attached here; updateView adds it as a header, so the
        // header only appears once data has been shown.
        View head=inflater.inflate(R.layout.quan_zi, null);
        headView=head;
        headLayout=(LinearLayout) headView.findViewById(R.id.quan_ll_head);
        logoView=(ImageView) headView.findViewById(R.id.quan_iv_logo);

        nameView=(TextView) headView.findViewById(R.id.quan_tv_name);
        blogerView=(TextView) headView.findViewById(R.id.quan_tv_bloger);
        popularityView=(TextView) headView.findViewById(R.id.quan_tv_popularity);

        rankListView=(TextView) headView.findViewById(R.id.quan_tv_ranklist);
        signInView=(TextView) headView.findViewById(R.id.quan_tv_signin);
        labelView=(TextView) headView.findViewById(R.id.quan_tv_label);
        searchView=(TextView) headView.findViewById(R.id.quan_tv_search);

        labelScroll=(HorizontalScrollView) headView.findViewById(R.id.quan_hsv_label);
        labelGroup=(RadioGroup) headView.findViewById(R.id.quan_rg_label);

        headLayout.setOnClickListener(clickListener);
        rankListView.setOnClickListener(clickListener);
        signInView.setOnClickListener(clickListener);
        labelView.setOnClickListener(clickListener);
        searchView.setOnClickListener(clickListener);

        // When the fragment instance survives but its view is rebuilt, the held info is redrawn
        // without a network call; otherwise a refreshing load of type 131073 starts.
        if(info!=null)
            updateView();
        else 
            loadData(true, 131073);// 默认加载

        frameLayout.addView(refreshList);
        return frameLayout;
    }
    /**
     * Name of the tag whose button is checked again when updateView rebuilds the tags; an empty
     * value leaves only "全部" checked.
     */
    String selectedTag="";
    /**
     * 加载数据之后显示到UI
     */
    final void updateView(){
        String url=info.optString("fs_headpic");
        if(!StringUtils.isEmpty(url)&&url.startsWith("http://")){ // 如果有效
            picLoader.loadBitmap(url, logoView);
            logoView.setTag(url);

            logoView.setOnClickListener(new SterLogoClickListener(this));
        }

        // These keys fall back to fixed default texts, and the count falls back to 0, when they
        // are missing.
        nameView.setText(info.optString("fs_name", "妙圈"));
        blogerView.setText(info.optString("mem_name", "游客"));
        popularityView.setText(info.optInt("fs_article_num", 0)+"");


        // A nonzero yi_qian shows "已签" and disables the button; with no else branch, a later
        // update on the same view never re-enables it.
        int yiqian=info.optInt("yi_qian", 0);// 0为未签到
        if(yiqian!=0){
            signInView.setText("已签");
            signInView.setEnabled(false);
        }

        // updateView runs after every load, so this guard keeps the header from being added more
        // than once.
        if(listView.getHeaderViewsCount()<1) {// 只添加一次head就ok
            listView.addHeaderView(headView);
        }
        JSONArray tags=info.optJSONArray("fs_tag");// 标签分类数据

        // One params object with a 7 dp left margin is shared by every tag button.
        LinearLayout.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DensityUtils.dip2px(context, 7.0F), 0, 0, 0);

        // The listener is detached while buttons are removed and re-checked, so the rebuild does
        // not fire SterTagCheckListener; it is reattached after the loop.
        labelGroup.setOnCheckedChangeListener(null);
        labelGroup.removeAllViews();

        RadioButton rb_1=(RadioButton) inflater.inflate(R.layout.label_radiobuttom, null);
        rb_1.setLayoutParams(lp);
        rb_1.setText("全部");
        // IDs map back to tags: "全部" is 0 and the tag at index i-1 is i, so with 3 tags the IDs
        // run 0 to 3 and the tag at index 2 has ID 3.
        rb_1.setId(0);
        // Checked first; if a later button matches selectedTag and is added already checked,
        // RadioGroup unchecks this one, so only one stays checked.
        rb_1.setChecked(true);

        labelGroup.addView(rb_1);

        // The loop is skipped when "fs_tag" is missing, which leaves only "全部".
        for(int i=1;tags!=null&&i<=tags.length();i++){
            JSONObject tag=tags.optJSONObject(i-1);
            RadioButton rb=(RadioButton) inflater.inflate(R.layout.label_radiobuttom, null);
            rb.setLayoutParams(lp);
            rb.setText(tag.optString("tag_name"));
            rb.setId(i);
            if(!StringUtils.isEmpty(selectedTag)&&selectedTag.equals(tag.optString("tag_name"))){
                rb.setChecked(true);
            }
            labelGroup.addView(rb);
        }
        labelGroup.setOnCheckedChangeListener(new SterTagCheckListener(this));



        // The adapter is set after addHeaderView, because older Android versions only accept
        // header views added before setAdapter.
        listView.setAdapter(adapter);

        // If "refresh_time" is missing it defaults to the current time in seconds, so the age is 0
        // and no automatic refresh happens.
        long current=new Date().getTime();
        refreshTime=info.optLong("refresh_time", current/1000);// 获取刷新时间
        refreshList.setLastUpdatedLabel(dateFormat.format(new Date(refreshTime*1000)));
        // 大于1小时自动刷新

        if(current/1000-refreshTime>3600&&appContext.isNetworkConnected()&&refreshCount<3){
            // Triggered when the data is more than 3600 s old, the network is connected and fewer
            // than 3 automatic refreshes have run; for example, data 4000 s old gives 4000 > 3600
            // and starts a refresh.
            refreshList.doPullRefreshing(true, 0L);
            refreshCount++;
        }

        // "pagesize" is compared as a page count and defaults to page, so a missing key disables
        // pull-to-load; with page 1 and pagesize 3 it is enabled, and on page 3 it is off.
        int pagesize=info.optInt("pagesize", page);
        if(pagesize>page)
            refreshList.setPullLoadEnabled(true);
        else
            refreshList.setPullLoadEnabled(false);

        // getActivity is null when the fragment is detached, and then the buttons are left alone.
        Activity activity=getActivity();
        if(lookType==1&&activity!=null){
            // is_chengyuan 0 hides the post button and shows join; any other value shows post and
            // removes join. Either button is skipped if the host activity has no view with that
            // ID.
            int join=info.optInt("is_chengyuan", 0);
            if(join==0){
                View btn=activity.findViewById(R.id.quan_btn_post); // 发布按钮
                if(btn!=null)
                    btn.setVisibility(View.INVISIBLE);
                btn=activity.findViewById(R.id.quan_btn_join);// 加入按钮
                if(btn!=null)
                    btn.setVisibility(View.VISIBLE);
            }else{
                View btn=activity.findViewById(R.id.quan_btn_post); // 发布按钮
                if(btn!=null)
                    btn.setVisibility(View.VISIBLE);
                btn=activity.findViewById(R.id.quan_btn_join);// 加入按钮
                if(btn!=null)
                    btn.setVisibility(View.GONE);
            }

        }

    }

    public JSONObject getInfo(){
        return info;
    }
    /**
     * Resets paging and loads again, but keeps the current info until new data replaces it.
     */
    public void reload(){
        page=1;
        loadData(true, 131073);// 默认加载
    }

    Handler handler=new SterHandler(this);
    /**
     * 加载数据
     * @param refresh 是否为刷新
     * @param loadType 加载类型
     */
    void loadData(boolean refresh,int loadType){
        // Each call starts its own thread, and calls are not merged, so two quick calls run two
        // loads at the same time.
        new Thread(new SterLoadThread(this, loadType, refresh)).start();
    }

    @Override
    public void onPause(){
        super.onPause();
        // The page name includes lookType so the two views are counted separately; onResume and
        // onPause keep the start and end calls paired.
        MobclickAgent.onPageEnd("SterFragment"+lookType);
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart("SterFragment"+lookType);
    }
}
