package ir.briralin.app.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;

/**
 * The device's Google Play services, which Robolectric lacks, as far as Firebase messaging and the map element ask
 * them: the registration service answers each token request with this install's push token; the maps module is
 * MapsModule.
 */
public final class PlayServices {
    private PlayServices() {}

    public static void install(String pushToken) throws ReflectiveOperationException {
        MapsModule.install();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = 12451000;
        gms.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(gms);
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
                    throw new IllegalStateException(e);
                }
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(gms.packageName),
                new ComponentName(gms.packageName, "Registration"), new Messenger(registration).getBinder());
    }
}
