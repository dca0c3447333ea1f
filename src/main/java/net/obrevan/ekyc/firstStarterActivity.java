/*
 * Runs the start screen of an identity-verification flow. onCreate clears cached capture files and
 * the static session fields on EKYC_Application, then reads the token, signature, bearer token and
 * server address from the launching intent. It then chains two requests: getTokenData fetches the
 * provider properties, fills the step list and shows the start button, and only then calls
 * setnewToken to register the token. The button path runs next, requestPermission,
 * onRequestPermissionsResult and permissionIsgaranted in that order, which opens the first capture
 * activity and closes this one. Session state is shared through static fields on EKYC_Application
 * and App rather than passed between methods.
 */
package net.obrevan.ekyc;

import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;

import net.obrevan.ekyc.ResponseUtils.InnerResultOfProvider;
import net.obrevan.ekyc.ResponseUtils.ResultClass;
import net.obrevan.ekyc.ResponseUtils.ResultOfProvider;
import net.obrevan.ekyc.ResponseUtils.ResultOfSetToken;

import ir.briralin.app.signing.signingextends.LiveNessEhrazActivity;
import ir.briralin.app.signing.signingextends.LiveNessSignActivity;
import ir.briralin.app.signing.signingextends.VideoCaptureActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Only view references are kept as instance fields; the session data these methods exchange lives
 * in static fields of EKYC_Application and App.
 */
public class firstStarterActivity extends AppCompatActivity {
    Button firstButton;
    TextView afterLoading;
    TextView loading;
    TextView listSteps;
    TextView titleText;
    ProgressBar progressBar;;
    /**
     * Converts the untyped result map from the SetToken response into a ResultOfSetToken. Gson
     * parses untyped JSON numbers as Double, which is why Status and CallbackType are cast to
     * Double. A missing key yields null, and a value of another type throws ClassCastException,
     * which the handler in setnewToken catches.
     */
    private ResultOfSetToken LinkedTreeMapToResultOfSetToken(LinkedTreeMap mainResualt) {
        return new ResultOfSetToken((String) mainResualt.get("CallerCode"), (String) mainResualt.get("OrderID"),
                (Double) mainResualt.get("Status"), (String) mainResualt.get("CallbackURL"),
                (Double) mainResualt.get("CallbackType"), (String) mainResualt.get("RequestDateTime"),
                (String) mainResualt.get("ExpirationDateTime"));
    }

    TextView loadingText;

    private void chackRootedDevice(){
        if (RootDetection.isDeviceRooted_1()) {
            App.showToast(getResources().getString(R.string.RootDeviceDetected),
                    firstStarterActivity.this, true);
        }
        if (RootDetection.isDeviceRooted_2(firstStarterActivity.this)) {
            App.showToast(getResources().getString(R.string.RootDeviceDetected),
                    firstStarterActivity.this, true);
        }
        if (RootDetection.isDeviceRooted_3()) {
            App.showToast(getResources().getString(R.string.RootDeviceDetected),
                    firstStarterActivity.this, true);
        }
        if (RootDetection.isDeviceRooted_4()) {
            App.showToast(getResources().getString(R.string.RootDeviceDetected),
                    firstStarterActivity.this, true);
        }
        if (RootDetection.isDeviceRooted_5()) {
            App.showToast(getResources().getString(R.string.RootDeviceDetected),
                    firstStarterActivity.this, true);
        }
        if (RootDetection.isDeviceRooted_6(firstStarterActivity.this)) {
            App.showToast(getResources().getString(R.string.RootDeviceDetected),
                    firstStarterActivity.this, true);
        }
        if (RootDetection.isSimulatorDeviceRunning()) {
            App.showToast(getResources().getString(R.string.RootDeviceDetected),
                    firstStarterActivity.this, true);
        }
    }

    /**
     * Copies the launch extras into EKYC_Application and starts the network chain. If tokenValue
     * or serverAddress is missing, it shows a toast and returns before any request. In that case
     * setListStepsText is never reached, so the start button stays hidden.
     */
    private void getIntentData() {
        // get intent data
        Intent intent = getIntent();
        // Both fields are nulled here, so the check below always passes and the token is always
        // taken from the intent.
        EKYC_Application.tokenValue= null;
        EKYC_Application.tokenSignature = null;

        if(EKYC_Application.tokenValue == null || EKYC_Application.tokenValue == "")
        {
            EKYC_Application.tokenValue = intent.getStringExtra("tokenValue");
            if(EKYC_Application.tokenValue == null || EKYC_Application.tokenValue.isEmpty()) {
                App.showToast(R.string.tokenCantBeNull,firstStarterActivity.this);
                return;
            }
        }

        String tokenSignature = intent.getStringExtra("tokenSignature");
        EKYC_Application.tokenSignature = tokenSignature;
        if(tokenSignature == null || tokenSignature == "")
            EKYC_Application.tokenSignature = tokenSignature;

        // onCreate nulls bearerToken first, so on this path it is always read from the intent. It
        // is not checked for null before being sent as a header.
        if(EKYC_Application.bearerToken == null || EKYC_Application.bearerToken == "") {
            EKYC_Application.bearerToken = intent.getStringExtra("bearerToken");
        }

        // This value becomes the prefix of every API URL built in getTokenData and setnewToken.
        EKYC_Application.serverAddress=intent.getStringExtra("serverAddress");
        if(EKYC_Application.serverAddress == null || EKYC_Application.serverAddress.isEmpty())
        {
            App.showToast(R.string.errorInServerAddress,firstStarterActivity.this);
            return;
        }

        // The callerCode claim is read from the map MyUtils.parseJwt returns for the token. It is
        // the only field sent to the provider-properties endpoint.
        String callerCode = (String) MyUtils.parseJwt(EKYC_Application.tokenValue).get("callerCode");
        getTokenData(callerCode);
    }

    /**
     * The base context is wrapped with the saved language before super is called, so every
     * resource this activity loads uses that locale.
     */
    @Override
    public void attachBaseContext(Context base) {
        String lang = App.getSavedLanguage(base);
        Context context = App.updateLocale(base, lang);
        super.attachBaseContext(context);
    }

    /**
     * This has the click-handler signature. It hands the current token to App.setAbortToken.
     */
    public void cancel(View view) {
        App.setAbortToken(EKYC_Application.tokenValue,this);
    }

    /**
     * Performs the first request of the chain. On success it stores the parsed provider properties
     * in EKYC_Application.resultOfProvider, builds the step list and only then sends SetToken, so
     * the second request never starts unless this one parsed. Any exception in the handler shows
     * error_in_recive_data, and a transport failure shows networkError.
     */
    public void getTokenData(String callerCode) {
        App.TokenBase apiNEw = App.getRetrofitInstance().create(App.TokenBase.class);
        MediaType MEDIA_TYPE = MediaType.get("application/json");
        // The body is built by string concatenation. For example, callerCode ABC gives
        // {"callerCode":"ABC"}, and a null callerCode becomes the text null inside the quotes.
        String edittedResult2 = "{\"callerCode\":\"" + callerCode + "\"}";;
        RequestBody testBody = RequestBody.create(MEDIA_TYPE, edittedResult2);

        String url = EKYC_Application.serverAddress+"/api/Inquiry/GetTokenProviderProperties";
        Call<ResponseBody> call = apiNEw.getTokenProviderProperties(url, EKYC_Application.bearerToken, testBody);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit returns a null body for a non-2xx response, so that case ends in a
                    // NullPointerException and the error toast below.
                    String firstOutPut = response.body().string();
                    Gson gson = new Gson();
                    EKYC_Application.resultOfProvider = (ResultOfProvider) gson.fromJson(firstOutPut, ResultOfProvider.class);
                    setListStepsText(EKYC_Application.resultOfProvider.getResult());
                    setnewToken(EKYC_Application.tokenValue,EKYC_Application.tokenSignature,EKYC_Application.serverAddress );

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ekyc", "getTokenData/"
                            + "call.toString = " + call.toString() + "\n\n"
                            + "Throwable = " + e.getMessage() + "\n\n"
                            + "Throwable.getStackTrace = " + e.getStackTrace().toString() + "\n\n"
                            + "Throwable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n"
                    );
                    App.showToast(R.string.error_in_recive_data, firstStarterActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("ekyc", "getTokenData//"
                                + "call.toString = " + call.toString() + "\n\n"
                                + "Throwable = " + t.getMessage() + "\n\n"
                                + "Throwable.getStackTrace = " + t.getStackTrace().toString() + "\n\n"
                                + "Throwable.getLocalizedMessage = " + t.getLocalizedMessage() + "\n\n"
                );
                App.showToast(R.string.networkError, firstStarterActivity.this);
            }
        });
    }

    /**
     * Starting the flow always goes through the permission request; the next screen opens only
     * from the permission callback.
     */
    public void next(View view) {
        requestPermission();
    }

    /**
     * Runs in a fixed order: layout and views first, then cleanup of old capture files and static
     * fields, then getIntentData. The views must be bound before the asynchronous responses try to
     * update them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_starter);

        // full screen, without the action bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        listSteps = (TextView) findViewById(R.id.listSteps);
        firstButton = (Button) findViewById(R.id.firstButton);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loading = (TextView) findViewById(R.id.loading);
        afterLoading = (TextView) findViewById(R.id.afterLoading);
        titleText = (TextView) findViewById(R.id.titleText);
        loadingText = (TextView) findViewById(R.id.loading);

        // Deletes leftover capture files in the cache directory. delete simply returns false if a
        // file is absent, and any exception is swallowed so startup continues.
        try {
            File vidfile = new File(getCacheDir(), "vid.mp4");
            vidfile.delete();

        } catch (Exception e) {

        }

        try {
            File picfile = new File(getCacheDir(), "pic.mp4");
            picfile.delete();

        } catch (Exception e) {

        }


        // Clears the statics so that values from an earlier session cannot carry into this one
        // before the intent is read.
        EKYC_Application.serverAddress=null;
        EKYC_Application.bearerToken=null;
        EKYC_Application.tokenSignature = null;
        EKYC_Application.tokenValue= null;

        getIntentData();
    }

    /**
     * Request code 1 matches the one used in requestPermission. A single denied entry shows a
     * toast and keeps the user on this screen. permissionIsgaranted runs only when every entry is
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            App.showToast(R.string.toContinueNeedAccessGranted,this,false);
                            return;
                        }
                    }
                    permissionIsgaranted();
                } else {//If the result array was empty, we mean the user tried to hide the dialog !!
                    App.showToast(R.string.toContinueNeedAccessGranted,this,false);
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Asks for camera, internet and microphone access in one dialog. The answer arrives in
     * onRequestPermissionsResult under code 1.
     */
    public void requestPermission() {
        String[] permissionsRequired = {
                Manifest.permission.CAMERA,
                Manifest.permission.INTERNET,
                Manifest.permission.RECORD_AUDIO
        };

        ActivityCompat.requestPermissions(this, permissionsRequired, 1);
    }

    /**
     * Swaps the loading views for the start button, title and post-loading text. It is reached
     * only from setListStepsText, that is, after provider properties arrive. Exceptions from the
     * views are ignored.
     */
    public void setEnableStartButton(boolean enable) {
        try {
            progressBar.setVisibility(View.GONE);
            firstButton.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            afterLoading.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }

    }

    /**
     * Builds a numbered list from the provider flags in the fixed order signature, selfie, video,
     * admittance. Each entry is a fixed label literal. The counter grows only for steps that are
     * included; for example, with signature off and selfie and video on, the list reads 1- selfie
     * label, 2- video label. The start button is then revealed.
     */
    public void setListStepsText(InnerResultOfProvider resultOfProvider) {
        int i = 1;
        String liStText = "";
        if (resultOfProvider.isSignaturePermission()) {
            liStText += i + "- \u0627\u062e\u0630 \u0627\u0645\u0636\u0627 " + "\n";
            i++;
        }
        if (resultOfProvider.isSelfiePermission()) {
            liStText += i + "- \u0627\u062e\u0630 \u062a\u0635\u0648\u06cc\u0631 \u0633\u0644\u0641\u06cc " + "\n";
            i++;
        }
        if (resultOfProvider.isVideoPermission()) {
            liStText += i + "- \u0627\u062e\u0630 \u0648\u06cc\u062f\u06cc\u0648 \u0633\u0644\u0641\u06cc " + "\n";
            i++;
        }
        if (resultOfProvider.isAdmittancePermission()) {
            liStText += i + "- \u0627\u062e\u0630 \u0648\u06cc\u062f\u06cc\u0648 \u0627\u0642\u0631\u0627\u0631 " + "\n";
        }
        listSteps.setText(liStText);
        setEnableStartButton(true);
    }

    /**
     * Chooses the first capture screen by priority: speech, then signature, then selfie, then
     * video. Only the first enabled flag decides the target. If none is enabled it shows
     * error_in_recive_data and stays. Any exception is printed and the screen remains.
     */
    private void permissionIsgaranted() {
        try {
        Class nextClass = null;
        Bundle bundle = new Bundle();
        // These three flags travel in the bundle so the next activity can tell which steps follow.
        bundle.putBoolean("VideoPermission", EKYC_Application.resultOfProvider.getResult().isVideoPermission());
        bundle.putBoolean("SelfiePermission", EKYC_Application.resultOfProvider.getResult().isSelfiePermission());
        bundle.putBoolean("SignaturePermission", EKYC_Application.resultOfProvider.getResult().isSignaturePermission());

        // the speech step goes on to the signature (SpeechVerifyActivity)
        if (EKYC_Application.resultOfProvider.getResult().isSpeechPermission()) {
            nextClass = SpeechVerifyActivity.class;
        } else if (EKYC_Application.resultOfProvider.getResult().isSignaturePermission()) {
            nextClass = LiveNessSignActivity.class;
        } else if (EKYC_Application.resultOfProvider.getResult().isSelfiePermission()) {
            nextClass = LiveNessEhrazActivity.class;
        } else if (EKYC_Application.resultOfProvider.getResult().isVideoPermission()) {
            nextClass = VideoCaptureActivity.class;
        }
            // This is reached when none of the four flags is set.
            if (nextClass == null) {
                App.showToast(R.string.error_in_recive_data, firstStarterActivity.this);
                return;
            }
            Intent intent = new Intent(firstStarterActivity.this, nextClass);
            // The original launch extras, such as the token and server address, are copied first,
            // and then the step flags are added on top.
            intent.putExtras(getIntent());
            intent.putExtras(bundle);
            // finish before startActivity removes this screen from the back stack, so going back
            // does not return here.
            finish();
            startActivity(intent);

        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * A static wrapper, called from the anonymous callback in setnewToken, that forwards to the
     * private converter on the given instance.
     */
    public static ResultOfSetToken toResultOfSetToken(firstStarterActivity asd, LinkedTreeMap mainResualt) {
        return asd.LinkedTreeMapToResultOfSetToken(mainResualt);
    }

    /**
     * Posts the token and signature to the SetToken endpoint. A response code of 0 stores the
     * parsed result in App.resultOfSetToken; any other code shows the server's ErrorMessage from
     * the exception map. A transport failure only shows networkError.
     */
    public void setnewToken(String tokenValue, String tokenSignature, String serverIP) {
        App.TokenBase apiNEw = App.getRetrofitInstance().create(App.TokenBase.class);
        MediaType MEDIA_TYPE = MediaType.get("application/json");
        // A null signature is sent as an empty string, giving "tokenSignature": "" in the body.
        tokenSignature = (tokenSignature == null) ? "" : tokenSignature;
        String edittedResult2 = "{\"tokenValue\":\"" + tokenValue + "\",\"tokenSignature\": \"" + tokenSignature + "\"}";
        RequestBody testBody = RequestBody.create(MEDIA_TYPE, edittedResult2);

        String url = serverIP+"/api/Inquiry/SetToken";

        Call<ResponseBody> call = apiNEw.setToken(url, EKYC_Application.bearerToken, testBody);



        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String firstOutPut = response.body().string();

                    Gson gson = new Gson();

                    ResultClass mainResualtClass = (ResultClass) gson.fromJson(firstOutPut, ResultClass.class);
                    // A response code of 0 means success; on that path the result field holds the
                    // map the converter expects.
                    if (mainResualtClass.getRespnseCode() == 0) {
                        LinkedTreeMap mainResualt = (LinkedTreeMap) mainResualtClass.getResult();
                        App.resultOfSetToken = toResultOfSetToken(firstStarterActivity.this, mainResualt);
                    } else {
                        LinkedTreeMap mainResualt = (LinkedTreeMap) mainResualtClass.getException();
                        App.showToast((String) mainResualt.get("ErrorMessage"), firstStarterActivity.this);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ekyc", "setnewToken/"
                            + "call.toString = " + call.toString() + "\n\n"
                            + "Throwable = " + e.getMessage() + "\n\n"
                            + "Throwable.getStackTrace = " + e.getStackTrace().toString() + "\n\n"
                            + "Throwable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n"
                    );
                    App.showToast(R.string.error_in_recive_data, firstStarterActivity.this);
                }
                // This call sits outside the try block, so it runs after every HTTP response,
                // including server errors and parse failures. It is skipped only when onFailure
                // runs.
                App.SetClientInfo(tokenValue, firstStarterActivity.this);

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                App.showToast(R.string.networkError, firstStarterActivity.this);
            }
        });
    }
}
