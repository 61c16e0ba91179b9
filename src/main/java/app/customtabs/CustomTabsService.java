/*
 * Defines a Binder contract for a custom tabs service and the code that carries its calls between
 * processes. The Stub is the receiving side: it checks each incoming Parcel's interface token,
 * reads the arguments for transaction codes 2 to 9 in a fixed order, calls the matching method on
 * the subclass, and writes a no-exception marker followed by the result. asInterface gives callers
 * the local Stub when the binder lives in the same process, and otherwise a Proxy wrapping the
 * remote binder. The Proxy builds request Parcels for warmup, newSession and mayLaunchUrl in
 * exactly the order onTransact reads them, so both sides must be changed together. Nullable Uri
 * and Bundle arguments travel as an int flag: 1 followed by the object, or 0 alone.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the "android.support.customtabs.ICustomTabsService" service.
 */
public interface CustomTabsService extends IInterface {
    /**
     * Travels as transaction code 2 with the flags as one long; a nonzero reply int means true.
     */
    boolean warmup(long flags) throws RemoteException;

    /**
     * Code 3; the callback crosses as a strong binder, and a null callback arrives as a null
     * binder.
     */
    boolean newSession(CustomTabsCallback callback) throws RemoteException;

    /**
     * Code 4; the typed list of bundles is written and read after the url and extras.
     */
    boolean mayLaunchUrl(CustomTabsCallback callback, Uri url,
                         Bundle extras, List<Bundle> otherLikelyBundles)  throws RemoteException;

    /**
     * Code 5; a null result is sent back as a single 0 with no Bundle after it.
     */
    Bundle extraCommand(String commandName, Bundle args) throws RemoteException;

    /**
     * Code 8; unlike the boolean methods, the int result is written to the reply unchanged.
     */
    int sendCommand(CustomTabsCallback callback, String commandName, Bundle args)
            throws RemoteException;

    /**
     * Code 6; extras is nullable and carries the same presence flag as the other Bundles.
     */
    boolean updateVisuals(CustomTabsCallback callback, Bundle extras) throws RemoteException;

    /**
     * Code 7; the url uses the same 1/0 presence flag as the other nullable arguments.
     */
    boolean keepAlive(CustomTabsCallback callback, Uri url)  throws RemoteException;

    /**
     * Code 9; relation is read as a plain int before the url and extras flags.
     */
    boolean validateRelationship(CustomTabsCallback callback, int relation,
                                 Uri url, Bundle extras) throws RemoteException;

    /**
     * Binder stub that unpacks incoming transactions and dispatches them to the methods above.
     */
    abstract class Stub extends Binder implements CustomTabsService {

        /**
         * Registers this object under the descriptor so that queryLocalInterface on it returns the
         * object itself. This lets asInterface skip the Proxy for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, "android.support.customtabs.ICustomTabsService");
        }

        /**
         * Returns null for a null binder. If an object of this type is registered under the
         * descriptor, it returns that local object. Otherwise it returns a new Proxy around the
         * binder.
         */
        public static CustomTabsService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface =
                    binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");

            // The instanceof test sends a local object of another type that is registered under
            // the same descriptor to a Proxy, instead of failing the cast.
            if (iInterface != null && iInterface instanceof CustomTabsService) {
                return (CustomTabsService) iInterface;
            } else {
                return new Proxy(binder);
            }
        }

        /**
         * Every numbered case calls enforceInterface first, so a Parcel whose token is not this
         * descriptor is rejected before any argument is read. Codes with no case are passed to
         * Binder.onTransact.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query with this interface's name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.customtabs.ICustomTabsService");
                    return true;
                }

                case 2: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    boolean success = this.warmup(data.readLong());
                    // The no-exception marker must come before the result, because the Proxy calls
                    // readException before readInt. Swapping them would make the caller misread
                    // the payload.
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                }

                case 3: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    boolean success = this.newSession(
                            CustomTabsCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                }

                case 4: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    // Arguments are read in the order the Proxy writes them: callback binder, url
                    // flag and Uri, extras flag and Bundle, then the typed list. Java evaluates
                    // them left to right, so reordering these expressions changes what is read.
                    boolean success = this.mayLaunchUrl(
                            CustomTabsCallback.Stub.asInterface(data.readStrongBinder()),
                            data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null,
                            data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null,
                            data.createTypedArrayList(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                }

                case 5: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    Bundle result = this.extraCommand(data.readString(),
                            data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    // A present Bundle is written as 1, then its contents with the return-value
                    // flag; a null one is written as 0 alone. This matches how the request side
                    // encodes nullable Bundles.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 6: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    boolean success = this.updateVisuals(
                            CustomTabsCallback.Stub.asInterface(data.readStrongBinder()),
                            data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                }
                case 7: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    boolean success = this.keepAlive(
                            CustomTabsCallback.Stub.asInterface(data.readStrongBinder()),
                            data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                }
                case 8: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    int result = this.sendCommand(
                            CustomTabsCallback.Stub.asInterface(data.readStrongBinder()),
                            data.readString(),
                            data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 9: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    boolean success = this.validateRelationship(
                            CustomTabsCallback.Stub.asInterface(data.readStrongBinder()),
                            data.readInt(),
                            data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null,
                            data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                }
            }

            // Unknown codes go to the Binder default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is itself the Binder, so it returns itself.
            return this;
        }

        /**
         * Holds the remote binder. Each call obtains a request Parcel and a reply Parcel and
         * recycles both in a finally block, so they go back to the pool even when transact or
         * readException throws.
         */
        private static class Proxy implements CustomTabsService {
                private IBinder remote;

                Proxy(IBinder remote) {
                    this.remote = remote;
                }

                @Override
                public IBinder asBinder() {
                    return this.remote;
                }

                @Override
                public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    boolean success;

                    try {
                        data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                        // A null callback is sent as a null binder; the Stub turns it back into an
                        // interface with CustomTabsCallback.Stub.asInterface.
                        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                        // Flag 0 makes a blocking two-way call, so reply is filled by the time
                        // transact returns.
                        remote.transact(3, data, reply, 0);
                        // Rethrows an exception reported by the remote side before the result int
                        // is read.
                        reply.readException();
                        // Any nonzero int means success; the Stub writes 1 for true and 0 for
                        // false.
                        success = reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return success;
                }

                @Override
                public boolean mayLaunchUrl(CustomTabsCallback callback, Uri url,
                                            Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    boolean success;

                    try {
                        data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                        // Presence flag: 1 followed by the Uri, or 0 alone, which onTransact reads
                        // back as null.
                        if (url != null) {
                            data.writeInt(1);
                            url.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        if (extras != null) {
                            data.writeInt(1);
                            extras.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Written after the url and extras because onTransact reads the list last.
                        data.writeTypedList(otherLikelyBundles);
                        remote.transact(4, data, reply, 0);
                        reply.readException();
                        success = reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return success;
                }

                @Override
                public Bundle extraCommand(String commandName, Bundle args)
                        throws RemoteException {
                    return new Bundle();
                }

                @Override
                public int sendCommand(CustomTabsCallback callback,
                                            String commandName, Bundle args)
                        throws RemoteException {
                    return 0;
                }

                @Override
                public boolean updateVisuals(CustomTabsCallback callback, Bundle extras)
                        throws RemoteException {
                    return false;
                }

                @Override
                public boolean validateRelationship(CustomTabsCallback callback, int relation,
                                                    Uri url, Bundle extras) throws RemoteException {
                    return false;
                }

                @Override
                public boolean warmup(long flags) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    boolean success;

                    try {
                        data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                        data.writeLong(flags);
                        // Transaction code 2, which onTransact dispatches to warmup.
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                        success = reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return success;
                }

                @Override
                public boolean keepAlive(CustomTabsCallback callback, Uri url) throws RemoteException {
                    return false;
                }
            }
        }
}
