/*
 * Screen showing a banner of recommended plans, a horizontal list of professional items and a
 * non-scrolling list of correction items. initData builds both lists over empty backing lists,
 * then creates a CorrectPresent, attaches itself and requests the data. onCorrectDataBack copies
 * each non-null section into the screen and refreshes that section's adapter. onDestroy detaches
 * the presenter.
 */
package cn.garrotro.miao.sport.correct;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.domain.model.sport.SportCorrectVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.ranking.base.IBasePresent;
import cn.garrotro.miao.sport.adapter.CorrectAdapter;
import cn.garrotro.miao.sport.adapter.RecureAdapter;
import cn.garrotro.miao.sport.adapter.TrainingBannerHolder;

import com.ms.banner.Banner;
import com.ms.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class SportCorrectActivity extends MiaoActivity implements ISportCorrectContract.ISportCorrectView {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rv_recure)
    RecyclerView rvRecure;
    @BindView(R.id.rv_correct)
    RecyclerView rvCorrect;

    private RecureAdapter recureAdapter;
    private CorrectAdapter correctAdapter;
    private CorrectPresent presenter;
    /**
     * Created once in initData and handed to the adapters; later updates clear and refill this
     * same object rather than assigning a new list.
     */
    private List<SportCorrectVO.ProfessionalBean> professionalList;
    private List<SportCorrectVO.CorrectBean> correctList;

    @Override
    public int getContentViewName() {
        return R.layout.sport_correct_courses;
    }

    /**
     * Left empty: the presenter is created and held directly in initData instead of through this
     * hook.
     */
    @Override
    public void setPresenter(IBasePresent present) {
    }

    @Override
    public void initData() {
        professionalList = new ArrayList<SportCorrectVO.ProfessionalBean>();
        correctList = new ArrayList<SportCorrectVO.CorrectBean>();
        LinearLayoutManager professionalManager = new LinearLayoutManager(context);
        // Horizontal orientation makes the professional items scroll sideways, while the
        // correction list below stays vertical.
        professionalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recureAdapter = new RecureAdapter(context,professionalList);
        rvRecure.setLayoutManager(professionalManager);
        rvRecure.setAdapter(recureAdapter);
        LinearLayoutManager correctManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {//重写方法限制滑动停止。
                return false;
            }
        };
        correctAdapter = new CorrectAdapter(context,correctList);
        rvCorrect.setLayoutManager(correctManager);
        rvCorrect.setAdapter(correctAdapter);
        // The presenter is created after the lists and adapters exist, so onCorrectDataBack has
        // something to fill when the data arrives.
        presenter = new CorrectPresent();
        presenter.attachView(this);
        presenter.getCorrectionList();
    }

    @Override
    public void initView() {
        // Fills the @BindView fields; until this runs, mBanner, rvRecure and rvCorrect are null.
        ButterKnife.bind(this);
        titleBarView.setTitleText("康复矫正");
        titleBarView.setDividerHeight(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching cancels the correction request still under way.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onCorrectDataBack(SportCorrectVO data) {
        // Each section is checked on its own, so a missing section leaves that part of the screen
        // as it was while the others still update.
        if(data!=null){
            List<SportCorrectVO.RecommendPlansBean> recommendPlans = data.recommendPlans;
            if(recommendPlans!=null){
                // The offscreen page limit follows the plan count, for example 3 plans give a
                // limit of 3, and start() rebuilds the banner on every result that has plans.
                mBanner.setAutoPlay(true)
                        .setOffscreenPageLimit(recommendPlans.size())
                        .setPages(recommendPlans, new TrainingBannerHolder())
                        .setBannerStyle(0)
                        .setBannerAnimation(Transformer.Scale)
                        .start();
            }
            List<SportCorrectVO.ProfessionalBean> professional = data.professional;
            if(professional!=null){
                // Clearing before addAll replaces the rows instead of appending, so a repeated
                // callback does not duplicate items; an empty section empties its list.
                professionalList.clear();
                professionalList.addAll(professional);
                recureAdapter.notifyDataSetChanged();
            }
            List<SportCorrectVO.CorrectBean> correct = data.correct;
            if(correct!=null){
                correctList.clear();
                correctList.addAll(correct);
                correctAdapter.notifyDataSetChanged();
            }
        }
    }
}
