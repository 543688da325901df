/*
 * Shows the symptom self-check search screen: department and body-part spinners, a keyword field,
 * and either a button grid or a pull-to-refresh list, both backed by the same diseaseList.
 * onCreate first reads the stored department index and display mode from the "data" preferences,
 * then builds the views. It then creates DiseaseResultHandler and starts the first fetch. Every
 * fetch runs on a new DiseaseFetchThread that receives the current filters, the page and that
 * handler. The query button stores the chosen mode before fetching again, so the next visit opens
 * in the same view.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.adapter.DiseaseGridAdapter;
import net.velsaro.app.adapter.DiseaseListAdapter;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

/**
 * 症状自查页面
 */
public class FindDiseaseList extends BaseActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener {
    
    final Context context = this;
    private HeaderView headerView;
    Spinner deptTypeSpinner; // 科室列
    Spinner bodyPartSpinner; // 部位列
    private ArrayAdapter<String> deptAdapter;
    private ArrayAdapter<String> bodyPartAdapter;
    /**
     * Eleven department names. The spinner position, not the text, becomes deptId, so reordering
     * this array changes what each stored index means; FindDiseaseType has eleven tabs and writes
     * the same kind of index into the shared preference.
     */
    private String[] deptNames = { "传染科", "儿科", "妇产科", "急诊科", "精神心理科", "内科", "男科", "皮肤性病", "外科", "五官科", "肿瘤科" };
    private String[] bodyParts = { "上肢", "下肢","下肢、上肢", "全身", "口", "头", "女性盆腔", "男性股沟","男性股沟 头", "男性股沟 女性盆腔", "皮肤", "眼", "耳", "背部", "胸部","胸部 腹部", "腰部", "腹部", "腹部 女性盆腔", "臀部", "颈部", "鼻" };
    Intent intent;
    private ImageButton queryButton;
    private int currentIndex;
    AppContext appContext;
    Handler handler = null;

    /**
     * page and offset are reset together, to 1 and 0, before every first-page fetch in
     * loadFirstPage and in the query button branch.
     */
    int page = 1;
    int offset = 0;
    final int pageSize = 5;

    private LinearLayout listLayout;
    private LinearLayout buttonLayout;

    PullToRefreshListView diseaseListView;
    List<CommentItem> diseaseList = new ArrayList<CommentItem>();

    GridView diseaseGrid;
    TextView footerMoreText;
    ProgressBar footerProgress;

    EditText keywordEdit;

    String keyword = "";
    String queryText = "";
    String deptIdText = "";
    /**
     * deptId is overwritten from preferences in initData before the spinner uses it. bodyPartId
     * starts at 3, which selects the fourth entry, "全身", in bodyParts.
     */
    int deptId = 0, bodyPartId = 3;
    View footerView;
    DiseaseListAdapter diseaseListAdapter;
    DiseaseGridAdapter gridAdapter;
    /**
     * 0 shows the button grid and any other value shows the result list. It is loaded from the
     * "disease_mode" preference and applied by setMode at the end of initViews.
     */
    int mode = 0;

    String savedText;

    private  UserInfoBean dataStore;

    
    /** 处理返回按钮事件 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back is consumed here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finddisease_list);
        // initData has to run first, because initViews selects the department spinner item from
        // deptId and calls setMode(mode), and both values are only read from preferences there.
        initData(); // 初始化共用参数
        initViews(); // 初始化界面
        // Creates the handler and starts the first fetch. onClick reuses this handler, so queries
        // depend on this call having run.
        loadFirstPage();
    }

    /** 初始化数据 */
    @SuppressLint("NewApi")
    public void initData() {
        appContext = (AppContext) getApplication();
        dataStore = UserInfoBean.getInstance();
        // Department and mode are stored as strings, so a saved "4" is parsed back to 4.
        loadPreferences(); // 读取配置文件

        // 解决android.os.NetworkOnMainThreadException
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /** 初始化界面 */
    public void initViews() {

        headerView=(HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("症状自查");
        headerView.setHeaderViewListener(this);

        deptTypeSpinner = (Spinner) findViewById(R.id.depttype_spinner);
        bodyPartSpinner = (Spinner) findViewById(R.id.buweitype_spinner);
        deptAdapter = new ArrayAdapter<String>(this, R.layout.myspinner, deptNames);
        deptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deptTypeSpinner.setAdapter(deptAdapter);
        // Selects the stored department. deptId must stay within 0..10 to fit the eleven names;
        // FindDiseaseType's tab clicks only ever write values in that range.
        deptTypeSpinner.setSelection(deptId);
        deptTypeSpinner.setOnItemSelectedListener(new DiseaseDeptSelectListener(this));
        // 创建部位数组适配器
        bodyPartAdapter = new ArrayAdapter<String>(this, R.layout.myspinner, bodyParts);
        bodyPartAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bodyPartSpinner.setAdapter(bodyPartAdapter);
        bodyPartSpinner.setSelection(bodyPartId);
        bodyPartSpinner.setOnItemSelectedListener(new BodyPartSelectListener(this));

        queryButton = (ImageButton) findViewById(R.id.query_btn);
        queryButton.setOnClickListener(this);

        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        keywordEdit.clearFocus(); // 使输入框默认不获取焦点

        diseaseListView = (PullToRefreshListView) findViewById(R.id.lv_users_list);

        listLayout = (LinearLayout) findViewById(R.id.ll_users_list);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_users_btn);

        // The grid adapter and the list adapter wrap the same diseaseList instance, so one fetch
        // fills whichever view setMode is showing.
        gridAdapter = new DiseaseGridAdapter(this, diseaseList, R.layout.finddisease_listbtn_item);
        diseaseGrid = (GridView) findViewById(R.id.disease_grid_more);
        diseaseGrid.setAdapter(gridAdapter);

        diseaseListAdapter = new DiseaseListAdapter(this, diseaseList, R.layout.finddisease_list_item);
        // create footer view
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);

        // The footer, with its "more" text and progress bar, is added before setAdapter because
        // older ListView versions reject addFooterView once an adapter is set.
        diseaseListView.addFooterView(footerView);
        diseaseListView.setAdapter(diseaseListAdapter);

        diseaseListView.setOnScrollListener(new DiseaseListScrollListener(this));
        diseaseListView.setOnRefreshListener(new DiseaseRefreshListener(this));

        // Applies the mode read from preferences, so the screen reopens in grid or list view as
        // last saved.
        setMode(mode);
    }

    /** mode 0 显示按钮网格，其他显示搜索结果列表 */
    private void setMode( int mode ){
        this.mode = mode;
        // Example: mode 1, saved after a non-empty query, hides the grid layout and shows the list
        // layout.
        if (this.mode == 0) {
            listLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showToast( CharSequence message ) {
        Toast.makeText( this , message , Toast.LENGTH_SHORT ).show();
    };

    /** 按钮监听事件 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_fanhui:
            finish();
            break;
        case R.id.query_btn:
            dataStore.load(context);
            queryText=keywordEdit.getText().toString();
            // A keyword made only of spaces trims to empty, so "  " saves mode 0 and switches to
            // the grid, while any other text saves mode 1 and shows the list. The preference is
            // written every time, but setMode runs only when the mode actually changes.
            if (queryText.trim().equals("")) {
                saveMode(0);
                if (mode==1) setMode(0);
            }else{
                saveMode(1);
                if (mode==0) setMode(1);
            }

            // Each query restarts at page 1 with offset 0. It fetches with the current spinner ids
            // and the untrimmed text, using the handler created in loadFirstPage.
            page = 1;
            offset = 0;
            fetchDiseases(deptId, bodyPartId, queryText, page, handler, 1);
            break;
        default:
            break;
        }
    }

    /** 加载第一页 */
    private void loadFirstPage() {
        // onCreate runs on the main thread, so this handler binds to the main looper. It is kept
        // in a field so later queries reuse it.
        handler = new DiseaseResultHandler(this);
        offset = 0;
        page = 1;
        fetchDiseases(deptId, bodyPartId, queryText, page, handler, 1);
    }

    /** 启动异步线程加载列表信息 */
    final void fetchDiseases(int deptId, int bodyPartId, String keyword, int page, Handler handler, int action) {
        // Each call starts a new thread. Nothing here cancels or waits for an earlier one, so two
        // quick queries run at the same time.
        Thread thread = new DiseaseFetchThread(this, action, keyword, deptId, bodyPartId, page, handler);
        thread.start();
    }

    /** 读取配置文件 */
    public void loadPreferences() {
        SharedPreferences setting = getSharedPreferences("data", MODE_PRIVATE);
        // Missing keys default to "0", which gives department 0 and grid mode on a first launch.
        // FindDiseaseType also writes both keys as 0 whenever it starts.
        deptId = Integer.parseInt(setting.getString("disease_deptId", "0"));
        mode = Integer.parseInt(setting.getString("disease_mode", "0"));
    }

    /** 保存mode状态 */
    public void saveMode( int mode ) {
        SharedPreferences setting = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        // commit writes synchronously, so the value is stored before this screen or another one
        // reads "disease_mode" again.
        editor.putString("disease_mode", "" +mode );
        editor.commit(); // 必须
    }


    /** 保存deptId状态 */
    public void saveDeptId(  int deptId ) {
        SharedPreferences setting = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        // Stored as a decimal string because loadPreferences here and loadDeptId in
        // FindDiseaseType parse it back with Integer.parseInt.
        editor.putString("disease_deptId", "" +deptId);
        editor.commit(); // 必须
    }

    @Override
    public void onMenuClick() {
        
    }

    @Override
    public void onReturnClick() {
        finish();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause here is paired with the resume call in onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
