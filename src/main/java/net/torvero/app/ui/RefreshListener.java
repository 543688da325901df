package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

import net.velsaro.app.widget.PullToRefreshListView;
import net.velsaro.app.widget.PullToRefreshView2;

/**
 * Pulling a list down loads it afresh, pulling up loads its next page: the foods of a category
 * (ChildFoodClassifyActivity), the education page (EducationInfoFragment), the family (Familylove).
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshView2.OnRefreshListener,
		PullToRefreshListView.OnRefreshListener {

	private final Object owner;

	RefreshListener(ChildFoodClassifyActivity owner) {
		this.owner = owner;
	}

	RefreshListener(EducationInfoFragment owner) {
		this.owner = owner;
	}

	RefreshListener(Familylove owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (owner instanceof ChildFoodClassifyActivity) {
			((ChildFoodClassifyActivity) owner).loadData(true, 131073, 1);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (owner instanceof ChildFoodClassifyActivity) {
			ChildFoodClassifyActivity a = (ChildFoodClassifyActivity) owner;
			a.loadData(false, 131074, a.page + 1);
		}
	}

	@Override
	public void onRefresh() {
		if (owner instanceof EducationInfoFragment) {
			((EducationInfoFragment) owner).loadDataInBackground();
		} else if (owner instanceof Familylove) {
			Familylove a = (Familylove) owner;
			a.startLoadThread(0, a.refreshHandler, 2);
		}
	}
}
