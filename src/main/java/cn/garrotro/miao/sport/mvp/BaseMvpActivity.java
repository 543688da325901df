/*
 * Base activity that builds its presenter and model through GenericUtil.createInstance, using
 * index 0 for the presenter and 1 for the model. It then attaches both to itself as the view
 * before the parent onCreate runs. A subclass that does not implement MvpInteface.BaseView fails
 * in onCreate with a RuntimeException.
 */
package cn.garrotro.miao.sport.mvp;

import android.app.Activity;
import android.os.Bundle;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.bean.SportWayItem;
import cn.garrotro.miao.sport.mvp.base.BasePresenter;
import cn.garrotro.miao.sport.mvp.base.MvpInteface;
import cn.garrotro.miao.sport.utils.GenericUtil;

import java.util.ArrayList;

public abstract class BaseMvpActivity<E extends BasePresenter,F extends MvpInteface.BaseModel> extends MiaoActivity {
    protected UserManager accountManager;
    public E presenter;
    public Activity activity;

    public SportWayDetail sportWayDetail;
    public ArrayList<SportWayItem> sportWayItems;

    private F model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity must be assigned first because UserManager.getInstance receives it.
        activity = this ;
        accountManager = UserManager.getInstance(activity);
        //反射创建对象
        presenter = (E) GenericUtil.createInstance(this, 0);
        model = (F) GenericUtil.createInstance(this, 1);
        // The view check runs only after both objects are built, so the reflective creation
        // happens even for a subclass that is then rejected.
        if (this instanceof MvpInteface.BaseView) {
            //presenter 和 View 建立连接
            presenter.attach(this, model);
        } else {
            throw new RuntimeException(TAG + "必须实现MvpInteface.BaseView");
        }
        // The parent onCreate runs last, so presenter and model are already set and attached when
        // the parent's setup code executes.
        super.onCreate(savedInstanceState);
    }
}
