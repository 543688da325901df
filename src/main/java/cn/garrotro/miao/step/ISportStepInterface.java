/*
 * A Binder interface for one cross-process call that returns the current step count as an int. On
 * the service side, Stub turns an incoming transaction code into a call to getCurrTimeSportStep
 * and writes the result into the reply parcel. On the client side, asInterface gives back the
 * local object when caller and service share a process, and otherwise wraps the IBinder in Proxy,
 * which packs the call into parcels. Both sides must agree on DESCRIPTOR and the transaction code.
 */
package cn.garrotro.miao.step;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISportStepInterface extends IInterface {

  int getCurrTimeSportStep() throws RemoteException;

  abstract class Stub extends Binder implements ISportStepInterface {
    private static final String DESCRIPTOR = "cn.garrotro.miao.step.ISportStepInterface";

    static final int TRANSACTION_getCurrTimeSportStep = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ISportStepInterface asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // queryLocalInterface only returns an object when the Binder lives in this process, so
      // same-process callers skip parcel marshalling.
      IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
      if (((iIn != null) && (iIn instanceof ISportStepInterface))) {
        return ((ISportStepInterface) iIn);
      }
      return new Proxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_getCurrTimeSportStep: {
          // Checks the interface token that Proxy writes first; a token that does not match makes
          // the call fail instead of running.
          data.enforceInterface(DESCRIPTOR);
          int _result = this.getCurrTimeSportStep();
          // Must come before the result so that the reader on the client side, which calls
          // readException first, finds the reply in the order it expects.
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
      }
      // Unknown codes fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    private static class Proxy implements ISportStepInterface {
      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public int getCurrTimeSportStep() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(TRANSACTION_getCurrTimeSportStep, data, reply, 0);
          // Rethrows any exception the service wrote into the reply before the int is read.
          reply.readException();
          result = reply.readInt();
        } finally {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }
        return result;
      }
    }
  }
}
