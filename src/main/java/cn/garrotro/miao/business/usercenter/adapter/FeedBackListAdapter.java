/*
 * Lists feedback problems by title. Each row is drawn by a MyTaskHolder, which BaseLvAdapter
 * creates for new views and reuses for recycled ones.
 */
package cn.garrotro.miao.business.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.data.entity.FeedBackProblem;
import cn.garrotro.miao.R;

import java.util.List;
import java.util.Map;

public class FeedBackListAdapter extends BaseLvAdapter<FeedBackProblem> {

    private final Context context;

    public FeedBackListAdapter(List<FeedBackProblem> dataList, Context context) {
        super(dataList);

        this.context = context;

    }

    @Override
    public BaseHolder getHolder() {
        return new MyTaskHolder();
    }

    public class MyTaskHolder extends BaseHolder<Map<String, Object>> {

        private TextView titleView;

        @Override
        protected void bindData() {
            // The holder is typed for a Map, but BaseLvAdapter passes each list element through a
            // raw holder, so data here is the FeedBackProblem and the cast holds. Any other
            // element type throws ClassCastException.
            FeedBackProblem data = (FeedBackProblem) this.data;
            titleView.setText(data.getTitle());

        }

        @Override
        protected void initViews() {

            titleView = (TextView) bindView(R.id.common_problem);

        }

        @Override
        public View initRootView() {
            View view = View.inflate(context, R.layout.mycenter_feedback_problem_list_item, null);
            return view;
        }
    }
}
