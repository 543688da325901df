/*
 * Hosts a five-step evaluation wizard in a NoScrollViewPager, where steps change through the
 * buttons and back handling. The first four pages collect answers. On the fourth page, the next
 * button checks the input and uploads it through EvaluateViewModel. The pager moves to the fifth
 * page only when the view model's success event arrives. The fifth page shows the result, offers a
 * redo button back to page 0 and hides the title-bar back arrow; back there finishes the activity
 * instead of returning to the form.
 */
package cn.garrotro.miao.diet.mvp.evaluation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.diet.mvp.ai.MiaoKnowYouActiivity;
import cn.garrotro.miao.module_home.widget.NoScrollViewPager;
import cn.garrotro.miao.utils.StringUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/evaluation/EvaluationActivity")
public class EvaluationActivity extends MiaoActivity {
    @BindView(R.id.vp_content)
    NoScrollViewPager viewpager;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_redo)
    TextView tvRedo;
    /**
     * Page order; every position check uses these indexes, with size()-1 the result page and
     * size()-2 the submit page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private EV1fragment fragment1;
    private EV2fragment fragment2;
    private EV3fragment fragment3;
    private EV4fragment fragment4;
    private EV5fragment fragment5;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Static key from StringUtil, created once when the class loads; EvaluateViewModel posts to it
     * after a successful upload.
     */
    public static String EVALUATION = StringUtil.getEventKey();
    private EvaluateViewModel viewModel;

    /**
     * Title-bar back: steps back one page. On page 0 it finishes only if the list holds a single
     * page; otherwise it defers to the base class. With five pages, position 3 goes to 2 and
     * position 0 calls super.
     */
    @Override
    public void backClick(View view) {
        int position = viewpager.getCurrentItem();
        if (position != 0) {
            viewpager.setCurrentItem(position - 1, true);
        } else {
            if (position == fragments.size() - 1) {
                finish();
            } else {
                super.backClick(view);
            }
        }
    }

    @Override
    public void initData() {
        // The view model must exist before the next line, since its constructor is what sets
        // EVENT_POST_INFO.
        viewModel = ViewModelProviders.of(this).get(EvaluateViewModel.class);
        LiveEventBus.get().with(EvaluateViewModel.EVENT_POST_INFO, SimpleEvent.class).observe(this, new Observer<SimpleEvent>() {
            @Override
            public void onChanged(SimpleEvent event) {
                // Id "0" is a failed upload and shows its message; any other id jumps to the
                // result page, which is index 4 with five pages.
                if (event.getEventId().equals("0")) {
                    MToast.showToast(event.getMsg());
                } else {
                    viewpager.setCurrentItem(fragments.size() - 1);
                }
            }
        });

    }

    private void submitEvaluation() {
        // Reads the answers in page order; the second page's result is passed as the int lifeRadio
        // argument.
        viewModel.upload(fragment1.getSex(), fragment1.getBirthDay(), fragment1.getHeight(), fragment1.getWeight(), fragment2.getResult(), fragment3.getResult(), fragment4.getResult());
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBarView.setTitleText("基础评测");
        // Empty arguments; submitEvaluation later reads the answers back from these same
        // instances.
        fragment1 = EV1fragment.newInstance("", "");
        fragment2 = EV2fragment.newInstance("", "");
        fragment3 = EV3fragment.newInstance("", "");
        fragment4 = EV4fragment.newInstance("", "");
        fragment5 = EV5fragment.newInstance("", "");

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        fragments.add(fragment5);


        // getItem returns the instances from the list, so the adapter never builds pages of its
        // own.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewpager.setAdapter(pagerAdapter);
        // A limit of 5 covers every neighbour of any of the five pages, so moving between steps
        // never asks the adapter to rebuild a page.
        viewpager.setOffscreenPageLimit(5);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 4 shows the confirm label and the redo button and hides the back arrow.
                // Index 3 shows the submit label. Earlier pages show the next label, so jumping
                // back through redo restores it.
                if (position == fragments.size() - 1) {
                    tvNext.setText("确认");
                    tvRedo.setVisibility(View.VISIBLE);
                    titleBarView.getLeftViewAt(0).setVisibility(View.INVISIBLE);//第五步时隐藏返回键
                } else if (position == fragments.size() - 2) {
                    tvNext.setText("提交");
                    tvRedo.setVisibility(View.GONE);
                    titleBarView.getLeftViewAt(0).setVisibility(View.VISIBLE);
                } else {
                    tvNext.setText("下一步");
                    tvRedo.setVisibility(View.GONE);
                    titleBarView.getLeftViewAt(0).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return false;
    }

    /**
     * Hardware back: on the result page it finishes and does not return to the submitted form.
     * Elsewhere it steps back one page, and on page 0 it leaves through the base class.
     */
    @Override
    public void onBackPressed() {
        int position = viewpager.getCurrentItem();
        if (position == fragments.size() - 1) {
            finish();
            return;
        } else if (position != 0) {
            viewpager.setCurrentItem(position - 1, true);
        } else {

            super.onBackPressed();
        }

    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        int position = viewpager.getCurrentItem();

        // Pages before the last advance only if they implement CheckNextJump and report their
        // input complete; a page that does not implement it never lets the button move on.
        if (position < fragments.size() - 1) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof CheckNextJump) {
                CheckNextJump checkHasSetGender = (CheckNextJump) fragment;
                if (checkHasSetGender.hasFinishSetInfo()) {
                    // On the submit page the move to the result page waits for the upload's
                    // success event and does not happen here.
                    if (position == fragments.size() - 2) {
                        submitEvaluation();
                    } else {
                        viewpager.setCurrentItem(position + 1);
                    }
                }
            }
        } else {
            //完成评测
            if (getIntent().getIntExtra("from", 0) == 1) {
                // Runs only when the launching intent carried from = 1; a missing extra reads as
                // 0, so the activity just finishes.
                startActivity(new Intent(this, MiaoKnowYouActiivity.class));
            }

            finish();
        }
    }


    @OnClick(R.id.tv_redo)
    public void onTvRedoClicked() {
        // Returns to the first step; setCurrentItem triggers onPageSelected, which resets the
        // button label and the back arrow.
        viewpager.setCurrentItem(0);
    }
}
