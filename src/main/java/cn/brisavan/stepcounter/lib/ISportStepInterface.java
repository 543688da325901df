/*
 * In-process binder contract: the service's Stub hands out daily step records as one JSON string
 * and deletes a day's record. asInterface uses only queryLocalInterface and builds no proxy, so a
 * binder from another process yields null.
 */
package cn.brisavan.stepcounter.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 计步服务的接口（同一进程内）：各天步数的 JSON 数组，删除某天的记录
 */
public interface ISportStepInterface extends IInterface {

    /** [{"sportDate": 毫秒, "date_str": "yyyy-MM-dd", "stepNum": 步数, "distance": 距离}, ...] */
    String getTodaySportStepArray() throws RemoteException;

    /**
     * sportDate is a millisecond timestamp; TodayStepService removes the record for the calendar
     * day it falls in.
     */
    void deleteCacheData(long sportDate) throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {
        private static final String DESCRIPTOR = "cn.brisavan.stepcounter.lib.ISportStepInterface";

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface, via queryLocalInterface,
            // finds it again.
            attachInterface(this, DESCRIPTOR);
        }

        /** 服务在本进程时取到它的实现，否则为 null */
        public static ISportStepInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Anything found that does not implement this interface also gives null.
            return local instanceof ISportStepInterface ? (ISportStepInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
