/*
 * Hosts the "mine" page. The layout supplies a MineFragmentNew under R.id.mine, which initData
 * looks up. initView runs the common and IM initialisers with the application, tints the status
 * bar and hides the title bar. Each resume sets the statistics tag and calls
 * ShemeJumpUtil.updateShemeIntent.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.view.View;

import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.mine.MineFragmentNew;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.dataswap.CommonInit;
import cn.garrotro.miao.dataswap.push.ShemeJumpUtil;

import com.tencent.ImInit;

/**
 *  我的
 */
public class UserCenterActivity extends MiaoActivity {

	private MineFragmentNew mineFragment;

    @Override
    public int getContentViewName() {
        return R.layout.activity_usercenter_v2;
    }

	@Override
	public void initData() {
		// The cast assumes the fragment declared under R.id.mine is a MineFragmentNew; any other
		// type throws ClassCastException.
		mineFragment = (MineFragmentNew) getSupportFragmentManager().findFragmentById(R.id.mine);
	}

	@Override
	public void initView() {
        CommonInit.init(BaseApplication.getApplication());
        ImInit.init(BaseApplication.getApplication());
		setStatusBarBackgroundrResource(R.color.old_f5f5f5);
		titleBarView.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		statistisTag = "我的";
		ShemeJumpUtil.updateShemeIntent(context);
	}

}
