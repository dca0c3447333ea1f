/*
 * Runs the app under Robolectric as a text console. It installs the device services Robolectric
 * lacks, starts the first activity, and then reads commands from standard input, applies each one
 * to the screen in front, and prints that screen again. A stack of activities, their controllers
 * and their request codes mirrors the device's back stack: open pushes onto it, and settle runs
 * the main looper and follows activities started or finished meanwhile. reply hands another app's
 * answer to the activity kept in waiting. screen picks the view tree in front (popup, then dialog,
 * then the top activity), and find, row and dump walk that tree.
 */
package ir.briralin.app.run;

import static ir.zennovik.appsansdk.Views.first;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.biometrics.BiometricManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import backend.StandInServer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraManager;

import ir.briralin.app.BriralinApplication;

import net.obrevan.ekyc.DalvikLibraries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

/**
 * The device's part of the start: runs the app under Robolectric, prints the screen in front (the top
 * activity, or a dialog over it) as text and obeys lines from standard input:
 * {@code tap ID|TEXT|HINT}, {@code hold ID|TEXT} (a long press), {@code type ID|HINT TEXT}, {@code enter ID|HINT} (the keyboard's action key on an input),
 * {@code row TEXT|N} and {@code row LIST-ID N} (a tap on a list's row by its text or position), {@code allow} and
 * {@code deny} (the answer to the app's permission request, or to Play services' dialog that asks to turn location on),
 * {@code sms TEXT} (an SMS reaches the device), {@code location LAT,LNG|off} (the device's location), {@code network off|on|vpn} (the device's connection),
 * {@code wait SECONDS} (time passes), {@code say TEXT} (the speech recognizer hears it), {@code camera face|plain}
 * (what the camera records), {@code scan TEXT} (the scanner in front sees TEXT's QR code), {@code post JSON} (the web
 * page's script posts to its Zennovik interface), {@code finger known|unknown} (a finger on the sensor), {@code pick PATH} (the other
 * app that waits for a result picks that file), {@code back}, {@code show}, {@code quit}; {@code tap TITLE} also taps a map's marker.
 * Activities that the app starts are followed, and their results go back to the one that asked. A start that another
 * app takes shows as {@code (started: ...)}; one for a result waits for {@code pick PATH} or {@code back}.
 * The first activity is the manifest's launcher, started with the manifest's application (which checks the
 * installed package first), or the class named by the system property "start.activity", started behind that
 * check (Robolectric's plain application, robolectric.properties).
 * Unless "briralin.server.host" names a server, the stand-in backend runs in this process on free loopback ports.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * The top is the activity in front. It is pushed and popped in the same places as requests, so
     * the two always have the same depth.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();
    /**
     * Identity-keyed, so each activity instance maps to the controller that drives its lifecycle,
     * whatever its equals does.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new IdentityHashMap<>();
    /**
     * Null until the first network command reads the active network from the ConnectivityManager.
     */
    private Network network;
    /**
     * The request code each stack entry was started with, or -1 for one that answers no one. A
     * finished activity's result goes to the one below only when its code is 0 or more.
     */
    private final Deque<Integer> requests = new ArrayDeque<>();
    /** The start for a result that another app has taken, and the activity that waits for its answer. */
    private ShadowActivity.IntentForResult pending;
    private Activity waiting;

    /**
     * Both tests run the same console. They differ only in the Config, which decides the
     * application class that Robolectric builds.
     */
    @Test
    @Config(application = BriralinApplication.class)
    public void launcher() throws Exception {
        run();
    }

    @Test
    public void behindTheCheck() throws Exception {
        run();
    }

    /** The manifest's content providers (Firebase's, Picasso's), which a device creates at the start and Robolectric does not. */
    public static void installProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Each provider is created from the package's own provider list with its ProviderInfo, so
        // its manifest attributes reach it. A class missing from the classpath throws
        // ClassNotFoundException and stops the start.
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
    }

    private void run() throws Exception {
        // All of these come before open below, which is where the app's own code first runs.
        // PlayServices gets a name that is new on every run.
        DeviceKeyStore.install();
        PlayServices.install("push-" + UUID.randomUUID());
        DalvikLibraries.install();
        installProviders();
        // a device's application knows its process's name, which WorkManager checks before it runs work
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        // Camera id 0 is registered as facing back, so code that looks for the back camera finds
        // one.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // a fingerprint is enrolled; the line "finger" touches the sensor
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // With no host given, the backend starts on port 0, so the OS picks free ports. The chosen
        // ports are published as the same system properties that name an outside server, so later
        // reads of them see one set of settings either way, with plaintext gRPC on loopback.
        if (System.getProperty("briralin.server.host") == null) {
            Properties settings = new Properties();
            settings.setProperty("standin.grpcPort", "0");
            settings.setProperty("standin.httpPort", "0");
            StandInServer server = StandInServer.start(settings);
            System.setProperty("briralin.server.host", "127.0.0.1");
            System.setProperty("briralin.server.port", String.valueOf(server.grpcPort()));
            System.setProperty("briralin.server.plaintext", "true");
            System.setProperty("briralin.http.base", server.httpAddress());
            System.out.println("(stand-in backend: gRPC 127.0.0.1:" + server.grpcPort() + ", HTTP " + server.httpAddress() + ")");
        }
        // An empty start.activity means the launcher activity: the MAIN/LAUNCHER intent, limited
        // to this package, is resolved and its first match is taken. The same intent is passed to
        // an activity named by the property.
        String first = System.getProperty("start.activity", "");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (first.isEmpty()) {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
            first = ri.activityInfo.name;
        }
        // A request code of -1 means the first activity answers no one, so its result is dropped
        // when it finishes.
        open(Class.forName(first).asSubclass(Activity.class), intent, -1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        print();
        // The loop ends at the end of input, on quit, or when the stack empties because the last
        // activity finished.
        for (String line; (line = in.readLine()) != null && !stack.isEmpty(); ) {
            line = line.trim();
            System.out.println("> " + line);
            // At most three parts, so w[2] holds the rest of the line. Commands that take free
            // text cut the trimmed line instead: for example, "tap Sign in" gives "Sign in" from
            // substring(4).
            String[] w = line.split("\\s+", 3);
            if (w[0].equals("quit")) break;
            if (w[0].equals("tap") && w.length > 1) {
                // Matches by id or text first, then an input by its hint, then a map marker with
                // that title. A view whose click is unhandled (performClick false) passes the tap
                // to its nearest clickable ancestor.
                View v = find(screen(), line.substring(4).trim(), false);
                if (v == null) v = find(screen(), line.substring(4).trim(), true);   // an input by its hint
                if (v == null) {
                    if (!tapMarker(screen(), line.substring(4).trim())) System.out.println("(nothing shows " + line.substring(4).trim() + ")");
                } else if (!v.performClick()) tapParent(v);
            } else if (w[0].equals("type") && w.length > 2) {
                // the input named by the longest run of words that names one (a hint may hold spaces), then its text
                String[] words = line.substring(5).trim().split("\\s+");
                View v = null;
                int k = words.length - 1;
                while (k > 0 && !((v = find(screen(), String.join(" ", Arrays.copyOf(words, k)), true)) instanceof EditText)) k--;
                if (v instanceof EditText) ((EditText) v).setText(String.join(" ", Arrays.copyOfRange(words, k, words.length)));
                else System.out.println("(no input " + w[1] + ")");
            } else if (w[0].equals("hold") && w.length > 1) {
                View v = find(screen(), line.substring(5).trim(), false);
                while (v != null && !v.isLongClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
                if (v == null) System.out.println("(nothing to hold: " + line.substring(5).trim() + ")");
                else v.performLongClick();
            } else if (w[0].equals("enter") && w.length > 1) {
                // Only an EditText is returned, matched by id, text or hint, so enter never fires
                // on a label.
                View v = find(screen(), line.substring(6).trim(), true);
                if (v instanceof EditText) enter((EditText) v);
                else System.out.println("(no input " + line.substring(6).trim() + ")");
            } else if (w[0].equals("row") && w.length > 1) {
                // "row orders 2" taps position 2 of the list with id orders. "row 2" taps position
                // 2 of the first list, and "row Tea time" looks for a row showing that text.
                boolean inList = w.length == 3 && w[2].matches("\\d+");   // row LIST-ID N; else the rest is the row's text
                if (!row(screen(), inList ? w[1] : null, inList ? w[2] : line.substring(4).trim()))
                    System.out.println("(no list row " + line.substring(4).trim() + ")");
            } else if (w[0].equals("network") && w.length > 1 && w[1].matches("off|on|vpn")) {
                network(w[1]);
            } else if (w[0].equals("wait") && w.length > 1 && w[1].matches("\\d+")) {
                // Advances the main looper's clock and runs whatever comes due: "wait 30" runs the
                // delayed posts of the next 30 seconds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(w[1])));
            } else if (w[0].equals("say") && w.length > 1) {
                Bundle said = new Bundle();
                said.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(line.substring(4).trim())));
                // The whole rest of the line goes as the only result to the most recently created
                // recognizer.
                shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(said);
            } else if (w[0].equals("camera") && w.length > 1 && w[1].matches("face|plain")) {
                camera(w[1].equals("face"));
            } else if (w[0].equals("finger") && w.length > 1 && w[1].matches("known|unknown")) {
                // "known" ends the current prompt's session with success, and "unknown" reports
                // one failed attempt.
                if (ShadowBiometricPrompt.getCurrentPrompt() == null) System.out.println("(no fingerprint prompt shows)");
                else if (w[1].equals("known")) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                else ShadowBiometricPrompt.failCurrentSessionOnce();
            } else if (w[0].equals("post") && w.length > 1) {
                WebView page = first(screen(), WebView.class);
                // The interface is looked up by its registered name on the web view found on the
                // screen. No web view, or no such interface on it, gives null.
                Object bridge = page == null ? null : shadowOf(page).getJavascriptInterface("Zennovik");
                if (bridge == null) System.out.println("(no page with the Zennovik interface shows)");
                else {
                    // as the page's script calls it: on the web view's own thread, not the main one
                    String message = line.substring(5).trim();
                    Thread script = new Thread(() -> ReflectionHelpers.callInstanceMethod(bridge, "postMessage",
                            ReflectionHelpers.ClassParameter.from(String.class, message), ReflectionHelpers.ClassParameter.from(String.class, "*")));
                    script.start();
                    // join makes the command wait for the call to return, so the settle and print
                    // that follow see its effects.
                    script.join();
                }
            } else if (w[0].equals("scan") && w.length > 1) {
                // Returns false only when no scanner shows; a shown scanner counts even if the
                // code is never read.
                if (!scan(line.substring(5).trim())) System.out.println("(no scanner shows)");
            } else if ((w[0].equals("allow") || w[0].equals("deny")) && resolution()) {
                // The location dialog takes allow or deny before any permission request. The
                // result code that PlayServices gives for the answer reaches the waiting activity
                // like any other app's result.
                reply(PlayServices.turnLocationOn(w[0].equals("allow")), null);   // Play services' dialog in front
            } else if (w[0].equals("allow") || w[0].equals("deny")) {
                if (!answer(w[0].equals("allow"))) System.out.println("(the app asks for no permission)");
            } else if (w[0].equals("sms") && w.length > 1) {
                if (!PlayServices.sms(line.substring(4).trim())) System.out.println("(no SMS retriever runs: the app is not given the SMS)");
            } else if (w[0].equals("location") && w.length > 1 && w[1].matches("off|-?[0-9.]+,-?[0-9.]+")) {
                // The pattern accepts "off" or two signed decimals, for example "location
                // 35.7,51.4".
                location(w[1]);
            } else if (w[0].equals("pick") && w.length > 1) {
                File file = new File(line.substring(5).trim());
                // pick applies only to a start for a result that another app took, and only with
                // an existing regular file.
                if (pending == null) System.out.println("(no other app waits for a file)");
                else if (!file.isFile()) System.out.println("(no file " + file + ")");
                else pick(file);
            } else if (w[0].equals("back")) {
                Dialog d = topDialog();
                View popup = topPopup();
                // back goes first to the other app that holds a pending start, then to a popup,
                // then to a dialog, then to the top activity. This is the order screen uses, so
                // back closes what was printed.
                if (pending != null) reply(Activity.RESULT_CANCELED, null);   // the other app's back
                else if (popup != null) {
                    // A down followed by an up is one whole key press, which the popup's window
                    // needs to handle back.
                    popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (d != null) d.onBackPressed();
                else stack.peek().onBackPressed();   // as the system's back key calls it
            } else if (!w[0].equals("show")) {
                // An unknown command prints the list and skips settle and print, so nothing
                // changes. show falls through to them and only reprints.
                System.out.println("(commands: tap ID|TEXT|HINT, hold ID|TEXT, type ID|HINT TEXT, enter ID|HINT, row TEXT|N, row LIST-ID N, allow, deny, network off|on|vpn, wait SECONDS, say TEXT, camera face|plain, scan TEXT, post JSON, finger known|unknown, sms TEXT, location LAT,LNG|off, pick PATH, back, show, quit)");
                continue;
            }
            // Every applied command is followed by settle, so started or finished activities and
            // network replies land before the screen is printed.
            settle();
            print();
        }
        System.out.println("(end)");
    }

    /**
     * As on a device, the activity below is paused and stopped, and it is started and resumed again when it is on top
     * once more. One that has finished goes: its result to its caller, or with FLAG_ACTIVITY_FORWARD_RESULT its request
     * handed on to the activity it starts. An intent with FLAG_ACTIVITY_SINGLE_TOP for the activity in front goes to its
     * onNewIntent instead.
     */
    private void open(Class<? extends Activity> cls, Intent intent, int request) {
        // Single top applies only when the front activity is of the same class, is not finishing,
        // and the intent has the flag. No new instance is built, and the stack is unchanged.
        if (!stack.isEmpty() && stack.peek().getClass() == cls && !stack.peek().isFinishing()
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            controllers.get(stack.peek()).newIntent(intent);
            settle();
            return;
        }
        // A front activity that has already finished (finish, then a start) is removed here rather
        // than covered. Its request code is popped with it so stack and requests stay in step.
        if (!stack.isEmpty() && stack.peek().isFinishing()) {
            Activity done = stack.pop();
            int own = requests.pop();
            controllers.remove(done).pause().stop().destroy();
            // With FORWARD_RESULT, the new activity takes over the finished one's request code, so
            // its own result later goes to the activity below. Otherwise the finished one's result
            // goes there now, if it was started for one.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) request = own;
            else if (own >= 0 && !stack.isEmpty())
                shadowOf(stack.peek()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } else if (!stack.isEmpty()) controllers.get(stack.peek()).pause().stop();
        // setup runs create, start, postCreate, resume and visible, so the new activity is resumed
        // before it is pushed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        stack.push(controller.get());
        requests.push(request);
        settle();
    }

    /**
     * Runs the main looper until the app is idle, giving background work (network) a moment to answer: until a second
     * has passed with nothing new for the main looper, at most five.
     */
    private void settle() {
        // A pass sleeps 25 ms unless it followed a start or a finish. quiet reaching 40 is
        // therefore about one second with nothing queued, and i reaching 200 about five seconds in
        // all. quiet drops back to 0 whenever the looper had work.
        for (int i = 0, quiet = 0; quiet < 40 && i < 200; i++, quiet++) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) quiet = 0;
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = stack.peek();
            if (top == null) return;
            // The top activity's next recorded start is taken off its shadow's queue. A request
            // code below 0 means the start expects no result.
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            // Only an explicit component in this app's package is opened here. open calls settle
            // again, and continue rechecks the new top.
            if (next != null && next.intent.getComponent() != null && next.intent.getComponent().getPackageName().equals(top.getPackageName())) {
                try {
                    open(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class),
                            next.intent, next.requestCode);
                } catch (ClassNotFoundException e) {
                    System.out.println("(cannot start " + next.intent.getComponent().getClassName() + ")");
                }
                continue;
            }
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {   // another app's activity: what a user sees of it (the system's permission dialog shows as the app's question)
                if (!PlayServices.TURN_LOCATION_ON.equals(next.intent.getAction())) System.out.println("(started: " + describe(next.intent) + ")");
                // Only a start for a result becomes pending, replacing any earlier one. The
                // permission dialog's start is skipped here because answer handles it through the
                // shadow's permission request.
                if (next.requestCode >= 0) {
                    pending = next;
                    waiting = top;
                }
                continue;
            }
            // A top that finished without starting anything leaves the stack. The one below is
            // restarted, gets the result if it asked for one, and is then resumed, so
            // onActivityResult runs before onResume.
            if (top.isFinishing()) {
                stack.pop();
                int request = requests.pop();
                ShadowActivity done = shadowOf(top);
                controllers.remove(top).pause().stop().destroy();
                // The stack is now empty, which ends the command loop in run.
                if (stack.isEmpty()) return;
                controllers.get(stack.peek()).restart();
                if (request >= 0) shadowOf(stack.peek()).receiveResult(top.getIntent(), done.getResultCode(), done.getResultIntent());
                controllers.get(stack.peek()).resume();
                continue;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** An intent as the other app shows it: its action (or component), data, type and text, and the intent a chooser offers. */
    private static String describe(Intent intent) {
        // Falls back to the component when there is no action, and an intent with neither prints
        // "null". A chooser's EXTRA_INTENT is described after a colon:
        // "android.intent.action.CHOOSER: android.intent.action.SEND text/plain hello".
        StringBuilder s = new StringBuilder(intent.getAction() != null ? intent.getAction() : String.valueOf(intent.getComponent()));
        if (intent.getData() != null) s.append(' ').append(intent.getData());
        if (intent.getType() != null) s.append(' ').append(intent.getType());
        if (intent.getCharSequenceExtra(Intent.EXTRA_TEXT) != null) s.append(' ').append(intent.getCharSequenceExtra(Intent.EXTRA_TEXT));
        Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return offered == null ? s.toString() : s + ": " + describe(offered);
    }

    /**
     * The other app's answer to the start that waits: the activity that asked, covered by it (paused and stopped), is
     * started again, gets the result and is resumed, as on a device.
     */
    private void reply(int resultCode, Intent data) {
        Activity a = waiting;
        ShadowActivity.IntentForResult start = pending;
        // Cleared first, so an answer is delivered at most once, even when the activity that asked
        // has gone.
        pending = null;
        waiting = null;
        if (!stack.contains(a)) return;
        // Only the front activity is cycled through pause, stop and restart. One further down was
        // already stopped by open, so it gets the result with no lifecycle calls and stays stopped
        // until it is on top again.
        if (a == stack.peek()) controllers.get(a).pause().stop().restart();
        shadowOf(a).receiveResult(start.intent, resultCode, data);
        if (a == stack.peek()) controllers.get(a).resume();
    }

    /** Play services' dialog that asks to turn location on (a location settings check's resolution) waits for its answer. */
    private boolean resolution() {
        return pending != null && PlayServices.TURN_LOCATION_ON.equals(pending.intent.getAction());
    }

    /** The device's location: off, or on with a fix at LAT,LNG (its GPS's last known location). */
    private static void location(String state) {
        LocationManager device = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // run has already checked the state: it is "off" or "LAT,LNG", so split gives exactly two
        // numbers.
        shadowOf(device).setLocationEnabled(!state.equals("off"));
        if (state.equals("off")) return;
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(state.split(",")[0]));
        fix.setLongitude(Double.parseDouble(state.split(",")[1]));
        // Stamped with both the wall clock and the boot clock, so the fix has just been taken by
        // either measure.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(device).simulateLocation(fix);
    }

    /** The other app picks the file: a camera writes it where the app asked (EXTRA_OUTPUT), a picker gives its Uri. */
    private void pick(File file) throws IOException {
        // EXTRA_OUTPUT in the waiting start decides the answer. Without it, the result carries a
        // file Uri. With it, the bytes go through the waiting activity's ContentResolver to that
        // Uri, and the result has no data.
        Uri output = pending.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            reply(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            return;
        }
        // The stream is closed before reply, so the app gets its result only after the whole file
        // is written.
        try (OutputStream out = waiting.getContentResolver().openOutputStream(output)) {
            Files.copy(file.toPath(), out);
        }
        reply(Activity.RESULT_OK, null);
    }

    /** The dialog in front: the last shown that still shows, over the activity in front. */
    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched newest first. Each dialog's context is unwrapped to its activity, and a dialog
        // whose activity is not in front is skipped. A dialog with no activity behind it counts
        // whatever is in front.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && d.getWindow() != null && (!(c instanceof Activity) || c == stack.peek())) return d;
        }
        return null;
    }

    /** A popup window (a menu, a list) over the activity in front: the last one added that still shows. */
    private View topPopup() {
        try {
            // WindowManagerGlobal is reached by reflection, and its mViews list holds the root
            // view of every window added in the process. A missing class, method or field gives
            // null, so screen falls back to dialogs.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            List<View> views = ReflectionHelpers.getField(global, "mViews");
            for (int i = views.size() - 1; i >= 0; i--) {
                View v = views.get(i);
                if (!(v.getLayoutParams() instanceof WindowManager.LayoutParams) || !v.isAttachedToWindow() || v.getVisibility() != View.VISIBLE) continue;
                int type = ((WindowManager.LayoutParams) v.getLayoutParams()).type;
                Context c = v.getContext();
                while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
                // an input's error (a popup that takes no focus) shows with its input, and does not stand in front
                boolean focusable = (((WindowManager.LayoutParams) v.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
                // Only sub-window types that belong to the activity in front count. Dialogs use
                // application windows, so they are left to topDialog.
                if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW && focusable && c == stack.peek()) return v;
            }
        } catch (ReflectiveOperationException e) {
            return null;
        }
        return null;
    }

    private View screen() {
        // Popup first, then dialog, then the front activity's decor view. run and print call this
        // only while the stack has an activity.
        View popup = topPopup();
        if (popup != null) return popup;
        Dialog d = topDialog();
        if (d != null) return d.getWindow().getDecorView();
        return stack.peek().getWindow().getDecorView();
    }

    /**
     * The number of toasts already reported, so print names each new batch once, and only its
     * latest toast.
     */
    private int toasts;

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
            return;
        }
        if (ShadowToast.shownToastCount() > toasts) System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
        toasts = ShadowToast.shownToastCount();
        Dialog d = topDialog();
        System.out.println("== " + stack.peek().getClass().getSimpleName() + (topPopup() != null ? " / popup" : d != null ? " / " + d.getClass().getSimpleName() : ""));
        dump(screen(), "");
        // Every activity in the stack is checked, not only the front one, because a covered
        // activity's request can still be waiting.
        for (Activity a : stack)
            if (asked(a) != null) System.out.println("(the app asks for " + String.join(", ", asked(a).requestedPermissions) + ": allow or deny)");
        if (pending != null && !stack.contains(waiting)) pending = null;   // the activity that asked has gone
        if (resolution()) System.out.println("(Play services ask to turn on the device's location: allow or deny)");
        else if (pending != null) System.out.println("(the other app waits: pick PATH or back)");
    }

    /**
     * What the camera records from now on: a dark frame, with a skin-coloured oval in it for "face"; the recordings
     * that the eKYC steps make in the app's cache (mpic.mp4, vid.mp4) give it to Robolectric's media retriever.
     */
    private void camera(boolean face) {
        // A 32x32 dark grey frame. "face" fills x 10 to 21 and y 8 to 23, a 12x16 patch, with a
        // skin tone.
        Bitmap frame = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        if (face)
            for (int y = 8; y < 24; y++)
                for (int x = 10; x < 22; x++) frame.setPixel(x, y, Color.rgb(230, 190, 160));
        for (String file : new String[] {"mpic.mp4", "vid.mp4"}) {
            String path = stack.peek().getCacheDir() + "/" + file;
            // Each path gets a duration of 1000 ms and this frame at 500000 microseconds, half a
            // second in. Both paths are under the front activity's cache dir.
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
            ShadowMediaMetadataRetriever.addFrame(path, 500_000, frame);
        }
    }

    /**
     * The device's connection: off (none), on (Wi-Fi with internet) or vpn (a VPN with internet); the app's
     * network callbacks hear of it as they do on a device.
     */
    /**
     * The back camera sees TEXT's QR code: the preview of the scanner in front (zxing-android-embedded's BarcodeView)
     * gets its surface (a texture or a surface view's), as a laid-out view does, and the camera's frames show the code until the scanner takes it.
     */
    private final Set<SurfaceView> surfaces = Collections.newSetFromMap(new IdentityHashMap<>());

    private boolean scan(String text) throws Exception {
        BarcodeView barcode = first(screen(), BarcodeView.class);
        if (barcode == null) return false;
        TextureView preview = first(barcode, TextureView.class);
        // A texture preview that has a listener but no texture yet gets one, and the listener
        // hears of it as a laid-out TextureView would report it. A preview that already has a
        // texture is left alone on later scans.
        if (preview != null && preview.getSurfaceTexture() == null && preview.getSurfaceTextureListener() != null) {
            SurfaceTexture texture = new SurfaceTexture(0);
            preview.setSurfaceTexture(texture);
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, preview.getWidth(), preview.getHeight());
        }
        SurfaceView surface = first(barcode, SurfaceView.class);
        // surfaces holds each SurfaceView already announced, so its callbacks hear surfaceCreated
        // and surfaceChanged only once across scans.
        if (surface != null && surfaces.add(surface))
            for (SurfaceHolder.Callback c : ((ShadowSurfaceView.FakeSurfaceHolder) surface.getHolder()).getCallbacks()) {
                c.surfaceCreated(surface.getHolder());
                c.surfaceChanged(surface.getHolder(), PixelFormat.OPAQUE, surface.getWidth(), surface.getHeight());
            }
        // getCameraManager is not public, so it is looked up once by reflection and made
        // accessible.
        Method manager = CameraInstance.class.getDeclaredMethod("getCameraManager");
        manager.setAccessible(true);
        // Up to 400 passes of about 25 ms each, roughly ten seconds, ending early once the
        // scanner's camera is closed.
        for (int i = 0; i < 400 && !barcode.isCameraClosed(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CameraManager camera = barcode.getCameraInstance() == null ? null : (CameraManager) manager.invoke(barcode.getCameraInstance());
            // a frame each half second, as the scanner asks for the next one once it has read the last
            if (i % 20 == 0 && camera != null && camera.isOpen() && shadowOf(camera.getCamera()).isPreviewing()) {
                Size size = camera.getNaturalPreviewSize();
                // The code takes half the shorter side and is centred: a 640x480 preview gives a
                // 240x240 code placed at x 200, y 120.
                int side = Math.min(size.width, size.height) / 2;
                BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
                // For 640x480, 307200 luma bytes are set to 255 (white) and 153600 chroma bytes to
                // 128 (no colour). Code modules become 0 (black) on the luma plane.
                byte[] frame = new byte[size.width * size.height * 3 / 2];   // NV21: the code on the brightness plane
                Arrays.fill(frame, (byte) 255);
                Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
                for (int y = 0; y < side; y++)
                    for (int x = 0; x < side; x++)
                        if (code.get(x, y)) frame[((size.height - side) / 2 + y) * size.width + (size.width - side) / 2 + x] = 0;
                shadowOf(camera.getCamera()).invokePreviewCallback(frame);
            }
            Thread.sleep(25);
        }
        return true;
    }

    /** A tap on the shown map's marker with that title, where the map draws it (Play services' map: on its info window once it shows). */
    private static boolean tapMarker(View screen, String title) {
        // The Play services map is tried first and given a second to react. Otherwise the osmdroid
        // marker whose title matches exactly is tapped.
        MapsModule.Map google = first(screen, MapsModule.Map.class);
        if (google != null && google.tap(title)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return true;
        }
        MapView map = first(screen, MapView.class);
        if (map == null) return false;
        for (Overlay o : map.getOverlays())
            if (o instanceof Marker && title.equals(((Marker) o).getTitle())) {
                // A draw into a throwaway bitmap makes the map lay out its projection for its
                // current size before the marker's position is turned into pixels.
                map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
                Point at = map.getProjection().toPixels(((Marker) o).getPosition(), null);
                long now = SystemClock.uptimeMillis();
                // A down and an up 50 ms apart at one spot make a tap rather than a press or a
                // drag, aimed 10 pixels above the marker's point.
                map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 10, 0));
                map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 10, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return true;
            }
        return false;
    }

    private void network(String state) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        if (network == null) network = cm.getActiveNetwork();   // the device's network, kept while it is off
        shadowOf(cm).setNetworkCallbacksEnabled(false);   // the callbacks below hear of it once, after the change
        shadowOf(cm).setDefaultNetworkActive(!state.equals("off"));
        // "on" and "vpn" both give the network the internet capability and differ only in
        // transport.
        if (!state.equals("off")) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addTransportType(state.equals("vpn") ? NetworkCapabilities.TRANSPORT_VPN : NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(network, capabilities);
        }
        // A copy of the callback list is walked, so a callback that unregisters itself does not
        // disturb the loop. Every registered callback hears the change, whatever its request.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (state.equals("off")) callback.onLost(network);
            else callback.onAvailable(network);
        }
    }

    /** The keyboard's action key on an input: the action its imeOptions name, else "done". */
    private static void enter(EditText input) {
        // IME_MASK_ACTION drops the flag bits: imeOptions actionSearch gives IME_ACTION_SEARCH,
        // and none set gives UNSPECIFIED, which is sent as DONE.
        int action = input.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        input.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
    }

    /** Taps a row of a list shown on the screen: the row that shows the text, or the row at a position of the first list (or of the list with that id). */
    private static boolean row(View screen, String listId, String key) {
        List<ViewGroup> lists = new ArrayList<>();
        // Only visible lists are gathered, in tree order, so an outer list comes before the lists
        // inside it.
        lists(screen, lists);
        boolean position = key.matches("\\d+");
        for (ViewGroup list : lists) {
            // With a list id, other lists are skipped, and so is every list without a resource
            // name.
            if (listId != null && !id(list).equals(" #" + listId)) continue;
            if (position) {
                int n = Integer.parseInt(key);
                if (list instanceof AdapterView) {
                    AdapterView<?> a = (AdapterView<?>) list;
                    // A position beyond the count fails. setSelection and a forced layout bring
                    // the row on screen, and its view is then found relative to the first visible
                    // one: row 12 with rows from 10 shown is child 2.
                    if (n >= a.getCount()) return false;
                    a.setSelection(n);
                    layout(a);
                    return a.performItemClick(a.getChildAt(n - a.getFirstVisiblePosition()), n, a.getItemIdAtPosition(n));
                }
                RecyclerView r = (RecyclerView) list;
                if (r.getAdapter() == null || n >= r.getAdapter().getItemCount()) return false;
                r.scrollToPosition(n);
                layout(r);
                RecyclerView.ViewHolder holder = r.findViewHolderForAdapterPosition(n);
                // A holder still missing after the layout gives false.
                return holder != null && tapRow(holder.itemView, holder.itemView);
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i), shown = find(child, key, false);
                // A child whose match lies inside a nested list that also shows the text is
                // skipped, so that inner list taps its own row when its turn comes. The first
                // remaining child that shows the text is tapped.
                if (shown == null || lists.stream().anyMatch(l -> l != list && isWithin(l, child) && find(l, key, false) != null)) continue;
                if (list instanceof AdapterView) {
                    AdapterView<?> a = (AdapterView<?>) list;
                    int n = a.getPositionForView(child);
                    return a.performItemClick(child, n, a.getItemIdAtPosition(n));
                }
                return tapRow(child, shown);
            }
        }
        return false;
    }

    /**
     * A hidden view ends the walk for its whole subtree.
     */
    private static void lists(View v, List<ViewGroup> into) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView || v instanceof AdapterView) into.add((ViewGroup) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), into);
    }

    private static boolean isWithin(View inner, View outer) {
        // True only when outer is a real ancestor of inner, so no view is within itself.
        for (Object p = inner.getParent(); p instanceof View; p = ((View) p).getParent()) if (p == outer) return true;
        return false;
    }

    /** A finger on the row at the place that shows: the nearest view from there up to the row that takes the tap. */
    private static boolean tapRow(View row, View at) {
        for (View v = at; ; v = (View) v.getParent()) {
            // Climbs from the matched view to a view with a click listener, or up to the row
            // itself. If that click is unhandled, the first view inside the row with a listener
            // gets the tap.
            if (v.hasOnClickListeners() || v == row) return v.performClick() || tapFirstClickable(row);
        }
    }

    private static boolean tapFirstClickable(View v) {
        // Depth-first over visible views. The first view with a listener ends the search, and the
        // result is what its click reports.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v.hasOnClickListeners()) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapFirstClickable(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    private static void layout(View v) {
        // Measures exactly at the current size and lays out in place, so rows for the new scroll
        // position are bound without waiting for a frame.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /**
     * The shadow keeps returning the last request after it is answered, so answered request
     * objects are remembered by identity and not offered again.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    /** The activity's permission request that has no answer yet. */
    private ShadowActivity.PermissionsRequest asked(Activity a) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        return r == null || answered.contains(r) ? null : r;
    }

    /**
     * The user's answer in the system's permission dialog: the permissions are granted (or denied) and the
     * activity that asked gets the result, which reaches ActivityCompat's callback or the ActivityResult API's launcher.
     */
    private boolean answer(boolean allow) {
        // Iteration runs from the front activity downward. The first activity with an open request
        // is answered, one request per command.
        for (Activity a : stack) {
            ShadowActivity.PermissionsRequest r = asked(a);
            if (r == null) continue;
            answered.add(r);
            // Granting or denying on the application's shadow makes later permission checks agree
            // with the answer.
            if (allow) shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
            else shadowOf(a.getApplication()).denyPermissions(r.requestedPermissions);
            int[] results = new int[r.requestedPermissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // as the system answers: its dialog (an activity) paused the one in front, which gets the answer through its
            // dispatch (ending the request it keeps open) and is resumed
            boolean front = a == stack.peek();
            if (front) controllers.get(a).pause();
            Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            // dispatchRequestPermissionsResult is not public, so it is called by reflection with
            // the extras that the system's dialog returns.
            ReflectionHelpers.callInstanceMethod(Activity.class, a, "dispatchRequestPermissionsResult",
                    ReflectionHelpers.ClassParameter.from(int.class, r.requestCode), ReflectionHelpers.ClassParameter.from(Intent.class, data));
            if (front) controllers.get(a).resume();
            return true;
        }
        return false;
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = id(v);
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            System.out.println(indent + "[input" + id + "] " + e.getText() + (e.getText().length() == 0 && e.getHint() != null ? "(" + e.getHint() + ")" : "")
                    + (e.getError() != null ? " (error: " + e.getError() + ")" : ""));
        } else if (v instanceof CompoundButton) {
            System.out.println(indent + "[" + (((CompoundButton) v).isChecked() ? "x" : " ") + id + "] " + ((TextView) v).getText());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + (v.isClickable() ? "[button" + id + "] " : "") + ((TextView) v).getText());
        } else if (v instanceof WebView) {
            String got = shadowOf((WebView) v).getLastEvaluatedJavascript();
            System.out.println(indent + "[page] " + shadowOf((WebView) v).getLastLoadedUrl() + (got != null ? "\n" + indent + "(the page got: " + got + ")" : ""));
        } else if (v instanceof MapView) {
            MapView map = (MapView) v;
            StringBuilder marks = new StringBuilder();
            for (Overlay o : map.getOverlays()) if (o instanceof Marker) marks.append(", marker ").append(((Marker) o).getTitle());
            System.out.println(indent + "[map] centre " + map.getMapCenter().getLatitude() + "," + map.getMapCenter().getLongitude()
                    + " zoom " + map.getZoomLevelDouble() + marks);
        } else if (v instanceof MapsModule.Map) {
            MapsModule.Map map = (MapsModule.Map) v;
            StringBuilder marks = new StringBuilder();
            for (MapsModule.Marker m : map.markers) marks.append(", marker ").append(m.title).append(m == map.infoWindow ? " (its info window shows)" : "");
            System.out.println(indent + "[map] centre " + map.camera.target.latitude + "," + map.camera.target.longitude + " zoom " + map.camera.zoom + marks);
        } else if (v.isClickable() && (v instanceof ImageView || !id.isEmpty() || v.getParent() instanceof RecyclerView)) {
            System.out.println(indent + "[button" + id + "]" + (v.getContentDescription() != null ? " " + v.getContentDescription() : ""));
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent);
    }

    private static String id(View v) {
        // ids that views generate for themselves (View.generateViewId) name no resource
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) return "";
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static View find(View v, String key, boolean input) {
        // Depth-first over visible views. A view matches by resource id, by its text ignoring
        // case, or, with input set, by its hint. With input set, only an EditText is returned, and
        // a matching label lets the search go on.
        if (v.getVisibility() != View.VISIBLE) return null;
        boolean match = id(v).equals(" #" + key)
                || v instanceof TextView && (((TextView) v).getText().toString().equalsIgnoreCase(key)
                || input && ((TextView) v).getHint() != null && ((TextView) v).getHint().toString().equalsIgnoreCase(key));
        if (match && (!input || v instanceof EditText)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key, input);
                if (f != null) return f;
            }
        return null;
    }

    private static void tapParent(View v) {
        // The nearest clickable ancestor gets the click. With none, the tap is left unhandled and
        // nothing is printed.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent())
            if (((View) p).isClickable()) {
                ((View) p).performClick();
                return;
            }
    }
}
