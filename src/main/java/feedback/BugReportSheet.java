/*
 * The send button reads the trimmed text, does nothing when it is empty, and otherwise locks
 * itself and shows progress while the report future runs. On success, submitted is set and the
 * sheet dismissed on the main thread; on failure the button is restored so the user can retry.
 * onDismiss forwards every dismissal to dismissListener after the base handling. offer must be set
 * before sending, because its mini-app name is read at click time.
 */
package feedback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import app.remote.ApiClient;
import ir.briralin.app.R;
import ir.briralin.app.ui.views.ButtonView;
import ir.zennovik.crm.intr.MiniAppReport;
import ir.zennovik.crm.intr.Offer;

/**
 * Sheet for reporting a problem with an offer's mini app (FragmentClickListener action 3). The
 * caller sets offer; the text is sent as a MiniAppReport through the log service. submitted
 * becomes true only after the report was accepted, so the dismiss listener can tell a sent
 * report from a cancel.
 */
public final class BugReportSheet extends BottomSheetDialogFragment {
    public Offer offer;
    public boolean submitted;
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_bug_report, container, false);
        EditText reportText = view.findViewById(R.id.bug_report_text);
        ButtonView sendButton = view.findViewById(R.id.bug_report_send);
        sendButton.setText("ارسال گزارش");
        sendButton.setOnClickListener(v -> {
            String content = reportText.getText().toString().trim();
            // Whitespace-only text counts as empty and sends nothing, with no message shown.
            if (content.isEmpty()) {
                return;
            }
            // The button is disabled before the request so repeated taps cannot send duplicate
            // reports.
            sendButton.setEnabled(false);
            sendButton.setProgressMode(true);
            MiniAppReport report = MiniAppReport.newBuilder().setMiniAppName(offer.getMiniAppName()).setContent(content).build();
            // directExecutor runs the callback on whichever thread completes the future, which is
            // why both branches post to the main looper.
            Futures.addCallback(ApiClient.getInstance().logService.report(report), new FutureCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // Set before dismiss so the dismiss listener, reached through onDismiss,
                        // already sees true.
                        submitted = true;
                        dismiss();
                    });
                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        sendButton.setProgressMode(false);
                        sendButton.setEnabled(true);
                    });
                }
            }, MoreExecutors.directExecutor());
        });
        return view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The base handling runs first; a null dismissListener means nothing else is told.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
