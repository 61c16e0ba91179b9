/*
 * Exercises the custom-tabs binder plumbing inside one process. The first test gets a Proxy over a
 * plain Binder whose onTransact hands each parcel straight to a local Stub, so every call is
 * written to a Parcel and read back before the Stub records it in the shared got array. The second
 * test writes a raw Parcel by hand and feeds it to the post-message Stub's transact, so the field
 * order the Stub reads is pinned down.
 */
package app.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsBinderTest {
  /**
   * Slots the stubs fill: 0 the warmup flags, 1 a callback, 2 a URL, 3 a message; both tests use
   * slot 1, but JUnit builds a fresh instance per test.
   */
  private final Object[] got = new Object[4];
  private final CustomTabsCallback callback = new CustomTabsCallback.Stub() {};

  private final CustomTabsService.Stub service = new CustomTabsService.Stub() {
    public boolean warmup(long flags) { got[0] = flags; return true; }
    public boolean newSession(CustomTabsCallback cb) { got[1] = cb; return true; }
    public boolean mayLaunchUrl(CustomTabsCallback cb, Uri url, Bundle extras, List<Bundle> more) {
      got[2] = url;
      // Returns true only if both arguments survived parceling: key k still maps to v and the list
      // still holds exactly one Bundle.
      return "v".equals(extras.getString("k")) && more.size() == 1;
    }
    public Bundle extraCommand(String name, Bundle args) { return null; }
    public int sendCommand(CustomTabsCallback cb, String name, Bundle args) { return 0; }
    public boolean updateVisuals(CustomTabsCallback cb, Bundle extras) { return false; }
    public boolean keepAlive(CustomTabsCallback cb, Uri url) { return false; }
    public boolean validateRelationship(CustomTabsCallback cb, int r, Uri url, Bundle e) {
      return false;
    }
  };

  @Test
  public void serviceCallsRoundTripThroughProxyAndStub() throws Exception {
    // A local Stub passed to asInterface comes back as itself, so this path parcels nothing.
    assertSame(service, CustomTabsService.Stub.asInterface(service));
    // A binder of another process has no local interface: asInterface wraps it in a Proxy.
    IBinder remote = new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
          throws RemoteException {
        return service.onTransact(code, data, reply, flags);
      }
    };
    CustomTabsService proxy = CustomTabsService.Stub.asInterface(remote);
    assertNotSame(service, proxy);
    assertTrue(proxy.warmup(7L));
    // The long has to come back out of the Parcel as 7 for this boxed comparison to hold.
    assertEquals(7L, got[0]);
    assertTrue(proxy.newSession(callback));
    // assertSame rather than assertEquals: the callback binder read out of the parcel must resolve
    // to the very same local object.
    assertSame(callback, got[1]);
    Bundle extras = new Bundle();
    extras.putString("k", "v");
    Uri url = Uri.parse("https://example.com/a");
    assertTrue(proxy.mayLaunchUrl(callback, url, extras, Collections.singletonList(new Bundle())));
    assertEquals(url, got[2]);
  }

  @Test
  public void postMessageStubUnpacksCallbackAndMessage() throws Exception {
    PostMessageService.Stub stub = new PostMessageService.Stub() {
      public void onMessageChannelReady(CustomTabsCallback cb, Bundle extras) {}
      public void postMessage(CustomTabsCallback cb, String message, Bundle extras) {
        got[1] = cb;
        got[3] = message;
      }
    };
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    // Fields go in the order the Stub reads them: the interface token, the callback binder, the
    // message, and then an int 0 in the extras slot.
    data.writeInterfaceToken("android.support.customtabs.IPostMessageService");
    data.writeStrongBinder(callback.asBinder());
    data.writeString("hello");
    data.writeInt(0);
    assertTrue(stub.transact(3, data, reply, 0));
    // readException rethrows whatever the Stub wrote into the reply, so an exception inside
    // postMessage fails the test here rather than passing silently.
    reply.readException();
    assertSame(callback, got[1]);
    assertEquals("hello", got[3]);
  }
}
