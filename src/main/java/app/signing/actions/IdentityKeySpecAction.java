/*
 * Returns the identity key spec held by SignManager. run checks that SignManager is initialized
 * for the session's app, reads getIdentityKeySpec, and publishes the string as a STRING
 * VariableValue before signalling done; otherwise it only logs an error and returns.
 */
package app.signing.actions;

import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.briralin.app.signing.SignManager;

public final class IdentityKeySpecAction extends ExtendedRunnable {

    public final ZennovikSession session;

    public IdentityKeySpecAction(ZennovikSession session) {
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

        // The spec string is passed on exactly as getIdentityKeySpec returns it, with no parsing
        // here.
        String identityKeySpec = signManager.getIdentityKeySpec();

        // Add identity key spec to VariableValue data
        VariableValue<?> value = VariableValue.parseVariableValue(
                Variable.VariableType.STRING,
                identityKeySpec,
                null);
        setData(value);

        // done is reached only on the path where data was set.
        done();

    }

}
