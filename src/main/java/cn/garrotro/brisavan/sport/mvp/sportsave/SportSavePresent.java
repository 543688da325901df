/*
 * Presenter for the save screen that reuses SportNoRecordModel: getData starts the model's
 * receiver and subscribes this presenter, onDataBack reposts results to the view on the UI thread,
 * and onDestory releases the model.
 */
package cn.garrotro.brisavan.sport.mvp.sportsave;

import android.content.Context;

import cn.garrotro.brisavan.sport.mvp.base.MvpInteface;
import cn.garrotro.brisavan.sport.mvp.base.PresenterImpl;
import cn.garrotro.brisavan.sport.mvp.sportnorecord.SportNoRecordModel;

public class SportSavePresent extends PresenterImpl<SportNoRecordModel,MvpInteface.View>implements MvpInteface.onDataBackListener {

    @Override
    public void getData(Context context,String type) {
        mModel.getData(context,type);
        mModel.setListener(this);
    }



    @Override
    public void onDataBack(final String type,final Object obj) {
        // context is the presenter's Activity, and the view callback runs through its UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onDataBack(type,obj);
            }
        });
    }

    @Override
    public void onDataError(String code, String msg) {

    }

    @Override
    public void onDestory(){
        // Without this call the model's receiver stays registered after the screen closes.
        mModel.onDestory();
    }



}
