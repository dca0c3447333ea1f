package app.login.ui;

import android.view.View;
import android.widget.Toast;

import app.login.handlers.MultiCallback2;

import ir.zennovik.appsansdk_ui.LoginActivity;

public final class NewPasswordUpdater implements Runnable {
   public final int mode;
   public final MultiCallback2 handler;

   public NewPasswordUpdater(MultiCallback2 handler, int mode) {
      this.mode = mode;
      this.handler = handler;
   }

   @Override
   public final void run() {
      // Mode 0 reports a connection error; every other mode moves the screen to the new-password
      // step.
      switch (mode) {
         case 0: {
            LoginActivity activity = (LoginActivity)this.handler.target;
            Toast.makeText(activity.getApplicationContext(), "خطا در ارتباط.", 1).show();
            break;
         }
         default: {
            LoginActivity activity = (LoginActivity)this.handler.target;
            // The step string is what the activity checks to decide the submit action.
            activity.step = "new password";
            activity.titleView.setText("رمز عبور جدید را وارد کنید.");
            activity.submitButton.setText("تایید");
            activity.phoneInput.setHint("رمز جدید");
            activity.phoneInput.setText("");
            // The forgot-password link is hidden but keeps its layout space.
            activity.forgotView.setVisibility(View.INVISIBLE);
         }
      }
   }
}
