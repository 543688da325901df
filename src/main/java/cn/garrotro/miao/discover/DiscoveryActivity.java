/*
 * Hosts the discovery tab fragment declared in its layout, hides the inherited title bar and
 * passes pull-to-refresh completion down to that fragment. On each resume it hands itself to
 * ShemeJumpUtil.updateShemeIntent and sets the inherited statistisTag.
 */
package cn.garrotro.miao.discover;

import android.view.View;

import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.fragment.CirclePostListFragment;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.push.ShemeJumpUtil;

public class DiscoveryActivity extends MiaoActivity implements CirclePostListFragment.OnPullEventComplete {
    private DiscoveryTabFragment discoveryTabFragment;

    @Override
    public int getContentViewName() {
        return R.layout.activity_discovery;
    }

    @Override
    public void initView() {
        titleBarView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Found by id in the layout rather than created here, so it stays null if the layout has
        // no fragment with that id; onLoadOk checks for that.
        discoveryTabFragment = (DiscoveryTabFragment) getSupportFragmentManager().findFragmentById(R.id.discover);
    }

    @Override
    public void onLoadOk() {
        if (discoveryTabFragment != null) {
            discoveryTabFragment.onLoadOk();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShemeJumpUtil.updateShemeIntent(this);
        statistisTag = "发现";
    }
}
