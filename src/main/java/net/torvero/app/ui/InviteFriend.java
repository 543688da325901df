/*
 * Shows a paged, searchable list whose search header hints at a phone number or nickname. onCreate
 * reads "friendsterId" and "add" from the intent and adds the search header. It starts from an
 * adapter built on an empty JSON array "[]". It then loads page 1 with request type 131102 and an
 * empty keyword through InviteFriendLoadTask on a worker thread. The search, item-click and
 * load-more listeners and InviteFriendHandler are built with this activity and can reach its
 * package-visible fields and loadFriends.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.testin.agent.TestinAgent;

import net.velsaro.app.adapter.InviteFriendAdapter;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class InviteFriend extends BaseActivity {
    public final static int FLAG_ZERO = 0;
    public final static int FLAG_ONE = 1;
    AppContext appContext;
    JSONObject json;
    PullToRefreshListView pullListView;
    InviteFriendAdapter adapter;
    private ListView listView;
    int page;
    int pageNum;
    int requestType;
    String keyword;
    
    TextView searchEdit;

    ImageButton searchButton;

    private int addFlag;
    private int friendsterId;
    private View headView;
    ProgressBar progressBar;
    public Handler handler = new InviteFriendHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext)getApplication();
        friendsterId = getIntent().getIntExtra("friendsterId", 0);
        addFlag = getIntent().getIntExtra("add", 0);
        setContentView(R.layout.invite_friend);
        pullListView = (PullToRefreshListView) findViewById(R.id.invite_friend_list);
        // Only pull-up loading is enabled and pull-down refresh is off, so more results come only
        // from the bottom of the list.
        pullListView.setPullLoadEnabled(true);
        pullListView.setPullRefreshEnabled(false);
        pullListView.setOnRefreshListener(new InviteFriendRefreshListener(this));
        listView = pullListView.getRefreshableView();

        progressBar = (ProgressBar) findViewById(R.id.invite_friend_progress_loading);

        headView = LayoutInflater.from(this).inflate(R.layout.search_head, null);
        searchEdit = (EditText) headView.findViewById(R.id.search_edt);
        searchButton = (ImageButton) headView
                .findViewById(R.id.search_btn_search);
        searchEdit.setHint("手机号码/昵称");
        // 搜索
        searchButton.setOnClickListener(new InviteFriendSearchClickListener(this));

        // The header is added before setAdapter, as older ListView versions require. Item
        // positions passed to the click listener therefore count the header as position 0.
        listView.addHeaderView(headView);
        adapter = new InviteFriendAdapter(this, "[]", friendsterId, addFlag);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InviteFriendItemClickListener(this));
        // pageNum and page both start at 1, and the first load uses an empty keyword.
        pageNum = 1;
        page = 1;
        requestType = 131102;
        keyword = "";
        loadFriends(requestType, pageNum, keyword);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page directly and returns true so the default handling does not also
        // run.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 点击返回按钮时关闭页面
     * 
     * @param menu
     */
    public void onClick(View menu) {
        switch (menu.getId()) {
        case R.id.invite_friend_back:
            finish();
            break;
        default:
            break;
        }
    }

    final void loadFriends(final int requestType, final int pageNum,
            final String keyword) {
        // The parameters shadow the fields of the same name, so the task gets the passed values.
        // Each call starts its own thread, so calls made in quick succession can run at the same
        // time.
        new Thread(new InviteFriendLoadTask(this, requestType, pageNum, keyword)).start();
    }
    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatService.onResume(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        TestinAgent.onStop(this);
    }
}
