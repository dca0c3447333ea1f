package app.login.ui;

import android.widget.Toast;

import app.login.handlers.CompatHolder;

import ir.zennovik.appsansdk_ui.LoginActivity;

public final class LoginErrorUpdater implements Runnable {
   public final int mode;
   public final CompatHolder handler;

   public LoginErrorUpdater(CompatHolder handler, int mode) {
      this.mode = mode;
      this.handler = handler;
   }

   @Override
   public final void run() {
      // Mode 0 only shows the connection-error toast; any other value switches the screen to the
      // password step.
      switch (mode) {
         case 0: {
            LoginActivity activity = (LoginActivity)this.handler.target;
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(activity, "خطا در ارتباط.", 1).show();
            break;
         }
         default: {
            LoginActivity activity = (LoginActivity)this.handler.target;
            activity.step = "password";
            // 0 is View.VISIBLE, so the forgot-password link appears.
            activity.forgotView.setVisibility(0);
            activity.titleView.setText("رمز عبور خود را وارد کنید.");
            activity.submitButton.setText("ورود");
            activity.phoneInput.setHint("رمز عبور");
            activity.phoneInput.setText("");
            activity.forgotView.setVisibility(0);
            // 129 combines text class with the password variation, masking typed characters.
            activity.phoneInput.setInputType(129);
         }
      }
   }
}
