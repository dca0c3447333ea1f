/*
 * Stamps a JSON argument through SignManager and returns the stamped text. run checks
 * initialization, removes a 10-character prefix and the closing character from the command, uses
 * only the first split parameter as JSON input, and stores the string from jsonStamp as a STRING
 * VariableValue before signalling done.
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

public final class JsonStampAction extends ExtendedRunnable {

    public final ZennovikSession session;
    public final String commandText;

    public JsonStampAction(ZennovikSession app, String commandText) {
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
            // Returning here leaves the action without data and without a done call.
            return;
        }

        // For a 16-character command this keeps characters 10 through 14; commands shorter than 11
        // characters make substring throw.
        String commandTextBetweenBrackets = commandText.substring(10, commandText.length() - 1);

        /* Split the function parameters */
        List<String> parameters = ZennovikSigningExtension.splitString(commandTextBetweenBrackets);

        // Parameters after the first are ignored; an empty parameter list makes get(0) throw.
        String jsonInput = parameters.get(0);

        SignManager signManager = SignManager.getInstance(session.getApp());

        String stampedJson = signManager.jsonStamp(jsonInput);

        // Add stamped JSON to VariableValue data
        VariableValue<?> value = VariableValue.parseVariableValue(
                Variable.VariableType.STRING,
                stampedJson,
                null);
        setData(value);

        done();

    }

}
