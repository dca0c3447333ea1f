/*
 * Plugs signing and identity-verification actions into the SDK's extension interface. Every
 * lifecycle callback is empty; onCreateAction is the only method with logic. It maps action
 * strings of type ACTION_TYPE_NONE with a "signmanager/" or "ekyc/" prefix to runnables and
 * returns null for anything else. splitString is a standalone helper for comma-separated lists
 * whose items may be quoted.
 */
package ir.briralin.app.signing;

import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.actions.ActionType;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.actions.ActionRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.signing.actions.DocDecipherAction;
import app.signing.actions.DocCipherAction;
import app.signing.actions.IdentityKeySpecAction;
import app.signing.actions.RegistrationObjectAction;
import app.signing.actions.IdentityCheckAction;
import app.signing.actions.JsonStampAction;
import app.signing.actions.RegistrationResponseAction;

public class ZennovikSigningExtension implements ZennovikExtension {

    public static int
            AUTHENTICATION_DATA_AUTHENTICATION_RESULT = 1,
            AUTHENTICATION_DATA_SELFIE_PICTURE = 2,
            AUTHENTICATION_DATA_VIDEO = 3,
            AUTHENTICATION_DATA_SPEECH = 4,
            AUTHENTICATION_DATA_SIGNATURE = 5;

    @Override
    public void onRegister() {

    }

    @Override
    public void initialize() {

    }

    @Override
    public void onPageChange() {

    }

    @Override
    public void onPermissionRequest() {

    }

    @Override
    public void onPageCreated(Page page, ZennovikActivityInterface aai) {

    }

    @Override
    public ExtendedRunnable onCreateAction(ActionType type,String action, ZennovikSession session, Element owner) {



        // Every other action type falls through to null.
        if (type == ActionType.ACTION_TYPE_NONE) {

            if (action.startsWith("signmanager/")){

                // 12 is the length of "signmanager/", e.g. "signmanager/jsonStamp(x)" leaves
                // "jsonStamp(x)".
                String actionParam = action.substring(12);



                // Prefixes are tried in this order and the first match wins. "initialize" builds
                // an ActionRunnable from the full action and code 15. The others receive the
                // session, plus the remaining parameter string when they take arguments. A name
                // not listed falls through to null.
                if (actionParam.startsWith("initialize")){
                    return new ActionRunnable(action,session,15);

                }else if(actionParam.startsWith("isIdentityProvided")){
                    return new IdentityCheckAction(session);

                }else if(actionParam.startsWith("getRegistrationObject")){
                    return new RegistrationObjectAction(session);

                }else if(actionParam.startsWith("jsonStamp")){
                    return new JsonStampAction(session,actionParam);

                }else if(actionParam.startsWith("setRegistrationObjectResponse")){
                    return new RegistrationResponseAction(session,actionParam);

                }else if(actionParam.startsWith("getIdentityKeySpec")){
                    return new IdentityKeySpecAction(session);

                }else if(actionParam.startsWith("docDeCipher")){
                    return new DocDecipherAction(session,actionParam);

                }else if(actionParam.startsWith("docToCipher")){
                    return new DocCipherAction(session,actionParam);

                }



            } else if (action.startsWith("ekyc/")){

                // 5 is the length of "ekyc/"; both recognized names become an ActionRunnable with
                // the full action string and codes 16 and 14.
                String actionParam = action.substring(5);

                if (actionParam.startsWith("generateToken")){
                    return new ActionRunnable(action,session,16);
                }else if(actionParam.startsWith("getTokenData")){
                    return new ActionRunnable(action,session,14);
                }


            }

        }

        // Null for any action not matched above.
        return null;
    }


    public static List<String> splitString(String input) {
        List<String> parts = new ArrayList<>();
        // Each match is a double-quoted item, a single-quoted item, or a run of non-comma
        // characters, each after optional leading spaces; commas between matches are skipped. For
        // example, `a, "b,c", 'd'` gives [a, b,c, d], while "a , b" gives ["a ", "b"] because
        // unquoted items keep trailing spaces. Empty fields as in "a,,b" yield nothing, and a
        // quoted "" yields an empty string.
        Matcher matcher = Pattern.compile(" *\"([^\"]*)\"| *'([^']*)'| *([^,]+)").matcher(input);
        while (matcher.find()) {
            if (matcher.group(1) != null) {
                parts.add(matcher.group(1));
            } else if (matcher.group(2) != null) {
                parts.add(matcher.group(2));
            } else {
                parts.add(matcher.group(3));
            }
        }
        return parts;
    }


}
