/*
 * Runnable for session-level actions chosen by kind. Kind 0 starts a QR scan, 1 finishes the
 * activity, 2 and 3 call the app's forceBack and onBack, 4 closes dialogs, and 5 dismisses snacks.
 * Kind 6, built by the list constructor, runs child runnables in order. The scan registers an
 * ActivityResultHandler with the app before launching, so the result comes back to this runnable
 * and marks it done. A composite counts as done only when all its non-null children are done.
 */
package ir.zennovik.appsansdk.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;

import ir.zennovik.appsansdk.activities.QrcodeActivity;
import ir.zennovik.appsansdk.elements.Dialog;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Snack;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class SessionActionRunnable extends ExtendedRunnable {

  /**
   * Holds a ZennovikSession for kinds 0 to 5, or the child list for kind 6.
   */
  public final Object target;
  public final int kind;

  public SessionActionRunnable(ZennovikSession target, int kind) {
    this.kind = kind; this.target = target;
  }
@SuppressWarnings("unchecked")
  public SessionActionRunnable(List target) {
    // The list constructor always uses kind 6 and makes each entry a child; a null entry (a
    // handler that built nothing) is skipped.
    this.kind = 6; this.target = target;
    this.subRunnables = target;
    for (ExtendedRunnable runnable: (List<ExtendedRunnable>) target) {
      if (runnable != null) runnable.setParentRunnable(this);
    }
  }

  @Override
  public boolean canDone() {
    switch(kind) {
      // Kind 0 answers true without asking the base class, while other kinds use the base rule.
      case 0: return true; default: return super.canDone();
    }
  }

  @Override
  public boolean isDone() {
    switch(kind) {
      default: return super.isDone();
      
      case 6: 
        boolean done = true;
        for (ExtendedRunnable runnable: this.subRunnables) {
          // The non-short-circuit & still visits every child. An empty list, or one of only null
          // entries, counts as done.
          done = done & (runnable == null || runnable.isDone());
        }
        return done;
    }
  }

  @SuppressWarnings("unused")
  @Override
  public final void run() {

    switch (kind) {

      case 0:
        final ZennovikSession session = (ZennovikSession) target;
        // Without an Activity context, no handler is registered and no scan starts, so nothing
        // here marks the runnable done.
        if (session.getContext() instanceof Activity) {
          final Activity activity = (Activity)session.getContext(); 

          final IntentIntegrator integrator = new IntentIntegrator(activity);
          HashMap<String, Object> hints = (HashMap<String, Object>) integrator.getMoreExtras();
          hints.put("PROMPT_MESSAGE", "بارکد یا QR کد خود را اسکن کنید.");
          hints.put("BEEP_ENABLED", Boolean.FALSE);
          hints.put("SCAN_ORIENTATION_LOCKED", Boolean.TRUE);
          integrator.setDesiredBarcodeFormats(Arrays.asList(new String[]{"QR_CODE"}));
          integrator.setCaptureActivity(QrcodeActivity.class);

          // The handler is registered under request code 49374 before initiateScan, so it is in
          // place when the scan result arrives.
          final ExtendedRunnable runnable = this;
          session
          .getApp()
          .addWaitingForResult(49374, 
          new ActivityResultHandler(runnable,0));

          integrator.initiateScan();
        }
        return;

      case 1:
        ((ZennovikSession) target).getApp().getZennovikActivity().finish();
        return;
      case 2:
        ((ZennovikSession) target).getApp().forceBack();
        return;
      case 3:
        ((ZennovikSession) target).getApp().onBack();
        return;
      case 4:
        ZennovikSession dse = (ZennovikSession) target;
        // With its own dialog, the session closes it and is destroyed. Otherwise every dialog
        // among the parent's children is closed but stays in the list, and the session stays
        // alive.
        if (dse.getParentElement() instanceof Dialog) {
          ((Dialog) dse.getParentElement()).closeDialog();
          dse.onDestroy();
        } else if (dse.getParentElement() != null) {
          for (Element element : dse.getParentElement().getChildren()) {
            if (element instanceof Dialog) {
              ((Dialog) element).closeDialog();
            }
          }
        }
        return;
      case 5:
        ZennovikSession dse2 = (ZennovikSession) target;
        // Mirrors kind 4, but for snacks.
        if (dse2.getParentElement() instanceof Snack) {
          ((Snack) dse2.getParentElement()).dismiss();
          dse2.onDestroy();
        } else if (dse2.getParentElement() != null) {
          for (Element element : dse2.getParentElement().getChildren()) {
            if (element instanceof Snack) {
              ((Snack) element).dismiss();
            }
          }
        }
        return;

      default:
        // Any kind above 6 also lands here. The composite's data, when set, is copied into each
        // non-null child before that child runs.
        for (ExtendedRunnable extendedRunnable : subRunnables) {
          if (this.getData() != null && extendedRunnable != null) 
          extendedRunnable.setData(this.getData());
          if (extendedRunnable != null) extendedRunnable.run();
        } return;
    }
  }
}
