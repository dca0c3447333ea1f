/*
 * Gathers static helpers for a token-based client: error dialogs, switching and storing the UI
 * language, a six-digit time-based code, and Retrofit calls to a token server. The network helpers
 * share one lazily built Retrofit instance and read the server address, bearer token and token
 * value from EKYC_Application. The completion path is createResultAndsend, which posts
 * VerifyToken, then signResultTosend, which posts GenerateCallbackInfo and launches the target
 * named in resultOfSetToken's callback URL, finishing the current activity. All calls are
 * asynchronous, and their callbacks report problems through showToast, which shows an alert dialog
 * rather than a toast.
 */
package net.obrevan.ekyc;

import org.jboss.aerogear.security.otp.api.Base32;

import org.apache.commons.codec.binary.Base64;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.obrevan.ekyc.ResponseUtils.ResultClass;
import net.obrevan.ekyc.ResponseUtils.ResultOfSetToken;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import org.jboss.aerogear.security.otp.api.Base32.DecodingException;
import org.jboss.aerogear.security.otp.api.Digits;
import org.jboss.aerogear.security.otp.api.Hash;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("ALL")
public class App extends AppCompatActivity {

    /**
     * Read by signResultTosend to find the callback target, so it must be assigned before the
     * completion path runs; if it is null, launching the callback fails and the exception message
     * is shown in a dialog.
     */
    public static ResultOfSetToken resultOfSetToken;


    public static void showToast(int messageResource, Activity context, boolean finish) {
        showToast(context.getResources().getString(messageResource), context, finish);
    }

    /**
     * Overloads without a finish flag default to true, so pressing the dialog's button also closes
     * the activity.
     */
    public static void showToast(int messageResource, Activity context) {
        showToast(context.getResources().getString(messageResource), context, true);
    }

    public static void showToast(String message, Activity context) {
        showToast(message, context, true);
    }

    /**
     * With finish true the button closes the activity; with false the retry button only dismisses
     * the dialog. Nothing is shown once the activity is finishing, and any exception while
     * building the dialog is logged instead of thrown.
     */
    public static void showToast(String message, Activity context, boolean finish) {
        try {
            if (isActivityRunning(context)) {
                if (finish) {
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.error)
                            .setMessage(message)
                            .setIcon(R.drawable.warning)
                            .setPositiveButton(R.string.undrestand, (dialog, whichButton) -> context.finish()).create().show();
                } else {
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.error)
                            .setMessage(message)
                            .setIcon(R.drawable.warning)
                            .setPositiveButton(R.string.retry, null).create().show();
                }
            }
        } catch (Exception d) {
            Log.e("ekyc dialog error", (d.getMessage() + "\n" + d.getStackTrace().toString()));
        }
    }

    /**
     * The context must be an Activity because it is cast directly; the result is true until
     * finish() has been called on it.
     */
    public static boolean isActivityRunning(Context context) {
        return !((Activity) context).isFinishing();
    }

    public interface TokenBase {
        @POST
        Call<ResponseBody> GenerateIntroToken(@Url String Url, @Body RequestBody requestBody);

        @GET
        Call<ResponseBody> getText(@Url String Url, @Header("Authorization") String authorization);

        @POST
        Call<ResponseBody> setToken(@Url String Url, @Header("Authorization") String auth, @Body RequestBody body);

        @POST
        Call<ResponseBody> GetClientInfo(@Url String Url, @Body RequestBody body);

        @POST
        Call<ResponseBody> getTokenProviderProperties(@Url String Url, @Header("Authorization") String auth, @Body RequestBody body);


        @POST
        Call<ResponseBody> SaveSignature(@Url String Url, @Header("Authorization") String auth, @Body RequestBody body);

        @POST
        Call<ResponseBody> SendProbVideoByToken(@Url String Url, @Header("Authorization") String auth, @Body RequestBody body);

        @POST
        Call<ResponseBody> SendProbImageByToken(@Url String Url, @Header("Authorization") String auth, @Body RequestBody body);

        @POST
        Call<ResponseBody> VerifyToken(@Url String Url, @Header("Authorization") String auth, @Body RequestBody body);

        @POST
        Call<ResponseBody> GenerateCallbackInfo(@Url String Url, @Header("Authorization") String auth, @Body RequestBody body);

        @POST
        Call<ResponseBody> AbortToken(@Url String Url, @Header("Authorization") String auth, @Body RequestBody body);

    }

    /**
     * Both are built together on the first call to getRetrofitInstance and reused by every request
     * after that.
     */
    private static OkHttpClient okHttpClient = null;
    private static Retrofit retrofit = null;

    /**
     * Reports the outcome of VerifyToken to GenerateCallbackInfo, and on success hands the
     * returned token and signature to the caller's callback activity.
     */
    private static void signResultTosend(int RespnseCode, String RespnseMessage, Activity context) {

        // The server's ResultCode is inverted relative to the response code: a response code of 0
        // sends 1, and any other code, such as 3, sends 0.
        int isSigned = RespnseCode == 0 ? 1 : 0;
        String body = ("{\"Token\":" + JSONObject.quote(String.valueOf(EKYC_Application.tokenValue)) + "," +
                "\"ResultCode\": " + isSigned + "," +
                "\"ResultMessage\":" + JSONObject.quote(String.valueOf(RespnseMessage)) + "}");

        Log.i("ekyc-p", "signResultTosend : " + body);
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), body);
        getRetrofitInstance().create(TokenBase.class).GenerateCallbackInfo(EKYC_Application.serverAddress + "/api/Inquiry/GenerateCallbackInfo", EKYC_Application.bearerToken, requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call
                    , Response<ResponseBody> response) {
                Log.i("ekyc-p", "signResultTosend : onResponse");
                try {
                    Gson gson = new Gson();
                    // A response with no body makes this line throw, and the outer catch turns
                    // that into the error_in_recive_data dialog.
                    String resultTmp = response.body().string();
                    ResultClass token = gson.fromJson(resultTmp, ResultClass.class);
                    if (token.getRespnseCode() == 0) {
                        try {
                            Log.i("ekyc-p", "signResultTosend : return 1 start");
                            // The target is the text between ";action=" and ";category=", so
                            // "...;action=a.b.C;category=x" yields "a.b.C"; if ";action=" is
                            // missing, indexing [1] throws and the inner catch shows that message.
                            String mCallback = resultOfSetToken.getCallbackURL()
                                    .split(";action=")[1]
                                    .split(";category=")[0];
                            // First treats the target as a class name and starts it with an
                            // explicit intent carrying the server-returned TokenValue.
                            Intent intent = new Intent(context, Class.forName(mCallback));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.putExtra("token", ((LinkedTreeMap) token.getResult()).get("TokenValue").toString());
                            intent.putExtra("tokenSignature", ((LinkedTreeMap) token.getResult()).get("TokenSignature").toString());
                            // The current activity is finished before the callback starts, so
                            // returning from the callback does not come back here.
                            context.finish();
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            Log.i("ekyc-p", "signResultTosend : return 2 start");
                            String mCallback = resultOfSetToken.getCallbackURL()
                                    .split(";action=")[1]
                                    .split(";category=")[0];
                            Intent intent = new Intent(mCallback);
                            intent.setPackage(context.getPackageName());
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Unlike the explicit path, this branch sends the locally held token
                            // value rather than the TokenValue from the response.
                            intent.putExtra("token", EKYC_Application.tokenValue);
                            intent.putExtra("tokenSignature", ((LinkedTreeMap) token.getResult()).get("TokenSignature").toString());
                            Log.i("ekyc-p", "signResultTosend : return 2 finish");
                            context.finish();
                            context.startActivity(intent);
                        } catch (Exception e) {
                            showToast(e.getMessage(), context);
                        }
                    } else
                        showToast(token.getException().toString(), context);
                } catch (Exception x) {
                    x.printStackTrace();

                    Log.e("ekyc", ("video/signResultTosend/" +
                            "call.toString = " + call.toString() + "\n\n" +
                            "Throwable = " + x.getMessage() + "\n\n" +
                            "Throwable.getStackTrace = " + x.getStackTrace().toString() + "\n\n" +
                            "Throwable.getLocalizedMessage = " + x.getLocalizedMessage() + "\n\n"));
                    showToast(R.string.error_in_recive_data, context);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call
                    , Throwable t) {
                Log.e("ekyc", ("video/signResultTosend//" +
                        "call.toString = " + call.toString() + "\n\n" +
                        "Throwable = " + t.getMessage() + "\n\n" +
                        "Throwable.getStackTrace = " + t.getStackTrace().toString() + "\n\n" +
                        "Throwable.getLocalizedMessage = " + t.getLocalizedMessage() + "\n\n"));
                showToast(R.string.networkError, context);
            }
        });
    }

    /**
     * Finishes the activity whether or not the abort reached the server; only a received HTTP
     * response, of any status, also sets a result.
     */
    public static void setAbortToken(String tokenValue, Activity context) {
        TokenBase mInquiryServices = getRetrofitInstance().create(TokenBase.class);
        JSONObject toSend = new JSONObject();
        try {
            toSend.put("tokenValue", tokenValue);
        } catch (Exception ignored) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), toSend.toString());
        mInquiryServices.AbortToken(EKYC_Application.serverAddress + "/api/Inquiry/AbortToken", EKYC_Application.bearerToken, requestBody).enqueue(new Callback<ResponseBody>() {


            @Override
            public void onResponse(Call<ResponseBody> call
                    , Response<ResponseBody> response) {
                // -1 is Activity.RESULT_OK; the aborted token value is returned to the caller in
                // the "tokenValue" extra.
                Intent rt = new Intent();
                rt.putExtra("tokenValue", tokenValue);
                context.setResult(-1, rt);
                context.finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call
                    , Throwable t) {
                // On a network failure the activity finishes without this method setting a result.
                context.finish();
            }
        });

    }

    /**
     * Verification must complete before the callback info is requested, which is why
     * signResultTosend is called only from this response handler.
     */
    public static void createResultAndsend(Activity context) {
        TokenBase mInquiryServices = getRetrofitInstance().create(TokenBase.class);

        String body = ("{\"tokenValue\":" + JSONObject.quote(String.valueOf(EKYC_Application.tokenValue)) + "}");
        Log.i("ekyc-p", "createResultAndsend : " + body);
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), body);
        mInquiryServices.VerifyToken(EKYC_Application.serverAddress + "/api/Inquiry/VerifyToken", "todobearerToken", requestBody).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call
                    , Response<ResponseBody> response) {
                Log.i("ekyc-p", "createResultAndsend : onResponse");
                try {
                    Gson gson = new Gson();
                    String resultTmp = response.body().string();
                    ResultClass token = gson.fromJson(resultTmp, ResultClass.class);
                    // Forwards the verification code and message unchanged; signResultTosend
                    // decides success from that code alone.
                    signResultTosend(token.getRespnseCode(), token.getRespnseMessage(), context);

                } catch (Exception x) {
                    x.printStackTrace();

                    Log.e("ekyc", ("createResultAndsend/" +
                            "call.toString = " + call.toString() + "\n\n" +
                            "Throwable = " + x.getMessage() + "\n\n" +
                            "Throwable.getStackTrace = " + x.getStackTrace().toString() + "\n\n" +
                            "Throwable.getLocalizedMessage = " + x.getLocalizedMessage() + "\n\n"));
                    showToast(R.string.error_in_recive_data, context);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call
                    , Throwable t) {
                Log.e("ekyc", ("createResultAndsend//" +
                        "call.toString = " + call.toString() + "\n\n" +
                        "Throwable = " + t.getMessage() + "\n\n" +
                        "Throwable.getStackTrace = " + t.getStackTrace().toString() + "\n\n" +
                        "Throwable.getLocalizedMessage = " + t.getLocalizedMessage() + "\n\n"));
                showToast(R.string.networkError, context);
            }
        });
    }

    /**
     * Returns the call without enqueuing it, so the caller must execute or enqueue it. The code is
     * computed now, so a call sent after its 30-second window ends carries a stale code.
     */
    public static Call<ResponseBody> GenerateAuthorizationToken(String iss, String scope) {
        TokenBase mInquiryServices = getRetrofitInstance().create(TokenBase.class);
        JSONObject toSend = new JSONObject();
        try {
            // A failure in any put leaves the remaining keys out of the body rather than aborting
            // the request.
            toSend.put("dualAuthCode", googleAuthenticator());
            toSend.put("iss", iss);
            toSend.put("scope", scope);
        } catch (Exception ignored) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), toSend.toString());
        return mInquiryServices.GenerateIntroToken(EKYC_Application.serverAddress + "/api/Authorization/GenerateIntroToken", requestBody);
    }

    private static Locale getCurrentLocale(Configuration config) {
        return config.getLocales().get(0);
    }


    /**
     * Changes the default Locale and the resources' configuration, stores the code, and returns a
     * context built from the new configuration; only that returned context is guaranteed to
     * resolve strings in the new language.
     */
    public static Context updateLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        Context _context = context.createConfigurationContext(configuration);
        saveLanguage(_context, languageCode);
        return _context;
    }

    /**
     * Returns true, and sets languageChanged, only when the requested locale is not already part
     * of the current one. For example, a current locale of "en_US" and a request for "fa" updates
     * the resources.
     */
    public static boolean changeUiLanguage(Activity context, String languageCode) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        String currentLocale = getCurrentLocale(config).toString();
        Locale locale = new Locale(languageCode);

        boolean localeChanged = false;
        // Cleared on every call, so it reflects only the most recent request.
        languageChanged = false;
        if (!currentLocale.contains(locale.toString())) {
            localeChanged = true;
            languageChanged = true;
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return localeChanged;
    }

    /**
     * apply() writes asynchronously; getSavedLanguage reads the stored value back from the same
     * preferences file.
     */
    public static void saveLanguage(Context context, String languageCode) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LANGUAGE_KEY, languageCode);
        editor.apply();
    }

    private static final String PREFS_NAME = "app_prefs";
    private static final String LANGUAGE_KEY = "language";

    /**
     * Falls back to the device's current default language when nothing has been saved.
     */
    public static String getSavedLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(LANGUAGE_KEY, Locale.getDefault().getLanguage());
    }

    public static boolean languageChanged = false;

    /**
     * The context returned by createConfigurationContext is not kept here, so the lasting effects
     * are the new default Locale and the change to the configuration object.
     */
    public static void setLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocales(new LocaleList(locale));

        context.createConfigurationContext(configuration);
    }

    /**
     * Sends client details once and only logs the response; nothing waits on the result.
     */
    public static void SetClientInfo(String clientToken, Context context) {
        TokenBase mInquiryServices = getRetrofitInstance().create(TokenBase.class);
        JSONObject toSend = new JSONObject();
        try {
            toSend.put("tokenValue", clientToken);
            // If getIPAddress returns null, org.json's put removes the key, so the body has no
            // clientIP field.
            toSend.put("clientIP", getIPAddress(true));
            // If the package lookup throws, the catch skips this and the clientOS key.
            toSend.put("clientBrowser", "SDK v" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            toSend.put("clientOS", "Android");
        } catch (Exception ignored) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), toSend.toString());
        mInquiryServices.GetClientInfo(EKYC_Application.serverAddress + "/api/Inquiry/GetClientInfo", requestBody).enqueue(new Callback<ResponseBody>() {


            @Override
            public void onResponse(Call<ResponseBody> call
                    , Response<ResponseBody> response) {
                try {
                    Log.i("GetClientInfo", response.body().string());
                } catch (IOException e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call
                    , Throwable t) {
                Log.i("test", "test");
            }
        });

    }

    /**
     * Returns the first non-loopback address of the requested family in interface enumeration
     * order, or null if there is none or enumeration fails.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // For the example above, this returns "fe80::1".
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Built on the first call and reused afterwards, with 100-second connect, read and write
     * timeouts. No converter factory is added, which is why every endpoint returns ResponseBody.
     */
    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            OkHttpClient.Builder x = new OkHttpClient.Builder();
            x.connectTimeout(100, TimeUnit.SECONDS);
            x.readTimeout(100, TimeUnit.SECONDS);
            x.writeTimeout(100, TimeUnit.SECONDS);
            okHttpClient = new OkHttpClient(x);
            // Each request's @Url is resolved against this base, and an absolute address replaces
            // it entirely.
            retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1:1000/").client(okHttpClient).build();
        }
        return retrofit;
    }

    public static final String en = "en_US";
    public static final String fa = "fa";

    /**
     * Produces a six-digit time-based code: the stored seed is Base64-decoded to text, that text
     * is Base32-decoded into an HMAC-SHA1 key, and the key signs the current 30-second counter.
     */
    public static String googleAuthenticator() {
        Base64 decoder = new Base64();
        byte[] seedRaw = "TOTP_SEED_PLACEHOLDER".getBytes();
        // decode the stored seed from Base64
        seedRaw = decoder.decode(seedRaw);
        String seed = seedRaw == null ? null : new String(seedRaw, StandardCharsets.UTF_8);
        byte[] hash = new byte[0];

        long X = 30;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Seconds since the epoch divided by 30, so every moment in a 30-second window, e.g.
        // seconds 90 to 119, gives counter 3.
        long counter = (calendar.getTimeInMillis() / 1000 / X);
        try {
            Hash algorithm = Hash.SHA1;

            byte[] secretBytes = Base32.decode(seed);
            // The counter is written as 8 big-endian bytes, the message the HMAC signs.
            byte[] text = ByteBuffer.allocate(8).putLong(counter).array();
            Mac mac = Mac.getInstance(algorithm.toString());
            mac.init(new SecretKeySpec(secretBytes, "RAW"));
            hash = mac.doFinal(text);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (DecodingException e) {
            e.printStackTrace();
        }
        // The low four bits of the last hash byte choose an offset; a last byte of 0x1A gives
        // offset 10, so bytes 10 to 13 are read.
        int pos = hash[hash.length - 1] & 0xf;
        // Those four bytes form a big-endian integer with the top bit masked off, keeping the
        // value non-negative.
        long result = ((hash[pos] & 0x7f) << 24) | ((hash[pos + 1] & 0xff) << 16) | ((hash[pos + 2] & 0xff) << 8) | (hash[pos + 3] & 0xff);
        // Keeps the last six decimal digits, and the format pads with zeros, so 4321 becomes
        // "004321".
        result = result % Digits.SIX.getValue();
        String format = "%06d";
        return String.format(format, result);
    }

    /**
     * Both overrides only delegate to the superclass and add no handling of their own.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
