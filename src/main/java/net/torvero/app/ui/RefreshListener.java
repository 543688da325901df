/*
 * Routes pull-to-refresh callbacks from three widget listener interfaces to one of five screens,
 * held as a plain Object. Each callback tests the owner's type with instanceof and calls that
 * screen's own loading step. Pull-down restarts at the first page, and pull-up asks for the page
 * after the current one. A callback whose owner type has no branch does nothing.
 */
package net.torvero.app.ui;


import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

import net.velsaro.app.widget.PullToRefreshListView;
import net.velsaro.app.widget.PullToRefreshView2;

/**
 * Pulling a list down loads it afresh, pulling up loads its next page: the foods of a category
 * (ChildFoodClassifyActivity), the education page (EducationInfoFragment), the family (Familylove),
 * the questions to the doctors (MyDoctorPageActivity), the personal centre (NewMyHealth2, a scroll view).
 */
@SuppressWarnings("rawtypes")
class RefreshListener implements PullToRefreshBase.OnRefreshListener, PullToRefreshView2.OnRefreshListener,
		PullToRefreshListView.OnRefreshListener {

	/**
	 * Only the five constructors set this, so it always holds one of the five screen types the
	 * callbacks test for.
	 */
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

	RefreshListener(MyDoctorPageActivity owner) {
		this.owner = owner;
	}

	RefreshListener(NewMyHealth2 owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (owner instanceof NewMyHealth2) {
			((NewMyHealth2) owner).loadAll();
		} else if (owner instanceof MyDoctorPageActivity) {
			MyDoctorPageActivity a = (MyDoctorPageActivity) owner;
			// Reset before fetching so that a later pull-up counts on from page 1 and starts with
			// no last id.
			a.pageNumber = 1;
			a.lastId = 0;
			// Created lazily and shared by both pull directions, so the fetch thread always gets a
			// handler to answer.
			if (a.handler == null) {
				a.handler = new UpdateHandler(a);
			}
			new FetchThread(a, 1, 0, a.handler).start();
		} else if (owner instanceof ChildFoodClassifyActivity) {
			((ChildFoodClassifyActivity) owner).loadData(true, 131073, 1);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (owner instanceof NewMyHealth2) {
			// Pull-up loads nothing here, so the widget's pull-up state is ended at once.
			refreshView.onPullUpRefreshComplete();
		} else if (owner instanceof MyDoctorPageActivity) {
			MyDoctorPageActivity a = (MyDoctorPageActivity) owner;
			// Incremented before the fetch: page 3 becomes 4, and 4 is sent together with the
			// current lastId.
			a.pageNumber++;
			if (a.handler == null) {
				a.handler = new UpdateHandler(a);
			}
			new FetchThread(a, a.pageNumber, a.lastId, a.handler).start();
		} else if (owner instanceof ChildFoodClassifyActivity) {
			ChildFoodClassifyActivity a = (ChildFoodClassifyActivity) owner;
			// Asks for page + 1 but does not change page here; with page 2 shown, page 3 is
			// requested, using a different code from the pull-down.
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
