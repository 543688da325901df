/*
 * Shows one health record result and, when it links to tasks, a list of those tasks that leads on
 * to further pages. The result and task list come in through newInstance or the two-argument
 * constructor; with the no-argument constructor the result is null and initView only wires the
 * title bar buttons. initView colours the result key inside the title by blood glucose status,
 * fills in the description and image, then calls bindingListView to build the task rows. Tapping a
 * row goes through itemOnClickListener, which picks the next fragment from the task's type and
 * completion status. The title menu button and completed glucose or record tasks both open the
 * record list stamped with the current time.
 */
package cn.garrotro.kangwei;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.Calendar;

public class RecordResultFragment extends BaseFragment implements View.OnClickListener {

    public static RecordResultFragment newInstance(RecordResult result, ArrayList<TaskInfo> tasks) {
        return new RecordResultFragment(result, tasks);
    }

    private RecordResult result;
    private LinearLayout mRootList;
    ArrayList<TaskInfo> tasks;

    public RecordResultFragment() {
        super();
    }

    public RecordResultFragment(RecordResult result, ArrayList<TaskInfo> tasks) {
        super();
        this.result = result;
        this.tasks = tasks;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.record_result_fragment;
    }


    @Override
    public void initView() {
        mRootList = (LinearLayout) findViewById(R.id.list_view);
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        findViewById(R.id.btn_title_menu).setOnClickListener(this);
        // Without a result, the title, description, image and task list are left as the layout
        // defines them.
        if (result == null) return;

        TextView tvTitle = (TextView) findViewById(R.id.tv_health_result_title);
        TextView tvDesc = (TextView) findViewById(R.id.tv_health_result_desc);
        // The key is highlighted where it first appears in the title: for title "Your glucose is
        // high" and key "high", start is 16 and end is 20. If the key is absent, start is -1 and
        // end is the key length minus one, and both are passed on unchanged.
        int start = result.getTitle().indexOf(result.getKey());
        int end = start + result.getKey().length();
        String color;
        // Statuses 1 and 2 share one colour, as do 4 and 5; any other value, including 0, falls
        // back to dark grey.
        switch (result.getBloodGlucoseStatus()) {
            case 1:
            case 2:
                color = "#ff0000";//红色
                break;
            case 3:
                color = "#00bd00";//绿色
                break;
            case 4:
            case 5:
                color = "#ff9600";//橙色
                break;
            default:
                color = "#333333";
        }
        tvTitle.setText(Util.setTextEffect(result.getTitle(), start, end, color));
        tvDesc.setText(result.getDesc());
        GarrotroHealthActivity.mImageLoader.displayImage(result.getImg(), (ImageView) findViewById(R.id.img_health_result));
        bindingListView();
    }

    private void bindingListView() {
        // Rows are built only when the link type is 1 and there is at least one task; otherwise
        // the whole list container is hidden.
        if(result.getLinkType() == 1 && tasks != null && tasks.size()>0){
            mRootList.setVisibility(View.VISIBLE);
            int size = tasks.size();

            // Clearing first keeps a repeated binding from stacking a second header and a second
            // set of rows under the first.
            if(mRootList.getChildCount() > 0){
                mRootList.removeAllViews();
            }
            // The header takes index 0, which is why each task row is inserted at i+1 below.
            mRootList.addView(LayoutInflater.from(getActivity()).inflate(R.layout.record_result_headitem,null),0);
            for(int i=0;i<size;i++ ){

                TaskInfo taskInfo = tasks.get(i);

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.index_tasklist_item,null);
                //设置任务图片
                GarrotroHealthActivity.mImageLoader.displayImage(taskInfo.getTaskIcon(),(ImageView)view.findViewById(R.id.index_list_head));
                ((TextView)view.findViewById(R.id.index_list_title)).setText(taskInfo.getTitle());
                ((TextView)view.findViewById(R.id.index_list_subtitle)).setText(taskInfo.getSubTitle());
                ((TextView)view.findViewById(R.id.index_list_num)).setText(taskInfo.getTaskSeq()+"/"+taskInfo.getTotal());

                View tag = (View) view.findViewById(R.id.index_finishtag);
                View spac = (View) view.findViewById(R.id.spac_line);
                // Only status 1 shows the finished mark; every other status hides it.
                if(taskInfo.getTaskStatus() == 1){
                    tag.setVisibility(View.VISIBLE);
                }else{
                    tag.setVisibility(View.GONE);
                }

                // The last row drops its separator line so nothing is drawn below the final task.
                if(i == size -1){
                    spac.setVisibility(View.GONE);
                }else{
                    spac.setVisibility(View.VISIBLE);
                }


                // The row's position is stored as its tag so the click handler can find the
                // matching entry in tasks.
                view.setTag(i);
                view.setOnClickListener(itemOnClickListener);
                mRootList.addView(view,i+1);

            }



        }else{
            mRootList.setVisibility(View.GONE);
        }
    }


    /**
     * Routes a tapped row by the task's status and type; types other than 1, 3 and 4 do nothing in
     * either branch.
     */
    View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int current = Integer.parseInt(v.getTag().toString());
            // Guards against a tag that no longer matches an entry in the current list.
            if(tasks == null || current >= tasks.size())return;

            TaskInfo task = tasks.get(current);
            // Only status 0 counts as unfinished here; any other status takes the finished branch.
            if(task.getTaskStatus() == 0){
                //未完成状态
                if(task.getType() == 1){
                    toFragment(ReadTaskWebFragment.newInstance(
                            task.getTitle(),
                            task.getTaskCode(),
                            task.getTaskSeq(),
                            task.getType(),
                            task.getTaskStatus(),
                    true),true);
                    // The status is set to 1 locally right after the reading page opens, so a
                    // later tap on the same row takes the finished branch and a later rebind shows
                    // the finished mark.
                    tasks.get(current).setTaskStatus(1);

                }else if(task.getType() == 3){
                    toFragment(SugarTaskFragment.newInstance(task.getTaskCode(),task.getTaskSeq()),true);

                }else if(task.getType() == 4){
                   // An unfinished type 4 task opens a blank add form and passes none of the
                   // task's fields.
                   toFragment(RecordAddFragment.newInstance(),true);

                }
            }else{
                //完成状态
                if(task.getType() == 1){
                    toFragment(ReadTaskWebFragment.newInstance(
                            task.getTitle(),
                            task.getTaskCode(),
                            task.getTaskSeq(),
                            task.getType(),
                            task.getTaskStatus(),
                            true),true);
                }else if(task.getType() == 3){
                   // Finished glucose and record tasks both lead to the record list rather than
                   // back into the task.
                   toRecordListFragment();
                }else if(task.getType() == 4){
                    toRecordListFragment();
                }
            }

        }
    };




    @Override
    public void onClick(View v) {

        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.btn_title_back:
                FragmentMrg.toBack(this);
                break;
            case R.id.btn_title_menu:
                toRecordListFragment();
                break;
        }


    }

    /**
     * Passes the current local time to the record list as zero-padded year-month-day
     * hour:minute:second on a 24-hour clock; one is added to the month because Calendar.MONTH
     * counts from 0, so January is written as 01.
     */
    final void toRecordListFragment() {
        Calendar calendar = Calendar.getInstance();
        String date = String.format("%d-%02d-%02d %02d:%02d:%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
        toFragment(RecordListFragment.newInstance(date), true);
    }
}
