/*
 * Hands a registration response from a command string to SignManager and returns SignManager's
 * answer. run checks initialization, removes a 30-character prefix and the closing character from
 * the command, takes the first split parameter as the response, passes it to
 * setRegistrationObjectResponse, and stores the returned string as a STRING VariableValue before
 * signalling done.
 */
package app.signing.actions;

import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.briralin.app.signing.ZennovikSigningExtension;
import ir.briralin.app.signing.SignManager;

import java.util.List;

public final class RegistrationResponseAction extends ExtendedRunnable {

    public final ZennovikSession session;
    public final String commandText;

    public RegistrationResponseAction(ZennovikSession app, String commandText) {
        this.session = app;
        this.commandText = commandText;
    }

    @Override
    public boolean canDone() {
        return true;
    }

    @Override
    public void run() {

        if (!SignManager.isInitialized(session.getApp())) {
            ZennovikLogManager.getInstance().addError("SignManager is not initialized.");
            // With SignManager not initialized, nothing is set and done is not called.
            return;
        }

        // Keeps everything after the first 30 characters and before the last one; commands shorter
        // than 31 characters make substring throw.
        String commandTextBetweenBrackets = commandText.substring(30, commandText.length() - 1);

        /* Split the function parameters */
        List<String> parameters = ZennovikSigningExtension.splitString(commandTextBetweenBrackets);

        String registrationResponse = parameters.get(0);

        SignManager signManager = SignManager.getInstance(session.getApp());

        // The string returned by SignManager, not the input response, becomes the action's data.
        String result = signManager.setRegistrationObjectResponse(registrationResponse);

        // Add registration object response to VariableValue data
        VariableValue<?> value = VariableValue.parseVariableValue(
                Variable.VariableType.STRING,
                result,
                null);
        setData(value);

        done();

    }

}
