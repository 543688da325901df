/*
 * Help and feedback screen reached through the route below. On creation it loads a list of common
 * problems, registers a finish receiver and reads the "from" extra. Tapping a problem opens a web
 * page for that problem's id. The suggestion entry opens FeedBackActivity, which broadcasts this
 * receiver's action when closed after a successful submission, so this screen closes too. "from"
 * picks the statistics tag set on pause and resume.
 */
package cn.garrotro.miao.business.usercenter.ui.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.data.entity.FeedBackProblem;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.business.usercenter.adapter.FeedBackListAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/HelpFeedbackActivity")
public class HelpFeedbackActivity extends MiaoActivity {

    /* 反馈问题,知道了 */
    private ListView listView;

    /* 统计用参数 */
    private int from;
    /**
     * Filled by parseTypeData and indexed by list position on click.
     */
    private List<FeedBackProblem> problems = new ArrayList<>();

    /* 问题适配器 */
    private FeedBackListAdapter adapter;

    /* 退出广播 */
    private BroadcastReceiver finishReceiver;

    private String title;

    private void loadFeedbackList(String operClass) {
        // Both callbacks hide the progress dialog opened by getData; a null list is skipped.
        UsercenterModel.getIns().feedbackList(new ProgressSuscriber<List<FeedBackProblem>>() {
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                hideProgressBar();
                MToast.showToast(msg);
            }

            @Override
            public void onNext(List<FeedBackProblem> problemList) {
                super.onNext(problemList);
                hideProgressBar();
                if (problemList != null)
                    parseTypeData(problemList);
            }
        });
    }

    private void registerFinishReceiver() {
        // Any broadcast with this action finishes the screen; FeedBackActivity sends it only after
        // a successful submission.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        IntentFilter iFilter = new IntentFilter("commit_feedback_finish_activity");
        // Registered in onCreate and removed in onDestroy. Unregistering a receiver that was never
        // registered throws, so the two calls must stay paired.
        registerReceiver(finishReceiver, iFilter);
    }

    public void getData() {
        showProgressBarDialog();
        loadFeedbackList("get_feedback_problem_list"); // 反馈问题列表
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_help_feedback;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("帮助与反馈");
        TextView tauntTxt = (TextView) findViewById(R.id.taunt_suggest);
        tauntTxt.setText("吐槽&建议");
        listView = (ListView) findViewById(R.id.feedback_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The URL is the feedback base from H5Urls with the problem id appended. The
                // position indexes problems, the list the adapter was built on.
                intent.putExtra("url", H5Urls.getFEED_BACK()
                        + problems.get(position).getId());
                // Opens the shared web screen by its key, with the URL carried in the intent.
                ModuleJumpUtil_New.toJump(HelpFeedbackActivity.this,
                        "AllH5V", intent, false);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taunt_suggest: // 转到吐槽建议页面
                Intent intent = new Intent(HelpFeedbackActivity.this, FeedBackActivity.class);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog goes up before the request, and the receiver is registered on every
        // creation.
        getData();
        registerFinishReceiver();
        Intent args = getIntent();
        // A missing extra defaults to 0, which maps to the personal-center tag.
        from = args.getIntExtra("from", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onPause() {
        // Values 0, 1 and 2 each pick a tag. Any other value keeps the previous title, which is
        // null before the first match.
        if (from == 0) {
            title = "个人中心－帮助与反馈";
        } else if (from == 1) {
            title = "睡眠帮助与反馈";
        } else if (from == 2) {
            title = "瘦身－帮助与反馈";
        }
        statistisTag = title;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Same mapping as onPause, set before super.onResume so the tag is in place when the base
        // class runs.
        if (from == 0) {
            title = "个人中心－帮助与反馈";
        } else if (from == 1) {
            title = "睡眠帮助与反馈";
        } else if (from == 2) {
            title = "瘦身－帮助与反馈";
        }
        statistisTag = title;
        super.onResume();
    }

    public void parseTypeData(List<FeedBackProblem> problemList) {
        if (problemList != null) {
            // Replaces the contents and builds a fresh adapter on each call, so a reload does not
            // stack entries.
            problems.clear();
            problems.addAll(problemList);
            adapter = new FeedBackListAdapter(problems, HelpFeedbackActivity.this);
            listView.setAdapter(adapter);
        }
    }
}
