/*
 * Collects identity fields from a form, packs them with a fresh order id and issue/expiry times
 * into a JSON claim set, and signs that as an HS256 JWT with a newly generated key. Once an
 * authorization call returns a bearer token, it starts StartFaEkyc with the signed token, the
 * server address and the bearer token as extras. On the camera path, openCamera launches
 * LiveNessScanImageActivity for a result, and onActivityResult crops the returned image to a face
 * and feeds it into the same openSDK path, where it travels as base64 under customValue. When the
 * activity is resumed with an intent carrying a token extra, onResume decodes the JWT payload and
 * shows it in a dialog. Static EKYC_Application fields carry shared state: openSDK and the
 * callback set them, and onResume clears the token ones.
 */
package net.obrevan.ekyc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;


import app.login.handlers.MultiCallback;

import ir.briralin.app.signing.signingextends.StartFaEkyc;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.SignatureAlgorithm;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;

import java.lang.reflect.Method;
import java.util.UUID;

import javax.crypto.SecretKey;

import io.jsonwebtoken.lang.Classes;

import net.obrevan.ekyc.ResponseUtils.ResultClass;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Holds the intent read on the latest onResume; only onResume reads it.
     */
    Intent recivedintent;
    /**
     * Bound in onCreate and read by openSDK on every call, so openSDK must not run before onCreate
     * has set them.
     */
    TextInputEditText serverAddress, callerCode, nationalId, serial, phone, birthDay;
    PersianDatePickerDialog picker;
    ImageView logo,poweredBy;

    /**
     * Entry point for a view click without an image; the null bitmap means the national-id check
     * in openSDK applies.
     */
    public void openSDK(View view) {
        openSDK(null, null);
    }

    /**
     * Builds and signs the start token, then hands the intent to
     * GenerateAuthorizationTokenAndIntent; it returns early with a toast when there is no image
     * and the national id is blank.
     */
    public void openSDK(View view, Bitmap bitmap) {

        App.languageChanged=false;

        SignatureAlgorithm alg = SignatureAlgorithm.HS256;
        String className = "io.jsonwebtoken.impl.crypto.MacProvider";
        String methodName = "generateKey";
        Class[] argumentTypes = new Class[]{SignatureAlgorithm.class};
        Object[] arguments = new Object[]{alg};

        Object generatedKey;
        // Calls MacProvider.generateKey(SignatureAlgorithm) by reflection, with setAccessible so a
        // non-public method can still be invoked; any failure becomes an IllegalStateException
        // that ends the method.
        try{
            Class clazz = Classes.forName(className);
            Method generateKeyMethod = clazz.getDeclaredMethod(methodName, argumentTypes);
            generateKeyMethod.setAccessible(true);
            generatedKey = generateKeyMethod.invoke(null, arguments);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to invoke class method " +
                    className + "#" + methodName + ".  Ensure the necessary implementation is in the runtime classpath.", e);
        }
        // The key is made fresh on each call and kept only in this local variable.
        SecretKey secretKey = (SecretKey) generatedKey;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callerCode", callerCode.getText());
            // A random UUID gives each call its own orderId.
            jsonObject.put("orderId", UUID.randomUUID().toString());
            jsonObject.put("nationalCode", nationalId.getText());
            jsonObject.put("mobileNumber", phone.getText());
            jsonObject.put("birthDate", birthDay.getText());
            // The {token} and {tokenSignature} placeholders are left unfilled here; the intent URI
            // names this activity's action and token extras, which matches what onResume looks
            // for.
            jsonObject.put("callbackURL", "intent:#Intent;action=net.obrevan.ekyc.MainActivity;category=android.intent.category.DEFAULT;category=android.intent.category.BROWSABLE;S.token={token};S.tokenSignature={tokenSignature};end");
            // callbackURL is custom scheme or intent uri to match it with Your application to receove Token And TokenSignature

            jsonObject.put("callbackType", 2);
            jsonObject.put("cardSerialNo", serial.getText());
            // With an image, it is PNG-encoded to base64 and nested under customValue; any failure
            // here just leaves customValue out of the payload.
            if (bitmap != null) {
                try {
                    JSONObject jO = new JSONObject();
                    jO.put("GalleryImage", MyUtils.bitmapToString(bitmap));
                    jO.put("ImageType", "Passport");
                    jsonObject.put("customValue", jO);
                } catch (Exception ignored) {

                }
            }
            // Both values are in seconds. For example, if iat is 1,700,000,000, exp is
            // 1,700,001,000, because getexp adds 1000 seconds.
            jsonObject.put("iat", MyUtils.getiat());

            jsonObject.put("exp", MyUtils.getexp());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Only a blank national id without an image stops the flow; when an image is given, an
        // empty id passes.
        if (bitmap == null && (nationalId.getText().toString().trim() == null || nationalId.getText().toString().trim().equals(""))) {
            App.showToast(R.string.tokenCantBeNull, this, false);
            return;
        }


        // DefaultJwtBuilder is loaded and created by reflection, and a failure to instantiate it
        // is rethrown as the library's InstantiationException.
        Class builderClass = Classes.forName("io.jsonwebtoken.impl.DefaultJwtBuilder");
        Object builder;
        try {
            builder = builderClass.newInstance();

        } catch (Exception e) {
            throw new io.jsonwebtoken.lang.InstantiationException("Unable to instantiate class [" + builderClass.getName() + "]", e);
        }

        java.util.Objects.requireNonNull(builder);
        // The form's claims signed with the key are the token the SDK starts with; the provider's
        // intro token (over TOTP) must be had first, at the server the form names.
        String tokenValue = ((JwtBuilder) builder).setPayload(jsonObject.toString()).signWith(alg, secretKey).compact();
        // The address is kept in the static field and also passed as an extra.
        EKYC_Application.serverAddress = serverAddress.getText().toString().trim();
        Intent intent = new Intent(this, StartFaEkyc.class);
        intent.putExtra("tokenValue", tokenValue);
        intent.putExtra("serverAddress", EKYC_Application.serverAddress);
        // The activity is not started here; it launches only if the authorization call below
        // succeeds.
        GenerateAuthorizationTokenAndIntent(intent);
    }

    /**
     * Requests an authorization token asynchronously for the caller code. On response code 0 it
     * adds the prefixed bearer token to the given intent and starts it, on 1 it shows the server's
     * message, and any other code does nothing.
     */
    private void GenerateAuthorizationTokenAndIntent(Intent intent) {

        Call<ResponseBody> call = App.GenerateAuthorizationToken(callerCode.getText().toString(), "0200000,0800000");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> mCall, Response<ResponseBody> response) {
                try {

                    // A null body or unparsable JSON throws here and falls through to the catch,
                    // which shows the generic error toast.
                    String responseData = response.body().string();
                    Gson g = new Gson();
                    final ResultClass rc = g.fromJson(responseData, ResultClass.class);
                    if (rc.getRespnseCode() == 0) {
                        // For example, a result of abc is stored as "Bearer abc".
                        EKYC_Application.bearerToken = ("Bearer " +rc.getResult().toString());
                        // firstStarterActivity takes the bearer token from its extras
                        intent.putExtra("bearerToken", EKYC_Application.bearerToken);
                        startActivity(intent);
                    } else if (rc.getRespnseCode() == 1) {
                        App.showToast(rc.getRespnseMessage(), MainActivity.this, false);
                    }
                } catch (Exception e) {
                    App.showToast(R.string.ErrorInGenerate2FactorAuthentication, MainActivity.this, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> mCall, Throwable t) {
                // On a network-level failure, the toast appends the throwable's message to the
                // generic error text.
                App.showToast(getString(R.string.ErrorInGenerate2FactorAuthentication) + t.getMessage(), MainActivity.this, false);
            }
        });
    }

    /**
     * Static wrapper the listeners below use to open the picker on the given activity.
     */
    public static void showDatePicker(MainActivity mainActivity) {
        mainActivity.setDatePicker();
    }

    /**
     * Each call builds a new dialog and replaces picker; the dialog opens at 1360/1/1.
     */
    private void setDatePicker() {
        PersianDatePickerDialog p = new PersianDatePickerDialog(MainActivity.this);
        p.setPositiveButtonString(getResources().getString(R.string.ok));
        p.setNegativeButton(getResources().getString(R.string.cancel));
        p.setTodayButtonVisible(false);
        p.setMinYear(1290);
        p.setMaxYear(-1);
        p.setInitDate(1360, 1, 1);
        p.setActionTextColor(getResources().getColor(R.color.ekyc_primary));
        p.setTitleType(1);
        p.setShowInBottomSheet(true);
        p.setListener(new PersianPickerListener() {
            @Override
            public void onDateSelected(PersianPickerDate event) {
                // after Selecting the Date, request focus to next element
                birthDay.setText( event.getPersianYear() + "/" + event.getPersianMonth() + "/" + event.getPersianDay());
                // The date is written as year/month/day without zero padding, e.g. 1360/1/1. Focus
                // then moves to phone, so coming back to birthDay later fires the focus listener
                // again.
                phone.requestFocus();
            }

            public void onDismissed() {
            }
        });
        picker = p;

        picker.show();
    }

    /**
     * Both listeners open the picker. Focus covers focus moving onto the field, and click covers
     * taps on a field that already has focus, where no focus change fires.
     */
    private void setDatePickerDialogFocusChangeListener() {
        birthDay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showDatePicker(MainActivity.this);
                }
            }
        });

        birthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(MainActivity.this);
            }
        });
    }


    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the saved language before the activity uses it, so resources
        // resolve in that locale.
        Context context = App.updateLocale(base, App.getSavedLanguage(base));
        super.attachBaseContext(context);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled: the image bytes under SCAN_RESULT are decoded, cropped around
        // the face and sent through openSDK.
        if (resultCode == RESULT_OK) {

            byte[] byteArray = intent.getByteArrayExtra("SCAN_RESULT");
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            Bitmap croppedBitmap = MyUtils.cropFace(bitmap);

            openSDK(null, croppedBitmap);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs full screen with the action bar hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_main);
        serverAddress = findViewById(R.id.serverAddress);
        callerCode = findViewById(R.id.callerCode);
        nationalId = findViewById(R.id.nationalId);
        serial = findViewById(R.id.serial);
        birthDay = findViewById(R.id.birthDay);

        // The listeners are attached only after birthDay is bound, since they use that field.
        setDatePickerDialogFocusChangeListener();

        phone = findViewById(R.id.phone);

        logo = findViewById(R.id.appLogo);
        poweredBy = findViewById(R.id.powered_by);

        final ConstraintLayout constraintLayout = findViewById(R.id.parent);
        // Runs on every layout pass, hiding the logo and powered-by image while the soft keyboard
        // takes up space.
        constraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                constraintLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = constraintLayout.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // Example: with a 2000 px root view and a visible frame ending at 1200, the gap is
                // 800, above the 300 threshold, so both images hide; with no keyboard the gap
                // stays small and they show.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                  logo.setVisibility(View.GONE);
                    poweredBy.setVisibility(View.GONE);
                } else {
                    logo.setVisibility(View.VISIBLE);
                    poweredBy.setVisibility(View.VISIBLE);
                }


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


        // The intent is read on every resume, so a token handed back through the callback URL gets
        // shown.
        recivedintent = getIntent();
        if (recivedintent != null && recivedintent.getExtras() != null && recivedintent.getExtras().getString("token") != null) {
            // Show the decoded payload of the returned token

            String jwtBody = recivedintent.getExtras().getString("token");
            String[] base64DecodedParts;
            // A limit of 0 drops trailing empty strings; index 1 is the payload part.
            base64DecodedParts = jwtBody.split("\\.", 0);

            try {
                if (base64DecodedParts.length < 2) {
                    throw new JSONException("Token has no payload part");
                }
                // Uses the URL_SAFE flag, as JWT parts are base64url encoded. Base64.decode throws
                // IllegalArgumentException on bad input, which the second catch handles.
                String decodedBase64String = new String(Base64.decode(base64DecodedParts[1], Base64.URL_SAFE));
                JSONObject decodedJson = new JSONObject(decodedBase64String);

                // The title comes from ResultMessage; a missing key throws JSONException, which
                // only prints a stack trace, so no dialog appears.
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(decodedJson.getString("ResultMessage"))
                        .setMessage(decodedBase64String)
                        .setPositiveButton("\u062a\u0627\u06cc\u06cc\u062f", null)
                        .create()
                        .show();


            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            }
        }

        // Both token fields are cleared on every resume, after any returned token has been shown.
        EKYC_Application.tokenValue = null;
        EKYC_Application.tokenSignature = null;
    }

    public void openCamera(View view) {

        // onActivityResult never checks request code 602, so any RESULT_OK result is treated as a
        // scan.
        Intent i = new Intent(MainActivity.this, LiveNessScanImageActivity.class);
        i.putExtra("from","main");
        startActivityForResult(i, 602);

    }

    public void openpoweredBy(View view) {
        // Opens the provider page in a browser.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://provider.example"));
        startActivity(browserIntent);
    }


}
