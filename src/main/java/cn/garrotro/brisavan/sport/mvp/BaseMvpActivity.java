/*
 * Base activity that builds a presenter and a model with TUtil.getT and binds them to the activity
 * as view before the BaseActivity setup runs, so subclasses find mPresenter ready.
 */
package cn.garrotro.brisavan.sport.mvp;

import android.app.Activity;
import android.os.Bundle;

import cn.garrotro.brisavan.sport.account.UserManager;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.bean.SportWayItem;
import cn.garrotro.brisavan.sport.mvp.base.MvpInteface;
import cn.garrotro.brisavan.sport.mvp.base.PresenterImpl;
import cn.garrotro.brisavan.sport.ui.BaseActivity;
import cn.garrotro.brisavan.sport.utils.MToast;
import cn.garrotro.brisavan.sport.utils.TUtil;

import java.util.ArrayList;

public abstract class BaseMvpActivity<E extends PresenterImpl,F extends MvpInteface.BaseModel> extends BaseActivity{

    public Activity mContext;

    public E mPresenter;
    private F model;

    protected UserManager userManager;

    public ArrayList<SportWayDetail> sportWay;

    public SportWayDetail sportWayBean;

    protected final String className =this.getClass().getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext must be set first, because UserManager and MToast are initialised with it on
        // the next lines.
        mContext=this;
        userManager = UserManager.getInstance(mContext);
        MToast.init(this);
        // Index 0 is asked for the presenter and index 1 for the model, the same order as the E
        // and F type parameters.
        mPresenter= TUtil.getT(this,0);
        model=TUtil.getT(this,1);
        // A subclass that does not implement MvpInteface.BaseView fails here with a
        // RuntimeException, before the base creation runs.
        if (this instanceof MvpInteface.BaseView){
            mPresenter.setVM(this,model);
        }else {
            throw new RuntimeException(className+"必须实现MvpInteface.BaseView");
        }
        // super.onCreate comes last, so the presenter and model already exist when BaseActivity's
        // onCreate executes.
        super.onCreate(savedInstanceState);
    }

}
