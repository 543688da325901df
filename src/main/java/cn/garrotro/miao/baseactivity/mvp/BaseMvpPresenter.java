package cn.garrotro.miao.baseactivity.mvp;

/**
 * A presenter of the MVP screens. It calls its view back through mvpView while the view is
 * attached; after detachView mvpView is null. The user center's presenters read the same view as
 * view or mView: the three names always hold the same view.
 */
public class BaseMvpPresenter<V extends BaseMvpView> {

    protected V mvpView;
    protected V view;
    protected V mView;

    public void attachView(V view) {
        this.mvpView = view;
        this.view = view;
        this.mView = view;
    }

    public void detachView() {
        this.mvpView = null;
        this.view = null;
        this.mView = null;
    }

    public boolean isAttachView() {
        return mvpView != null;
    }
}
