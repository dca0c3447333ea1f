/*
 * Fetches the registration object from SignManager and returns it. run checks that SignManager is
 * initialized for the session's app, reads getRegistrationObject, and publishes it as a STRING
 * VariableValue before signalling done; without initialization it only logs an error.
 */
package app.signing.actions;

import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.briralin.app.signing.SignManager;

public final class RegistrationObjectAction extends ExtendedRunnable {

    public final ZennovikSession session;

    public RegistrationObjectAction(ZennovikSession session) {
        this.session = session;
    }

    @Override
    public boolean canDone() {
        return true;
    }

    @Override
    public void run() {

        if (!SignManager.isInitialized(session.getApp())) {
            ZennovikLogManager.getInstance().addError("SignManager is not initialized.");
            return;
        }

        SignManager signManager = SignManager.getInstance(session.getApp());

        // The object arrives already as a string and is stored unchanged.
        String registrationObject = signManager.getRegistrationObject();

        // Add registration object to VariableValue data
        VariableValue<?> value = VariableValue.parseVariableValue(
                Variable.VariableType.STRING,
                registrationObject,
                null);
        setData(value);

        // done follows setData so the result is in place when completion is signalled.
        done();

    }

}
