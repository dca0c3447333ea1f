/*
 * Markup element that runs its JavaScript in a QuickJS context on a dedicated HandlerThread. init
 * reads the script and autorun attributes and starts the thread. onSessionReady posts the setup
 * task to that thread, which creates the context, registers the JS libraries, evaluates the script
 * and then queues the autorun trigger. trigger posts named calls to the same thread, where
 * triggerJs turns them into JS function calls or plain evaluation, and onDestroy posts the
 * teardown. Setup, triggers and teardown all go through jsHandler, so they run one at a time in
 * the order they were posted.
 */
package ir.zennovik.appsansdk_script;

import app.task2.DelayedTask;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.QuickJSContext;
import com.whl.quickjs.wrapper.QuickJSException;

import ir.zennovik.appsansdk.ZennovikRenderInfo;
import ir.zennovik.appsansdk.ExtensionElement;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk_script.config.ZennovikJsScriptConfig;
import ir.zennovik.appsansdk_script.jsClasses.ZennovikJSMap;
import ir.zennovik.appsansdk_script.jsClasses.Console;
import ir.zennovik.appsansdk_script.jsClasses.GeneralJSFunctions;
import ir.zennovik.appsansdk_script.jsClasses.JSClassParser;
import ir.zennovik.appsansdk_script.jsClasses.compressor.CompressorJs;
import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.HTTPMap;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.Blob;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.File;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.FileReader;
import ir.zennovik.appsansdk_script.jsClasses.webapi.websocket.WebSocketDefinition;
import ir.zennovik.appsansdk_script.utils.FunctionEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jsoup.parser.Parser;

public class ZennovikJSScriptElement extends Element implements ExtensionElement {


    /**
     * Script source, taken from the script attribute or else from the element's inner content.
     */
    String script = "";
    /**
     * Created in setupJsContext; stays null until that task has run.
     */
    QuickJSContext jsContext;
    public final static String NAME = "script";
    public static final String ATTR_TAG_SCRIPT = "script";
    public static final String ATTR_TAG_PUBLIC = "public";
    public static final String ATTR_TAG_AUTO_RUN = "autorun";

    /**
     * Created and started in init; its looper backs jsHandler, so posted tasks run one after
     * another on this thread.
     */
    HandlerThread handlerThread;
    Handler jsHandler;

    /**
     * Built in setupJsContext just before registerJSLibs, which reads it for the HTTPClient
     * global.
     */
    HTTPMap httpMap = null;
    /**
     * Set in onSessionReady after the setup task is posted; because the handler runs tasks in post
     * order, no trigger task can run before setup.
     */
    boolean isReady = false;

    /**
     * The attribute wins when present; otherwise the inner HTML is entity-decoded, so a body of a
     * &lt; b becomes a < b.
     */
    public String parseScript(AttributeSet attributeSet) {
        String script;
        boolean hasScript = attributeSet.hasAttr("script");

        if(hasScript) {
            script = attributeSet.attr(ATTR_TAG_SCRIPT);
        }else {
            // decode character references in the element's inner content
            String content = attributeSet.getElement().html();
            script = Parser.unescapeEntities(content, true);
        }
        return script;

    }

    public void trigger() {
        trigger(null);
    }

    public void trigger(String triggerName) {
        trigger(triggerName, null);
    }
    /**
     * Autorun trigger text, or null when the attribute is absent; setupJsContext posts it once the
     * script has been evaluated.
     */
    String initialRun = null;

    /**
     * Calls made before the session is ready, with a null name, or after the thread has quit are
     * dropped without notice; a failure while posting is logged.
     */
    public void trigger(String triggerName, final VariableValue<?> data) {
        if(!isReady) return;
        if(triggerName!=null) {
            try {
                if(!handlerThread.isAlive()) return;
                jsHandler.post(new DelayedTask(this, triggerName, data, 16));
            }catch (Throwable e) {
                e.printStackTrace();
                ZennovikLogManager.getInstance().addError(e.getMessage());
            }
        }
    }

    // entry points for the tasks posted to the JS thread
    public static void runTrigger(ZennovikJSScriptElement element, String triggerName, VariableValue data) {
        element.triggerJs(triggerName, data);
    }

    public static void onSessionThreadException(Thread thread, Throwable e) {
        logSessionThreadError(thread, e);
    }

    public static void onInitThreadException(Thread thread, Throwable e) {
        logInitThreadError(thread, e);
    }

    public static void runDestroy(ZennovikJSScriptElement element) {
        element.destroyRuntime();
    }

    public static void runSessionReady(ZennovikJSScriptElement element) {
        element.setupJsContext();
    }

    private static void logInitThreadError(Thread thread, Throwable e) {
        e.printStackTrace();
        ZennovikLogManager.getInstance().addError(e.getMessage());
    }

    private static void logSessionThreadError(Thread thread, Throwable e) {
        e.printStackTrace();
        ZennovikLogManager.getInstance().addError(e.getMessage());
    }

    /**
     * Returns the raw autorun value, or null when the element has no such attribute.
     */
    private String parseAutoRun(AttributeSet attributeSet) {
        if(attributeSet.hasAttr(ATTR_TAG_AUTO_RUN)) {
            return attributeSet.attr(ATTR_TAG_AUTO_RUN);
        }else return null;
    }
    /**
     * The config listener is told first, and then each split function runs. Text without a
     * parenthesis is evaluated as code. Otherwise the name before the first parenthesis is looked
     * up on the global object, so for save($data, 1) the function save gets the data object and 1.
     * A dotted name such as obj.run(1) is not a global property, so that text is evaluated as a
     * whole.
     */
    private void triggerJs(String triggerName, VariableValue data) {
        try {
            handleConfigCallback(triggerName, data);

            String[] functions = FunctionEncoder.splitFunctions(triggerName);
            for(String function : functions) {
                if (!function.contains("(")) {
                    jsContext.evaluate(function, function);
                } else {
                    String functionName = function.substring(0, function.indexOf("("));
                    Object jsFunction = jsContext.getGlobalObject().getProperty(functionName);
                    if (jsFunction instanceof JSFunction) {
                        ArrayList<Object> args = new ArrayList<>();
                        String functionParamsString = FunctionEncoder.getParamsString(function);
                        String[] functionParams = FunctionEncoder.splitParams(functionParamsString);
                        for (String param : functionParams) {
                            // An empty parameter list, as in init(), yields an empty entry, which
                            // is skipped.
                            if(param.length() == 0){
                                continue;
                            }
                            // Matched case-insensitively; with no data an empty JS object is
                            // passed, so the function still gets an argument.
                            if (param.equalsIgnoreCase("$data")) {
                                Object classObj = null;
                                if (data != null) {
                                    classObj = JSClassParser.createJSClass(data, jsContext, session);
                                } else {
                                    classObj = jsContext.createNewJSObject();
                                }
                                args.add(classObj);
                            } else {
                                // this is dropped rather than passed, so f(this, 2) calls f with 2
                                // as its first argument.
                                if (!param.equalsIgnoreCase("this")) {
                                    args.add(jsContext.evaluate(param, param));
                                }
                            }
                        }
                        ((JSFunction) jsFunction).call(args.toArray());
                    } else {
                        jsContext.evaluate(function, function);
                    }
                }
            }

        } catch (Throwable t) {
            // QuickJS errors are only logged; any other failure falls back to evaluating the whole
            // trigger text as one script.
            if (t instanceof QuickJSException) {
                t.printStackTrace();
                ZennovikLogManager.getInstance().addError(t.getMessage());

            } else {
                try {
                    jsContext.evaluate(triggerName, triggerName);
                } catch (final Throwable e) {
                    e.printStackTrace();
                    ZennovikLogManager.getInstance().addError(e.getMessage());
                }
            }
        }
    }
    /**
     * Lets the host see each trigger name and its data before any of the script runs.
     */
    private void handleConfigCallback(String jsCallMethodName, VariableValue methodArgument) {
        ZennovikJsScriptConfig conf = ZennovikJSScriptExtension.getInstanceConfig();
        if (conf != null && conf.getOnJavaScriptCallListener() != null) {
            conf.getOnJavaScriptCallListener().onCall(jsCallMethodName, methodArgument);
        }
    }
    /**
     * Needs jsContext and httpMap to exist; a failure skips the registrations after it and is
     * logged. Several constructors also receive jsHandler.
     */
    private void registerJSLibs() {
        try {
            jsContext.setConsole(new Console());
            //Register an object to the JS global scope
            jsContext.getGlobalObject().setProperty("HTTPClient", httpMap.getObject(jsContext));
            jsContext.getGlobalObject().setProperty("Zennovik", ZennovikJSMap.getObject(jsContext, session));
            //Register classes
            ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.FormData.registerConstructorFunction(jsContext, session);
            Blob.registerConstructorFunction(jsContext, session);
            File.registerConstructorFunction(jsContext, session);
            FileReader.registerConstructorFunction(jsContext, session, jsHandler);
            WebSocketDefinition.registerConstructorFunction(jsContext, session, jsHandler);
            GeneralJSFunctions.addGeneralClasses(jsContext, jsHandler);
            CompressorJs.registerConstructorFunction(jsContext, session, jsHandler);

        } catch (Throwable e) {
            e.printStackTrace();
            ZennovikLogManager.getInstance().addError(e.getMessage());
        };

    }

    @Override
    public boolean canBeRoot() {
        return true;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public ZennovikRenderInfo getRenderInfo() {
        return new ZennovikRenderInfo(NAME, "script", false);
    }

    @Override
    public void init(org.jsoup.nodes.Element element) {
        super.init(element);
        AttributeSet attr = AttributeSet.fromXML(element);
        this.script = parseScript(attr);
        initialRun = parseAutoRun(attr);
        // Each element gets its own thread, named after its UId.
        handlerThread = new HandlerThread("JSThread-" + getUId());
        // Installed before start so it covers the thread from its first task.
        handlerThread.setUncaughtExceptionHandler(new UncaughtExceptionDispatcher(1));
        handlerThread.start();
        // getLooper blocks until the started thread has prepared its looper, so start must come
        // before it.
        Looper looper = handlerThread.getLooper();
        jsHandler = new Handler(looper);
    }



    @Override
    public boolean isStandAlone() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Teardown is queued behind tasks already posted, so pending triggers still run before the
        // context is destroyed; nothing is posted once the thread has quit.
        super.onDestroy();
        //Handle on destroy
        if(jsHandler!=null && handlerThread.isAlive())
            jsHandler.post(new ElementActionRunnable(this, 0));
    }

    @Override
    public void onRendered() {
        super.onRendered();
    }

    @Override
    public void onSessionReady() {
        super.onSessionReady();
        jsHandler.post(new ElementActionRunnable(this, 1));
        isReady = true;
    }
    /**
     * Destroys the context before quitting the looper; quit discards tasks still queued, so
     * triggers queued behind teardown do not run.
     */
    private void destroyRuntime() {
        if(jsContext!=null) {
            jsContext.destroy();
        }
        handlerThread.quit();
    }
    /**
     * Runs on the JS thread. A library failure is logged and the script is still evaluated, with
     * the element id, or a random UUID when the id is empty, naming the script source. The autorun
     * trigger is posted last so the functions the script defines exist when it runs.
     */
    private void setupJsContext() {
        // This replaces the handler of this thread only, not the process-wide default.
        Thread.currentThread().setUncaughtExceptionHandler(new UncaughtExceptionDispatcher(0));
        jsContext = QuickJSContext.create();
        try {
            httpMap = new HTTPMap(jsContext, session, jsHandler);

            registerJSLibs();
        } catch (Exception e) {
            e.printStackTrace();
            ZennovikLogManager.getInstance().addError("Could not register JS libraries: " + e.getMessage());
        }

        try {
            jsContext.evaluate(script, getId()!=null&&!TextUtils.isEmpty(getId())?getId():UUID.randomUUID().toString());
        } catch (Throwable t) {
            t.printStackTrace();
            ZennovikLogManager.getInstance().addError(t.getMessage());
        }
        if(initialRun!=null) {
            jsHandler.post(new DelayedTask(this, initialRun, (VariableValue<?>) null, 16));
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds a separate element for each markup node and gives it context and session before init
     * and afterInit run; setupJsContext later passes that session to the JS libraries.
     */
    @Override
    public Element parseElement(org.jsoup.nodes.Element element, ZennovikSession session) {
        ZennovikJSScriptElement element1 = new ZennovikJSScriptElement();
        element1.setContext(session.getContext());
        element1.setSession(session);
        element1.init(element);
        element1.afterInit(element);
        return element1;
    }
}
