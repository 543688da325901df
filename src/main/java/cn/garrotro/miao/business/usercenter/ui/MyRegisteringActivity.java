/*
 * Shows the user's registrations under two RadioGroup tabs, not yet visited and visited, each
 * backed by its own fragment in one container. Changing the selected tab calls showFragment, which
 * hides every existing fragment and then shows the chosen one, creating it under a fixed tag on
 * first use. initView looks both tags up first, so fragments the manager restored after recreation
 * are reused rather than added again.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 我的挂号
 */
public class MyRegisteringActivity extends MiaoActivity {

    private RadioGroup radioGroup;
    private FragmentManager fragmentManager;
    private NoClinicalVisitFragment noVisitFragment;
    private ClinicalVisitedFragment visitedFragment;


    /**
     * Hides whichever fragments exist, so after showFragment commits at most the selected one is
     * visible.
     */
    public void hideFragments(FragmentTransaction details) {
        if (noVisitFragment != null) {
            details.hide(noVisitFragment);
        }
        if (visitedFragment != null) {
            details.hide(visitedFragment);
        }
    }

    @Override
    public void initData() {
        setHeaderTitleName(getString(R.string.mycenter_my_registration));
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(-1);
        fragmentManager = getSupportFragmentManager();
        // The tags looked up here must match the ones used in showFragment's add calls, or
        // restored fragments would be duplicated.
        noVisitFragment = (NoClinicalVisitFragment) fragmentManager.findFragmentByTag("noVisitFragment");
        visitedFragment = (ClinicalVisitedFragment) fragmentManager.findFragmentByTag("visitedFragment");
        radioGroup = (RadioGroup) findViewById(R.id.myregistering_radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.myregistering_rb_no) {
                    showFragment(1);
                } else if (checkedId == R.id.myregistering_rb_yes) {
                    showFragment(2);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // Selecting the first tab fires the listener when this changes the checked button, so the
        // not-yet-visited list shows on start.
        radioGroup.check(R.id.myregistering_rb_no);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        statistisTag = getString(R.string.mycenter_my_registration);
        super.onResume();
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_my_registration;
    }

    /**
     * Index 1 selects the not-yet-visited fragment and 2 the visited one. For example, switching 1
     * to 2 hides the first and adds or shows the second. Any other index hides both and commits
     * with nothing shown.
     */
    public void showFragment(int index) {
        FragmentTransaction details = fragmentManager.beginTransaction();
        hideFragments(details);
        switch (index) {
            case 1:
                if (noVisitFragment != null) {
                    details.show(noVisitFragment);
                } else {
                    noVisitFragment = new NoClinicalVisitFragment();
                    details.add(R.id.myregistering_content, noVisitFragment, "noVisitFragment");
                }
                break;
            case 2:

                if (visitedFragment != null) {
                    details.show(visitedFragment);
                } else {
                    visitedFragment = new ClinicalVisitedFragment();
                    details.add(R.id.myregistering_content, visitedFragment, "visitedFragment");
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw if the transaction runs after state was saved,
        // but that change can be lost when the state is restored.
        details.commitAllowingStateLoss();
    }
}
