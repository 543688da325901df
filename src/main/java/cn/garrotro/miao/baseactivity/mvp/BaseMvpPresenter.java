package cn.garrotro.miao.baseactivity.mvp;

/**
 * A presenter of the MVP screens. It calls its view back through mvpView while the view is
 * attached; after detachView mvpView is null.
 */
public class BaseMvpPresenter<V extends BaseMvpView> {

    protected V mvpView;

    public void attachView(V view) {
        this.mvpView = view;
    }

    public void detachView() {
        this.mvpView = null;
    }

    public boolean isAttachView() {
        return mvpView != null;
    }
}
