/*
 * Relays DATA_RECORD broadcasts to the model's listener. getData stores the context and registers
 * a receiver for that action, each received SportData extra goes to listener.onDataBack, and
 * onDestory unregisters it. The context field is shared, so onDestory must follow a getData call.
 */
package cn.garrotro.brisavan.sport.mvp.sportnorecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.garrotro.brisavan.sport.Common;
import cn.garrotro.brisavan.sport.bean.SportData;
import cn.garrotro.brisavan.sport.mvp.base.ModelDataImpl;
import cn.garrotro.brisavan.sport.mvp.base.MvpInteface;

public class SportNoRecordModel extends ModelDataImpl {

    private Context context;
    /**
     * Created lazily and reused for later registrations; it is set back to null when unregistered.
     */
    private BroadcastReceiver receiver;
    private void registerDataReceiver(){
        if(receiver==null){
            receiver = new LocationReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Common.DATA_RECORD);
        context.registerReceiver(receiver, filter);
    }
    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Common.DATA_RECORD.equals(intent.getAction())) {
                SportData obj = intent.getParcelableExtra(Common.DATA_RECORD);
                // The listener is read when each broadcast arrives, so one set after getData still
                // gets the data.
                MvpInteface.common listener = SportNoRecordModel.this.listener;
                if (listener!=null){
                    listener.onDataBack(Common.DATA_RECORD,obj);
                }
            }

        }
    }

    private void unregisterDataReceiver(){
        if(receiver!=null)
            context.unregisterReceiver(receiver);

        receiver = null;
    }

    @Override
    public void getData(Context context,String type) {
        this.context=context;

        // This compares by reference, so only the same String instance as Common.DATA_RECORD
        // registers; any other type only stores the context.
        if(type== Common.DATA_RECORD){
            registerDataReceiver();
        }

    }

    public void onDestory(){
        unregisterDataReceiver();
    }
}
