/*
 * Dismiss listener that acts by kind. Kind 0 finishes a runnable, kind 1 hands the dismiss to a
 * PermissionDialog, and higher kinds clear a FragmentHost's showing flag.
 */
package ir.zennovik.appsansdk.actions;

import android.content.DialogInterface;

import app.fragments.FragmentHost;
import app.login.handlers.RunnableScheduler;
import app.login.handlers.MultiCallback;
import ir.zennovik.appsansdk.elements.PermissionDialog;

public final class ElementDismissListener implements DialogInterface.OnDismissListener {
  public final int kind;
  /**
   * Its type must match kind, or the cast throws ClassCastException.
   */
  public final Object owner;

  public ElementDismissListener(int i, Object owner) {
    this.kind = i; this.owner = owner;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    switch (kind) {
      case 0: ((ExtendedRunnable) owner).done(); return;
      case 1: PermissionDialog.handleDismiss((PermissionDialog)owner, dialog);return;
      case 2: ((FragmentHost) ((RunnableScheduler) owner).host).dialogShowing = false;return;
      default: ((FragmentHost) ((MultiCallback) owner).target).dialogShowing = false;
    }
  }
}
