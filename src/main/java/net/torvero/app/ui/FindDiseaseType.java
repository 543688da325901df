/*
 * Shows the symptom self-check entry screen: eleven department tabs above a pull-to-refresh list
 * of disease types. Each department change reloads the list from page 1 through a new
 * TypeFetchThread that receives TypeResultHandler. The selection is mirrored in the shared "data"
 * preferences: startup writes department 0 and mode 0, each tab click writes the new department,
 * and onResume reads it back. That way a department stored while this screen was hidden moves the
 * highlight and triggers a reload. onCreate only builds the views and the handler; the first load
 * happens in onResume.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.adapter.DiseaseTypeAdapter;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

/**
 * 症状自查页面
 */
public class FindDiseaseType extends BaseActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener {

    Intent intent;
    AppContext appContext;
    SimpleAdapter adapter;
    private HeaderView headerView;
    private LinearLayout[] tabLayouts;
    private TextView[] tabSpaces;
    Handler handler = null;

    /**
     * pageNumber and offset are reset to 1 and 0 before every first-page fetch.
     */
    int pageNumber = 1;
    int offset = 0;
    final int pageSize = 20;

    List<CommentItem> typeList = new ArrayList<CommentItem>();
    PullToRefreshListView listView;
    ProgressBar footerProgress;
    TextView footerMoreText;
    View footerView;

    String keyword;
    String extraText = "";

    DiseaseTypeAdapter typeAdapter;

    String lastDeptId, pendingText;
    /**
     * Index of the selected tab. It must stay within 0..10 because it indexes the eleven-element
     * tabSpaces array directly.
     */
    int deptId = 0;

    /**
     * 处理返回按钮事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back is consumed here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    /**
     * 毁掉
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finddisease_type);
        initData(); // 初始化共用参数
        initViews(); // 初始化界面
        // The handler is created at the end of onCreate. That is still before onResume, which is
        // where the first fetch passes handler on.
        createHandler(); // 初始化handler
    }

    @Override
    protected void onStop() {
        super.onStop();
        TestinAgent.onStop(this);
    }

    /**
     * 初始化数据
     */
    @SuppressLint("NewApi")
    public void initData() {
        appContext = (AppContext) getApplication();
        // Every start resets the shared preferences to department 0 and grid mode, which matches
        // the in-memory deptId of 0. The first onResume therefore sees no change and loads only
        // because the list is empty.
        saveMode(0);
        saveDeptId(0);
        // 解决android.os.NetworkOnMainThreadException
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * 初始化界面
     */
    public void initViews() {
        // Eleven spacer views, one per tab. The one that is visible marks the selected department.
        tabSpaces = new TextView[] { (TextView) findViewById(R.id.tv_disease_type_space1), (TextView) findViewById(R.id.tv_disease_type_space2), (TextView) findViewById(R.id.tv_disease_type_space3),
                                    (TextView) findViewById(R.id.tv_disease_type_space4), (TextView) findViewById(R.id.tv_disease_type_space5), (TextView) findViewById(R.id.tv_disease_type_space6),
                                    (TextView) findViewById(R.id.tv_disease_type_space7), (TextView) findViewById(R.id.tv_disease_type_space8), (TextView) findViewById(R.id.tv_disease_type_space9),
                                    (TextView) findViewById(R.id.tv_disease_type_space10), (TextView) findViewById(R.id.tv_disease_type_space11) };

        tabLayouts = new LinearLayout[] { (LinearLayout) findViewById(R.id.ll_disease1), (LinearLayout) findViewById(R.id.ll_disease2), (LinearLayout) findViewById(R.id.ll_disease3),
                                        (LinearLayout) findViewById(R.id.ll_disease4), (LinearLayout) findViewById(R.id.ll_disease5), (LinearLayout) findViewById(R.id.ll_disease6),
                                        (LinearLayout) findViewById(R.id.ll_disease7), (LinearLayout) findViewById(R.id.ll_disease8), (LinearLayout) findViewById(R.id.ll_disease9),
                                        (LinearLayout) findViewById(R.id.ll_disease10), (LinearLayout) findViewById(R.id.ll_disease11) };
        // Each listener keeps its tab index i, and on click that index becomes the department id.
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setOnClickListener(new DeptClickListener(i));
        }

        headerView=(HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("症状自查");
        headerView.setHeaderViewListener(this);
        headerView.showMenu();
        // The menu slot shows a search icon, and onMenuClick opens FindDiseaseList.
        headerView.setMenuIcon(this, R.drawable.ic_search_48x48);

        typeAdapter = new DiseaseTypeAdapter(this, typeList, R.layout.finddisease_type_item);

        // create footer view
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);

        listView = (PullToRefreshListView) findViewById(R.id.lv_users_list);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        listView.setAdapter(typeAdapter);

        listView.setOnScrollListener(new TypeScrollListener(this));
        listView.setOnRefreshListener(new TypeRefreshListener(this));
    }

    // 显示Toast
    private void showToast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 按钮监听事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_fanhui:
            finish();
            break;
        default:
            break;
        }
    }

    // 创建handler
    private void createHandler() {
        handler = new TypeResultHandler(this);
    }

    /** 启动异步线程加载列表信息 */
    final void fetchDiseases(int deptId, int pageNumber, Handler handler, int action) {
        // Starts a new thread on every call. The department and page number are passed by value,
        // so later changes to the fields do not affect a fetch already running.
        Thread thread = new TypeFetchThread(this, action, deptId, pageNumber, handler);
        thread.start();
    }

    /**
     * 读取配置文件
     */
    public void loadDeptId() {
        SharedPreferences setting = getSharedPreferences("data", MODE_PRIVATE);
        // A missing key falls back to "0". saveDeptId writes the value as a decimal string, so
        // parseInt accepts it.
        deptId = Integer.parseInt(setting.getString("disease_deptId", "0"));
    }

    /**
     * 保存mode状态
     */
    public void saveMode(int mode) {
        SharedPreferences setting = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("disease_mode", "" + mode);
        // commit writes synchronously, so FindDiseaseList sees the new mode as soon as it starts.
        editor.commit(); // 必须
    }

    /**
     * 保存deptId状态
     */
    public void saveDeptId(int deptId) {
        SharedPreferences setting = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("disease_deptId", "" + deptId);
        editor.commit(); // 必须
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this); // 百度
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Remembers the current department so that a change written to preferences while the
        // screen was away can be detected.
        int tmp = deptId;
        loadDeptId();
        // 保存的科室有变化时切换选中项
        if (tmp != deptId) {
            tabSpaces[tmp].setVisibility(View.GONE);
            tabSpaces[deptId].setVisibility(View.VISIBLE);
            // 重新加载列表
            offset = 0;
            pageNumber = 1;
            fetchDiseases(deptId, pageNumber, handler, 1);
        } else {
            // Same department: the list reloads only when nothing is loaded yet, which covers the
            // first resume after onCreate. Otherwise the existing list is kept.
            if (typeList.size() < 1) {
                offset = 0;
                pageNumber = 1;
                fetchDiseases(deptId, pageNumber, handler, 1);
            }
        }

        super.onResume();
        StatService.onResume(this); // 百度
        MobclickAgent.onResume(this);
    }



    /**
     * Click handler for one department tab, fixed to that tab's index when the views are built.
     */
    class DeptClickListener implements View.OnClickListener {
        int position = 0;

        public DeptClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicking the tab that is already selected does nothing, so it starts no duplicate
            // reload.
            if (position != deptId) {
                tabSpaces[deptId].setVisibility(View.GONE);
                tabSpaces[position].setVisibility(View.VISIBLE);

                deptId = position;
                // Writes mode 0 and the new department, which FindDiseaseList reads on start so
                // that it opens in grid view on this department.
                saveMode(0);
                saveDeptId(deptId);

                // 重新加载列表
                offset = 0;
                pageNumber = 1;
                fetchDiseases(position, pageNumber, handler, 1);
            }
        }
    }
    
    @Override
    public void onMenuClick() {
       // Opens the search screen, which takes its department and mode from the preferences this
       // screen writes.
       Intent intent=new Intent(this,FindDiseaseList.class);
       startActivity(intent);
    }
    @Override
    public void onReturnClick() {
       finish();
    }
}
