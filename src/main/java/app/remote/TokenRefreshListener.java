/*
 * Listener added by AppConfig.onRegister that acts only on calls closed with code 16 and ignores
 * every other status.
 */
package app.remote;

import io.grpc.Metadata;
import io.grpc.Status;

import ir.zennovik.appsansdk.Zennovik;

/**
 * Reacts to calls that close with status code 16 (UNAUTHENTICATED) by starting a login or resuming
 * the parked request.
 */
public final class TokenRefreshListener implements CallInterceptor {
    public final AppConfig config;

    public TokenRefreshListener(AppConfig config) {
        this.config = config;
    }

    @Override
    public final void intercept(Status request, Metadata response) {
        if (request.getCode().value() == 16) {
            AppConfig appConfig = this.config;
            appConfig.getClass();
            // With no token and a login already in progress it returns, so a second login is not
            // started.
            if (Zennovik.getInstance().getToken() == null || Zennovik.getInstance().getToken().length() <= 0) {
                if (appConfig.loginInProgress) {
                    return;
                }
            }
            // Otherwise the config's legacy flag decides between a forced login and resuming the
            // parked request, if one is set.
            if (!appConfig.useLegacyLogin) {
                appConfig.login(true);
            } else if (appConfig.pendingRequest != null) {
                appConfig.pendingRequest.resume();
            }
        }
    }
}
