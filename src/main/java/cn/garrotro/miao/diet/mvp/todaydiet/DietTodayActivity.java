/*
 * Hosts a DietTodayFragment in flContent with its date header turned off. On each resume, when a
 * user is logged in, it asks the fragment to refresh for the current time.
 */
package cn.garrotro.miao.diet.mvp.todaydiet;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;

/**
 * 今日饮食界面
 */
public class DietTodayActivity extends MiaoActivity {

    private DietTodayFragment fragment;

    @Override
    public void initData() {
        AutoUtils.auto(findViewById(R.id.flContent));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager already holds the fragment in flContent, so it is
        // reused and is only added when none is found, which avoids stacking a second copy.
        fragment = (DietTodayFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
        boolean restored = fragment != null;
        if (!restored) {
            fragment = DietTodayFragment.newInstance();
        }
        // Hides the date header. This must be set before the fragment's view is created, because
        // the fragment reads showDate at that point.
        fragment.setShowDate(false);
        if (!restored) {
            transaction.add(R.id.flContent, fragment);
            transaction.commit();
        }

    }

    @Override
    public void initView() {
        titleBarView.setTitleText("今日饮食");
    }

    @Override
    public int getContentViewName() {
        return R.layout.diet_activity_today;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refresh also stores the passed time as the fragment's current date.
        if (UserManager.getInstance(context).isLogin()) {
            fragment.refresh(System.currentTimeMillis());
        }
    }
}
