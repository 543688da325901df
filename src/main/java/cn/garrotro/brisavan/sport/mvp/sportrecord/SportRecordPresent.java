/*
 * Presenter for the recording screen: it starts the SportRecordModel, listens to it, and posts
 * each result to the view on the UI thread.
 */
package cn.garrotro.brisavan.sport.mvp.sportrecord;

import android.content.Context;

import cn.garrotro.brisavan.sport.mvp.base.MvpInteface;
import cn.garrotro.brisavan.sport.mvp.base.PresenterImpl;

public class SportRecordPresent extends PresenterImpl<SportRecordModel,MvpInteface.View>implements MvpInteface.onDataBackListener {

    @Override
    public void getData(Context context,String type) {
        mModel.getData(context,type);
        // Setting the listener after getData is enough, because the model reads it only when a
        // broadcast arrives.
        mModel.setListener(this);
    }


    @Override
    public void onDataBack(final String type,final Object obj) {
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
        // Releases the model's broadcast receiver.
        mModel.onDestory();

    }

}
