/*
 * A fragment that builds a pull-to-refresh list of system messages in code and loads the first
 * page on a worker thread. onCreateView sets up the list, registers a receiver for
 * "ACTION_SYSMSG", creates the load and result handlers, then starts the first request. The
 * receiver is unregistered in onDestroy through the same context. selectedMessage links a list
 * selection to later work: onActivityResult and SendMessageTask both use it. The host activity
 * must forward back keys to handleBackKey. Analytics page tracking runs in onResume and onPause.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.velsaro.app.adapter.MessageListAdapter;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.SystemMessage;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

public class MessageOfMy extends Fragment {

    /**
     * Set from the inflater in onCreateView and used later for the receiver, the adapter and
     * starting activities. It is null before the first onCreateView.
     */
    Context context;
    AppContext appContext;

    private ListView listView;
    PullToRefreshListView listViewLayout;

    private String pageName = "MyMessage";

    List<SystemMessage> messages = new ArrayList<SystemMessage>();
    MessageListAdapter adapter;

    Handler loadHandler = null;
    Handler resultHandler = null;
    int pageNumber = 1;
    int requestMode = 0;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The message the user acted on. onActivityResult clears it after request code 1, and
     * SendMessageTask reads its id.
     */
    SystemMessage selectedMessage = null;
    /**
     * -1 means no position is selected.
     */
    int selectedPosition = -1;

    /**
     * Created with the fragment and registered in onCreateView.
     */
    private final BroadcastReceiver sysMsgReceiver = new SysMsgReceiver(this);

    public static MessageOfMy newInstance() {
        return new MessageOfMy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        context = inflater.getContext();

        appContext = (AppContext) context.getApplicationContext();

        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setLayoutParams(layoutParams);

        listViewLayout = new PullToRefreshListView(context);
        listViewLayout.setLayoutParams(layoutParams);

        // initListView needs this inner ListView, so it has to be assigned first.
        listView = (ListView) listViewLayout.getRefreshableView();

        initListView();

        // Uses the context stored above, which onDestroy uses again to unregister.
        registerSysMsgReceiver();
        initHeader();

        loadInitialData();

        frameLayout.addView(listViewLayout);

        return frameLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(sysMsgReceiver);
    }

    private void registerSysMsgReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SYSMSG");
        context.registerReceiver(sysMsgReceiver, filter);
    }

    private void initHeader() {
    }

    private void loadInitialData() {
        // Both handlers exist before the first request, so the page thread and SendMessageTask
        // have targets to post to.
        resultHandler = new MyMessageResultHandler(this);
        loadHandler = new MyMessageLoadHandler(this);

        requestPage(pageNumber, loadHandler, 1);
    }

    private void initListView() {
        // A transparent selector, transparent cache hint and zero divider height make rows draw
        // with no highlight and no separators.
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(0);

        listView.setDividerHeight(0);

        adapter = new MessageListAdapter(context, messages);
        adapter.setListener(new MyMessageAdapterListener(this));
        listView.setAdapter(adapter);

        listViewLayout.setOnRefreshListener(new MyMessageRefreshListener(this));
        listView.setOnItemClickListener(new MyMessageItemClickListener(this));
        listView.setOnItemLongClickListener(new MyMessageItemLongClickListener(this));
    }

    /**
     * 更新刷新的时间
     */
    final void updateRefreshTime() {
        String time = formatTime(System.currentTimeMillis());
        listViewLayout.setLastUpdatedLabel(time);
    }

    /**
     * 辅助方法，时间戳转字符串
     */
    private String formatTime(long time) {
        // A time of 0 gives an empty label. Otherwise the format is "MM-dd HH:mm", for example
        // "11-30 09:05".
        return (0 == time) ? "" : dateFormat.format(new Date(time));
    }

    /**
     * Every call starts a new thread. Mode 1 is the first load.
     */
    final void requestPage(int aPage, Handler aHandler, int mode) {
        new MyMessagePageThread(this, mode, aPage, aHandler).start();
    }

    /**
     * Not a lifecycle override, so it only runs when the host calls it. A first back press reopens
     * MainHost, finishes the host activity and returns true as consumed. Any other key returns
     * false.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent(context, MainHost.class);
            context.startActivity(intent);
            getActivity().finish();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // The read state is set to 2 only when result code 1 comes back, not the usual
                // RESULT_OK. selectedMessage is cleared for every result of request 1.
                if (resultCode == 1) {
                    if (null != selectedMessage) {
                        selectedMessage.setReadState(2);
                    }
                }
                selectedMessage = null;
                break;
        }
    }

    private void updateMessageState(int msgId, int mode) {
        new MyMessageStateThread(this, msgId, mode).start();
    }

    private void loadMessageDetail(Handler aHandler, SystemMessage aMessage) {
        new MyMessageDetailThread(this, aMessage, aHandler).start();
    }

    final void fetchMessages(Handler aHandler, SystemMessage aMessage) {
        new MyMessageFetchThread(this, aMessage, aHandler).start();
    }

    class SendMessageTask extends AsyncTask<Void, Void, Boolean> {

        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(Void... params) {
            // Stays false only when ApiException is thrown.
            boolean result = false;
            try {

                ApiResult response = new ApiResult();
                // When the user is not logged in, an empty ApiResult is still posted.
                if (appContext.isLogin()) {
                    response = ApiClient.processMessage(appContext,
                            appContext.getLoginUid(), selectedMessage.getId());
                }

                Message msg = new Message();
                // resultHandler has to recognise this what value.
                msg.what = 131073;
                msg.obj = response;

                resultHandler.sendMessage(msg);

                result = true;
            } catch (ApiException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Delegates to handleResult, which only calls the default onPostExecute.
            handleResult(result);
        }


        protected void handleResult(Boolean result) {
            super.onPostExecute(result);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with StatService.onResume and MobclickAgent.onPageStart in onResume.
        StatService.onPause(this);
        MobclickAgent.onPageEnd("MessageOfMy");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onPageStart("MessageOfMy");
    }
}
