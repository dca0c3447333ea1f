/*
 * Drives the lab script mini-app end to end under Robolectric. A backend started once for the
 * class supplies HTTP and WebSocket addresses. Each test reads the lab offer's configs from the
 * seed file, fills in those addresses, renders the lab markup through the SDK with the script
 * plugin, and starts the activity from the intent the render posts. It then clicks buttons or runs
 * script actions, and polls the view tree or the error log for the result. Tests that need their
 * own answers start a local HttpServer and add its address to the offer's safeUrls before opening.
 */
package ir.zennovik.appsansdk_script;

import static ir.zennovik.appsansdk.Views.all;
import static ir.zennovik.appsansdk.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.callbacks.MiniAppLauncher;
import app.config.ConfigStore;
import app.network.interceptor.SessionHttpListener;

import backend.StandInServer;

import com.sun.net.httpserver.HttpServer;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.appsansdk.tools.debugging.logManagement.LogMode;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLog;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk_script.config.ZennovikJsScriptConfig;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The stand-in's script mini-app (stubs/backend/files/daldeNix/lab) rendered by the SDK with the
 * script extension registered as MainActivity.initSdk registers it, against the stand-in backend
 * (ScriptFromTheHostTest opens it from the host: its autorun, console and a fetch).
 */
@RunWith(RobolectricTestRunner.class)
public class ZennovikJSScriptTest {
    /**
     * Shared by every test; its httpAddress() and wsAddress() fill the placeholders in the seed's
     * configs.
     */
    private static StandInServer server;
    private final Application application = RuntimeEnvironment.getApplication();
    // one app name per test: the SDK keeps its apps in a static instance across tests
    @Rule public final TestName name = new TestName();
    /**
     * Set by each open call; opensAPageThroughAnAction uses it to hand the page's intent back to
     * the running activity.
     */
    private ActivityController<ZennovikAndroidActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        Properties settings = new Properties();
        // Both ports are "0"; tests never use these settings again and read the real addresses
        // back from the started server.
        settings.setProperty("standin.grpcPort", "0");
        settings.setProperty("standin.httpPort", "0");
        server = StandInServer.start(settings);
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test, so every test talks to the same running server.
        server.close();
    }

    /** The lab offer's configs as the stand-in serves them. */
    private static JSONObject labConfigs() throws Exception {
        // Relative path, resolved against the test's working directory; the file is read afresh on
        // each call, so callers may change the returned object freely.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
        JSONArray offers = new JSONObject(seed).getJSONArray("offers");
        // The first offer whose miniAppName is "lab" is used, and its configs are turned into text
        // so String.replace swaps every "{server}" and "{ws}" anywhere inside before parsing
        // again.
        for (int i = 0; i < offers.length(); i++)
            if (offers.getJSONObject(i).getString("miniAppName").equals("lab"))
                return new JSONObject(offers.getJSONObject(i).getJSONObject("configs").toString()
                        .replace("{server}", server.httpAddress()).replace("{ws}", server.wsAddress()));
        // Reached only when no offer is named "lab".
        throw new AssertionError("no lab offer");
    }

    private ZennovikAndroidActivity open() throws Exception {
        return open(labConfigs().toString());
    }

    /** The lab, with the address among its offer's safe urls. */
    private ZennovikAndroidActivity openAllowing(String address) throws Exception {
        JSONObject configs = labConfigs();
        // Appends to the existing list; getJSONObject and getJSONArray throw if jsConfig or
        // safeUrls is absent from the offer.
        configs.getJSONObject("jsConfig").getJSONArray("safeUrls").put(address);
        return open(configs.toString());
    }

    /** A server on this machine that answers each request with the JSON that answer makes of its body. */
    private static HttpServer jsonServer(Function<String, String> answer) throws Exception {
        // Port 0 binds any free port, which callers read back through getAddress().getPort();
        // backlog 0 leaves the queue size to the system.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // ISO-8859-1 maps each byte to one char, so a multipart body is kept whole for text
            // matching whatever bytes it holds; the answer is sent as UTF-8.
            byte[] body = answer.apply(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The exact byte length is sent up front, so the client gets a fixed-length body
            // rather than a chunked one.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Keeps and applies the offer's configs as the host does when it opens the offer, then shows the page. */
    private ZennovikAndroidActivity open(String configs) throws Exception {
        // The test's method name becomes the app name, so no test reuses another's mini-app in the
        // SDK's static instance.
        String appName = name.getMethodName();
        // Configs are stored before render, the order the host uses, so they are present when the
        // page starts.
        ConfigStore.getInstance().saveConfigs(appName, configs);
        String markup = new String(Files.readAllBytes(
                Paths.get("stubs/backend/files/daldeNix/lab/app/1.0/index.xml")), StandardCharsets.UTF_8);
        ZennovikJsScriptConfig scriptConfig = new ZennovikJsScriptConfig.Builder().setHttpRequestListener(new SessionHttpListener()).build();
        // The markup is the lab's index.xml under version 1.0, rendered with no extra data and
        // default options.
        MiniApp app = Zennovik.with(application).withPlugin(new ZennovikJSScriptExtension(scriptConfig)).initialize()
                .render(markup, appName, null, new ZennovikAppOptions());
        // Applied after render because it needs the MiniApp that render returns.
        MiniAppLauncher.applyEnvironmentVariables(configs, app);
        // Render only records the activity start; the recorded intent is used to build and set up
        // the real activity.
        Intent intent = shadowOf(application).getNextStartedActivity();
        controller = Robolectric.buildActivity(ZennovikAndroidActivity.class, intent).setup();
        ZennovikAndroidActivity activity = controller.get();
        // Waiting for the ready text makes sure the script's autorun has finished before any click
        // or action.
        waitForText(activity, "اسکریپت آماده است");
        return activity;
    }

    @Test
    public void postsAFormDataWithABlob() throws Exception {
        ZennovikAndroidActivity activity = open();
        click(activity, "ارسال فرم");
        waitForText(activity, "POST text/plain 10 hello blob");
    }

    @Test
    public void putsPatchesAndDeletes() throws Exception {
        ZennovikAndroidActivity activity = open();
        click(activity, "ویرایش و حذف");
        waitForText(activity, "DELETE | PATCH count=2 | PUT {\"count\":1}");
    }

    @Test
    public void compressesAnImage() throws Exception {
        ZennovikAndroidActivity activity = open();
        click(activity, "فشرده سازی تصویر");
        // The pattern needs a positive count with no leading zero: "... 1532 ..." matches, while a
        // count of 0 does not.
        waitForText(activity, text -> text.matches("فشرده: [1-9][0-9]* بایت"));
    }

    @Test
    public void readsAFileWithFileReader() throws Exception {
        ZennovikAndroidActivity activity = open();
        click(activity, "خواندن فایل");
        waitForText(activity, "text of a file");
    }

    @Test
    public void readsAPickedFile() throws Exception {
        ZennovikAndroidActivity activity = open();
        File picked = File.createTempFile("picked", ".txt");
        Files.write(picked.toPath(), "picked text".getBytes(StandardCharsets.UTF_8));
        click(activity, "انتخاب فایل");
        // The click records an activity started for result; its action and type show the script
        // asked for a plain-text file.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("text/plain", pick.getType());
        // Sends RESULT_OK with the temp file's URI, which the script must read back as "picked
        // text".
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForText(activity, "picked text");
    }

    @Test
    public void exchangesAMessageOverAWebSocket() throws Exception {
        ZennovikAndroidActivity activity = open();
        click(activity, "وب سوکت");
        waitForText(activity, "ping");
    }

    @Test
    public void opensAPageThroughAnAction() throws Exception {
        ZennovikAndroidActivity activity = open();
        click(activity, "صفحه دیگر");
        Intent page = null;
        // The page is started from the script's thread, so this polls for the started intent for
        // up to 800 rounds of 25 ms, idling the main looper each round.
        for (int i = 0; i < 800 && (page = shadowOf(application).getNextStartedActivity()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(page);
        // singleTop: the page's session comes back to the same activity
        controller.newIntent(page);
        waitForText(activity, "این صفحه را اسکریپت باز کرد.");
    }

    @Test
    public void aScriptErrorIsReportedNotThrown() throws Exception {
        ZennovikAndroidActivity activity = open();
        click(activity, "خطای اسکریپت");
        // The error must show up in the log, and the window must still be shown afterwards, so the
        // exception did not end the activity.
        waitForError("ReferenceError: \"missingFunction\" is not defined");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getWindow().getDecorView().isShown());
    }

    @Test
    public void aUrlOutsideTheOffersSafeUrlsIsRefused() throws Exception {
        JSONObject configs = labConfigs();
        // Removing safeUrls completely leaves the fetch with no allowed address.
        configs.getJSONObject("jsConfig").remove("safeUrls");
        ZennovikAndroidActivity activity = open(configs.toString());
        click(activity, "دریافت JSON");
        waitForError("data.json is not registered as a safe url");
        shadowOf(Looper.getMainLooper()).idle();
        // No view text may begin with the prefix that a successful fetch would show.
        assertTrue(texts(activity.getWindow().getDecorView()).stream().noneMatch(text -> text.startsWith("فهرست نمونه")));
    }

    @Test
    public void anActionsArgumentKeepsItsArithmetic() throws Exception {
        ZennovikAndroidActivity activity = open();
        // A "3" shows that the argument 1+2 was evaluated rather than passed on as the literal
        // text.
        run("script/lab:show(\"json\", 1+2)");
        waitForText(activity, "3");
    }

    @Test
    public void setTimeoutWithoutADelayRunsItsFunction() throws Exception {
        ZennovikAndroidActivity activity = open();
        run("script/lab:setTimeout(readFile)");
        waitForText(activity, "text of a file");
    }

    @Test
    public void aBlobCountsItsUtf8BytesAndAFileNeedsNoOptions() throws Exception {
        ZennovikAndroidActivity activity = open();
        // The four letters take two UTF-8 bytes each, so the size is 8 rather than the 4 chars;
        // "no options" is ten ASCII bytes, giving 10.
        run("script/lab:Zennovik.setProperty(\"json\", \"text\", String(new Blob([\"سلام\"], {type: \"text/plain\"}).size))");
        waitForText(activity, "8");
        run("script/lab:Zennovik.setProperty(\"file\", \"text\", String(new File([\"no options\"], \"note.txt\").size))");
        waitForText(activity, "10");
    }

    @Test
    public void aRequestWithNoResponseRunsItsFinallyCallback() throws Exception {
        // The address is added to safeUrls so the request is made rather than refused.
        ZennovikAndroidActivity activity = openAllowing("http://127.0.0.1:1/");
        // Only the third subscribe argument writes "done".
        run("script/lab:HTTPClient.get(\"http://127.0.0.1:1/none\").subscribe(show, failed(\"json\"), function() { show(\"upload\", \"done\") })");
        waitForText(activity, "done");
    }

    @Test
    public void formDataForEachVisitsEveryField() throws Exception {
        ZennovikAndroidActivity activity = open();
        // one expression, as an action's script splits at ';'
        run("script/lab:(function(form, seen) { form.append(\"note\", \"text\"), form.append(\"file\", new Blob([\"x\"])),"
                + " form.forEach(function(value, key) { this.push(key) }, seen), show(\"json\", seen.join(\" \")) })(new FormData(), [])");
        // The keys appear in the order they were appended, pushed through forEach's thisArg, which
        // binds this to seen.
        waitForText(activity, "note file");
    }

    @Test
    public void aFormKeepsEveryFileAppendedUnderOneName() throws Exception {
        // answers how many parts named "files" came
        HttpServer upload = jsonServer(form -> "{\"files\": " + (form.split("name=\"files\"", -1).length - 1) + "}");
        try {
            String address = "http://127.0.0.1:" + upload.getAddress().getPort() + "/";
            ZennovikAndroidActivity activity = openAllowing(address);
            run("script/lab:(function(form) { form.append(\"files\", new Blob([\"a\"])), form.append(\"files\", new Blob([\"b\"])),"
                    + " HTTPClient.post(\"" + address + "\", form).subscribe(function(reply) {"
                    + " show(\"upload\", form.getAll(\"files\").length + \" \" + reply.files) }, failed(\"upload\")) })(new FormData())");
            // The first number is the script's own count from getAll; the second is the server's
            // count from the body.
            waitForText(activity, "2 2");
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            upload.stop(0);
        }
    }

    @Test
    public void aJsonAnswerKeepsItsLongNumbersAndNulls() throws Exception {
        // 3000000000 and 3000000001 are above 2147483647, the largest 32-bit int, and null appears
        // as both an array element and a field.
        HttpServer json = jsonServer(request -> "{\"id\": 3000000000, \"items\": [3000000001, null], \"note\": null}");
        try {
            String address = "http://127.0.0.1:" + json.getAddress().getPort() + "/";
            ZennovikAndroidActivity activity = openAllowing(address);
            run("script/lab:HTTPClient.get(\"" + address + "ids\").subscribe(function(data) {"
                    + " show(\"json\", data.id + \" \" + data.items.length + \" \" + data.items[0] + \" \" + (\"note\" in data)) }, failed(\"json\"))");
            // A length of 2 means the null element was kept, and true means the null field still
            // exists as a key.
            waitForText(activity, "3000000000 2 3000000001 true");
        } finally {
            json.stop(0);
        }
    }

    @Test
    public void theScriptLeavesTheProcesssCrashHandlerAlone() throws Exception {
        // Captured before open so assertSame can prove opening the script did not install another
        // handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        open();
        assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
    }

    /** Runs an action on the lab's page, as a button's onclick runs it. */
    private void run(String action) {
        // The action is parsed against the last session of this test's mini-app; onClick gets null
        // because no view is needed.
        ActionHelper.parseAction(action, Zennovik.getInstance().getMiniApp(name.getMethodName()).getLastSession()).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Errors reach the SDK's log from the script thread. */
    private static void waitForError(String part) throws InterruptedException {
        // Only sleeps, without idling the looper, because the log is written from the script
        // thread.
        for (int i = 0; i < 800 && !String.join("\n", logs(LogMode.errors)).contains(part); i++) {
            Thread.sleep(25);
        }
        // On failure the message lists every logged error.
        assertTrue(logs(LogMode.errors).toString(), String.join("\n", logs(LogMode.errors)).contains(part));
    }

    private static List<String> logs(LogMode mode) {
        List<String> messages = new ArrayList<>();
        // Iterates over a copy, so entries the script thread adds meanwhile do not disturb the
        // loop.
        for (ZennovikLog log : new ArrayList<>(ZennovikLogManager.getInstance().getLogList(mode)))
            messages.add(log.getMessage());
        return messages;
    }

    /** Scripts run on their own thread and post view updates to the main thread. */
    private static void waitForText(Activity activity, String text) throws InterruptedException {
        // Requires one view's text to equal the whole string, not just contain it.
        waitForText(activity, text::equals);
    }

    private static void waitForText(Activity activity, Predicate<String> shown) throws InterruptedException {
        // Each round sleeps 25 ms and idles the main looper so updates posted by the script thread
        // run; 800 rounds allow about 20 seconds.
        for (int i = 0; i < 800 && texts(activity.getWindow().getDecorView()).stream().noneMatch(shown); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On failure the message lists every text shown.
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), texts(activity.getWindow().getDecorView()).stream().anyMatch(shown));
    }

    private static void click(Activity activity, String text) {
        View button = null;
        // Hidden views are skipped; if several shown TextViews match, the last one found is
        // clicked.
        for (View v : all(activity.getWindow().getDecorView()))
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()))
                button = v;
        assertNotNull(text, button);
        button.performClick();
        // Idling runs whatever the click posted to the main thread before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
