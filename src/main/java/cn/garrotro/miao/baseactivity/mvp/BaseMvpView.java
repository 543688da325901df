package cn.garrotro.miao.baseactivity.mvp;

/**
 * A view of the MVP screens; its presenter calls it back.
 */
public interface BaseMvpView<P extends BaseMvpPresenter> {
}
