/*
 * Turns action strings into trees of ExtendedRunnable and into click or dialog listeners. Segments
 * separated by ";" become independent roots, and within a segment "->" separates a first action
 * from follow-up actions that become children of that root. getActionType picks an ActionType from
 * the action's prefix, and a per-type factory strips the prefix and wraps the rest in a runnable.
 * Registered extensions may add runnables for the same action, and registered action listeners are
 * told about it. Input validation, MIME lookup, file opening and base64-to-file helpers sit
 * alongside.
 */
package ir.zennovik.appsansdk.actions;

import dialog.DialogActionListener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import app.maps.callbacks.MapActionRunnable;
import app.parcel.ActionClickListener;

import ir.zennovik.appsansdk.ActionListener;
import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.TextInput;
import ir.zennovik.appsansdk.elements.VisibleElement;
import ir.zennovik.appsansdk.models.Icon;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionHelper {
    /**
     * Action prefixes. getActionType checks each one with a "/" appended, so "app" cannot match
     * "appstorage/..." and "view" cannot match "viewbase64/...". The qrcode key is the exception:
     * it must equal the whole action, ignoring case.
     */
    public static final String ACTION_KEY_COMMAND = "command";
    public static final String ACTION_KEY_DIALOG = "dialog";
    public static final String ACTION_KEY_REQUEST_PERMISSION = "requestpermission";
    /**
     * The zennovik action type is selected by the "iotel/" prefix, not by a prefix spelled like
     * the type.
     */
    public static final String ACTION_KEY_ZENNOVIK = "iotel";
    public static final String ACTION_KEY_APP = "app";
    public static final String ACTION_KEY_LOCATION = "location";
    public static final String ACTION_KEY_UPDATE = "update";
    public static final String ACTION_KEY_APP_STORAGE = "appstorage";
    public static final String ACTION_KEY_PAGE = "page";
    public static final String ACTION_KEY_CALL = "call";
    public static final String ACTION_KEY_NAVIGATE = "navigate";
    public static final String ACTION_KEY_SHARE = "share";
    public static final String ACTION_KEY_VIEW = "view";
    public static final String ACTION_KEY_VIEW_BASE64 = "viewbase64";
    /**
     * Matched case-sensitively, so "vStream/..." is recognised but "vstream/..." falls through to
     * NONE.
     */
    public static final String ACTION_KEY_VIDEO_STEREM = "vStream";
    public static final String ACTION_KEY_QRCODE = "qrcode";
    public static final String ACTION_KEY_IMAGE_PICKER = "imagepicker";
    public static final String ACTION_KEY_WEB = "web";
    public static final String ACTION_KEY_SNACK = "snackbar";
    public static final String ACTION_KEY_ACTION = "action";
    public static final String ACTION_KEY_INTENT_GROUP = "intentgroup";
    public static final String ACTION_KEY_INLINE_UPDATE = "inlineupdate";
    public static final String ACTION_KEY_SILENT_COMMAND = "silentcommand";
    /**
     * Sub-commands compared in processAppAction after "app/" is removed; matching ignores case,
     * and result, closedialog and closesnack also have forms followed by ":" and an argument.
     */
    private static final String APP_KEY_END = "end";
    private static final String APP_KEY_BACK = "back";
    private static final String APP_KEY_BACK_KEY = "backKey";
    private static final String APP_KEY_RESULT = "result";
    private static final String APP_KEY_CLOSE_DIALOG = "closedialog";
    private static final String APP_KEY_CLOSE_SNACK = "closesnack";


    /**
     * Builds every runnable for one action, without its "->" children: at most one from the
     * built-in type, then one per extension that returns non-null. A built-in factory that returns
     * null still adds a null entry, and callers skip it. Listener notification is fire-and-forget,
     * so listeners may run after the runnables have been built or even executed.
     */
    private static List<ExtendedRunnable> getActionRunnable(String action, ZennovikSession session, Element view) {
        List<ExtendedRunnable> runnables = new ArrayList<>();
        ActionType actionType = getActionType(action);
        // NONE has no case here, so an unknown prefix produces only extension runnables.
        switch (actionType) {
            case ACTION_TYPE_COMMAND:
                runnables.add(createCommand(action, session, null));
                break;
            case ACTION_TYPE_UPDATE:
                runnables.add(processUpdateAction(action, session, null));
                break;
            case ACTION_TYPE_IMAGE_PICKER:
                runnables.add(processImagePickerAction(action, session));
                break;
            case ACTION_TYPE_INLINE_UPDATE:
                runnables.add(processInlineUpdate(action, session));
                break;
            case ACTION_TYPE_DIALOG:
                runnables.add(showDialog(action, session));
                break;
            case ACTION_TYPE_PAGE:
                runnables.add(runAction(action, session));
                break;
            case ACTION_TYPE_APP:
                runnables.add(processAppAction(action, session));
                break;
            case ACTION_TYPE_ZENNOVIK:
                runnables.add(processZennovikAction(action, session.getContext()));
                break;
            case ACTION_TYPE_CALL:
                runnables.add(processCallAction(action, session.getContext()));
                break;
            case ACTION_TYPE_SHARE:
                runnables.add(processShareAction(action, session.getContext()));
                break;
            case ACTION_TYPE_WEB:
                runnables.add(processWeb(action, session));
                break;
            case ACTION_TYPE_VIEW:
                runnables.add(processViewAction(action, session.getContext()));
                break;
            case ACTION_TYPE_VIEW_BASE64:
                runnables.add(processViewBase64Action(action, session.getContext()));
                break;
            case ACTION_TYPE_NAVIGATE:
                runnables.add(processNavigateAction(action, session.getContext()));
                break;
            case ACTION_TYPE_SNACK:
                runnables.add(processSnackAction(action, session));
                break;
            case ACTION_TYPE_ACTION:
                runnables.add(processActionAction(action, session));
                break;
            case ACTION_TYPE_VIDEO_STRAM:
                runnables.add(processStreamAction(action, session));
                break;
            case ACTION_TYPE_QRCODE:
                runnables.add(processQrcodeAction(action, session));
                break;
            case ACTION_TYPE_REQUEST_PERMISSION:
                runnables.add(processRequestPermission(action, session));
                break;
            case ACTION_TYPE_APP_STORAGE:
                runnables.add(processAppStorage(action, session));
                break;
            case ACTION_TYPE_LOCATION:
                runnables.add(processLocationAction(action, session));
                break;
        }
        // Each listener is notified on its own thread.
        for (ActionListener actionListener : Zennovik.getInstance().getActionListeners())
            if (actionListener != null) new Thread(() -> actionListener.onCreateActionRunnable(action, session.getContext(), session, session.getLayout(), view)).start();
        // Extensions are called synchronously on the caller's thread and receive the detected
        // type, so they can also handle actions that came out as NONE and were ignored by the
        // switch.
        for (ZennovikExtension extension : Zennovik.getInstance().getExtensions()) {
            if (extension != null) {
                ExtendedRunnable runnable = extension.onCreateAction(actionType, action, session, view);
                if (runnable != null) runnables.add(runnable);
            }
        }

        return runnables;
    }

    /**
     * Only reached after getActionType confirmed the "command/" prefix, so substring(8) turns
     * "command/save" into "save". The view argument is ignored.
     */
    private static ExtendedRunnable createCommand(String action, ZennovikSession session, VisibleElement view) {
        // strip the "command/" prefix
        action = action.substring(8);
        return new ActionRunnable(session, action, 6);
    }

    /**
     * Overload for map-based callers: removes "command/" and passes the rest, with the content
     * map, to a MapActionRunnable.
     */
    private static ExtendedRunnable createCommand(String action, Context context, Map<String,String> content, Icon icon) {
        action = action.replace("command/", "");
        return new MapActionRunnable(3,content,action,false);
    }

    /**
     * Passes the text after "requestpermission/" on, e.g. "requestpermission/camera" gives
     * "camera".
     */
    private static ExtendedRunnable processRequestPermission(String action, ZennovikSession session) {
        action = action.replace("requestpermission/", "");
        return new ActionRunnable(action, session, 8);
    }

    /**
     * Returns true when action is null. Ids are comma separated, and an id whose element is not a
     * TextInput, or has no validation, is skipped. Every TextInput that has a validation must
     * pass, otherwise the result is false.
     */
    private static boolean validate(String action, ZennovikSession session) {
        if (action == null) return true;
        // Ids are not trimmed, so a space after a comma becomes part of the id that is looked up.
        for (String id : action.split(",")) {
            Element layoutSection = session.findElementById(id);
            if (layoutSection instanceof TextInput) {
                TextInput TextInput = (TextInput) layoutSection;
                if (TextInput.getValidation() == null) continue;
                // phone_number needs exactly 11 digits starting with 09: "09123456789" passes,
                // while "9123456789" and "0912345678" fail.
                if (TextInput.getValidation().equalsIgnoreCase("phone_number")) {
                    // Assumes a TextInput's view is an EditText; any other view type throws
                    // ClassCastException here.
                    if (!((EditText) TextInput.getView()).getText().toString().matches("^09\\d{9}$")) return false;
                } else if (TextInput.getValidation().equalsIgnoreCase("number")) {
                    // The * quantifier lets an empty field pass the number check; only digits are
                    // allowed, so "12.5" or "-3" fail.
                    if (!((EditText) TextInput.getView()).getText().toString().matches("^\\d*$")) return false;
                } else if (TextInput.getValidation().equalsIgnoreCase("email")) {
                    if (!((EditText) TextInput.getView()).getText().toString().matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) return false;
                } else if (TextInput.getValidation().equalsIgnoreCase("required")) {
                    // required fails only on a zero-length text; a field holding only spaces
                    // passes.
                    if (((EditText) TextInput.getView()).getText().toString().length() <= 0) return false;
                } else {
                    // Any other validation value is used as a regular expression, and it must
                    // match the whole text because String.matches anchors both ends.
                    if (!((EditText) TextInput.getView()).getText().toString().matches(TextInput.getValidation())) return false;
                }
            }
        }
        return true;
    }


    /**
     * Passes the dialog reference after "dialog/" to ActionRunnable, with the session given first.
     */
    private static ExtendedRunnable showDialog(String action, ZennovikSession session) {
        action = action.replace("dialog/", "");
        return new ActionRunnable(session, action, 5);
    }


    private static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type == null ? "*/*" : type;
    }

    /**
     * Opens the file in an external viewer through a content URI from the FileProvider whose
     * authority is the package name plus ".provider". getUriForFile throws if that provider is not
     * configured, and the throw is outside the try. A missing file does nothing, and a failure to
     * start an activity is only logged.
     */
    private static void openFile(Context context, String type, File file) {
        if (file.exists()) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type);
            // Grants the receiving app temporary read access to the URI and keeps the launched
            // activity out of the history stack.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Everything after "share/" goes to IntentActionRunnable together with the session's context.
     */
    private static ExtendedRunnable processShareAction(String action, Context context) {
        action = action.replace("share/", "");
        return new IntentActionRunnable(2,context,action);
    }

    /**
     * Everything after "call/" goes to IntentActionRunnable together with the session's context.
     */
    private static ExtendedRunnable processCallAction(String action, Context context) {
        action = action.replace("call/", "");
        return new IntentActionRunnable(1,context,action);
    }


    /***************************** process image picker action ***********************/
    private static ExtendedRunnable processImagePickerAction(String action, ZennovikSession session) {
        return new RefreshSessionRunnable(0);
    }

    /********************** process run action ******************************/
    public static List<ExtendedRunnable> parseActionsAsRunnables(String action, ZennovikSession session,Element view) {
        // Public entry point that returns the root runnables themselves instead of a listener.
        return getActions(action,session, view);
    }

    public static DialogInterface.OnClickListener parseActionForDialog(String action, ZennovikSession session) {
        List<ExtendedRunnable> runnables = new ArrayList<>();
        // Only page, app, zennovik, command and dialog segments are recognised in dialog buttons.
        // Other types are silently dropped, and "->" chaining is not parsed.
        for (String a : action.split(";")) {
            ActionType actionType = getActionType(a);
            switch (actionType) {
                case ACTION_TYPE_PAGE:
                    runnables.add(runAction(a, session));
                    break;
                case ACTION_TYPE_APP:
                    runnables.add(processAppAction(a, session));
                    break;
                case ACTION_TYPE_ZENNOVIK:
                    runnables.add(processZennovikAction(a, session.getContext()));
                    break;
                case ACTION_TYPE_COMMAND:
                    runnables.add(createCommand(a, session, null));
                    break;
                case ACTION_TYPE_DIALOG:
                    runnables.add(showDialog(a, session));
                    break;
            }
        }
        // Recognised segments go to one listener in their original order. An empty or all-unknown
        // string still yields a listener with an empty list. Unlike getActions, a null action is
        // not accepted, because split is called on it directly.
        return new DialogActionListener(3, runnables);
    }

    /**
     * Passes the page reference after "page/" to ActionRunnable.
     */
    private static ExtendedRunnable runAction(String action, ZennovikSession session) {
        action = action.replace("page/", "");
        return new ActionRunnable(session, action, 4);
    }

    public static boolean validateInputs(ZennovikSession session, String inputsIds) {
        // inputsIds is a comma-separated list of element ids, and null means there is nothing to
        // check, so the result is true.
        return validate(inputsIds, session);
    }

    public static void openFileWith(Context context, String type, File file) {
        openFile(context, type, file);
    }

    public static String resolveMimeType(String url) {
        return getMimeType(url);
    }

    /**
     * Runs an app/ action at once on the calling thread. An unrecognised command gives null, so
     * nothing happens, and a malformed result: payload throws from here.
     */
    public static void handleAppAction(ZennovikSession session, String action) {
        ExtendedRunnable runnable = processAppAction(action, session);
        if (runnable != null) runnable.run();
    }

    public static File saveBase64File(Context context, String base64) {
        // Always writes to the same file name in the app's files directory, so each call replaces
        // the content written by the previous one.
        return saveBase64ToFile(context, base64, "base64file");
    }

    private void saveACopy() {
    }

    private static ExtendedRunnable processViewAction(String action, Context context) {
        try {
            String path = action.substring(5);
            Uri uri = Uri.parse(path);
            return new FileOrDialogRunnable(path,context,uri);
        } catch (Exception e) {
            return null;
        }
    }

    private static ExtendedRunnable processViewBase64Action(String action, Context context) {
        try {
            // substring(11) drops "viewbase64/", and the remaining base64 text is passed on
            // unchanged.
            String content = action.substring(11);
            return new IntentActionRunnable(3,context,content);
        } catch (Exception e) {
            return null;
        }
    }

    private static ExtendedRunnable processStreamAction(String action, ZennovikSession session) {
        // Unlike most factories here, the full action, still starting with "vStream/", is passed
        // on.
        return new ActionRunnable(action,session,1);
    }

    private static ExtendedRunnable processUpdateAction(String action, ZennovikSession session, VisibleElement element) {
        // Passes the text after "update/" to ActionRunnable, with the session given first.
        action = action.replace("update/", "");
        return new ActionRunnable(session, action, 0);
    }

    private static File saveBase64ToFile(Context context, String base64, String name) {
        byte[] decoded;
        // The file is created in the app's private files directory under the given name, replacing
        // any earlier file of that name.
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Base64.decode throws IllegalArgumentException on malformed input, which is not an
            // IOException, so it leaves this method; try-with-resources still closes the stream.
            decoded = Base64.decode(base64, Base64.DEFAULT);
            fos.write(decoded);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned even after an I/O failure, so callers can receive a missing, empty
        // or partly written file.
        return file;
    }

    private static ExtendedRunnable processWeb(String action, ZennovikSession session) {
        // Passes the web target after "web/" on, with the action given first.
        action = action.replace("web/", "");
        return new ActionRunnable(action, session, 11);
    }

    private static ExtendedRunnable processNavigateAction(String action, Context context) {
        // The full action, including "navigate/", is passed to IntentActionRunnable.
        return new IntentActionRunnable(0,context,action);
    }

    private static ExtendedRunnable processQrcodeAction(String action, ZennovikSession session) {
        // The action text is not used; only the exact word qrcode, in any case, reaches this
        // factory.
        return new SessionActionRunnable(session, 0);
    }

    private static ExtendedRunnable processSnackAction(String action, ZennovikSession session) {
        // Passes the text after "snackbar/" on, with the action given first.
        action = action.replace("snackbar/", "");
        return new ActionRunnable(action, session, 10);
    }

    private static ExtendedRunnable processActionAction(String action, ZennovikSession session) {
        return null;
    }

    private static ExtendedRunnable processAppAction(String action, ZennovikSession session) {
        String command = action.replace("app/", "");
        // Comparisons ignore case, so "app/END" takes the same branch as "app/end".
        if (command.toLowerCase(Locale.ROOT).equalsIgnoreCase(APP_KEY_END)) {
            return new SessionActionRunnable(session, 1);
        } else if (command.toLowerCase(Locale.ROOT).equalsIgnoreCase(APP_KEY_BACK)) {
            return new SessionActionRunnable(session, 2);
        } else if (command.toLowerCase(Locale.ROOT).equalsIgnoreCase(APP_KEY_BACK_KEY)) {
                return new SessionActionRunnable(session, 3);
        } else if (command.toLowerCase(Locale.ROOT).equalsIgnoreCase(APP_KEY_CLOSE_DIALOG)) {
                return new SessionActionRunnable(session, 4);
        } else if (command.toLowerCase(Locale.ROOT).startsWith(APP_KEY_CLOSE_DIALOG + ":")) {
                return new FileOrDialogRunnable(command,action,session);
        } else if (command.toLowerCase(Locale.ROOT).equalsIgnoreCase(APP_KEY_CLOSE_SNACK)) {
            return new SessionActionRunnable(session, 5);
        } else if (command.toLowerCase(Locale.ROOT).startsWith(APP_KEY_CLOSE_SNACK + ":")) {
                // Same pattern for snackbars: "closesnack:..." with an argument goes to
                // ActionRunnable with the whole stripped command.
                return new ActionRunnable(command, session, 2);
        } else if (command.toLowerCase(Locale.ROOT).startsWith(APP_KEY_RESULT + ":")) {
                // Takes everything after the first colon, so "result:{"a":1}" gives {"a":1}, and
                // any later colons stay inside the JSON text.
                String data = command.substring(command.indexOf(":") + 1);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    // A malformed payload surfaces as an unchecked RuntimeException while the
                    // runnables are being built, not when they run.
                    throw new RuntimeException(e);
                }
                return new MapActionRunnable(2,session,jsonObject,false);
        }
        // Unknown commands return null, which getActions and handleAppAction tolerate.
        return null;
    }

    private static ExtendedRunnable processLocationAction(String action, ZennovikSession session) {
        // Passes the text after "location/" to LocationRequestTask along with the session.
        action = action.replace("location/", "");
        return new LocationRequestTask(action,session);
    }

    private static ExtendedRunnable processZennovikAction(String action, Context context) {
        action.replace(ACTION_KEY_ZENNOVIK, "");
        // The content of the action does not affect the result; every "iotel/..." action yields
        // the same kind of runnable.
        return new RefreshSessionRunnable(1);
    }

    private static ExtendedRunnable processAppStorage(String action, ZennovikSession session) {
        // Passes the text after "appstorage/" on, with the action given first.
        action = action.replace("appstorage/", "");
        return new ActionRunnable(action,session,7);
    }

    /***********************************[UTIL]***********************************************/

    public static View.OnClickListener parseAction(String action, ZennovikSession session) {
        // Builds all runnables now, at parse time, with no element and no inputs list, and the
        // listener reuses them on every click.
        List<ExtendedRunnable> runnables = getActions(action, session);
        return new ActionClickListener(10, runnables);
    }

    public static View.OnClickListener parseAction(String action, String inputs, ZennovikSession session) {
        // Same as the four-argument form with a null element.
        return parseAction(action, inputs, session, null);
    }

    public static View.OnClickListener parseAction(String action, String inputs, ZennovikSession session, VisibleElement element) {
        // Runnables are built once here and shared by every click. The inputs string, the session
        // and the element are handed to ClickHandler together with them.
        List<ExtendedRunnable> runnables = getActions(action, session, element);
        return new ClickHandler(inputs, session, runnables,element);
    }

    public static List<ExtendedRunnable> getActions(String action, ZennovikSession session,Element element) {
        List<ExtendedRunnable> runnables = new ArrayList<>();
        // A null action gives an empty list, so callers get no runnables rather than an exception.
        if (action == null) return runnables;
        for(String mainAction : action.split(";")) {
            // Example: "page/a->dialog/b->app/back" splits into ["page/a", "dialog/b",
            // "app/back"], where the first part becomes the root and the other two become its
            // children.
            String[] actionGroup = mainAction.split("->");
            // fromList wraps all runnables for the first part, built-in and extension ones, under
            // one root, even when that list is empty or holds nulls.
            ExtendedRunnable p = ExtendedRunnable.fromList (getActionRunnable(actionGroup[0],session,element));
            // Replaced with a fresh list so that only this segment's "->" children are attached to
            // the root.
            p.children = new ArrayList<>();
            // i skips index 0, which has already become the root; null runnables from later parts
            // are dropped.
            int i = 0;
            for(String child : actionGroup) {
                if (i > 0) for (ExtendedRunnable r : getActionRunnable(child,session,element)) if (r != null) p.children.add(r);
                i++;
            }
            // Each child records this root as its parent, so getParentRunnable leads back to it.
            for (ExtendedRunnable r : p.children) r.setParentRunnable(p);
            runnables.add(p);
        }
        return runnables;
    }

    public static List<ExtendedRunnable> getActions(String action, ZennovikSession session) {
        // Same as the three-argument form with no element.
        return getActions(action,session, null);
    }

    private static ExtendedRunnable processInlineUpdate(String action, ZennovikSession session) {
        // Passes the text after "inlineupdate/" to ActionRunnable, with the session given first.
        action = action.replace("inlineupdate/", "");
        return new ActionRunnable(session, action, 9);
    }

    /*********************************[Util]******************************************************/

    private static ActionType getActionType(String action) {
        // The first matching prefix wins. Matching is case-sensitive except for imagepicker, which
        // lower-cases the action first, and qrcode, which must be the whole action in any case.
        // Example: "Dialog/x" gives NONE, while "ImagePicker/x" gives IMAGE_PICKER.
        if (action.startsWith(ACTION_KEY_COMMAND + "/")) return ActionType.ACTION_TYPE_COMMAND;
        else if (action.startsWith(ACTION_KEY_DIALOG + "/"))
            return ActionType.ACTION_TYPE_DIALOG; // دریافت دیالوگ
        else if (action.startsWith(ACTION_KEY_APP + "/"))
            return ActionType.ACTION_TYPE_APP; // عملیات برنامه
        else if (action.startsWith(ACTION_KEY_ZENNOVIK + "/"))
            return ActionType.ACTION_TYPE_ZENNOVIK;
        else if (action.startsWith(ACTION_KEY_PAGE + "/"))
            return ActionType.ACTION_TYPE_PAGE; // عملیات صفحه
        else if (action.startsWith(ACTION_KEY_CALL + "/"))
            return ActionType.ACTION_TYPE_CALL; // عملیات تماس
        else if (action.startsWith(ACTION_KEY_SHARE + "/"))
            return ActionType.ACTION_TYPE_SHARE; // عملیات اشتراک گذاری
        else if (action.startsWith(ACTION_KEY_VIEW + "/"))
            return ActionType.ACTION_TYPE_VIEW; // عملیات دیدن
        else if (action.startsWith(ACTION_KEY_VIEW_BASE64 + "/"))
            return ActionType.ACTION_TYPE_VIEW_BASE64; // عملیات دیدن
        else if (action.startsWith(ACTION_KEY_NAVIGATE + "/"))
            return ActionType.ACTION_TYPE_NAVIGATE; // مسیر یابی
        else if (action.startsWith(ACTION_KEY_VIDEO_STEREM + "/"))
            return ActionType.ACTION_TYPE_VIDEO_STRAM; // تماشای ویدئو
        else if (action.startsWith(ACTION_KEY_UPDATE + "/"))
            return ActionType.ACTION_TYPE_UPDATE; // به روزرسانی
        else if (action.equalsIgnoreCase(ACTION_KEY_QRCODE)) return ActionType.ACTION_TYPE_QRCODE;
        else if (action.toLowerCase().startsWith(ACTION_KEY_IMAGE_PICKER+"/"))
            return ActionType.ACTION_TYPE_IMAGE_PICKER;
        else if (action.startsWith(ACTION_KEY_WEB + "/"))
            return ActionType.ACTION_TYPE_WEB; // دریافت صفحات انترنت
        else if (action.startsWith(ACTION_KEY_SNACK + "/"))
            return ActionType.ACTION_TYPE_SNACK; // دریافت اسنک بار
        else if (action.startsWith(ACTION_KEY_ACTION + "/"))
            return ActionType.ACTION_TYPE_ACTION; // عملیات روی عملیات
        else if (action.startsWith(ACTION_KEY_INLINE_UPDATE + "/"))
            return ActionType.ACTION_TYPE_INLINE_UPDATE;
        else if (action.startsWith(ACTION_KEY_APP_STORAGE + "/"))
            return ActionType.ACTION_TYPE_APP_STORAGE; // ذخیره سازی در برنامه
        else if (action.startsWith(ACTION_KEY_REQUEST_PERMISSION + "/"))
            return ActionType.ACTION_TYPE_REQUEST_PERMISSION; // درخواست دسترسی
        else if (action.startsWith(ACTION_KEY_LOCATION + "/"))
            return ActionType.ACTION_TYPE_LOCATION;
        // Anything else gives NONE, including an empty string or a prefix without its slash such
        // as "page".
        return ActionType.ACTION_TYPE_NONE;
    }
}
