/*
 * Answers, inside a Robolectric test, the Binder calls that the app's Play services client library
 * makes. It does this by installing package records and registering binders that Robolectric's
 * shadow application returns from bindService. install must run first: it sets up the packages,
 * the messaging registration handler and two brokered services, and it resets the retriever window
 * that sms reads. A brokered service is reached in two hops: the bind yields the broker that serve
 * builds, and its getService answer hands back the service binder. The service then replies
 * through answer, which transacts on the app's callback binder within the same call. The only
 * state shared across calls is the static retrieverUntil and the device's LocationManager, which
 * is looked up again on each transaction.
 */
package ir.briralin.app.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.RuntimeEnvironment;

/**
 * The device's Google Play services, which Robolectric lacks, as far as the app asks them. The package is installed
 * signed with the certificate that the client library holds, as a device's Play services (and its Play Store) are, so
 * the library's check of the installed package passes. Each client binds its service by its start action and asks it
 * through the service broker, which hands on the service and the features it serves. Answered from the device's state:
 * the registration service (Firebase messaging's token requests: this install's push token), the SMS retriever (it
 * starts, and for its five minutes hands each SMS that reaches the device to the app as SMS_RETRIEVED), and the
 * location service (the settings check, from the device's location: on, success; off, a resolution that the user
 * answers, OK turning location on; the last location: the device's last known one). The maps module is MapsModule.
 */
public final class PlayServices {
    /**
     * Package name of the installed Play services record and of every bound intent;
     * TURN_LOCATION_ON and the component names are built from it.
     */
    static final String GMS = "com.google.android.gms";
    /** The resolution's start: Play services' dialog that asks to turn the device's location on. */
    public static final String TURN_LOCATION_ON = GMS + ".location.settings.CHECK_SETTINGS";
    /**
     * Descriptor the broker Binder is created with; its enforceInterface check rejects a
     * transaction whose interface token differs.
     */
    private static final String BROKER = "com.google.android.gms.common.internal.IGmsServiceBroker";
    /**
     * Descriptor shared by the SMS retriever Binder and the enforceInterface check in its start
     * transaction.
     */
    private static final String SMS_RETRIEVER = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    /**
     * Descriptor shared by the location Binder and the enforceInterface checks in both of its
     * handled transactions.
     */
    private static final String LOCATION = "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    /**
     * Elapsed-realtime millisecond deadline up to which sms delivers; 0 means no retriever runs,
     * since elapsedRealtime is never below 0.
     */
    private static long retrieverUntil;

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private PlayServices() {}

    /**
     * Must run before the app first binds any of these services, because the shadow application
     * answers bindService only with the binders registered here. Calling it again replaces the
     * registrations and closes an open retriever window. pushToken is captured by the registration
     * handler and returned unchanged for every request.
     */
    public static void install(String pushToken) throws ReflectiveOperationException {
        MapsModule.install();
        Application app = RuntimeEnvironment.getApplication();
        // the release certificate that the library checks Play services' package against
        Field known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        known.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        // Takes the first element of the static zza array and calls its zzf to get the certificate
        // bytes. If those names are absent, reflection throws here and no package below gets
        // installed.
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) known.get(null))[0]));
        // Both packages get the same signature, system flag and enabled state; only the Play
        // services record also gets the granted c2dm SEND permission.
        for (String name : new String[] {GMS, "com.android.vending"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = name;
            p.versionCode = 12451000;
            p.signatures = new Signature[] {google};
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = name;
            p.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
            p.applicationInfo.enabled = true;
            if (name.equals(GMS)) {
                // Listed as requested and marked granted, so the package manager reports this
                // permission as held by the GMS package.
                p.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
                p.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
            }
            shadowOf(app.getPackageManager()).installPackage(p);
        }
        // Runs on the main looper, so a registration request is answered only when the test idles
        // that looper; every request gets one reply with the same token.
        Handler registration = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message request) {
                Bundle answer = new Bundle();
                answer.putString("registration_id", pushToken);
                Message reply = Message.obtain();
                reply.arg1 = request.arg1;   // the request's id
                reply.getData().putBundle("data", answer);
                try {
                    request.replyTo.send(reply);
                } catch (RemoteException e) {
                    // A failed send becomes an unchecked exception, which comes out of the
                    // looper's idle in the test instead of being dropped.
                    throw new IllegalStateException(e);
                }
            }
        };
        // A bind with this action and package yields the Messenger's binder, so the requester
        // talks to the handler above through Messages rather than transaction codes.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(GMS),
                new ComponentName(GMS, "Registration"), new Messenger(registration).getBinder());
        // The field is static and outlives each test's environment, so a window that an earlier
        // test opened is closed here.
        retrieverUntil = 0;
        // Registered through serve, so the app reaches this Binder only from the broker's
        // getService answer.
        serve("com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START", new Binder(SMS_RETRIEVER) {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Other codes go to Binder's default handling, which reports an unknown code as
                // not handled.
                if (code != 1) return super.onTransact(code, data, reply, flags);
                // startSmsRetriever(ISmsRetrieverResultCallback)
                data.enforceInterface(SMS_RETRIEVER);
                IBinder callback = data.readStrongBinder();
                // Five minutes on the device clock: started at t, an sms at t+299999 ms is
                // delivered and one at t+300000 ms is not, because sms compares with >=.
                retrieverUntil = SystemClock.elapsedRealtime() + 5 * 60 * 1000;
                // The callback is answered inside this transaction, before its reply is written.
                answer(callback, "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback", Status.RESULT_SUCCESS);
                reply.writeNoException();
                return true;
            }
        }, new Feature("sms_retrieve", 1));
        serve("com.google.android.location.internal.GoogleLocationManagerService.START", new Binder(LOCATION) {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                Application app = RuntimeEnvironment.getApplication();   // this test's or run's device
                // Looked up on each transaction, so a test's later setLocationEnabled or simulated
                // fix is seen by the next call.
                LocationManager device = app.getSystemService(LocationManager.class);
                if (code == 7) {   // getLastLocation()
                    data.enforceInterface(LOCATION);
                    Location last = null;
                    // GPS first, then network; a disabled provider is skipped even when it has a
                    // stored fix.
                    for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                        Location l = device.isProviderEnabled(provider) ? device.getLastKnownLocation(provider) : null;
                        // The newer fix wins by elapsed-realtime nanoseconds, and on a tie GPS
                        // stays because the comparison is strict. Example: GPS at 5e9 ns and
                        // network at 7e9 ns gives the network fix.
                        if (l != null && (last == null || l.getElapsedRealtimeNanos() > last.getElapsedRealtimeNanos())) last = l;
                    }
                    reply.writeNoException();
                    // A presence flag precedes the Location, as in AIDL's nullable-parcelable
                    // layout; with no fix only 0 is written, which the reader takes as null.
                    reply.writeInt(last == null ? 0 : 1);
                    if (last != null) last.writeToParcel(reply, 0);
                    return true;
                }
                if (code != 63) return super.onTransact(code, data, reply, flags);
                // checkLocationSettings(LocationSettingsRequest, ISettingsCallbacks, String)
                data.enforceInterface(LOCATION);
                // The request is read only to move past it in the parcel; its contents do not
                // affect the answer.
                if (data.readInt() != 0) LocationSettingsRequest.CREATOR.createFromParcel(data);
                IBinder callback = data.readStrongBinder();
                // Location on gives plain success. Location off gives RESOLUTION_REQUIRED with a
                // PendingIntent for TURN_LOCATION_ON in the GMS package, which the app starts for
                // a result and which turnLocationOn then answers.
                Status status = device.isLocationEnabled() ? Status.RESULT_SUCCESS : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                        "Location is off", PendingIntent.getActivity(app, 0, new Intent(TURN_LOCATION_ON).setPackage(GMS), PendingIntent.FLAG_IMMUTABLE));
                answer(callback, "com.google.android.gms.location.internal.ISettingsCallbacks",
                        new LocationSettingsResult(status, null));   // the app reads the status alone
                reply.writeNoException();
                return true;
            }
        });
    }

    /** An SMS reaches the device: while the SMS retriever runs, it goes to the app. False if no retriever runs. */
    public static boolean sms(String text) {
        // Compares against the same clock as the start call, so advancing Robolectric's clock past
        // the deadline ends the window.
        if (SystemClock.elapsedRealtime() >= retrieverUntil) return false;
        Application app = RuntimeEnvironment.getApplication();
        // Play services hold the permission that the app's receiver asks of its sender (here they send from the app's process)
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // Addressed to the app's own package with a success Status and the text. The window stays
        // open after delivery, so several SMS may reach the app.
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text));
        return true;
    }

    /** The user's answer in the resolution's dialog: OK turns the device's location on. The result code that the app gets. */
    public static int turnLocationOn(boolean ok) {
        // Cancel leaves the device's location as it was.
        if (!ok) return Activity.RESULT_CANCELED;
        // Location is turned on before the code is returned, so when the test passes the code on,
        // the app's result handling already sees it on.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(true);
        return Activity.RESULT_OK;
    }

    /** Binds the service's start action to the broker, which answers getService with the service and its features. */
    private static void serve(String action, IBinder service, Feature... features) {
        // One broker per service: every getService is answered with the same service binder,
        // whatever the request asks for.
        Binder broker = new Binder(BROKER) {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != 46) return super.onTransact(code, data, reply, flags);   // getService(IGmsCallbacks, GetServiceRequest)
                data.enforceInterface(BROKER);
                // Only the callbacks binder is read; the rest of the GetServiceRequest stays
                // unread in the parcel.
                IBinder callbacks = data.readStrongBinder();
                // onPostInitCompleteWithConnectionInfo(status, service, ConnectionInfo{extras, features})
                Parcel answer = Parcel.obtain(), none = Parcel.obtain();
                answer.writeInterfaceToken("com.google.android.gms.common.internal.IGmsCallbacks");
                answer.writeInt(ConnectionResult.SUCCESS);
                answer.writeStrongBinder(service);
                // Presence flag for the ConnectionInfo that follows.
                answer.writeInt(1);
                // The header's start position lets finishObjectHeader write the object's length
                // once its two fields are written.
                int info = SafeParcelWriter.beginObjectHeader(answer);
                SafeParcelWriter.writeBundle(answer, 1, new Bundle(), false);
                // For the location service no features are given, so an empty array is written.
                SafeParcelWriter.writeTypedArray(answer, 2, features, 0, false);
                SafeParcelWriter.finishObjectHeader(answer, info);
                // The callbacks are answered inside getService, before its reply is written; the
                // empty none parcel is not read.
                callbacks.transact(3, answer, none, 0);
                answer.recycle();
                none.recycle();
                reply.writeNoException();
                return true;
            }
        };
        // The bind is matched on this action and the GMS package; the action also serves as the
        // component's class name.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(GMS), new ComponentName(GMS, action), broker);
    }

    /** A callback's one method (code 1) with its one parcelable argument. */
    private static void answer(IBinder callback, String descriptor, Parcelable result) throws RemoteException {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        // Presence flag for the parcelable, so the callback reads a non-null result.
        data.writeInt(1);
        result.writeToParcel(data, 0);
        callback.transact(1, data, reply, 0);
        data.recycle();
        // The callback's reply is never read, only recycled.
        reply.recycle();
    }
}
