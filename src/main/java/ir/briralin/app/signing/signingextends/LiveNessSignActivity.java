/*
 * Builds on LiveNessDoSignActivity, replacing only next(); the two-argument onCreate defers to the
 * parent. next() posts the pad's image asynchronously. nextStep() runs only when the reply's code
 * is 0, and it picks the following page from boolean intent extras.
 */
package ir.briralin.app.signing.signingextends;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import net.obrevan.ekyc.App;
import net.obrevan.ekyc.CaptureSignatureView;
import net.obrevan.ekyc.EKYC_Application;
import net.obrevan.ekyc.LiveNessDoSignActivity;
import net.obrevan.ekyc.MyUtils;
import net.obrevan.ekyc.R;
import net.obrevan.ekyc.ResponseUtils.ResultClass;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveNessSignActivity extends LiveNessDoSignActivity {
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // This PersistableBundle overload only passes both bundles up.
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * The signature step of the flow (firstStarterActivity and SpeechVerifyActivity start it with the
     * provider's step flags): the drawn signature goes to SaveSignature, PNG inside fileData like the
     * selfie; once the provider takes it, the selfie, else the video, else the verification follows.
     * A refused signature shows the provider's message and the pad stays for another try.
     */
    @Override
    public void next(View view) {
        // The pad is expected as the first child of frameForFragment. Anything else there fails
        // the cast before any request is made.
        CaptureSignatureView pad = (CaptureSignatureView) ((ViewGroup) findViewById(R.id.frameForFragment)).getChildAt(0);
        JSONObject data = new JSONObject();
        try {
            data.put("tokenValue", EKYC_Application.tokenValue);
            JSONObject fileData = new JSONObject();
            fileData.put("name", "FileData");
            fileData.put("fileName", "Signature.png");
            fileData.put("content", MyUtils.bitmapToString(pad.getBitmap()));
            data.put("fileData", fileData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.get("application/json"), data.toString());
        App.getRetrofitInstance().create(App.TokenBase.class)
                .SaveSignature(EKYC_Application.serverAddress + "/api/Inquiry/SaveSignature", EKYC_Application.bearerToken, body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // For non-2xx replies Retrofit gives a null body, so reading it throws
                            // and the catch shows error_in_recive_data without finishing.
                            ResultClass result = new Gson().fromJson(response.body().string(), ResultClass.class);
                            if (result.getRespnseCode() == 0)
                                nextStep();
                            else
                                DibaExtendedApp.showToast(result.getRespnseMessage(), LiveNessSignActivity.this, false);
                        } catch (Exception e) {
                            Log.e("ekyc", "sign/next: " + e);
                            DibaExtendedApp.showToast(R.string.error_in_recive_data, LiveNessSignActivity.this, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures also keep the page open, since the dialog uses finish
                        // false.
                        DibaExtendedApp.showToast(R.string.networkError, LiveNessSignActivity.this, false);
                    }
                });
    }

    private void nextStep() {
        // SelfiePermission wins over VideoPermission: with both true, LiveNessEhrazActivity opens.
        // With only VideoPermission true, VideoCaptureActivity opens.
        Class<?> nextClass = getIntent().getBooleanExtra("SelfiePermission", false) ? LiveNessEhrazActivity.class
                : getIntent().getBooleanExtra("VideoPermission", false) ? VideoCaptureActivity.class : null;
        if (nextClass == null) {
            // With neither flag set, this page is not finished, and createResultAndsend's callback
            // is given it.
            DibaExtendedApp.createResultAndsend(this);
            return;
        }
        Intent intent = new Intent(this, nextClass);
        // All extras are forwarded so later pages read the same flags and values. This page
        // finishes before the next one starts.
        intent.putExtras(getIntent());
        finish();
        startActivity(intent);
    }
}
