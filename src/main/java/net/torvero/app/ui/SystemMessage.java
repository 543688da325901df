/*
 * Shows the signed-in user's system messages in a pull-to-refresh list that loads the next page
 * when scrolled to the end. onCreate registers a receiver for the "ACTION_SYSMSG" broadcast,
 * builds the list and adapter, and then starts loading the first page on a new thread. The list
 * work is handed to SysMsg* helper classes, each built with this activity, so they share its
 * package-visible fields: the messages list behind the adapter, the page counters, the two result
 * handlers and the selected message. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.velsaro.app.adapter.MessageListAdapter;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.ApiResult;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

/**
 * 系统消息
 */
public class SystemMessage extends BaseActivity {
    private ImageButton backButton;
    
    private LinearLayout listLayout;
    
    PullToRefreshListView refreshListView;
    private ListView listView;
    MessageListAdapter adapter;
    private String tag = "SystemMessage";
    AppContext app;
    
    /**
     * Backing list handed to MessageListAdapter in initListView; helpers built with this activity
     * can reach it through this field.
     */
    List<net.velsaro.app.bean.SystemMessage> messages = new ArrayList<net.velsaro.app.bean.SystemMessage>();
    
    Handler refreshHandler = null;
    Handler messageHandler = null;
    
    /**
     * Formats month-day and hour:minute, two digits each, for the last-updated label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    
    /**
     * Page index of the first load; loadMessages passes it unchanged to the load thread.
     */
    int page = 1;
    int pageSize = 0;
    
    // 当前操作的消息及其位置
    net.velsaro.app.bean.SystemMessage selectedMessage = null;
    /**
     * -1 together with a null selectedMessage means no message is being acted on.
     */
    int selectedPosition = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_message);
        
        // 注册广播接收
        initReceiver();
        // Builds refreshListView and listView, which initListView needs before it can attach the
        // adapter and listeners.
        initViews();
        loadMessages();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        // 注销广播接收
        unregisterReceiver(receiver);
    }
    
    private void initReceiver()
    {
        app = (AppContext) getApplication();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts carrying exactly this action string reach SysMsgReceiver.
        intentFilter.addAction("ACTION_SYSMSG");
        registerReceiver(receiver, intentFilter);
    }
    
    private void initViews() {
    	setTitle("我的消息");
        backButton = (ImageButton) findViewById(R.id.bt_fanhui);
        // The button argument is ignored by createBackListener; only the skin value 1 reaches
        // SysMsgBackClickListener.
        backButton.setOnClickListener(createBackListener(backButton,1));
        
        listLayout = (LinearLayout) findViewById(R.id.layoutList);
        refreshListView = new PullToRefreshListView(this);
        // Pull-up loading is off and scroll loading is on, so more pages are asked for when the
        // list is scrolled to its end.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        // MATCH_PARENT in both directions with weight 1 makes the refresh list fill the layoutList
        // container.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        refreshListView.setLayoutParams(llp);
        listLayout.addView(refreshListView);
        listView = refreshListView.getRefreshableView();
        
        initListView();
    }
    
    private void loadMessages()
    {
        // messageHandler receives results posted by FetchMessagesTask; refreshHandler receives
        // list loads.
        messageHandler = new SysMsgResultHandler(this);
        
        refreshHandler = new SysMsgListHandler(this);
        
        // Action 1 marks this as the first load of the list.
        startLoadThread(page, refreshHandler, 1);
    }
    
    /**
     * 异步加载消息列表
     * 
     * @param pageIndex 页面索引
     * @param handler 处理器
     * @param action 加载动作
     */
    final void startLoadThread(final int pageIndex, final Handler handler, final int action)
    {
        // Each call starts a new thread, and the activity keeps no reference to it.
        new SysMsgLoadThread(this, action, pageIndex, handler).start();
    }
    
    private void initListView() {
        // A transparent selector and zero divider height leave the item layouts to draw their own
        // separation.
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(0);
        adapter = new MessageListAdapter(SystemMessage.this, messages);
        adapter.setListener(new SysMsgAdapterListener(this));
        listView.setAdapter(adapter);
        
        // The refresh, click and long-click listeners are each built with this activity so they
        // can use its fields and loaders.
        refreshListView.setOnRefreshListener(new SysMsgRefreshListener(this));
        listView.setOnItemClickListener(new SysMsgItemClickListener(this));
        listView.setOnItemLongClickListener(new SysMsgItemLongClickListener(this));
    }
    
    /**
     * 更新最近一次获取时间
     */
    final void updateRefreshTime()
    {
        String refreshTime = formatTime(System.currentTimeMillis());
        refreshListView.setLastUpdatedLabel(refreshTime);
    }
    
    /**
     * 格式化时间
     * 
     * @param timeMillis 实际时间
     * @return 格式化后的字符串
     */
    private String formatTime(long timeMillis)
    {
        // A time of 0 gives an empty label instead of a formatted date.
        if (0 == timeMillis)
        {
            return "";
        } 
        else
        {
            return dateFormat.format(new Date(timeMillis));
        }
    }
    
    /** 返回按钮的点击监听 */
    private View.OnClickListener createBackListener(final ImageButton button, final int currentSkin)
    {
        return new SysMsgBackClickListener(this, currentSkin);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back press, with repeat count 0, opens MainHost and finishes this screen;
        // returning true stops the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
        	Intent it=new Intent(this, MainHost.class);
        	startActivity(it);
            finish();
            return true;
        } 
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    /**
     * 启动页面请求
     * @param pageIndex 页面索引
     * @param loadAction 加载动作
     */
    private void startPageRequest(final int pageIndex, final int loadAction)
    {
        // Like the other start methods, this starts a new thread for each call.
        new SysMsgPageThread(this, pageIndex, loadAction).start();
    }
    
    private void startMessageTask(final Handler handler, final net.velsaro.app.bean.SystemMessage m)
    {
        new SysMsgTaskThread(this, m, handler).start();
    }
    
    final void startMessageSend(final Handler handler, final net.velsaro.app.bean.SystemMessage m)
    {
        new SysMsgSendThread(this, m, handler).start();
    }
    
    /**
     * Background task that, for a signed-in user, calls ApiClient.updateSysMsg on the selected
     * message and posts the ApiResult to messageHandler.
     */
    class FetchMessagesTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(Void... params) {
            return sendInBackground(params);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            onSendResult(result);
        }
        protected void onSendResult(Boolean result) {
            super.onPostExecute(result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected Boolean sendInBackground(Void... params) { 
            try {

                // The empty ApiResult is still posted when the user is not signed in.
                ApiResult res = new ApiResult();

                // selectedMessage must be non-null here whenever the user is signed in.
                if (app.isLogin())
                    res = ApiClient.updateSysMsg(app, app.getLoginUid(),
                            selectedMessage.getId());

                Message msg = new Message();
                msg.what = 131073;
                msg.obj = res;
                messageHandler.sendMessage(msg);
                
            }
            catch (ApiException e) {
            	e.printStackTrace();
                // On ApiException, no message is posted and the task reports false.
                return false;
            }
            return true;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // A result of 1 for request 1 sets the selected message's status to 2; the selection
            // is cleared for every result of request 1.
            case 1: if (resultCode == 1 && selectedMessage != null) selectedMessage.setStatus(2); 
                    selectedMessage = null; 
                    break;
        }
    }
    
    /**
     * Field initializers run when the activity is constructed, so the receiver exists before
     * onCreate registers it.
     */
    private final BroadcastReceiver receiver = new SysMsgReceiver(this);
    
    @Override
	protected void onPause() {
		super.onPause();
		// The Baidu stat pause and resume calls are paired with the activity lifecycle.
		StatService.onPause(this);
	}
    @Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
