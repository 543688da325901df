package cn.garrotro.miao.baseactivity.mvp;

/**
 * A view of the MVP screens; its presenter calls it back.
 */
public interface BaseMvpView<P extends BaseMvpPresenter> {

    /** Where a screen makes and attaches its presenter. */
    void createPresenter();

    void showLoding(String message);

    void hideLoding();
}
