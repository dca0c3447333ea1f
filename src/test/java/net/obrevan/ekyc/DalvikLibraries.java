/*
 * Fakes the VM name only around two class loads, so install must come before any other code loads
 * Retrofit or jjwt.
 */
package net.obrevan.ekyc;

/**
 * Two libraries of the eKYC flow pick their platform by the VM's name, which is Dalvik on a device and the JVM's under
 * Robolectric: Retrofit then calls back on the main thread (a device) or on OkHttp's threads, and jjwt encodes with
 * android.util.Base64 (a device) or javax.xml.bind (absent on Java 17). They load here with a device's answer; the
 * name is given back before anything else asks.
 */
public final class DalvikLibraries {
    private DalvikLibraries() {}

    public static void install() throws ClassNotFoundException {
        String name = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            ClassLoader loader = DalvikLibraries.class.getClassLoader();
            // The true flag runs each class's static initialiser now; a class initialised earlier
            // is never initialised again, so the call would then change nothing.
            Class.forName("retrofit2.Platform", true, loader);
            Class.forName("io.jsonwebtoken.impl.TextCodec", true, loader);
        } finally {
            System.setProperty("java.vm.name", name);
        }
    }
}
