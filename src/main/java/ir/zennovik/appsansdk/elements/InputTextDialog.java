/*
 * Builds an AlertDialog that asks for text input. Its view is the EditText of a TextInput parsed
 * from the same element, and the message, title and buttons also come from that element. The
 * finished dialog is stored and then passed through init and afterInit.
 */
package ir.zennovik.appsansdk.elements;

import android.app.AlertDialog;
import android.widget.EditText;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;


public class InputTextDialog extends SimpleDialog {
    public static final String NAME = "inputtextdialog";
    private android.app.Dialog dialog;
    public InputTextDialog() {
        setName(NAME);
    }

    public static InputTextDialog parseDialog(org.jsoup.nodes.Element elementObj, ZennovikSession session) {
        InputTextDialog object = new InputTextDialog();
        InputTextDialog member = object;
        member.setSession(session);
        // The field is parsed from the same element as the dialog, so the input attributes and the
        // dialog attributes share one tag.
        TextInput input = TextInput.parseTextInput(elementObj, session);
        EditText field = (EditText) input.getView();
        AlertDialog.Builder builder = new AlertDialog.Builder(session.getContext());
        builder.setMessage(parseText(elementObj));

        builder.setTitle(parseTitle(elementObj));
        builder.setView(field);

        parseButton(builder, elementObj, session);
        // The dialog is created only after the message, title, view and buttons are set on the
        // builder, so init receives a complete dialog.
        member.dialog = builder.create();
        member.init(member.dialog, elementObj);
        member.afterInit(member.dialog, elementObj);
        return member;
    }

    @Override
    public void init(android.app.Dialog view, org.jsoup.nodes.Element elementObj) {
        super.init(view, elementObj);
    }
}
