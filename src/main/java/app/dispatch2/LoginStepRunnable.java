/*
 * Builds one of three login forms and shows it in the LoginActivity's scrollView, chosen by kind:
 * 0 a RegisterForm, 1 a NationalCodeView, any other value a NationalCodeForm. Each branch records
 * an entryState, inflates the form's layout, finds its widgets by resource id and wires their
 * listeners. It then stores the form in an activity field, replaces the scrollView's children with
 * its view, and attaches the result listener and, for kinds 0 and 1, a cancelAction. Views are
 * touched, so this must run on the main thread, as ActivityAction arranges for kind 0.
 */
package app.dispatch2;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.security.crypto.EncryptedSharedPreferences;

import actions.TaggedClickListener;

import app.callbacks.TaggedHandler;
import app.comments.ActionClickListener;
import app.comments.FocusListener;
import app.comments.PayloadClickListener;

import app.banner.BannerClickListener;

import flow.AudioSinkHolder;
import flow.EditTextWatcher;
import flow.SignUpCallback;

import ir.briralin.app.activities.login.LoginActivity;
import ir.briralin.app.ui.views.ButtonView;

import watchers.IndexedTextWatcher;

public final class LoginStepRunnable implements Runnable {

    public final int kind;
    public final LoginActivity activity;
    public final Bundle savedState;

    public LoginStepRunnable(LoginActivity activity, Bundle bundle, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.savedState = bundle;
    }

    @Override
    public final void run() {
        final Bundle bundle = savedState;
        final LoginActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Each branch writes a different entryState: -4 here, -5 for kind 1 and -1
                // otherwise.
                activity.entryState = -4;
                final RegisterForm signUpView = new RegisterForm(activity, 2131558446);
                // The form's date fields start at year 1370, month 1, day 1, and showErrors starts
                // false, before any input is read.
                signUpView.year = 1370;
                signUpView.month = 1;
                signUpView.day = 1;
                signUpView.showErrors = false;
                signUpView.host = activity;
                final ButtonView submitButton = (ButtonView) signUpView.view.findViewById(2131361967);
                signUpView.submitButton = submitButton;
                final TextView viewById = (TextView) signUpView.view.findViewById(2131362786);
                final EditText editText = (EditText) signUpView.view.findViewById(2131362109);
                signUpView.firstInput = editText;
                signUpView.firstError = (TextView) signUpView.view.findViewById(2131362796);
                final EditText editText2 = (EditText) signUpView.view.findViewById(2131362114);
                signUpView.secondInput = editText2;
                signUpView.secondError = (TextView) signUpView.view.findViewById(2131362768);
                final EditText editText3 = (EditText) signUpView.view.findViewById(2131362101);
                signUpView.thirdInput = editText3;
                signUpView.thirdError = (TextView) signUpView.view.findViewById(2131362776);
                signUpView.view.findViewById(2131362242).setOnClickListener(new ActionClickListener(17, signUpView));
                final TextView viewById2 = (TextView) signUpView.view.findViewById(2131362791);
                // The form itself is the text watcher for the first two inputs; the third has no
                // watcher and is driven by its focus and click listeners below.
                editText.addTextChangedListener(signUpView);
                editText2.addTextChangedListener(signUpView);
                submitButton.setEnabled(true);
                final TextView viewById3 = (TextView) signUpView.view.findViewById(2131362771);
                final RulesSpan termsSpan = new RulesSpan(signUpView, 1);
                final SpannableString text = new SpannableString("\u0628\u0627 \u0648\u0631\u0648\u062f \u06cc\u0627 \u062b\u0628\u062a \u0646\u0627\u0645\u060c \u0642\u0648\u0627\u0646\u06cc\u0646 \u0648 \u0634\u0631\u0627\u06cc\u0637 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0631\u0627 \u0645\u06cc\u200c\u067e\u0630\u06cc\u0631\u06cc\u062f.");
                // The RulesSpan covers characters 20 to 34 of the text, so changing the string
                // means rechecking these offsets. 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the span does
                // not grow when text is inserted at its edges.
                text.setSpan(termsSpan, 20, 34, 33);
                viewById3.setText(text);
                // LinkMovementMethod is what makes the clickable span respond to taps inside the
                // TextView.
                viewById3.setMovementMethod(LinkMovementMethod.getInstance());
                editText3.setFocusable(true);
                // Input type 0 (TYPE_NULL) stops the soft keyboard from editing this field while
                // it stays focusable and clickable, so its value arrives through the listeners.
                editText3.setInputType(0);
                editText3.setClickable(true);
                editText3.setOnFocusChangeListener(new FocusListener(2, signUpView));
                editText3.setOnClickListener(new PayloadClickListener(signUpView, 15, activity));
                submitButton.setOnClickListener(new TaggedClickListener(11, signUpView));
                // The form is stored in loginState before the view swap because the next two lines
                // read its view through that field.
                activity.loginState = signUpView;
                if (bundle != null) {
                    signUpView.submitButton.getClass();
                }
                activity.scrollView.removeAllViews();
                activity.scrollView.addView((View) activity.loginState.view);
                // The listener and cancelAction are set after the view is attached but within the
                // same main-thread run, so no click can reach the form before they exist.
                activity.loginState.listener = new SignUpCallback(activity, bundle);
                // Kind 2 makes cancel call activity.showEntry(bundle).
                activity.loginState.cancelAction = new ActivityAction(activity, bundle, 2);
                break;
            case 1:
                activity.entryState = -5;
                // Unlike kind 0, this branch does not enable the submit button; InputWatcher
                // enables it once both fields pass.
                NationalCodeView registrationState = new NationalCodeView(activity, 2131558442);

                registrationState.phoneInput = registrationState.view.findViewById(2131362114);
                registrationState.codeInput = (EditText) registrationState.view.findViewById(2131362109);
                registrationState.submitButton = (ButtonView) registrationState.view.findViewById(2131361927);
                ((ImageButton) registrationState.view.findViewById(2131362242)).setOnClickListener(new ClickHandler(registrationState, 0));
                // Each field gets its own InputWatcher instance, but both run the same check.
                registrationState.phoneInput.addTextChangedListener(new InputWatcher(registrationState, 0));
                registrationState.codeInput.addTextChangedListener(new InputWatcher(registrationState, 1));
                registrationState.submitButton.setOnClickListener(new ClickHandler(registrationState, 1));
                activity.registrationState = registrationState;
                activity.scrollView.removeAllViews();
                activity.scrollView.addView((View) activity.registrationState.view);
                activity.registrationState.listener = new EditTextWatcher(activity, 17, bundle);
                // Kind 3 also leads to activity.showEntry(bundle).
                activity.registrationState.cancelAction = new ActivityAction(activity, bundle, 3);
                break;
            default:
                activity.entryState = -1;
                String userName = activity.userName;
                final NationalCodeForm signInView = new NationalCodeForm(activity, 2131558449);
                signInView.valid = false;
                signInView.host = activity;
                final EditText editText4 = (EditText) signInView.view.findViewById(2131362118);
                signInView.nationalCodeInput = editText4;
                final ButtonView loginButton = (ButtonView) signInView.view.findViewById(2131361972);
                signInView.submitButton = loginButton;
                final TextView viewById4 = (TextView) signInView.view.findViewById(2131362786);
                final View viewById5 = (AppCompatImageButton) signInView.view.findViewById(2131362247);
                final View viewById6 = (TextView) signInView.view.findViewById(2131362780);
                final TextView viewById7 = (TextView) signInView.view.findViewById(2131362771);
                final TextView viewById8 = (TextView) signInView.view.findViewById(2131362771);
                final RulesSpan signInTermsSpan = new RulesSpan(signInView, 2);
                // Same text and span range as the kind 0 branch, with a RulesSpan of kind 2 bound
                // to this form.
                SpannableString text2 = new SpannableString("\u0628\u0627 \u0648\u0631\u0648\u062f \u06cc\u0627 \u062b\u0628\u062a \u0646\u0627\u0645\u060c \u0642\u0648\u0627\u0646\u06cc\u0646 \u0648 \u0634\u0631\u0627\u06cc\u0637 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0631\u0627 \u0645\u06cc\u200c\u067e\u0630\u06cc\u0631\u06cc\u062f.");
                text2.setSpan(signInTermsSpan, 20, 34, 33);
                viewById8.setText(text2);
                viewById8.setMovementMethod(LinkMovementMethod.getInstance());
                // The watcher is added before setText(userName), so the prefilled user name passes
                // through it like typed text.
                editText4.addTextChangedListener(new IndexedTextWatcher(4, signInView));
                viewById6.setOnClickListener(new ActionListener(signInView, 0));
                editText4.setText(userName);
                signInView.view.findViewById(2131362828).setOnClickListener(new ActionListener(signInView, 1));
                final TaggedHandler preferences = TaggedHandler.getInstance();
                // Both fingerprint settings come from the EncryptedSharedPreferences held by
                // TaggedHandler, with defaults of false and an empty name.
                final boolean fingerprintEnabled = ((EncryptedSharedPreferences) preferences.payload).getBoolean("fingerprintEnabled", false);
                final String string = ((EncryptedSharedPreferences) preferences.payload).getString("fingerprintUsername", "");
                // The fingerprint button is shown (0 is VISIBLE) only when the setting is on and a
                // stored username exists; TextUtils.isEmpty also treats null as empty.
                if (fingerprintEnabled && !TextUtils.isEmpty(string)) {
                    viewById5.setVisibility(0);
                    viewById5.setOnClickListener(new app.offers.ui.ActionClickListener(signInView, activity, string, 3));
                } else {
                    viewById5.setVisibility(8);
                }
                // The login button gets the stored fingerprint username even when the fingerprint
                // button is hidden; in that case it may be the empty default.
                loginButton.setOnClickListener(new BannerClickListener(signInView, 2, string));
                activity.pinInfo = signInView;
                if (bundle != null) {
                    signInView.submitButton.getClass();
                }
                activity.scrollView.removeAllViews();
                activity.scrollView.addView((View) activity.pinInfo.view);
                // This branch sets no cancelAction, so the field stays null on this new form.
                activity.pinInfo.listener = new AudioSinkHolder(17, activity, bundle, false);
                break;
        }
    }
}
