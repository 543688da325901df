/*
 * Shows a numbered series of task pages in a WebView, one page per seq, and walks forward and back
 * through them with the next and back buttons. Each page's detail is fetched through DomFactory
 * under a numeric request id and arrives in onCallBack. onCallBack caches it per seq and posts
 * that id to the updateUI handler. The handler either loads the page URL and sets the button
 * states, or moves on to a finish or summary fragment. A linked task bar appears near the bottom
 * of the page, and tapping it opens the fragment that matches the linked task's type. The threadId
 * field carries the last request id from onCallBack to the handler.
 */
package cn.garrotro.kangwei;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.HashMap;

/**
 * JavaScript is turned on for the WebView in initView, which is why the lint warning is suppressed
 * here.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ReadTaskWebFragment extends BaseFragment implements View.OnClickListener, DomCallBackListener {
    /**
     * Comes from the arguments and is sent with every detail and finish request.
     */
    private String taskCode;
    /**
     * Position currently requested; a value of 0 also tells initView that the arguments have not
     * been read yet.
     */
    int seq;
    ProgressBar mBar;
    Button btn_next;
    Button btn_back;
    String title;
    HealthWebView mWebView;
    String retStr;
    String content, desc, desc1;
    ReadTaskDetail taskDetail;//任务详情
    TaskInfo linkTask;//关联任务
    int taskType;
    TextView tv_linkTask;
    /**
     * Lowest position; the back button is hidden when the shown detail's seq equals it, and back
     * only steps while the shown seq is above it.
     */
    int fristSeq = 1;
    private int task_status = 0;//任务状态
    /**
     * Cached details keyed by the seq the server returned, while lookups use the requested seq, so
     * a cache hit needs the two to agree.
     */
    private HashMap<Integer, ReadTaskDetail> detailMap = new HashMap<>();
    private HashMap<Integer, TaskInfo> linkMap = new HashMap<>();
    /**
     * True when opened from another task's link; back then pops this fragment instead of going to
     * the index screen.
     */
    private boolean isLink = false;

    /**
     * Packs the arguments that initView reads back, but only while seq is still 0.
     */
    public static ReadTaskWebFragment newInstance(String title, String taskCode, int seq, int taskType,
                                                  int taskStatus, boolean isLink) {
        ReadTaskWebFragment fragment = new ReadTaskWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("taskCode", taskCode);
        bundle.putInt("seq", seq);
        bundle.putInt("taskType", taskType);
        bundle.putInt("task_status", taskStatus);
        bundle.putBoolean("isLink", isLink);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Within this class isLoad is set true only in onStart, so only the initial load ignores
        // clicks until its result or error arrives.
        if (isLoad)
            return;
        switch (v.getId()) {
            case R.id.btn_title_back:
                backToIndex();
                break;
            case R.id.btn_back:
                // Steps back one position when the shown page is past the first and seq is
                // positive; otherwise leaves the screen.
                if (taskDetail != null && fristSeq < taskDetail.getSeq() && seq > 0) {
                    seq--;
                    requestReadTaskDetail(seq);
                } else {
                    backToIndex();
                }
                // Next is re-enabled unconditionally here; updateUI may disable it again once the
                // earlier page is shown.
                btn_next.setEnabled(true);
                btn_next.setClickable(true);
                btn_next.setBackgroundResource(R.drawable.bg_btn);
                break;

            case R.id.btn_next:
                if (taskDetail == null)
                    break;
                // Type 9: once the shown seq reaches the total, the whole task is finished with
                // request 10016, which leads to FinishTaskFragment.
                if (taskType == 9) {
                    if (taskDetail.getSeq() >= taskDetail.getTotal()) {
                        requestFinishDetailTask();
                    } else {
                        seqAdd();
                        requestReadTaskDetail(seq);
                    }

                } else if (taskType == 12 || taskType == 13) {
                    // Unlike seqAdd, this allows seq to reach total + 1 (total 7, msgseq 7, seq 7
                    // becomes 8), and updateUI then shows SportsSummaryFragment because seq
                    // exceeds the total.
                    if (seq <= taskDetail.getMsgseq() && seq <= taskDetail.getTotal()) {
                        seq++;
                    }
                    requestReadTaskDetail(seq);
                } else {
                    // Other types return to the index once the shown page is the last reachable
                    // one (msgseq).
                    if (taskDetail.getMsgseq() == taskDetail.getSeq()) {
                        backToIndex();
                    } else {
                        seqAdd();
                        requestReadTaskDetail(seq);
                    }
                }
                break;
            case R.id.web_link:
                // A completed question-type link (status 1, type 2) fetches its result with
                // request 10020 and shows it in FinishTaskFragment; every other link opens through
                // toLinkTask.
                if (linkTask.getTaskStatus() == 1) {
                    if (linkTask.getType() == 2) {
                        this.showProgressDialog("正在加载……");
                        isLoad = false;
                        DomFactory.topicResult(10020, getActivity(),
                                ConfigDataManager.getUserId(getActivity()) + "", linkTask.getTaskID(), this);
                    } else {
                        toLinkTask();
                    }
                } else {
                    toLinkTask();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Increments only while seq is below msgseq, so msgseq caps how far the reader can go; at seq
     * 3 and msgseq 3, seq stays 3 and the same page is requested again.
     */
    private void seqAdd() {
        if (seq < taskDetail.getMsgseq() && seq <= taskDetail.getTotal()) {
            seq++;
        }
    }

    /**
     * Requires the hosting activity to be a GarrotroHealthActivity when this fragment was not
     * opened from a link.
     */
    private void backToIndex() {
        if (isLink) {
            FragmentMrg.toBack(this);
        } else {
            ((GarrotroHealthActivity) getActivity()).toIndexMainFragment();
        }
    }

    @Override
    public boolean onBackPress() {
        // Hardware back always goes through the same exit as the title back button.
        backToIndex();
        return true;
    }

    //同步中状态
    boolean isLoad = false;

    /**
     * Maps the linked task's type code to its fragment; types 1 and 9 reopen this fragment with
     * isLink true, while types 12 and 13 reopen it with isLink false and the task ID as the code.
     * A type with no branch does nothing.
     */
    private void toLinkTask() {
        if (linkTask.getType() == 1 || linkTask.getType() == 9) {
            toFragment(newInstance(linkTask.getTitle(), linkTask.getTaskCode(), linkTask
                    .getTaskSeq(), linkTask.getType(), linkTask.getTaskStatus(), true), true);
        } else if (linkTask.getType() == 2) {
            toFragment(QuestionTaskFragment.newInstance(linkTask.getTaskSeq(), linkTask.getTaskCode(),
                    true), true);
        } else if (linkTask.getType() == 3) {
            toFragment(SugarTaskFragment.newInstance(linkTask.getTaskCode(), linkTask
                    .getTaskSeq()), true);
        } else if (linkTask.getType() == 4) {
            toFragment(RecordAddFragment.newInstance(), true);
        } else if (linkTask.getType() == 5) {
            toFragment(RecipesStartFragment.newInstance(linkTask), true);
        } else if (linkTask.getType() == 6) {
            toFragment(RecipesResultFragment.newInstance(linkTask.getTaskCode(), linkTask
                    .getTaskSeq(), linkTask.getTaskStatus()), true);
        } else if (linkTask.getType() == 8) {
            toFragment(OverCheckFragment.newInstance(linkTask
                    .getTaskCode(), linkTask.getTaskSeq(), linkTask.getTaskStatus()), true);
        } else if (linkTask.getType() == 10) {
            toFragment(NewRecipesInfoFragment.newInstance(linkTask.getTaskID(), linkTask.getTaskSeq(), linkTask
                    .getTaskStatus()), true);
        } else if (linkTask.getType() == 11) {
            toFragment(NewRecipesResultFragment.newInstance(linkTask.getTaskCode()), true);
        } else if (linkTask.getType() == 12 || linkTask
                .getType() == 13) {
            toFragment(newInstance(linkTask.getTitle(),
                    linkTask.getTaskID(), linkTask.getTaskSeq(), linkTask.getType(),
                    linkTask.getTaskStatus(), false), true);
        }
    }

    /**
     * 完成检测任务
     */
    private void requestFinishDetailTask() {// 完成这组检测任务
        // Its result, under id 10016, supplies content, desc and desc1 from model[0] to model[2].
        this.showProgressDialog("请稍后...");
        isLoad = false;
        DomFactory.finishCheckTask(10016, this
                .getApplicationContext(), ConfigDataManager.getUserId(getContext())
                + "", taskCode, task_status + "", ReadTaskWebFragment.this);

    }

    /**
     * 获取每篇知识的章节内容和描述
     */
    private void requestReadTaskDetail(int seq) {
        // A cached page skips the network. threadId is set to -1 so updateUI takes the
        // page-loading branch rather than the finish or summary branches.
        if (detailMap.containsKey(seq)) {
            taskDetail = detailMap.get(seq);
            if (linkMap.containsKey(seq))
                linkTask = linkMap.get(seq);
            threadId = -1;
            updateUI.sendEmptyMessage(0);
        } else {
            this.showProgressDialog("请稍后...");
            isLoad = false;
            // Type 12 uses request 1028 and type 13 uses 1030. After the 1030 request, taskType
            // becomes 12, so every later request uses 1028.
            if(taskType==12){
                DomFactory.newSportsTaskInfo(1028, getActivity(), taskCode,
                        seq + "", task_status + "", this);
            }else if(taskType==13){
                DomFactory.taskSportsRemindInfo(1030, getActivity(), taskCode, seq + "", task_status +
                        "", this);
                taskType = 12;
            }else{
                DomFactory.getReadTaskDetail(10013, this
                        .getContext(), ConfigDataManager.getUserId(getContext())
                        + "", taskCode, seq + "", task_status + "", ReadTaskWebFragment.this);
            }
        }
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.web_fragment;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        findViewById(R.id.btn_title_menu).setOnClickListener(null);
        findViewById(R.id.web_link).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        // Keeps the current fields when the view is rebuilt after seq has moved off 0, so the
        // reader stays on the same page.
        if (seq == 0) {
            seq = this.getArguments().getInt("seq");
            taskCode = this.getArguments().getString("taskCode");
            title = this.getArguments().getString("title");
            taskType = this.getArguments().getInt("taskType");
            task_status = this.getArguments().getInt("task_status");
            isLink = this.getArguments().getBoolean("isLink");
        }

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        mBar = (ProgressBar) findViewById(R.id.pro_loading);
        mBar.setProgress(0);
        mWebView = (HealthWebView) findViewById(R.id.web);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_back = (Button) findViewById(R.id.btn_back);
        // Day-based series use yesterday and tomorrow labels instead of the defaults.
        if (taskType == 9 || taskType == 12 || taskType == 13) {
            btn_back.setText(R.string.tv_btn_yesterday);
            btn_next.setText(R.string.tv_btn_tomorrow);
        }
        tv_linkTask = (TextView) findViewById(R.id.web_link_title);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Pages can call JSInterface under the JavaScript name "js".
        mWebView.addJavascriptInterface(new JSInterface(getActivity()), "js");
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus();
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Each page is loaded from the network without the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Shows the link bar only when the detail has a link (linktype 1) and the scroll is near
        // the end. For content 2000 px high, a visible bottom at 1900 px and Dip2Px giving 135,
        // 2000 − 1900 − 135 = −35 is below 2% of 2000 (40), so the bar becomes visible.
        mWebView.setOnCustomScroolChangeListener(new HealthWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                if (taskDetail.getLinktype() == 1 && linkTask != null) {
                    float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();
                    float webViewCurrentHeight = (mWebView.getHeight() + mWebView.getScrollY());

                    if ((webViewContentHeight - webViewCurrentHeight - Util.Dip2Px(getActivity(), 45)) < (webViewContentHeight * 0.02f)) {
                        if (findViewById(R.id.web_link).getVisibility() != View.VISIBLE)
                            findViewById(R.id.web_link).setVisibility(View.VISIBLE);
                    } else {
                        if (findViewById(R.id.web_link).getVisibility() != View.GONE)
                            findViewById(R.id.web_link).setVisibility(View.GONE);
                    }
                } else {
                    if (findViewById(R.id.web_link).getVisibility() != View.GONE)
                        findViewById(R.id.web_link).setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The bar stays visible while progress is under 100 and hides at 100.
                if (progress < 100) {
                    mBar.setVisibility(View.VISIBLE);
                } else if (progress == 100) {
                    mBar.setVisibility(View.GONE);
                }
                mBar.setProgress(progress);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        this.showProgressDialog( "请稍后...");
        isLoad = true;
        // Each start re-requests the current seq from the server even when it is cached; that
        // result replaces the cached entry in onCallBack.
        if(taskType==12){
            DomFactory.newSportsTaskInfo(1028, getActivity(), taskCode,
                    seq + "", task_status + "", this);
        }else if(taskType==13){
            DomFactory.taskSportsRemindInfo(1030, getActivity(), taskCode, seq + "", task_status +
                    "", this);
            taskType = 12;
        }else{
            DomFactory.getReadTaskDetail(10013, this
                    .getContext(), ConfigDataManager.getUserId(getContext())
                    + "", taskCode, seq + "", task_status + "", ReadTaskWebFragment.this);
        }
    }

    final void viewLoadURL() {
        // The client is installed again on every page load. Returning true means the WebView never
        // loads a clicked link by itself: same-host links are loaded explicitly, and anything else
        // goes to an external ACTION_VIEW activity.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("Processing webview url click...");
                if (isTaskPageUrl(url)) {
                    mWebView.loadUrl(url);
                } else {
                    try {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        System.out.println("Error: " + e.getMessage());
                    }
                }
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                System.out.println("Finished loading URL: " + url);
                mBar.setVisibility(View.GONE);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                System.out.println("Error: " + description);
            }
        });

        // A detail without a URL cannot be shown, so the user is told and the screen is left.
        if (!TextUtils.isEmpty(taskDetail.getUrl())) {
            mWebView.loadUrl(taskDetail.getUrl());
            mWebView.scrollTo(0, 0);
        } else {
            showToast(getResources().getString(R.string.error_url_is_null));
            onBackPress();
        }

    }

    /**
     * Matches only http or https links whose host equals the current task URL's host, ignoring
     * letter case; a scheme difference between the two does not matter, and a null taskDetail or
     * an empty URL gives false.
     */
    private boolean isTaskPageUrl(String url) {
        if (taskDetail == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(taskDetail.getUrl())) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String baseHost = Uri.parse(taskDetail.getUrl()).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(target.getHost());
    }

    /**
     * Runs the progress dialog teardown first, then records threadId for updateUI. A success
     * stores the models for that request id. A failure takes model[0] as the message text.
     */
    @Override
    public void onCallBack(int threadId, int resultCode,
                           Object... model) throws Exception {
        this.cancelProgressDialog();
        this.threadId = threadId;
        if (resultCode == BaseDomAdapter.MSG_SUCCES) {
            if (10013 == threadId || 1028 == threadId
                    || 1030 == threadId) {
                // model[1] is the linked task and may be null; it is cached under the returned seq
                // even then.
                taskDetail = (ReadTaskDetail) model[0];
                linkTask = (TaskInfo) model[1];
                if (detailMap.containsKey(taskDetail.getSeq()))
                    detailMap.remove(taskDetail.getSeq());
                if (linkMap.containsKey(taskDetail.getSeq()))
                    linkMap.remove(taskDetail.getSeq());
                linkMap.put(taskDetail.getSeq(), linkTask);
                detailMap.put(taskDetail.getSeq(), taskDetail);
                // The sports requests may carry up to three extra texts, which the summary screen
                // uses when the series is past its end.
                if (1028 == threadId || 1030 ==
                        threadId) {
                    if (model.length > 2)
                        content = model[2].toString();
                    if (model.length > 3)
                        desc = model[3].toString();
                    if (model.length > 4)
                        desc1 = model[4].toString();
                }
            } else if (10020 == threadId) {
                result = (TaskQuestionResult) model[0];
                nextTask = (TaskInfo) model[1];
                prevTask = (TaskInfo) model[2];
            } else if (10016 == threadId) {
                content = model[0].toString();
                desc = model[1].toString();
                desc1 = model[2].toString();
            }
            // The UI is changed only through this handler, which runs on the looper of the thread
            // that constructed the fragment.
            updateUI.sendEmptyMessage(threadId);
        } else {
            retStr = model[0].toString();
            callback.sendEmptyMessage(resultCode);
        }
    }

    /**
     * Last request id from onCallBack, used by updateUI to choose its branch; -1 marks a cache
     * hit.
     */
    int threadId = -1;
    /**
     * Filled by the 10020 result; for 10016, updateUI builds a new result from content, desc and
     * desc1.
     */
    TaskQuestionResult result = null;
    TaskInfo nextTask = null, prevTask = null;
    /**
     * 更新UI
     */
    private Handler updateUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (10016 == threadId) {
                result = new TaskQuestionResult();
                result.setContent(content);
                result.setDesc(desc);
                result.setDesc1(desc1);
                toFragment( FinishTaskFragment.newInstance(result, false, title), true, true);
            } else if (10020 == threadId) {
                toFragment( FinishTaskFragment.newInstance(result, true, title), true, true);
            } else if ((1028 == threadId||1030
                    ==threadId)
                    && seq > taskDetail.getTotal()) {
                toFragment( SportsSummaryFragment.newInstance(
                        taskDetail, linkTask, content, desc, desc1), true);

            } else {
                viewLoadURL();
                // The link bar starts hidden for each page; only the scroll listener shows it.
                findViewById(R.id.web_link).setVisibility(View.GONE);
                if (taskDetail.getLinktype() == 1) {//有关联任务
                    if (linkTask != null) {
                        tv_linkTask.setText("" + linkTask.getTitle());
                        if (linkTask.getTaskStatus() == 1) {
                            ((ImageView) findViewById(R.id.icon_status))
                                    .setBackgroundResource(R.drawable.miaojiankangjm_21);
                        } else {
                            ((ImageView) findViewById(R.id.icon_status))
                                    .setBackgroundResource(R.drawable.gerenzhongxin800_52);
                        }
                    }
                }

                if (fristSeq == taskDetail.getSeq()) {
                    btn_back.setVisibility(View.GONE);
                } else {
                    btn_back.setVisibility(View.VISIBLE);
                }

                // The finish label appears when the shown page is both the last reachable and the
                // last in the series, or when its seq is 0. The || binds loosest, so seq 0 alone
                // is enough.
                if (taskDetail.getMsgseq() == taskDetail.getTotal() && taskDetail.getMsgseq() == taskDetail.getSeq()||taskDetail.getSeq()==0) {
                    btn_next.setText("我看完了");
                }else if (taskType == 9 || taskType == 12 || taskType == 13) {
                    btn_next.setText(R.string.tv_btn_tomorrow);
                }else {
                    btn_next.setText("下一篇");
                }

                // Next is locked when the reader has reached msgseq but the series has more pages.
                // With msgseq 3, seq 3 and total 5 it is disabled. At seq 5 of 5 it is enabled so
                // the finishing step can run.
                if (taskDetail.getMsgseq() <= taskDetail.getSeq() && taskDetail.getSeq() < taskDetail.getTotal()) {
                    btn_next.setClickable(false);
                    btn_next.setEnabled(false);
                    btn_next.setBackgroundResource(R.drawable.bg_btn_no_click);
                } else {
                    btn_next.setClickable(true);
                    btn_next.setEnabled(true);
                    btn_next.setBackgroundResource(R.drawable.lanzi);
                }
                // Clears the initial-load block from onStart once a page is shown.
                isLoad = false;
            }
        }
    };
    /**
     * Error path: shows the server message saved in retStr and unblocks clicks.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showToast(retStr);
            isLoad = false;
        }
    };

}
