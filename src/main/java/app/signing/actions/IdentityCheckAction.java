/*
 * Reports whether SignManager already holds an identity. run checks that SignManager is
 * initialized for the session's app, asks isIdentityProvided, and publishes the answer as a
 * BOOLEAN VariableValue before signalling done; without an initialized SignManager it only logs an
 * error.
 */
package app.signing.actions;

import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.briralin.app.signing.SignManager;

public final class IdentityCheckAction extends ExtendedRunnable {

    public final ZennovikSession session;

    public IdentityCheckAction(ZennovikSession session) {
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

        // The flag is passed on as the text "true" or "false", since parseVariableValue takes a
        // string value together with the declared BOOLEAN type.
        boolean identityProvided = signManager.isIdentityProvided();

        // Add identity-provided flag to VariableValue data
        VariableValue<?> value = VariableValue.parseVariableValue(
                Variable.VariableType.BOOLEAN,
                String.valueOf(identityProvided),
                null);
        setData(value);

        // done is reached only after data has been set; the early return skips both.
        done();

    }

}
