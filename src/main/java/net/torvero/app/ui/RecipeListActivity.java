/*
 * Shows the recipes of one list whose id comes from the intent. onCreate builds the header and
 * list, wires item-click and scroll listeners, then calls loadData. loadData shows the loading
 * dialog and fetches on a worker thread whose results return through the handler. Row data is a
 * list of string maps shared by the adapter and the scroll loader.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

/**
 * 食谱列表
 *
 */
public class RecipeListActivity extends BaseActivity implements HeaderView.OnHeaderViewListener {


    private ListView listView;
    private HeaderView headerView;
    private RecipeListAdapter adapter;

    AppContext appContext;
    ProgressDialog loadingDialog;
    int recipeListId;
    ListScrollLoader listLoader;
    ArrayList<HashMap<String, String>> items = new ArrayList<>();
    ArrayList<HashMap<String, String>> cachedItems = new ArrayList<>();
    int page = 0;
    boolean loading = false;

    private final int MSG_1 = 1;
    private final int MSG_2 = 2;
    private final int MSG_3 = 3;
    Handler handler = new RecipeListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_list_activity_layout);
        appContext = (AppContext) getApplicationContext();
        loadingDialog = ProgressDialog.show(this, null, "正在加载");
        loadingDialog.setCanceledOnTouchOutside(false);
        Intent intent = getIntent();
        // Without the extra the id is 0.
        recipeListId = intent.getIntExtra("recipe_list_id", 0);

        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("食谱");
        headerView.setTitleText(intent.getStringExtra("range"));
        headerView.setHeaderViewListener(this);
        listView = (ListView) findViewById(R.id.lv);
        adapter = new RecipeListAdapter(appContext, items);
        // Created before setAdapter with the same adapter and list, so the loader and the view
        // work on one data set.
        listLoader = new ListScrollLoader(this, listView, adapter, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecipeListItemClickListener(this));
        listView.setOnScrollListener(new RecipeListScrollListener(this));

        loadData();
    }

    final void loadData() {
            // Each call shows the single dialog created in onCreate again before the worker
            // starts.
            loadingDialog.show();
            new Thread(new RecipeListLoadThread(this)).start();
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onReturnClick() {
        finish();
    }
}
