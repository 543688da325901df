/*
 * Screen with two swipeable tabs of food recommendations, titled most and least recommended, each
 * backed by a RecFoodFragment built with true or false. initView binds the views, fills two
 * parallel lists of titles and fragments, and hands them to a pager adapter linked to the tab
 * layout. The DietViewModel obtained in initData is asked to reload the list on every resume.
 * Tapping the backdrop closes the screen.
 */
package cn.garrotro.miao.diet.mvp.ai;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ai/MiaoKnowYouActiivity")
public class MiaoKnowYouActiivity extends MiaoActivity {


    @BindView(R.id.backdrop)
    LinearLayout backdrop;
    @BindView(R.id.collaps)
    CollapsingToolbarLayout collaps;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Index i here pairs with index i of tabTitles; getCount reads this list and getPageTitle
     * reads the other, so both must grow together.
     */
    private List<RecFoodFragment> recFoodFragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    private DietViewModel viewModel;

    @Override
    protected boolean isTooltipTitleBar() {
        return false;
    }

    @Override
    public void initData() {
        viewModel = ViewModelProviders.of(this).get(DietViewModel.class);
    }

    @Override
    public void initView() {
        // Binding must come first, since the views used below are null until then.
        ButterKnife.bind(this);

        titleBarView.setTitleText("懂你的小妙");

        tabTitles.add("最推荐");
        tabTitles.add("最不推荐");
        // true and false pick the two tabs' fragments, in the same order as the titles above.
        recFoodFragments.add(RecFoodFragment.newInstance(true));
        recFoodFragments.add(RecFoodFragment.newInstance(false));
        // Returns the prebuilt fragment instances instead of creating new ones per position.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return recFoodFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return recFoodFragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        };
        viewpager.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return to the screen; depends on initData having set viewModel before
        // the first resume.
        viewModel.getAIKnowYouList();
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_miao_know_you_actiivity;
    }

    @OnClick(R.id.backdrop)
    public void onViewClicked() {
        finish();
    }
}
