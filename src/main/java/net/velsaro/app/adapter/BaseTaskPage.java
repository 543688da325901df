package net.velsaro.app.adapter;

import android.view.View;

/**
 * A page of the task pager: the subclass makes its view, finds its views in it and loads the
 * page's data; load remembers which page it is (pageIndex) and its data first.
 */
public abstract class BaseTaskPage {

    protected int pageIndex;
    protected Object data;
    private View view;

    /** The page's view, made on first use. */
    public View getView() {
        if (view == null) {
            view = createView();
            bindViews();
        }
        return view;
    }

    /** Loads the page of the index with the data. */
    public void load(Object data, int pageIndex) {
        this.data = data;
        this.pageIndex = pageIndex;
        getView();
        loadData();
    }

    protected View findView(int id) {
        return getView().findViewById(id);
    }

    public abstract View createView();

    protected abstract void bindViews();

    protected abstract void loadData();
}
