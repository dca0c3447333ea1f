/*
 * readInput blocks on a stream and joins parts until it reads the one whose index equals
 * lastIndex. dispatch then takes the filter name and posts the whole message to every
 * ResultDispatcher registered under it.
 */
package app.helpers;

import android.os.Handler;
import android.os.Looper;

import app.login.handlers.ResultDispatcher;

import ir.zennovik.appsansdk_debug_bridge.DebugListenerRegistry;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Reads the debug client's messages. A message comes in parts written with writeUTF as
 * "index/lastIndex|part", like the logs the bridge sends; the whole message starts with its
 * filter name ("app(...):url" opens a mini-app) and goes to the listeners registered for it.
 */
public final class DialogHolder {
    private DialogHolder() {
    }

    public static void readInput(InputStream input) throws IOException {
        DataInputStream stream = new DataInputStream(input);
        StringBuilder message = new StringBuilder();
        while (true) {
            String part = stream.readUTF();
            int bar = part.indexOf('|');
            int slash = part.indexOf('/');
            // A part needs a slash before its bar; any other shape aborts the whole message with
            // an IOException, and the parts read so far are discarded.
            if (bar < 0 || slash < 0 || slash > bar) {
                throw new IOException("Malformed debug message part");
            }
            message.append(part.substring(bar + 1));
            // Indices are compared as strings, so "2/2|x" ends the message, while "02/2|x" would
            // not.
            if (part.substring(0, slash).equals(part.substring(slash + 1, bar))) break;
        }
        dispatch(message.toString());
    }

    private static void dispatch(String message) {
        DebugListenerRegistry registry = DebugListenerRegistry.instance;
        // With no registry the message is dropped silently.
        if (registry == null) return;
        // The filter runs up to the first ':' or '(', whichever comes first: "app(x):u" gives
        // "app", and a message with neither character is its own filter.
        int end = message.length();
        for (char c : new char[]{':', '('}) {
            int i = message.indexOf(c);
            if (i >= 0 && i < end) end = i;
        }
        String filter = message.substring(0, end);
        for (Object entry : registry.listenersByFilter.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (!String.valueOf(e.getKey()).equals(filter) || e.getValue() == null) continue;
            for (Object listener : (List) e.getValue()) {
                if (listener instanceof ResultDispatcher) {
                    // Mini-apps are opened on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> ((ResultDispatcher) listener).loginWithOtp(message));
                }
            }
        }
    }
}
