/*
 * Click listener for a NationalCodeView. Kind 0 runs the form's cancelAction if one is set, and
 * does nothing when it is null. Any other kind submits the form: it sends a change-active-mobile
 * request built from the two inputs and hands the result to a RunnableScheduler of kind 13 bound
 * to the same form.
 */
package app.dispatch2;

import android.view.View;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protobuf.Empty;

import app.login.handlers.ResultDispatcher;
import app.login.handlers.RunnableScheduler;
import app.remote.ApiClient;
import app.remote.AppConfig;

import gateway.SsoGateway;

import ir.zennovik.crm.intr.sso.ChangeMobileRequest;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final NationalCodeView form;
    public ClickHandler(NationalCodeView form, final int kind) {
        this.form = form;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ActivityAction action;
        switch (kind) {
            case 0:
                action = form.cancelAction;
                if (action != null) {
                    action.run();
                }
                break;
            default:
                // Progress mode is switched on before the request is sent; nothing in this method
                // switches it off.
                form.submitButton.setProgressMode(true);
                ResultDispatcher dispatcher = AppConfig.getInstance().miniAppService;
                // The phone field fills the request's mobile and the code field fills its
                // username, so swapping these reads changes what the request carries.
                String mobileNo = form.phoneInput.getText().toString();
                String username = form.codeInput.getText().toString();
                RunnableScheduler statement = new RunnableScheduler(13, form);
                ((SsoGateway) dispatcher.pool).getClass();
                ApiClient client = ApiClient.getInstance();
                final ListenableFuture<Empty> task = ApiClient.getInstance().userSsoService.changeActiveMobile(ChangeMobileRequest.newBuilder().setMobile(mobileNo).setUsername(username).build());
                client.getClass();
                // directExecutor runs the RunnableScheduler callback on whichever thread completes
                // the future, not necessarily the main thread.
                Futures.addCallback(task, statement, MoreExecutors.directExecutor());
                break;
        }
    }
}
