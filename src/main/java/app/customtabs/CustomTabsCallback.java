/*
 * Declares the Custom Tabs callback as a binder interface with no methods of its own. Stub is the
 * local side: it registers itself under the interface descriptor so that asInterface can find it
 * in the same process. Proxy only wraps a remote binder and returns it from asBinder.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the "android.support.customtabs.ICustomTabsCallback" callback.
 */
public interface CustomTabsCallback extends IInterface {

    abstract class Stub extends Binder implements CustomTabsCallback {

        public Stub() {
            this.attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        /**
         * Returns null for a null binder, the local Stub in the same process, else a Proxy.
         */
        public static CustomTabsCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the object attached under this descriptor. It is
            // non-null only when the binder lives in this process.
            IInterface iInterface =
                    binder.queryLocalInterface("android.support.customtabs.ICustomTabsCallback");
            if (iInterface instanceof CustomTabsCallback) {
                return (CustomTabsCallback) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements CustomTabsCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
