package ir.briralin.app.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** Entry point of start.sh: runs Launcher (the app under Robolectric) outside surefire, with stdin. */
public class Start {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.activity", args[0]);
        Result r = new JUnitCore().run(Launcher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
