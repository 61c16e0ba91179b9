/*
 * Receiving side of a Binder contract with two calls: transaction code 2 delivers
 * onMessageChannelReady and code 3 delivers postMessage. Each case checks the interface token,
 * rebuilds the callback from a strong binder, and reads the nullable Bundle behind a 1/0 flag. It
 * then calls the subclass and replies with only a no-exception marker, since neither method
 * returns a value.
 */
package app.customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the "android.support.customtabs.IPostMessageService" service.
 */
public interface PostMessageService extends IInterface {
    void onMessageChannelReady(CustomTabsCallback callback, Bundle extras)
            throws RemoteException;

    void postMessage(CustomTabsCallback callback, String message, Bundle extras)
            throws RemoteException;

    abstract class Stub extends Binder implements PostMessageService {
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in the same
            // process finds it.
            this.attachInterface(this, "android.support.customtabs.IPostMessageService");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.customtabs.IPostMessageService");
                    return true;
                }

                case 2: {
                    data.enforceInterface("android.support.customtabs.IPostMessageService");
                    this.onMessageChannelReady(
                            CustomTabsCallback.Stub.asInterface(data.readStrongBinder()),
                            data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }

                case 3: {
                    data.enforceInterface("android.support.customtabs.IPostMessageService");
                    // Reads the callback, the message string, then the flag and Bundle; a sender
                    // must write them in this order.
                    this.postMessage(
                            CustomTabsCallback.Stub.asInterface(data.readStrongBinder()),
                            data.readString(),
                            data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
            }

            // Codes other than 2 and 3 go to the Binder default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
