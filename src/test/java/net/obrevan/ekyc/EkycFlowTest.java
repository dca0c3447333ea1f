/*
 * Drives the eKYC flow under Robolectric, from the mini-app's button to the outcome it reads back.
 * Each test renders the hello markup and opens the activity the SDK started. It then follows the
 * started intents from activity to activity, building each as the system would. Clicks and timers
 * act only when the main looper runs, so the helpers idle after each tap and waitFor moves the
 * looper's clock on. Results travel by hand: forward hands the result back to the mini-app, and
 * received reads what a button's action got.
 */
package net.obrevan.ekyc;

import static ir.zennovik.appsansdk.Views.all;
import static ir.zennovik.appsansdk.Views.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.account.SignedInUser;

import ir.briralin.app.signing.signingextends.LiveNessEhrazActivity;
import ir.briralin.app.signing.signingextends.LiveNessSignActivity;
import ir.briralin.app.signing.signingextends.StartFaEkyc;
import ir.briralin.app.signing.signingextends.VideoCaptureActivity;
import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.appsansdk.actions.ClickHandler;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/**
 * The eKYC flow from the stand-in's hello mini-app: ekyc/generateToken, the provider's steps (seed.json asks for
 * speech, signature, selfie and video), the callback, and the result in the mini-app. Robolectric's camera
 * (the recordings' frames), microphone and speech recognizer are the device.
 */
public class EkycFlowTest extends SignedInUser {
    // one mini-app name a test: the SDK keeps its apps in a static instance across tests
    @Rule public final TestName name = new TestName();
    private ZennovikAndroidActivity miniApp;
    /**
     * Set by token to the for-result request that started StartFaEkyc; forward answers under this
     * same intent.
     */
    private Intent ekycIntent;

    @Before
    public void openTheMiniApp() throws Exception {
        // Runs first, before any network call of the flow loads Retrofit or jjwt with the JVM's
        // platform.
        DalvikLibraries.install();
        // Cleared so that token's await waits for this test's token, not one left by an earlier
        // test.
        App.resultOfSetToken = null;
        String markup = new String(Files.readAllBytes(Paths.get("stubs/backend/files/daldeNix/hello/app/1.0/index.xml")), StandardCharsets.UTF_8);
        Zennovik.getInstance().render(markup, name.getMethodName(), null, new ZennovikAppOptions());
        // render may start other activities first; they are skipped until ZennovikAndroidActivity
        // comes up, and if it never does the test ends with an exception.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(ZennovikAndroidActivity.class.getName()))
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        miniApp = Robolectric.buildActivity(ZennovikAndroidActivity.class, intent).setup().get();
        // Runs what the new activity posted to the main looper, so its views are in place before a
        // test looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shown(Activity activity, String text) {
        // Only a shown TextView whose whole text equals the label counts; with none the result is
        // null, which tap turns into an assertion failure.
        for (View v : all(activity.getWindow().getDecorView()))
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        return null;
    }

    private static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Duration time) {
        // Moves the main looper's clock on by time and runs the delayed messages that fall due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The next activity started with the component or action, opened as the system does. */
    private static Intent started(Activity from, String name) throws InterruptedException {
        Intent intent;
        // Skips starts that don't match: an intent with a component matches on its class name, one
        // without on its action. Skipped intents are gone for later calls.
        do {
            await(() -> shadowOf(from).peekNextStartedActivity() != null);
            intent = shadowOf(from).getNextStartedActivity();
        } while (!name.equals(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction()));
        return intent;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // setup runs create, start and resume with the started intent, as the system would.
        return Robolectric.buildActivity(type, started(from, type.getName())).setup().get();
    }

    /** What the mini-app's action behind the button received. */
    @SuppressWarnings("unchecked")
    private static JSONObject received(View button) {
        // The SDK's ClickHandler holds the action list in method; the first action's data value is
        // what it received, null until then, which the tests poll for.
        List<ExtendedRunnable> roots = (List<ExtendedRunnable>) ((ClickHandler) shadowOf(button).getOnClickListener()).method;
        return roots.get(0).getData() == null ? null : (JSONObject) roots.get(0).getData().getValue();
    }

    /** ekyc/generateToken from the mini-app up to the provider's step list. */
    private firstStarterActivity token() throws Exception {
        tap(shown(miniApp, "\u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a"));
        do {
            // Only the for-result start of StartFaEkyc is kept, since forward must answer that
            // request; other starts are skipped.
            await(() -> shadowOf(miniApp).peekNextStartedActivityForResult() != null);
            ekycIntent = shadowOf(miniApp).getNextStartedActivityForResult().intent;
        } while (!ekycIntent.getComponent().getClassName().equals(StartFaEkyc.class.getName()));
        StartFaEkyc relay = Robolectric.buildActivity(StartFaEkyc.class, ekycIntent).setup().get();
        // StartFaEkyc only relays: after setup it has finished and started firstStarterActivity
        // for next to pick up.
        assertTrue(relay.isFinishing());
        firstStarterActivity first = next(relay, firstStarterActivity.class);
        // The steps are ready only when the first button shows and App holds the token, so the
        // await polls both.
        await(() -> first.findViewById(R.id.firstButton).isShown() && App.resultOfSetToken != null);
        assertEquals(server.httpAddress(), EKYC_Application.serverAddress);
        return first;
    }

    /** firstStarterActivity's result, forwarded by StartFaEkyc to the mini-app's activity as the system does. */
    private void forward(firstStarterActivity first) {
        // Delivers the result to the mini-app's onActivityResult for the same request, then idles
        // so the action's callbacks run.
        shadowOf(miniApp).receiveResult(ekycIntent, shadowOf(first).getResultCode(), shadowOf(first).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A frame of the camera in the recording at path, as Robolectric's media retriever gives it. */
    private static void camera(Activity activity, String file, boolean face) {
        // Robolectric's retriever answers only for registered paths, so the frame is tied to this
        // file name in the activity's cache dir.
        String path = activity.getCacheDir() + "/" + file;
        Bitmap frame = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        // With a face, a 12 by 16 skin-coloured block (x 10 to 21, y 8 to 23) lies on the dark
        // grey.
        if (face)
            for (int y = 8; y < 24; y++)
                for (int x = 10; x < 22; x++) frame.setPixel(x, y, Color.rgb(230, 190, 160));
        // The frame at 500,000 microseconds sits halfway through the 1000 ms duration registered
        // here.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(path, 500_000, frame);
    }

    /** The message of the dialog in front (not a progress dialog). */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A progress dialog in front reads as no message yet, so the polls wait for the message
        // dialog.
        if (dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void theTokenRunsTheProvidersStepsToTheCallback() throws Exception {
        firstStarterActivity first = token();
        assertTrue(((TextView) first.findViewById(R.id.listSteps)).getText().toString().split("\n").length == 3);
        tap(first.findViewById(R.id.firstButton));
        // Grants every permission the button asked for and answers with zeros, PERMISSION_GRANTED
        // for each, under request code 1.
        String[] asked = shadowOf(first).getLastRequestedPermission().requestedPermissions;
        shadowOf(first.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        first.onRequestPermissionsResult(1, asked, granted);
        // With all granted the activity finishes; its result is what forward hands on.
        assertTrue(first.isFinishing());
        // the mini-app's action gets its result once the steps begin
        forward(first);
        // The start action's answer must be success, and its orderId is compared with the outcome
        // at the end.
        JSONObject answer = received(shown(miniApp, "\u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a"));
        assertEquals("success", answer.getString("status"));

        // speech: the word shown, said three times into the recognizer
        SpeechVerifyActivity speech = next(first, SpeechVerifyActivity.class);
        tap(speech.findViewById(R.id.startButton));
        // Each of three results goes to the latest recognizer, and idling lets the activity show
        // its next word.
        for (int i = 0; i < 3; i++) {
            // The shown word carries -- marks, removed so the result is the bare word.
            String word = ((TextView) speech.findViewById(R.id.words)).getText().toString().replace("--", "");
            Bundle said = new Bundle();
            said.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(word)));
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(said);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("fa-IR", shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // signature: the pad goes to SaveSignature
        LiveNessSignActivity sign = next(speech, LiveNessSignActivity.class);
        // Next with the pad as it stands; the await holds until the activity has finished.
        tap(sign.findViewById(R.id.nextButton));
        await(sign::isFinishing);

        // selfie: a picture without a face is refused with the stand-in's message and the step starts again
        LiveNessEhrazActivity selfie = next(sign, LiveNessEhrazActivity.class);
        // A frame without a face first; after three seconds the refusal dialog must show exactly
        // this text.
        camera(selfie, "mpic.mp4", false);
        tap(selfie.findViewById(R.id.capture));
        waitFor(Duration.ofSeconds(3));
        await(() -> dialogMessage() != null);
        assertEquals("\u0686\u0647\u0631\u0647 \u0627\u06cc \u062f\u0631 \u062a\u0635\u0648\u06cc\u0631 \u062f\u06cc\u062f\u0647 \u0646\u0634\u062f\u060c \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        camera(selfie, "mpic.mp4", true);
        tap(selfie.findViewById(R.id.capture));
        waitFor(Duration.ofSeconds(3));
        await(selfie::isFinishing);

        // video: countdown, record, play back, send; then VerifyToken, GenerateCallbackInfo and the callback
        VideoCaptureActivity video = next(selfie, VideoCaptureActivity.class);
        // The first tap starts the countdown and recording within four seconds; the second stops
        // it, and two more seconds let the file be written.
        tap(video.findViewById(R.id.captureControl));
        waitFor(Duration.ofSeconds(4));
        tap(video.findViewById(R.id.captureControl));
        waitFor(Duration.ofSeconds(2));
        assertTrue(new File(video.getCacheDir(), "vid.mp4").length() > 0);
        tap(video.findViewById(R.id.okeyButton));
        await(video::isFinishing);
        Intent callback = started(video, "ir.briralin.app.notary");
        // The callback carries the token the provider issued and a non-null tokenSignature.
        assertEquals(EKYC_Application.tokenValue, callback.getStringExtra("token"));
        assertNotNull(callback.getStringExtra("tokenSignature"));

        // the mini-app asks for the outcome
        View result = shown(miniApp, "\u0646\u062a\u06cc\u062c\u0647 \u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a");
        tap(result);
        // The outcome comes back from the server, so the test polls until the action holds data.
        await(() -> received(result) != null);
        JSONObject order = received(result).getJSONArray("result").getJSONObject(0);
        assertEquals("Accepted", order.getString("acceptanceStatus"));
        assertEquals(answer.getString("orderId"), order.getString("orderId"));
    }

    @Test
    public void aMicrophoneDeniedForGoodIsNotAskedForAgain() throws Exception {
        // Built with no intent; the microphone request is already made during setup.
        SpeechVerifyActivity speech = Robolectric.buildActivity(SpeechVerifyActivity.class).setup().get();
        Object asked = shadowOf(speech).getLastRequestedPermission();
        assertNotNull(asked);
        // denied with "don't ask again": the system shows no rationale and answers each new request with a denial
        shadowOf(speech.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        // A denial with no rationale must not bring a new request: the last one is still the same
        // object.
        speech.onRequestPermissionsResult(SpeechVerifyActivity.RecordAudioRequestCode, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(speech).getLastRequestedPermission());
    }

    @Test
    public void anAbortReturnsTheAbortedResult() throws Exception {
        firstStarterActivity first = token();
        // Cancel still finishes with RESULT_OK and returns the token under tokenValue; the order's
        // status afterwards reads Aborted.
        tap(first.findViewById(R.id.cancelButton));
        await(first::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertEquals(EKYC_Application.tokenValue, shadowOf(first).getResultIntent().getStringExtra("tokenValue"));
        forward(first);
        assertEquals("success", received(shown(miniApp, "\u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a")).getString("status"));
        View result = shown(miniApp, "\u0646\u062a\u06cc\u062c\u0647 \u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a");
        tap(result);
        await(() -> received(result) != null);
        assertEquals("Aborted", received(result).getJSONArray("result").getJSONObject(0).getString("acceptanceStatus"));
    }

    @Test
    public void theDemoAsksTheProviderForAnIntroTokenOverTotp() throws Exception {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) demo.findViewById(R.id.serverAddress)).setText(server.httpAddress());
        ((EditText) demo.findViewById(R.id.callerCode)).setText("1001");
        ((EditText) demo.findViewById(R.id.nationalId)).setText(USER);
        // the birth date comes from the Persian date picker, which opens at 1360/1/1
        tap(demo.findViewById(R.id.birthDay));
        // Taps the dialog's TextView with this label, which writes the picker's date into the
        // field.
        for (View v : all(ShadowDialog.getLatestDialog().getWindow().getDecorView()))
            if (v instanceof TextView && "\u062a\u0623\u06cc\u06cc\u062f".equals(((TextView) v).getText().toString())) tap(v);
        assertEquals("1360/1/1", ((EditText) demo.findViewById(R.id.birthDay)).getText().toString());
        // App's TOTP seed is a placeholder, so it gives no code of the provider's secret: the provider refuses
        tap(demo.findViewById(R.id.openSdkButton));
        await(() -> dialogMessage() != null);
        assertEquals("\u06a9\u062f \u0648\u0631\u0648\u062f \u062f\u0648 \u0645\u0631\u062d\u0644\u0647 \u0627\u06cc \u0646\u0627\u062f\u0631\u0633\u062a \u0627\u0633\u062a", dialogMessage());
    }
}
