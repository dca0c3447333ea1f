/*
 * Implements a Guava FutureCallback whose behaviour is chosen by the integer tag and the payload
 * object each instance carries, and also serves as the app's encrypted preference store. The
 * Context constructor, reached through init, builds an EncryptedSharedPreferences as payload,
 * moves credential keys from two plain preference files into it once, and init then points the
 * SDK's preference lookups at it. After that, getInstance returns the singleton. For the callback
 * roles, onSuccess and onFailure cast the payload to a type that depends on the tag, so each
 * handler must be built with a matching payload, and UI work is posted to the main thread. With
 * tag 7, toString reports whether a key alias exists in the Android keystore.
 */
package app.callbacks;

import app.parcel.IndexedHandler;

import app.offers.ui.SearchTextWatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.appsansdk.actions.ActionRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.EKYCTokenResponse;
import ir.zennovik.crm.intr.Offer;
import ir.zennovik.crm.intr.OfferList;
import ir.zennovik.crm.intr.VersionInfoResponse;
import ir.briralin.app.activities.MainActivity;
import ir.briralin.app.signing.signingextends.StartFaEkyc;
import ir.briralin.app.ui.views.ButtonView;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import app.catalog.CatalogFragment;
import app.catalog.StatusUpdater;
import app.model.OfferItem;
import app.item.OfferViews;
import app.lists.ListHolder;
import app.items.Item;
import app.sources.ItemSource;
import app.holders.ItemHolder;
import app.validation.OfferValidator;
import app.signing.actions.TokenActivityResultHandler;
import app.update.UpdateDialog;
import app.listeners.UpdateClickListener;
import app.remote.AppConfig;
import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.TrustAllManager;
import ir.zennovik.appsansdk.ZennovikPreferencesProvider;
import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.AllowAllHostnameVerifier;

// One class serving several callback roles; the tag picks the role of an instance.
public final class TaggedHandler implements FutureCallback {
    /**
     * Set by init; getInstance throws until this holds a value, so read it only after
     * initialization has run.
     */
    public static volatile TaggedHandler instance;
    public static TaggedHandler fallbackInstance;
    // File of the encrypted preferences; the name is not in the code that opened them.
    public static final String PREFERENCES_FILE = "secure_prefs";
    /**
     * Fixed at construction; onSuccess, onFailure and toString switch on it, handling 3, 6, 13 and
     * 17 explicitly (and 7 in toString), with every other value going to the default branches.
     */
    public final int tag;
    /**
     * Its runtime type must match the tag: SearchTextWatcher for 3, ListHolder for 6, MainActivity
     * for 13, ActionRunnable for 17, a key alias String for 7, CatalogFragment for other callback
     * tags, and EncryptedSharedPreferences for the singleton; a mismatch throws ClassCastException
     * at the cast.
     */
    public final Object payload;

    /**
     * Pairs any tag with a caller-supplied payload, for the roles whose branches cast the payload
     * to a fragment, activity or holder.
     */
    public TaggedHandler(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * Every tag gets a fresh OkHttpClient as its payload.
     */
    public TaggedHandler(int tag) {
        this.tag = tag;
        switch (tag) {
            default:
                OkHttpClient client = new OkHttpClient();
                this.payload = client;
                break;
        }
    }

    /**
     * Builds tag 0 with an encrypted store as payload; a key or file failure is rethrown
     * unchecked, so construction fails instead of leaving an instance without a payload.
     */
    public TaggedHandler(Context context) {
        this.tag = 0;

        try {
            MasterKey.Builder keyBuilder = new MasterKey.Builder(context);
            keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);

            // The master key is AES-256-GCM; key names use AES256_SIV, which is deterministic so
            // looking a name up finds the same entry, while values use AES256_GCM.
            this.payload = EncryptedSharedPreferences.create(
                    context,
                    PREFERENCES_FILE,
                    keyBuilder.build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );

        } catch (GeneralSecurityException | IOException e) {
            throw new RuntimeException("Failed to create EncryptedSharedPreferences", e);
        }

        // Mode 0 is MODE_PRIVATE; these are the two plain files the migration below reads from and
        // then clears.
        SharedPreferences zennovikSettings = context.getSharedPreferences("Zennovik", 0);
        SharedPreferences briralinSettings = context.getSharedPreferences("briralin", 0);

        // One-time move of the old plain preferences into the encrypted store.
        if (!((EncryptedSharedPreferences) this.payload).getBoolean("_migration_done", false)) {
            SharedPreferences.Editor editor = (SharedPreferences.Editor) ((EncryptedSharedPreferences) this.payload).edit();

            // Each key is copied only if present, so a missing key stays absent in the new store
            // rather than being written as null or false.
            if (zennovikSettings.contains("userToken")) {
                String val = zennovikSettings.getString("userToken", null);
                editor.putString("userToken", val);
            }
            if (zennovikSettings.contains("userRefreshToken")) {
                String val = zennovikSettings.getString("userRefreshToken", null);
                editor.putString("userRefreshToken", val);
            }
            if (zennovikSettings.contains("username")) {
                String val = zennovikSettings.getString("username", null);
                editor.putString("username", val);
            }
            if (zennovikSettings.contains("userCode")) {
                String val = zennovikSettings.getString("userCode", null);
                editor.putString("userCode", val);
            }
            if (zennovikSettings.contains("fingerprintEnabled")) {
                boolean val = zennovikSettings.getBoolean("fingerprintEnabled", false);
                editor.putBoolean("fingerprintEnabled", val);
            }
            if (zennovikSettings.contains("fingerprintUsername")) {
                String val = zennovikSettings.getString("fingerprintUsername", null);
                editor.putString("fingerprintUsername", val);
            }
            if (briralinSettings.contains("card_serial")) {
                String val = briralinSettings.getString("card_serial", null);
                editor.putString("card_serial", val);
            }

            // The done flag goes into the same batch as the copied values, so on the next start
            // the surrounding check skips the whole block.
            editor.putBoolean("_migration_done", true);
            editor.apply();

            // The plain copies are removed only after the encrypted batch is applied, leaving the
            // values only in the encrypted file.
            zennovikSettings.edit().remove("userToken").remove("userRefreshToken").remove("username").remove("userCode").remove("fingerprintEnabled").remove("fingerprintUsername").apply();
            briralinSettings.edit().remove("card_serial").apply();
        }
    }

    /**
     * Tag 7 keeps the key alias string as payload for toString; a data argument that is not a
     * KeyGenParameterSpec throws ClassCastException here.
     */
    public TaggedHandler(Object data, String providerString) {
        this.tag = 7;
        this.payload = providerString;
        KeyGenParameterSpec spec = (KeyGenParameterSpec) data;
    }

    /**
     * Synchronized so two first calls can't both build the store; later calls keep the existing
     * instance but register the provider again. Holding the application context keeps the
     * singleton from referencing an activity. Names other than the SDK's fall through to ordinary
     * private preference files.
     */
    public static synchronized void init(Context context) {
        if (instance == null) instance = new TaggedHandler(context.getApplicationContext());
        // The SDK reads its "Zennovik" preferences (userToken, userCode, ...) from the store they were moved into.
        ZennovikPreferencesProvider.setProvider((c, name) -> "Zennovik".equals(name) ? (SharedPreferences) instance.payload : c.getSharedPreferences(name, 0));
    }

    /**
     * Never creates the instance; it reads the volatile field without locking, so init must have
     * completed first on some thread.
     */
    public static TaggedHandler getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SecurePrefsManager not initialized. Call init(context) first.");
        }
        return instance;
    }

    private void ignoreError(Throwable th) {
    }

    @Override
    public void onSuccess(Object obj) {
        // Dispatches the future's result by tag, casting obj to the type each branch expects.
        switch (this.tag) {
            case 3:
                OfferList offerList = (OfferList) obj;
                SearchTextWatcher offerSearchActivity = (SearchTextWatcher) this.payload;
                // The list is replaced in place, not reassigned, so holders of the same list see
                // the new results.
                // The refresh is posted to the main looper because this callback may run on
                // another thread.
                Handler handler = new Handler(offerSearchActivity.sheet.getContext().getMainLooper());
                handler.post(() -> {
                    offerSearchActivity.results.clear();
                    offerSearchActivity.results.addAll(offerList.getOfferList());
                    // Runs right after the refill within the same main-thread task, so it sees the
                    // new results.
                    new IndexedHandler(5, this).run();
                });
                break;
            case 6:
                List pendingPayments = (List) obj;
                ListHolder offlineOffersFragment = (ListHolder) this.payload;
                // The result list is handed to the holder's subject through postValue, the channel
                // onFailure pairs with error.
                offlineOffersFragment.subject.postValue(pendingPayments);
                break;
            case 13:
                VersionInfoResponse versionInfo = (VersionInfoResponse) obj;
                // A null response does nothing. A deprecated version always gets a blocking
                // dialog; otherwise a dialog appears only when the server's last version differs
                // from the built-in string.
                if (versionInfo != null) {
                    if (versionInfo.getIsVersionDeprecated()) {
                        MainActivity activity = (MainActivity) this.payload;

                        // A dialog still visible in permissionFragment is dismissed before the
                        // field is overwritten, so two update dialogs are not stacked.
                        Fragment fragment = activity.permissionFragment;
                        if (fragment != null && fragment.isVisible()) {
                            activity.permissionFragment.dismiss();
                        }
                        activity.permissionFragment = new UpdateDialog();
                        activity.permissionFragment.url = (versionInfo.getUrl());
                        activity.permissionFragment.lastVersion = (versionInfo.getLastVersion());
                        UpdateDialog dialog = activity.permissionFragment;
                        dialog.message = ("\u0646\u0633\u062e\u0647 \u0641\u0639\u0644\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u06cc\u06af\u0631 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc \u0634\u0648\u062f. \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f. \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f\u061f");
                        // Text is kept in the dialog's field and also pushed into its views only
                        // if they already exist, so it applies whether or not the dialog has been
                        // laid out.
                        if (dialog.views != null) {
                            ((AppCompatTextView) dialog.views.messageView).setText("\u0646\u0633\u062e\u0647 \u0641\u0639\u0644\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u06cc\u06af\u0631 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc \u0634\u0648\u062f. \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f. \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f\u061f");
                        }
                        UpdateDialog dialogButton = activity.permissionFragment;
                        dialogButton.buttonText = ("\u062e\u0631\u0648\u062c \u0627\u0632 \u06a9\u0627\u062a\u0628");

                        if (dialogButton.views != null) {
                            ((ButtonView) dialogButton.views.actionButton).setText("\u062e\u0631\u0648\u062c \u0627\u0632 \u06a9\u0627\u062a\u0628");
                        }
                        // Not cancelable, so back presses or outside taps can't close it; listener
                        // mode 0 marks this blocking case.
                        activity.permissionFragment.setCancelable(false);
                        activity.permissionFragment.listener = new UpdateClickListener(this, 0);
                        activity.permissionFragment.show(activity.getSupportFragmentManager(), "update_dialog");
                    } else {
                        // Exact string equality: any other value, older or newer, shows the
                        // optional dialog, and a null last version throws here.
                        if (!versionInfo.getLastVersion().equals("1.0.3.43")) {
                            MainActivity activity = (MainActivity) this.payload;

                            Fragment fragment = activity.permissionFragment;
                            if (fragment != null && fragment.isVisible()) {
                                activity.permissionFragment.dismiss();
                            }

                            activity.permissionFragment = new UpdateDialog();
                            activity.permissionFragment.url = versionInfo.getUrl();
                            activity.permissionFragment.lastVersion = versionInfo.getLastVersion();
                            UpdateDialog dialog = activity.permissionFragment;

                            dialog.message = "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f\u06cc \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0627\u0633\u062a. \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f\u061f";
                            if (dialog.views != null) {
                                ((AppCompatTextView) dialog.views.messageView).setText("\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f\u06cc \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0627\u0633\u062a. \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f\u061f");
                            }
                            UpdateDialog dialogButton = activity.permissionFragment;
                            dialogButton.buttonText = ("\u0628\u0639\u062f\u0627");
                            if (dialogButton.views != null) {
                                ((ButtonView) dialogButton.views.actionButton).setText("\u0628\u0639\u062f\u0627");
                            }

                            // Cancelable, with listener mode 1, so the user can dismiss this
                            // optional update.
                            activity.permissionFragment.setCancelable(true);
                            activity.permissionFragment.listener = new UpdateClickListener(this, 1);
                            activity.permissionFragment.show(activity.getSupportFragmentManager(), "update_dialog");
                        }
                    }
                }
                break;
            case 17:
                EKYCTokenResponse ekycTokenResponse = (EKYCTokenResponse) obj;
                ActionRunnable actionRunnable = (ActionRunnable) this.payload;
                // The token fields travel to StartFaEkyc as intent extras.
                Intent intent = new Intent(actionRunnable.getSession().getContext(), StartFaEkyc.class);

                intent.putExtra("tokenValue", ekycTokenResponse.getTokenValue());
                intent.putExtra("tokenSignature", ekycTokenResponse.getTokenSignature());
                intent.putExtra("serverAddress", ekycTokenResponse.getServerAddress());
                intent.putExtra("bearerToken", ekycTokenResponse.getBearerToken());

                // The result handler is registered under request code 2025 before the activity
                // starts, so it is in place when the result returns; both calls must use the same
                // code.
                actionRunnable.getSession().getApp().getZennovikActivity().addWaitingForResult(2025, new TokenActivityResultHandler(this, ekycTokenResponse));

                // The SDK's activity is cast to Activity to launch the intent; the cast fails if
                // it is not one.
                Activity activity = (Activity) actionRunnable.getSession().getApp().getZennovikActivity();
                activity.startActivityForResult(intent, 2025);
                break;
            default:
                // Reached by tag 0 and any tag not listed above; only offers for which validate
                // returns non-null are kept.
                Catalog catalog = (Catalog) obj;
                CatalogFragment fragment = (CatalogFragment) this.payload;
                // Both lists are cleared and refilled together, so they always hold the same
                // validated offers.
                // Status 1 marks success; onFailure posts 0. Both go to the main thread.
                Handler handlerPermission = new Handler(Looper.getMainLooper());
                handlerPermission.post(() -> {
                    fragment.pending.clear();
                    fragment.offers.clear();

                    for (Offer offer : catalog.getOffersList()) {
                        if (OfferValidator.validate(offer) != null) {
                            // Each kept offer gets two separate OfferItem objects wrapping the
                            // same Offer, one per list.
                            fragment.pending.add(new OfferItem(offer));
                            fragment.offers.add(new OfferItem(offer));
                        }
                    }

                    new StatusUpdater(this, 1).run();
                });
                break;
        }

    }

    @Override
    public void onFailure(Throwable th) {
        // Mirrors onSuccess by tag; tag 3 ignores failures and tag 13 only prints the trace.
        switch (this.tag) {
            case 3:
                break;
            case 6:
                ListHolder offlineOffersFragment = (ListHolder) this.payload;
                // The Throwable goes to the holder's error channel, the counterpart of subject in
                // onSuccess.
                offlineOffersFragment.error.postValue(th);
                break;
            case 13:
                th.printStackTrace();
                break;
            case 17:
                // A status "error" object is given to the action and done is called, so the action
                // waiting on this result finishes instead of staying open; a failed put is only
                // logged.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", "error");
                } catch (Exception e) {
                    ZennovikLogManager.getInstance().addError("Failed to generate token: " + e.getMessage());
                }
                VariableValue<JSONObject> zennovikObject = VariableValue.fromJSONObject(jsonObject);
                ActionRunnable actionRunnable = (ActionRunnable) this.payload;
                actionRunnable.setData(zennovikObject);
                actionRunnable.done();
                ZennovikLogManager.getInstance().addError("Failed to generate token: " + th.getMessage());
                break;
            default:
                th.printStackTrace();
                Handler handlerPermission = new Handler(Looper.getMainLooper());
                // The StatusUpdater is posted directly rather than inside a lambda, since there is
                // no list to refill before reporting status 0.
                handlerPermission.post(new StatusUpdater(this, 0));
                break;
        }

    }

    public Item getItem(int i) {
        // Valid only when the payload is an ItemHolder; index i is passed straight to the source's
        // fetch, which decides what happens out of range.
        return ((ItemSource) ((ItemHolder) this.payload).source).fetch(i);
    }

    public void saveSetting(String key, String value) {
        // Writes one string to the encrypted store; apply persists it asynchronously and reports
        // no error. Valid only on the Context-built instance.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) ((EncryptedSharedPreferences) this.payload).edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public String toString() {
        boolean isKeyStoreBacked;
        switch (this.tag) {
            // Reports the alias and whether the Android keystore holds it; any failure while
            // loading or querying the keystore yields false instead of throwing.
            case 7:
                String keyAlias = (String) this.payload;
                try {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // The AndroidKeyStore must be loaded, with a null parameter, before it can be
                    // queried.
                    keyStore.load(null);
                    isKeyStoreBacked = keyStore.containsAlias(keyAlias);
                } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
                    isKeyStoreBacked = false;
                }
                return "MasterKey{keyAlias=" + keyAlias + ", isKeyStoreBacked=" + isKeyStoreBacked + '}';
            default:
                return super.toString();
        }
    }

    public void saveUserCredentials(String token, String refreshToken, String username) {
        EncryptedSharedPreferences prefs = (EncryptedSharedPreferences) this.payload;
        // All three values go into one editor batch so they are applied together; a null value
        // removes that key, per the SharedPreferences contract.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.edit();
        editor.putString("userToken", token);
        editor.putString("userRefreshToken", refreshToken);
        editor.putString("username", username);
        editor.apply();
    }
}
