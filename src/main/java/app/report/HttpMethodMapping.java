/*
 * Maps HttpSender.Method ordinals to switch case numbers: POST 1, PUT 2, others 0. A constant
 * absent at run time throws NoSuchFieldError, which leaves its slot 0.
 */
package app.report;

import org.acra.sender.HttpSender;

public abstract class HttpMethodMapping {
    public static final int[] $SwitchMap$org$acra$sender$HttpSender$Method;

    static {
        int[] map = new int[HttpSender.Method.values().length];
        try {
            map[HttpSender.Method.POST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[HttpSender.Method.PUT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$org$acra$sender$HttpSender$Method = map;
    }
}
