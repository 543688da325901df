/*
 * Lists action challenges. initView binds the RecyclerView and sets the title. initData attaches a
 * ChallengeAdapter over an empty list, requests data from the view model and observes its
 * sportChallenge LiveData. Each emission replaces the list contents in place and refreshes the
 * adapter.
 */
package cn.garrotro.miao.sport.challenge;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.domain.model.sport.SportChallengeVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.sport.adapter.ChallengeAdapter;
import cn.garrotro.miao.sport.viewmodel.SportChallengeViewModel;

import java.util.ArrayList;
import java.util.List;

public class SportChallengeActivity extends MiaoActivity {

    private SportChallengeViewModel viewModel;
    /**
     * This list is shared with the adapter as its backing list, so it must be changed in place
     * rather than reassigned.
     */
    private List<SportChallengeVO> challenges;
    private ChallengeAdapter adapter;

    @BindView(R.id.rv_challenge)
    RecyclerView rvChallenge;

    @Override
    public void initData() {

        challenges = new ArrayList<>();
        viewModel = ViewModelProviders.of(this).get(SportChallengeViewModel.class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvChallenge.setLayoutManager(linearLayoutManager);
        adapter=new ChallengeAdapter(context,challenges);
        rvChallenge.setAdapter(adapter);

        // This is called before observe. LiveData hands the latest value to an observer when it
        // becomes active, so an early result is still shown.
        viewModel.getSportChallengeData();

        viewModel.sportChallenge.observe(SportChallengeActivity.this, sportChallengeVOS -> {
            challenges.clear();
            challenges.addAll(sportChallengeVOS);
            adapter.notifyDataSetChanged();
        });

    }

    @Override
    public void initView() {

        ButterKnife.bind(this);
        titleBarView.setTitleText("动作挑战");
    }

    @Override
    public int getContentViewName() {
        return R.layout.sport_challenge;
    }
}
