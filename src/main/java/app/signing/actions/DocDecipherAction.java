/*
 * Decrypts a document argument from a command string and returns its plain text and signature as
 * one string. After the SignManager initialization check, run removes an 11-character prefix and
 * the closing character, takes the first split parameter, passes it to SignManager.docDeCipher,
 * joins the first two entries of the returned array with a comma, stores that as a STRING
 * VariableValue and signals done.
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

public final class DocDecipherAction extends ExtendedRunnable {

    public final ZennovikSession session;
    public final String commandText;

    public DocDecipherAction(ZennovikSession app, String commandText) {
        super();
        this.session = app;
        this.commandText = commandText;
    }

    @Override
    public boolean canDone() {
        return true;
    }

    @Override
    public void run() {

        // If SignManager is not initialized, the error is logged and the action ends without data
        // or a done call.
        if (!SignManager.isInitialized(session.getApp())) {
            ZennovikLogManager.getInstance().addError("SignManager is not initialized.");
            return;
        }

        // The prefix cut here is 11 characters, one fewer than in the cipher action, so each
        // command form needs its own offset; commands shorter than 12 characters make substring
        // throw.
        String commandTextBetweenBrackets = commandText.substring(11, commandText.length() - 1);

        /* Split the function parameters */
        List<String> parameters = ZennovikSigningExtension.splitString(commandTextBetweenBrackets);

        String jsonInput = parameters.get(0);

        SignManager signManager = SignManager.getInstance(session.getApp());

        // Decrypt the document.
        String[] decryptedDocItem = signManager.docDeCipher(jsonInput);

        // The returned array must hold at least two entries; index 0 is read as the plain text and
        // index 1 as the signature.
        String plainText = decryptedDocItem[0];
        String signature = decryptedDocItem[1];

        // Decrypted doc
        StringBuilder decryptedDoc = new StringBuilder();
        // For plain text "abc" and signature "xyz" the stored value is "abc,xyz".
        String decryptedDocStr = decryptedDoc.append(plainText).append(",").append(signature).toString();

        // Add decrypted document to VariableValue data
        VariableValue<?> value = VariableValue.parseVariableValue(
                Variable.VariableType.STRING,
                decryptedDocStr,
                null);

        setData(value);

        done();

    }

}
