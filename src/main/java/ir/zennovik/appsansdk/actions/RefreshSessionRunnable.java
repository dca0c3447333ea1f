package ir.zennovik.appsansdk.actions;

import app.callbacks.TaggedHandler;
import callbacks.LoginCallback;
import app.remote.AppConfig;

/**
 * The kind decides what runs: kinds 0 and 1 do nothing, and any other kind refreshes the session
 * with the stored credentials.
 */
public final class RefreshSessionRunnable extends ExtendedRunnable {

  public final int kind;

  public RefreshSessionRunnable(int kind) {
    this.kind = kind;
  }

  final private void placeholderFirst() {}

  final private void placeholderSecond() {}

  @Override
  public boolean canDone() {
    // Kind 2 can always complete. Every other kind defers to the base class.
    switch (kind) {
    default: return super.canDone();
    case 2: return true;
    }
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
      case 1: break;
      default:
        // Refreshes the session with the stored user name and refresh token.
        TaggedHandler taggedHandler = TaggedHandler.getInstance();
        // A missing key reads as null, so refreshToken can be given a null user name or refresh
        // token.
        String username = ((androidx.security.crypto.EncryptedSharedPreferences) taggedHandler.payload).getString("username", null);
        String userRefreshToken =((androidx.security.crypto.EncryptedSharedPreferences)taggedHandler.payload).getString("userRefreshToken",null);

        AppConfig.getInstance().miniAppService.refreshToken(
          username,
          userRefreshToken,
          new LoginCallback(this,15,taggedHandler));
    }
  }
}
