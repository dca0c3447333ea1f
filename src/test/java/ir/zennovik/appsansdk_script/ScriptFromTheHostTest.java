/*
 * Opens the lab mini-app the way the host does and checks that its script runs. The test fetches
 * the offer through AppConfig's callback into a future, launches it with MiniAppLauncher, and
 * builds the ZennovikAndroidActivity from the intent the launch starts. It then waits for the
 * script's ready text and its console log, clicks the fetch button, and waits for the fetched
 * list. main and the signed-in setup come from SignedInUser. The script works on its own thread,
 * so every check polls with await instead of idling once.
 */
package ir.zennovik.appsansdk_script;

import static ir.zennovik.appsansdk.Views.all;
import static ir.zennovik.appsansdk.Views.await;
import static ir.zennovik.appsansdk.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.account.SignedInUser;
import app.callbacks.MiniAppLauncher;
import app.remote.AppConfig;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;

import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.tools.debugging.logManagement.LogMode;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLog;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.crm.intr.Offer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The lab mini-app opened by the host as an offer is (the scan's path): the script extension that
 * MainActivity.initSdk registers runs its script, and the offer's jsConfig, as the stand-in serves it,
 * lets its requests through SessionHttpListener.
 */
public class ScriptFromTheHostTest extends SignedInUser {

    @Test
    public void theOffersScriptRunsAndFetchesFromItsSafeUrl() throws Exception {
        // The future carries the callback's result to the test thread; a failure is stored as its
        // exception, so offer.get rethrows it instead of waiting.
        SettableFuture<Offer> offer = SettableFuture.create();
        AppConfig.getInstance().getOfferByName("lab", new FutureCallback<Offer>() {
            @Override public void onSuccess(Offer o) { offer.set(o); }
            @Override public void onFailure(Throwable t) { offer.setException(t); }
        });
        // await returns once the callback has fired; the timed get then only unwraps the result.
        await(offer::isDone);
        // Launch errors are only printed; a failed launch shows up as the next await never seeing
        // a started activity.
        MiniAppLauncher.createLaunchCompletable(offer.get(10, TimeUnit.SECONDS), main.get(), new ZennovikAppOptions())
                .subscribe(() -> { }, Throwable::printStackTrace);
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        await(() -> shadowOf(main.get().getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main.get().getApplication()).getNextStartedActivity();
        assertEquals(ZennovikAndroidActivity.class.getName(), opened.getComponent().getClassName());
        ZennovikAndroidActivity lab = Robolectric.buildActivity(ZennovikAndroidActivity.class, opened).setup().get();

        await(() -> texts(lab.getWindow().getDecorView()).contains("اسکریپت آماده است"));
        // The script's autorun writes this line to the SDK's console log.
        assertTrue(consoleLogs().contains("lab started"));
        // Every TextView with this label is clicked, and none is required to exist; a missing
        // button shows up as the final await not finding the list.
        for (View v : all(lab.getWindow().getDecorView()))
            if (v instanceof TextView && "دریافت JSON".equals(((TextView) v).getText().toString())) v.performClick();
        await(() -> texts(lab.getWindow().getDecorView()).contains("فهرست نمونه: یک، دو، سه"));
    }

    /**
     * Iterates over a copy of the log list, so entries the script thread adds meanwhile do not
     * change the list being walked.
     */
    private static List<String> consoleLogs() {
        List<String> messages = new ArrayList<>();
        for (ZennovikLog log : new ArrayList<>(ZennovikLogManager.getInstance().getLogList(LogMode.logs)))
            messages.add(log.getMessage());
        return messages;
    }
}
