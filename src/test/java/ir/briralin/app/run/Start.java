/*
 * Runs one Launcher test method through JUnit in this process and exits with status 0 on success
 * or 1 on failure. Given an argument, it stores that argument as the start.activity property and
 * runs behindTheCheck; without one it runs launcher.
 */
package ir.briralin.app.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/** Entry point of start.sh: runs Launcher (the app under Robolectric) outside surefire, with stdin. */
public class Start {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.activity", args[0]);
        // The app may end the process itself (ApkIntegrityChecker's System.exit in BriralinApplication): say so.
        Thread ended = new Thread(() -> System.out.println("(the app ended the process)"));
        Runtime.getRuntime().addShutdownHook(ended);
        Result r = new JUnitCore().run(Request.method(Launcher.class, args.length > 0 ? "behindTheCheck" : "launcher"));
        // Removed before the normal exit, so the message prints only when the app ended the
        // process during the run.
        Runtime.getRuntime().removeShutdownHook(ended);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
