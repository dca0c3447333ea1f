// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging is not served): a per-install token, no push server.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Hands out the registration token of this install: made at random on first use, kept in the
 * application's preferences until deleteToken(), after which the next getToken() makes a new one.
 */
public class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;

    private final Executor executor = Executors.newSingleThreadExecutor();
    // the token when no application is at hand to keep it
    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The token of this install, made when there is none. */
    public Task<String> getToken() {
        return Tasks.call(executor, this::token);
    }

    /** Drops the token of this install. */
    public Task<Void> deleteToken() {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                token = null;
                SharedPreferences prefs = prefs();
                if (prefs != null) {
                    prefs.edit().remove(KEY_TOKEN).commit();
                }
            }
            return null;
        });
    }

    /** The name the app's callers use for deleteToken() (LoginActivity, LogoutRunnable). */
    public Task<Void> b() {
        return deleteToken();
    }

    private synchronized String token() {
        SharedPreferences prefs = prefs();
        String current = prefs != null ? prefs.getString(KEY_TOKEN, null) : token;
        if (current == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            current = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            if (prefs != null) {
                prefs.edit().putString(KEY_TOKEN, current).commit();
            } else {
                token = current;
            }
        }
        return current;
    }

    // Firebase finds the application through its start-up provider; this stand-in asks the process.
    private static SharedPreferences prefs() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
