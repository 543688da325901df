/*
 * Presenter for the strategy screen that holds a Context and a CompositeDisposable. detachView
 * runs the base detach first and then disposes every subscription collected.
 */
package cn.garrotro.miao.business.usercenter.ui.strategy;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

public class StrategyPresent extends StrategyContract.IStrategyPresnet  {

    private Context context;
    private CompositeDisposable disposables;


    public StrategyPresent(Context context) {
        this.context = context;
        disposables=new CompositeDisposable();
    }

    @Override
    public void detachView() {
        super.detachView();
        // A disposed CompositeDisposable immediately disposes anything added to it later, so this
        // presenter cannot be reused after it is detached.
        if(disposables!=null)
            disposables.dispose();
    }
}
