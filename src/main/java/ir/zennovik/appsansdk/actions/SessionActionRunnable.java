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

/**
 * Session-level actions chosen by kind: 0 scans a QR code, 1 finishes the activity, 2 forces back,
 * 3 goes back, 4 closes dialogs, 5 dismisses snacks, and 6 runs a list of sub-runnables.
 */
@SuppressWarnings("unchecked")
public final class SessionActionRunnable extends ExtendedRunnable {

  public final Object target;
  public final int kind;

  public SessionActionRunnable(ZennovikSession target, int kind) {
    this.kind = kind; this.target = target;
  }
@SuppressWarnings("unchecked")
  public SessionActionRunnable(List target) {
    // The list constructor always uses kind 6 and makes each entry a child, so the list must hold
    // only ExtendedRunnable instances.
    this.kind = 6; this.target = target;
    this.subRunnables = target;
    for (ExtendedRunnable runnable: (List<ExtendedRunnable>) target) {
      runnable.setParentRunnable(this);
    }
  }

  @Override
  public boolean canDone() {
    switch(kind) {
      case 0: return true; default: return super.canDone();
    }
  }

  @Override
  public boolean isDone() {
    switch(kind) {
      default: return super.isDone();
      
      case 6: 
        // Kind 6 is done only when every sub-runnable is done, and an empty list counts as done.
        // The non-short-circuit & still asks every child.
        boolean done = true;
        for (ExtendedRunnable runnable: this.subRunnables) {
          done = done & runnable.isDone();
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
        // Scanning needs an Activity to start for a result. With any other context nothing starts,
        // and this runnable is not completed here.
        if (session.getContext() instanceof Activity) {
          final Activity activity = (Activity)session.getContext(); 

          final IntentIntegrator integrator = new IntentIntegrator(activity);
          HashMap<String, Object> hints = integrator.b;
          hints.put("PROMPT_MESSAGE", "بارکد یا QR کد خود را اسکن کنید.");
          hints.put("BEEP_ENABLED", Boolean.FALSE);
          hints.put("SCAN_ORIENTATION_LOCKED", Boolean.TRUE);
          integrator.c =  Arrays.asList(new String[]{"QR_CODE"}) ;
          integrator.d = QrcodeActivity.class;

          final ExtendedRunnable runnable = this;
          // The result handler is registered before the scanner starts. Its code has to match the
          // request code the scan is started with.
          session
          .getApp()
          .addWaitingForResult(49374, 
          new ActivityResultHandler(runnable,0));

          // When no screen class is set, the scan falls back to the library's capture screen.
          if (integrator.d == null) {
            integrator.d = CaptureActivity.class;
          }
          
          Class<?> clazz = integrator.d;

          Activity a = integrator.a;
          Intent intent = new Intent(a, clazz);
          intent.setAction("com.google.zxing.client.android.SCAN");
          if (integrator.c != null) {
            // The formats are joined with commas, so [QR_CODE, EAN_13] becomes "QR_CODE,EAN_13".
            StringBuilder joinedDesiredBarcodeFormats = new StringBuilder();
            for (String format : (List<String>) integrator.c) {
              if (joinedDesiredBarcodeFormats.length() > 0) {
                joinedDesiredBarcodeFormats.append(',');
              }
              joinedDesiredBarcodeFormats.append(format);
            }
            intent.putExtra("SCAN_FORMATS", joinedDesiredBarcodeFormats.toString());
          }
      
          intent.addFlags(67108864);
          intent.addFlags(524288);
          // Each hint is added as an extra of its own type. Any type not listed is sent as its
          // toString() text, and a null value would throw.
          for (Map.Entry<String, Object> entry : hints.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
              intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
              intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
              intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
              intent.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
              intent.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
              intent.putExtra(key, (Bundle) value);
            } else if (value instanceof int[]) {
              intent.putExtra(key, (int[]) value);
            } else if (value instanceof long[]) {
              intent.putExtra(key, (long[]) value);
            } else if (value instanceof boolean[]) {
              intent.putExtra(key, (boolean[]) value);
            } else if (value instanceof double[]) {
              intent.putExtra(key, (double[]) value);
            } else if (value instanceof float[]) {
              intent.putExtra(key, (float[]) value);
            } else if (value instanceof String[]) {
              intent.putExtra(key, (String[]) value);
            } else {
              intent.putExtra(key, value.toString());
            }
          }
          a.startActivityForResult(intent, integrator.e);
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
        // If this session sits inside a dialog, the dialog is closed and the session destroyed.
        // Otherwise every dialog among the parent's children is closed, and the session stays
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
        // Kind 5 does the same as kind 4, but for snacks.
        if (dse2.getParentElement() instanceof Snack) {
          ((Snack) dse2.getParentElement()).dismiss();
          dse2.onDestroy();
        } else {
          for (Element element : dse2.getParentElement().getChildren()) {
            if (element instanceof Snack) {
              ((Snack) element).dismiss();
            }
          }
        }
        return;

      default:
        // Each child gets this runnable's data, when it is set, just before it runs. Children run
        // in list order.
        for (ExtendedRunnable extendedRunnable : subRunnables) {
          if (this.getData() != null) 
          extendedRunnable.setData(this.getData());
          if (extendedRunnable != null) extendedRunnable.run();
        } return;
    }
  }
}
