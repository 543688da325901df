/*
 * Screen listing training courses in a non-scrolling RecyclerView. initData creates and attaches a
 * CoursesPresent and requests the data, then builds the backing list and adapter.
 * onTrainingDataBack replaces the list contents and refreshes the adapter, and onDestroy detaches
 * the presenter.
 */
package cn.garrotro.miao.sport.train;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.domain.model.sport.SportTrainVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.ranking.base.IBasePresent;
import cn.garrotro.miao.sport.adapter.TrainingAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectedCoursesActivity extends MiaoActivity implements ISportTrainContract.ISportTrainView {
    @BindView(R.id.rv_training_progress)
    RecyclerView rvTraining;
    private CoursesPresent presenter;
    private TrainingAdapter adapter;
    private List<SportTrainVO> trainingList;

    @Override
    public int getContentViewName() {
        return R.layout.sport_selected_courses;
    }

    /**
     * Left empty: the presenter is created and held directly in initData.
     */
    @Override
    public void setPresenter(IBasePresent present) {
    }

    @Override
    public void initData() {
        presenter = new CoursesPresent();
        presenter.attachView(this);
        presenter.getTrainingData();
        trainingList = new ArrayList<SportTrainVO>();
        LinearLayoutManager manager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {//重写方法限制滑动停止。
                return false;
            }
        };
        rvTraining.setLayoutManager(manager);
        adapter = new TrainingAdapter(context,trainingList);
        rvTraining.setAdapter(adapter);
    }

    @Override
    public void initView() {
        // Fills rvTraining from the layout; it stays null until this call.
        ButterKnife.bind(this);
        titleBarView.setTitleText("精选课程");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the presenter's requests stops results from being delivered to this destroyed
        // activity.
        if(presenter!=null){
            presenter.detachView();
        }
    }

    @Override
    public void onTrainingDataBack(List<SportTrainVO> data) {
        // A null list keeps the current rows; otherwise clear then addAll replaces them, so an
        // empty list empties the screen.
        if(data !=null){
            trainingList.clear();
            trainingList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }
}
