/*
 * Presenter for choosing a sport way. It opens SportWay for a result, or starts the recording or
 * non-recording activity with the chosen SportWayDetail and always starts LocationService next to
 * it. Model results reach SportChangeWayAct on the UI thread. getData must run before the model
 * can deliver anything.
 */
package cn.garrotro.brisavan.sport.mvp.sportselectway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.mvp.base.MvpInteface;
import cn.garrotro.brisavan.sport.mvp.base.PresenterImpl;
import cn.garrotro.brisavan.sport.mvp.sportway.SportWayModel;
import cn.garrotro.brisavan.sport.service.location.LocationService;
import cn.garrotro.brisavan.sport.ui.SportChangeWayAct;
import cn.garrotro.brisavan.sport.ui.SportNoRecordAct;
import cn.garrotro.brisavan.sport.ui.SportRecordAct;
import cn.garrotro.brisavan.sport.ui.SportWay;

public class SportSelectWayPresent extends PresenterImpl<SportWayModel,SportChangeWayAct>implements MvpInteface.onDataBackListener {

    @Override
    public void getData(Context context,String type) {
        // The listener is set before getData here, so callbacks fired during getData already reach
        // this presenter.
        mModel.setListener(this);
        mModel.getData(context,type);
    }

    @Override
    public void onDataError(String code, String msg) {

    }

    /**
     * The chosen result comes back to the activity's onActivityResult under requestCode.
     */
    public void jumpToChangeSportWay(int requestCode) {
        Activity context = this.context;
        context.startActivityForResult(new Intent(context, SportWay.class), requestCode);
    }

    /**
     * true opens SportRecordAct and false opens SportNoRecordAct, and both get the detail under
     * the key SportWayData.
     */
    public void jumpTo(boolean isStartGPS,SportWayDetail sportWayDetail) {
        if (isStartGPS) {
            Intent sportIntent = new Intent(context, SportRecordAct.class);
            sportIntent.putExtra("SportWayData",sportWayDetail);
            context.startActivity(sportIntent);
        } else {
            Intent sportIntent = new Intent(context, SportNoRecordAct.class);
            sportIntent.putExtra("SportWayData",sportWayDetail);
            context.startActivity(sportIntent);
        }
        // The service starts in both branches, after the activity, with needGps equal to
        // isStartGPS; for example false gives SportNoRecordAct plus needGps=false.
        Intent locationIntent = new Intent(context, LocationService.class);
        locationIntent.putExtra("needGps", isStartGPS);
        context.startService(locationIntent);
    }

    public void jumpToInput(final SportWayDetail wayDetail) {

    }

    @Override
    public void onDataBack(final String type,final Object obj) {
        // The view's onDataBack runs on the UI thread with the type and object unchanged.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onDataBack(type,obj);
            }
        });
    }

}
