/*
 * Shows BugReportSheet for the hello offer on the main screen, checks that sending with no text is
 * ignored, then sends a written report and waits for the server to accept it and the sheet to
 * close.
 */
package feedback;

import static ir.zennovik.appsansdk.Views.await;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import app.account.SignedInUser;
import app.remote.ApiClient;

import ir.briralin.app.R;
import ir.zennovik.crm.intr.GetOfferByNameRequest;

import org.junit.Test;

/**
 * The report of a problem with a mini-app (the offer sheet's report button opens it: FragmentClickListener 3) goes
 * to the log service; an empty one is not sent.
 */
public class BugReportSheetTest extends SignedInUser {

    @Test
    public void aReportIsSent() throws Exception {
        BugReportSheet report = new BugReportSheet();
        // A blocking get from the server gives the sheet a real offer to report against.
        report.offer = ApiClient.getInstance().offerService.getOfferByName(GetOfferByNameRequest.newBuilder().setMiniAppName("hello").build()).get();
        report.show(main.get().getSupportFragmentManager(), "bug");
        await(() -> report.getView() != null);
        View send = report.getView().findViewById(R.id.bug_report_send);
        send.performClick();
        assertTrue(send.isEnabled());   // nothing written, nothing sent
        ((EditText) report.getView().findViewById(R.id.bug_report_text)).setText("\u062f\u06a9\u0645\u0647 \u06a9\u0627\u0631 \u0646\u0645\u06cc \u06a9\u0646\u062f");
        send.performClick();
        // submitted turns true only once the server's reply has arrived.
        await(() -> report.submitted);   // the server took it
        // The sheet removes itself after a successful send.
        await(() -> !report.isAdded());
    }
}
