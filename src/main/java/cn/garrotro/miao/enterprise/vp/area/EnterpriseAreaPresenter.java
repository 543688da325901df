/*
 * Concrete presenter for the area screen; its detachView only defers to the base class.
 */
package cn.garrotro.miao.enterprise.vp.area;

public class EnterpriseAreaPresenter extends EnterpriseAreaContract.EnterpriseAreaBasePresenter {

    @Override
    public void detachView() {
        super.detachView();
    }

}
