/*
 * Presenter that passes requests from the SportWay view to ModelDataImpl and brings results back:
 * getData registers this presenter as the model's listener before forwarding the key, and
 * onDataBack reposts each result to the UI thread before it reaches the view.
 */
package cn.garrotro.brisavan.sport.mvp.sportway;

import android.content.Context;

import cn.garrotro.brisavan.sport.mvp.base.ModelDataImpl;
import cn.garrotro.brisavan.sport.mvp.base.MvpInteface;
import cn.garrotro.brisavan.sport.mvp.base.PresenterImpl;
import cn.garrotro.brisavan.sport.ui.SportWay;

public class SportWayPresent extends PresenterImpl<ModelDataImpl, SportWay> implements MvpInteface.onDataBackListener {

    @Override
    public void getData(Context context, String key) {
        mModel.setListener(this);
        mModel.getData(context, key);
    }

    @Override
    public void onDataError(String key, String msg) {

    }

    @Override
    public void onDataBack(final String key,final Object obj) {
        // Posting through runOnUiThread lets the view update its widgets whatever thread the model
        // called back on, and the key and object reach the view unchanged.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onDataBack(key,obj);
            }
        });
    }
}
