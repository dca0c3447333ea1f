/*
 * Encrypts a document argument taken from a command string and returns the cipher text through the
 * action framework. After checking that SignManager is initialized for the session's app, run
 * strips a fixed prefix and the closing character from the command, splits the inner text into
 * parameters, passes the first one's bytes to SignManager.docToCipher, and stores the returned
 * string as a STRING VariableValue before signalling done.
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

public final class DocCipherAction extends ExtendedRunnable {

    public final ZennovikSession session;
    public final String commandText;

    public DocCipherAction(ZennovikSession app, String commandText) {
        this.session = app;
        this.commandText = commandText;
    }

    @Override
    public boolean canDone() {
        return true;
    }

    @Override
    public void run() {

        // When SignManager is not ready, only an error is logged; neither setData nor done is
        // called, so the action ends without a result.
        if (!SignManager.isInitialized(session.getApp())) {
            ZennovikLogManager.getInstance().addError("SignManager is not initialized.");
            return;
        }

        // Keeps everything after the first 12 characters and before the last one; a command
        // shorter than 13 characters makes substring throw.
        String commandTextBetweenBrackets = commandText.substring(12, commandText.length() - 1);

        /* Split the function parameters */
        List<String> parameters = ZennovikSigningExtension.splitString(commandTextBetweenBrackets);

        String jsonInput = parameters.get(0);

        SignManager signManager = SignManager.getInstance(session.getApp());

        // getBytes uses the platform default charset to turn the JSON text into bytes.
        String encryptedDoc = signManager.docToCipher(jsonInput.getBytes());

        // Add encrypted document to VariableValue data
        VariableValue<?> value = VariableValue.parseVariableValue(
                Variable.VariableType.STRING,
                encryptedDoc,
                null);

        setData(value);

        done();

    }

}
