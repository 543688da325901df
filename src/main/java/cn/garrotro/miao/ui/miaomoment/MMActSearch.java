/*
 * Search screen for circles and topics. Submitting a keyword from the soft keyboard, or tapping a
 * saved keyword, starts two network searches whose results fill two lists; the "more" links open
 * MMActResult with the full list. Keywords are stored per user in up to ten shared-preference
 * slots keyed "0" to "9": reloadHistory compacts them and saveSearchKey appends. A broadcast from
 * another screen can clear a single slot. onCreate must create the receiver and the disposable
 * container before anything uses them, and onDestroy unregisters the receiver and disposes pending
 * requests.
 */
package cn.garrotro.miao.ui.miaomoment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.data.entity.CircleBean;
import cn.garrotro.data.entity.MomentBean;
import cn.garrotro.data.entity.TopicListBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.adapter.miaomoment.MM_adapter_article;
import cn.garrotro.miao.adapter.miaomoment.MM_adapter_circle;
import cn.garrotro.miao.adapter.miaomoment.MM_adapter_keys;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.request.BaseRequestHelper;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 喵圈的搜索页面
 */
public class MMActSearch extends MiaoActivity implements View.OnClickListener {

    /**
     * Number of history slots; the slot keys run from "0" to MAX_HISTORY_KEYS - 1.
     */
    private final static int MAX_HISTORY_KEYS = 10;
    private List<Map<String, Object>> mapItems = new ArrayList<>();
    private EditText searchEdit;
    private ListView circleListView, topicListView;
    private LinearLayout resultLayout;
    private TextView cancelView, circleMoreView, topicMoreView;
    private List<MomentBean> circleResults = new ArrayList<>();
    private List<TopicListBean.ArticleListBean> articleResults = new ArrayList<>();
    private MM_adapter_circle circleAdapter;
    private MM_adapter_article articleAdapter;
    /**
     * Created in initReceiverState, registered in registerClearReceiver, and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver clearReceiver;
    private BaseRequestHelper searchRequestHelper;
    private BaseRequestHelper otherRequestHelper;
    private List<String> historyKeys = new ArrayList<>();
    private MM_adapter_keys keysAdapter;
    private ListView keysListView;
    private View historyFooter;
    private LinearLayout historyLayout;
    /**
     * Blocks a second keyboard submit after a search; tapping the search box sets it back to true.
     */
    private Boolean searchEnabled = true;
    /**
     * Holds the two in-flight search requests so a new search or onDestroy can cancel them.
     */
    private CompositeDisposable disposables;

    @Override
    public int getContentViewName() {
        return R.layout.mm_act_search;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_mm_cancle:
                this.finish();
                break;
            // 点击进入圈子结果页面
            case R.id.tv_mm_circle_more:
                intent.setClass(this, MMActResult.class);
                intent.putExtra("type", 1);
                // circleResults is an ArrayList, which is Serializable, so the cast succeeds;
                // MMActResult reads it back under "data" with type 1.
                intent.putExtra("data", (Serializable) circleResults);
                startActivity(intent);
                break;
            //点击进入话题页面
            case R.id.tv_mm_topic_more:
                intent.setClass(this, MMActResult.class);
                intent.putExtra("type", 2);
                intent.putExtra("data", (Serializable) articleResults);
                startActivity(intent);
                break;
            // 点击搜索框
            case R.id.et_search_key:
                // Shows history, but reloadHistory hides the layout again if no keys are stored.
                historyLayout.setVisibility(View.VISIBLE);
                reloadHistory();
                keysAdapter.notifyDataSetChanged();
                searchEnabled = true;
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initReceiverState must run first because it creates the receiver that
        // registerClearReceiver registers and the CompositeDisposable that performSearch clears.
        // initSearchBar finds historyLayout, which the history listeners and reloadHistory use.
        this.initReceiverState();
        this.initSearchBar();
        this.initResultLists();
        this.initHistoryList();
        this.registerClearReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate; disposing cancels any search
        // still running so its callbacks do not touch the finished screen.
        this.unregisterReceiver(this.clearReceiver);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private void registerClearReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ClearDataBroadcast");
        // Registered without a permission, so any sender of this action can ask for a history slot
        // to be cleared.
        this.registerReceiver(clearReceiver, intentFilter);
    }

    private void initResultLists() {
        this.circleListView = (ListView) this.findViewById(R.id.lv_mm_circle);
        this.topicListView = (ListView) this.findViewById(R.id.lv_mm_topic);
        // The adapters hold the same lists that performSearch clears and refills, so
        // notifyDataSetChanged is enough to show new results.
        this.circleAdapter = new MM_adapter_circle(this, this.circleResults);
        this.articleAdapter = new MM_adapter_article(this, this.articleResults);
        this.circleListView.setAdapter(this.circleAdapter);
        this.topicListView.setAdapter(this.articleAdapter);
        // circle click event
        this.circleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes circleResults, which is the list this ListView's adapter
                // shows.
                intent.putExtra("url", H5Urls.getCIRCLEDETAILS() + circleResults.get(position).getCircle_id());
                intent.putExtra("content_id", circleResults.get(position).getCircle_id());
                ModuleJumpUtil_New.toJump(MMActSearch.this, "AllH5V", intent, false);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // article click event
        this.topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("content_id", articleResults.get(position).getArticle_id());
                intent.putExtra("url", H5Urls.getARTICLEDETAILS() + articleResults.get(position).getArticle_id());
                ModuleJumpUtil_New.toJump(MMActSearch.this, "AllH5V", intent, false);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void initHistoryList() {
        // Inflated with no parent, because ListView takes the footer through addFooterView.
        this.historyFooter = LayoutInflater.from(this).inflate(R.layout.mm_history_search_list_foot, null);
        this.keysListView = (ListView) this.findViewById(R.id.lv_keys);
        // The footer is added before setAdapter, which older ListView versions require.
        this.keysListView.addFooterView(this.historyFooter);
        this.keysAdapter = new MM_adapter_keys(this, historyKeys);
        this.keysListView.setAdapter(keysAdapter);
        this.historyFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Blanks every slot but does not reload historyKeys, so only hiding historyLayout
                // removes the old keys from view.
                for (int i = 0; i < MAX_HISTORY_KEYS; i++) {
                    clearHistoryKey(i);
                }
                historyLayout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.keysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Searches the tapped key directly. setText does not fire the editor action, so
                // the key is not saved again and searchEnabled is left unchanged.
                performSearch(historyKeys.get(position));
                historyLayout.setVisibility(View.GONE);
                searchEdit.setText(historyKeys.get(position));
                resultLayout.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void initSearchBar() {
        setStatusBarBackgroundColor(Color.WHITE);
        cancelView = (TextView) this.findViewById(R.id.tv_mm_cancle);
        circleMoreView = (TextView) this.findViewById(R.id.tv_mm_circle_more);
        topicMoreView = (TextView) this.findViewById(R.id.tv_mm_topic_more);
        resultLayout = (LinearLayout) this.findViewById(R.id.ll_resualt);
        // INVISIBLE rather than GONE keeps the result area's space in the layout until the first
        // search shows it.
        resultLayout.setVisibility(View.INVISIBLE);
        searchEdit = (EditText) this.findViewById(R.id.et_search_key);
        historyLayout = (LinearLayout) this.findViewById(R.id.ll_search_history);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = v.getText().toString().trim();
                // Reacts to the keyboard's Send action or to an Enter key event; event is null for
                // plain IME actions. Both cases return true and consume the action, even when no
                // search runs.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // After trim, an all-space entry becomes "" and is ignored. searchEnabled
                    // stops repeated submits until the box is tapped.
                    if (content != null && !content.equals("") && searchEnabled) {
                        resultLayout.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Saving before searching puts the new key into history even if the search
                        // request fails.
                        saveSearchKey(content);
                        historyLayout.setVisibility(View.GONE);
                        searchEnabled = false;
                        performSearch(searchEdit.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
        this.searchEdit.requestFocus();
        // Together with requestFocus, this keeps the soft keyboard open when the screen first
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        //事件绑定
        this.searchEdit.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
        this.circleMoreView.setOnClickListener(this);
        this.topicMoreView.setOnClickListener(this);
    }

    /**
     * Reads slots 0 to 9, keeps the non-empty values in slot order, then writes them back packed
     * from slot 0 and blanks the rest. For example, keys in slots 0, 2 and 5 become slots 0, 1 and
     * 2, with slots 3 to 9 empty.
     */
    private void reloadHistory() {
        this.historyKeys.clear();
        // The preference file name ends with the current profile id, so each user has separate
        // history.
        SharedPreferencesUtil util = SharedPreferencesUtil
                .getSharedPreferencesUtil(this,
                        "HistorySearchKeys" + UserManager.getInstance(getApplication()).getProfile_id());
        for (int i = 0; i < MAX_HISTORY_KEYS; i++) {
            String his = util.read(i + "", "");
            if (!TextUtils.isEmpty(his)) {
                historyKeys.add(his);
            }
        }
        for (int i = 0; i < MAX_HISTORY_KEYS; i++) {
            if (i < historyKeys.size()) {
                util.save(i + "", historyKeys.get(i));
            } else
                util.save(i + "", "");
        }
        // 关键字列为空的时候 隐藏历史搜索栏
        if(this.historyKeys.size()==0){
            this.historyLayout.setVisibility(View.GONE);
        }
        else{
            this.historyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes "" to one slot without compacting; the next reloadHistory closes the gap. An id of
     * -1, the broadcast default, writes key "-1", which reloadHistory never reads.
     */
    private void clearHistoryKey(int id) {
        SharedPreferencesUtil util = SharedPreferencesUtil.getSharedPreferencesUtil(this,
                "HistorySearchKeys" + UserManager.getInstance(getApplication()).getProfile_id());
        util.save(id + "", "");
    }

    /**
     * Appends the key at the first free slot after compaction. With all ten slots full, slot 0
     * (the oldest key) is blanked and the reload shifts slots 1 to 9 down to 0 to 8, so the new
     * key goes into slot 9. Duplicate keys are not checked and are stored again.
     */
    private void saveSearchKey(String key) {
        reloadHistory();
        if (MAX_HISTORY_KEYS == historyKeys.size()) {
            this.clearHistoryKey(0);
            reloadHistory();
        }
        // historyKeys.size() is the first empty slot, because reloadHistory has just packed the
        // keys from slot 0.
        SharedPreferencesUtil.getSharedPreferencesUtil(this,
                "HistorySearchKeys" + UserManager.getInstance(getApplication()).getProfile_id()).save(historyKeys.size() + "", key);
    }

    /**
     * 根据输入的内容 进行圈子和话题搜索
     */
    private void performSearch(String str) {
        // Clearing disposes the previous search's requests so that late replies cannot overwrite
        // the new results; the container itself stays usable for the adds below.
        disposables.clear();
        showProgressBarDialog();
        // Both searches share one progress dialog, and whichever request finishes first hides it.
        Disposable disposable = AppNetModel.getInstance().circleSearch(str, new ProgressSuscriber<CircleBean>() {
            @Override
            protected void onErro(int i, String s) {
                super.onErro(i, s);
                MToast.showToast(s);
                MMActSearch.this.hideProgressBar();
            }

            @Override
            public void onNext(CircleBean circleBean) {
                super.onNext(circleBean);
                // A null reply returns before hideProgressBar, so the dialog is left for the
                // article request to close.
                if (null == circleBean) {
                    return;
                }
                MMActSearch.this.circleResults.clear();
                MMActSearch.this.circleResults.addAll(circleBean.getCircle_list());
                circleAdapter.notifyDataSetChanged();
                // The "more" link appears only when there are more than five results, for example
                // six; exactly five hide it.
                if (circleResults.size() > 5) {
                    circleMoreView.setVisibility(View.VISIBLE);
                } else {
                    circleMoreView.setVisibility(View.GONE);
                }
                MMActSearch.this.hideProgressBar();
            }
        });
        disposables.add(disposable);
        Disposable disposable2 = AppNetModel.getInstance().articleSearch(str, new ProgressSuscriber<TopicListBean>() {
            @Override
            protected void onErro(int i, String s) {
                super.onErro(i, s);
                MToast.showToast(s);
                MMActSearch.this.hideProgressBar();
            }

            @Override
            public void onNext(TopicListBean topicListBean) {
                super.onNext(topicListBean);
                if (topicListBean != null) {
                    MMActSearch.this.articleResults.clear();
                    MMActSearch.this.articleResults.addAll(topicListBean.getArticle_list());
                    articleAdapter.notifyDataSetChanged();
                    if (articleResults.size() > 5) {
                        topicMoreView.setVisibility(View.VISIBLE);
                    } else {
                        topicMoreView.setVisibility(View.GONE);
                    }
                }
                // Runs whether or not topicListBean is null, unlike the circle handler.
                MMActSearch.this.hideProgressBar();
            }
        });
        disposables.add(disposable2);
        // These run right after the requests are made, before any reply, so they redraw the
        // current, unchanged lists.
        circleAdapter.notifyDataSetChanged();
        articleAdapter.notifyDataSetChanged();
    }

    // 从别的Activity传输clear指定条历史搜索关键词的接收器初始化
    private void initReceiverState() {
        disposables = new CompositeDisposable();
        this.clearReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter registers only this action, so the check matches every delivered
                // intent; the "clear" extra must also equal "clear".
                if (intent.getAction().equals("ClearDataBroadcast")) {
                    if ("clear".equals(intent.getStringExtra("clear"))) {
                        // The "id" extra names the slot to blank. Reloading then compacts the
                        // remaining keys, and notifying the adapter refreshes the visible history.
                        clearHistoryKey(intent.getIntExtra("id", -1));
                        reloadHistory();
                        keysAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }
}
