/*
 * Opens a list screen for one group category: onCreate reads the category, title and optional
 * search term from the launching intent, then builds the header and list. Loading runs off the
 * main thread in a worker that is handed this activity, a message type and the loading flag.
 * Results flow back through the handler bound to this activity. onStart starts a load only while
 * result is still null.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.garrotro.miao.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.velsaro.app.widget.HeaderView;
import net.jalvovio.adapter.QuanziListAdapter;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class QuanziFromTypeActivity extends BaseActivity implements HeaderView.OnHeaderViewListener {

    int type = -1;
    private HeaderView headerView;
    ListView listView;
    AppContext appContext;
    String searchKey = "";
    QuanziListAdapter adapter;
    private String title = "";
    Handler handler = new QuanziFromTypeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quanzi_from_type_activity);
        appContext = (AppContext) getApplicationContext();

        Intent intent = getIntent();
        if (intent != null) {
            // Without a "type" extra the category stays -1.
            type = intent.getIntExtra("type", -1);
            title = intent.getStringExtra("title");
            try {
                String key = intent.getStringExtra("search_key");
                if (key != null) {
                    // The search term is URL-encoded as UTF-8 so it can go into a query string;
                    // for example "a b" becomes "a+b". When the extra is missing, searchKey stays
                    // empty.
                    searchKey = URLEncoder.encode(key, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // result starts null, so the first start always loads; later starts skip the load once
        // result has been assigned.
        if (result == null) {
            loadData(true, 0x00020001);
        }
    }

    private void initViews() {
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setHeaderViewListener(this);
        // A null or empty title falls back to the default header text.
        if (title != null && !title.equals("")) {
            headerView.setTitleText(title);
        } else {
            headerView.setTitleText("圈子");
        }
        listView = (ListView) findViewById(R.id.lv_quanzi_from_type);
        listView.setOnItemClickListener(new QuanziItemClickListener(this));
    }

    private void loadData(boolean showLoading, int messageType) {
        new Thread(new QuanziLoadThread(this, messageType, showLoading)).start();
    }

    JSONObject result;

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onReturnClick() {
        finish();
    }

}
