/*
 * Shows a summary page with three caller-supplied texts and sends the user onward. The factory or
 * constructor stores the texts and the linked TaskInfo. initView runs on the layout from
 * getViewLayoutId: it binds the texts and makes this fragment the click listener of the back and
 * next buttons. Back, from either the title button or the system back key through onBackPress,
 * returns to the index page through the host activity. Next opens a task screen chosen by the
 * linked task's type.
 */
package cn.garrotro.kangwei;

import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.R;

/**
 * 运动总结页
 */
public class SportsSummaryFragment extends BaseFragment implements
        View.OnClickListener {

    private TextView tv_title, tv_title_summary_2, tv_summary_die_content;

    /**
     * content fills tv_title, desc fills tv_title_summary_2 and desc1 fills
     * tv_summary_die_content; the constructor receives content under the parameter name title.
     */
    String content, desc, desc1;

    ReadTaskDetail taskDetail;

    /**
     * Task opened by the next button; toLinkTask reads its type and ids, so it must be set before
     * that button is pressed.
     */
    TaskInfo linkTask;

    public static SportsSummaryFragment newInstance(ReadTaskDetail readTaskDetail,
            TaskInfo linkTask, String title, String desc, String desc1) {
        return new SportsSummaryFragment(readTaskDetail, linkTask, title, desc,
                desc1);
    }

    public SportsSummaryFragment(ReadTaskDetail readTaskDetail,
            TaskInfo linkTask, String title, String desc, String desc1) {
        taskDetail = readTaskDetail;
        this.linkTask = linkTask;
        this.content = title;
        this.desc = desc;
        this.desc1 = desc1;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.sportssummaryfragment;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        findViewById(R.id.tv_sports_summary_next).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_summary_2 = (TextView) findViewById(R.id.tv_title_summary_2);
        tv_summary_die_content = (TextView) findViewById(R.id.tv_summary_die_content);

        tv_title.setText(content);
        tv_title_summary_2.setText(desc);
        tv_summary_die_content.setText(desc1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_title_back:
            toIndexMainFragment();
            break;
        case R.id.tv_sports_summary_next:
            toLinkTask();
            break;
        }
    }

    @Override
    public boolean onBackPress() {
        toIndexMainFragment();
        // Returning true tells the caller that the back press was handled here, after switching to
        // the index page.
        return true;
    }

    private void toIndexMainFragment() {
        // The cast needs the host to be GarrotroHealthActivity. Any other host throws
        // ClassCastException, and a detached fragment gives null here.
        GarrotroHealthActivity fa = (GarrotroHealthActivity) getActivity();
        fa.toIndexMainFragment();
    }

    /** 跳转到对应的下个任务入口 */
    private void toLinkTask() {
        // Types 1 and 9 open the web reader keyed by task code, while 12 and 13 below use the task
        // ID and pass false as the last flag; any type not listed, such as 7, leaves the user on
        // this page.
        if (linkTask.getType() == 1 || linkTask.getType() == 9) {
            toFragment(
                    ReadTaskWebFragment.newInstance(linkTask.getTitle(),
                            linkTask.getTaskCode(), linkTask.getTaskSeq(),
                            linkTask.getType(), linkTask.getTaskStatus(), true),
                    true);
        } else if (linkTask.getType() == 2) {
            // 问答任务
            toFragment(QuestionTaskFragment.newInstance(linkTask.getTaskSeq(),
                    linkTask.getTaskCode()), true);
        } else if (linkTask.getType() == 3) {
            // 血糖控制
            toFragment(SugarTaskFragment.newInstance(linkTask.getTaskCode(),
                    linkTask.getTaskSeq()), true);
        } else if (linkTask.getType() == 4) {
            // Type 4 opens an empty record entry page and uses nothing from linkTask.
            toFragment(RecordAddFragment.newInstance(), true);
        } else if (linkTask.getType() == 5) {
            // Type 5 hands over the whole TaskInfo rather than single fields.
            toFragment(RecipesStartFragment.newInstance(linkTask), true);
        } else if (linkTask.getType() == 6) {
            toFragment(RecipesResultFragment.newInstance(
                    linkTask.getTaskCode(), linkTask.getTaskSeq(),
                    linkTask.getTaskStatus()), true);
        } else if (linkTask.getType() == 8) {
            toFragment(OverCheckFragment.newInstance(linkTask.getTaskCode(),
                    linkTask.getTaskSeq(), linkTask.getTaskStatus()), true);
        } else if (linkTask.getType() == 10) {
            toFragment(NewRecipesInfoFragment.newInstance(
                    linkTask.getTaskID(), linkTask.getTaskSeq(),
                    linkTask.getTaskStatus()), true);
        } else if (linkTask.getType() == 11) {
            toFragment(NewRecipesResultFragment.newInstance(linkTask.getTaskCode()),
                    true);

        } else if (linkTask.getType() == 12 || linkTask.getType() == 13) {
            toFragment(ReadTaskWebFragment.newInstance(linkTask.getTitle(),
                    linkTask.getTaskID(), linkTask.getTaskSeq(),
                    linkTask.getType(), linkTask.getTaskStatus(), false), true);
        }

    }
}
