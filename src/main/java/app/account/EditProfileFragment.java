/*
 * Builds the profile-editing screen. onCreateView inflates the layout and checks that each
 * required child view exists. It then builds an EditProfileBinding, wires click handlers and
 * requests the profile. The click handlers are ProfileClickListener instances that share this
 * fragment and choose an action by int: 0 refresh, 1 phone change, 2 logout, 3 settings. They
 * reach back into binding and phoneLauncher, while getFirstString reads jsonData as JSON arrays
 * keyed by field.
 */
package app.account;

import app.media.pipeline.CallbackRunnable;

import app.databinding.EditProfileBinding;

import app.offers.ui.ItemLongClickListener;

import app.remote.AppConfig;

import app.login.handlers.MultiCallback;

import androidx.activity.result.ActivityResultLauncher;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditProfileFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null before the view exists and
     * after it is torn down.
     */
    public EditProfileBinding binding;
    /**
     * getFirstString dereferences it without a null check, so it must be set before that call.
     */
    public JSONObject jsonData;
    /**
     * The phone-change click, ProfileClickListener action 1, launches ChangePhoneActivity through
     * this, and CallbackRunnable(6, this) receives the result.
     */
    public ActivityResultLauncher phoneLauncher;

    // Returns the first value stored under the key, or an empty string
    public static String getFirstString(EditProfileFragment fragment, String key) {
        // optJSONArray returns null when the key is absent or its value is not an array, which
        // leads to the empty string.
        JSONArray array = fragment.jsonData.optJSONArray(key);
        String value;
        if (array != null) {
            // optString(0) gives "" for an empty array and the text form of a non-string first
            // element, so [42] gives "42" and ["ab","cd"] gives "ab".
            value = array.optString(0);
        } else {
            value = "";
        }

        return value;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens here, before the fragment is started, as registerForActivityResult
        // requires.
        this.phoneLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackRunnable(6, this));
        View root = inflater.inflate(2131558546, container, false);
        // missingId is updated before each lookup, so the error at the end names the view that was
        // not found.
        int missingId = 2131362101;
        AppCompatEditText text = (AppCompatEditText)ViewBindings.findChildViewById(root, 2131362101);
        // Each lookup nests inside the previous success. The first null skips every later lookup
        // and reaches the throw with missingId still set to that view.
        if (text != null) {
            missingId = 2131362105;
            AppCompatEditText text1 = (AppCompatEditText)ViewBindings.findChildViewById(root, 2131362105);
            if (text1 != null) {
                missingId = 2131362106;
                AppCompatEditText text2 = (AppCompatEditText)ViewBindings.findChildViewById(root, 2131362106);
                if (text2 != null) {
                    missingId = 2131362107;
                    AppCompatEditText text3 = (AppCompatEditText)ViewBindings.findChildViewById(root, 2131362107);
                    if (text3 != null) {
                        missingId = 2131362109;
                        AppCompatEditText text4 = (AppCompatEditText)ViewBindings.findChildViewById(root, 2131362109);
                        if (text4 != null) {
                            missingId = 2131362113;
                            TextInputEditText text5 = (TextInputEditText)ViewBindings.findChildViewById(root, 2131362113);
                            if (text5 != null) {
                                missingId = 2131362116;
                                AppCompatEditText text6 = (AppCompatEditText)ViewBindings.findChildViewById(root, 2131362116);
                                if (text6 != null) {
                                    missingId = 2131362117;
                                    AppCompatEditText text7 = (AppCompatEditText)ViewBindings.findChildViewById(root, 2131362117);
                                    if (text7 != null) {
                                        missingId = 2131362198;
                                        // This view is not stored in the binding: it is the
                                        // settings row, wired below.
                                        FrameLayout settingsRow = (FrameLayout)ViewBindings.findChildViewById(root, 2131362198);
                                        if (settingsRow != null) {
                                            missingId = 2131362249;
                                            AppCompatImageButton button = (AppCompatImageButton)ViewBindings.findChildViewById(root, 2131362249);
                                            if (button != null) {
                                                missingId = 2131362255;
                                                AppCompatImageButton button1 = (AppCompatImageButton)ViewBindings.findChildViewById(root, 2131362255);
                                                if (button1 != null) {
                                                    missingId = 2131362734;
                                                    TextInputLayout layout = (TextInputLayout)ViewBindings.findChildViewById(root, 2131362734);
                                                    if (layout != null) {
                                                        // The inflated root must itself be a
                                                        // ConstraintLayout, or this cast throws
                                                        // ClassCastException.
                                                        ConstraintLayout rootLayout = (ConstraintLayout)root;
                                                        this.binding = new EditProfileBinding(rootLayout, text, text1, text2, text3, text4, text5, text6, text7, button, button1, layout);
                                                        // button1 also gets a long-click listener,
                                                        // ItemLongClickListener with action 1, bound to this
                                                        // fragment.
                                                        button1.setOnLongClickListener(new ItemLongClickListener(1, this));
                                                        this.binding.refreshButton.setOnClickListener(new ProfileClickListener(this, 0));
                                                        this.binding.phoneLayout.setEndIconOnClickListener(new ProfileClickListener(this, 1));
                                                        // The end icon is looked up inside phoneLayout by
                                                        // its own id and made clickable, focusable and
                                                        // enabled, so taps on it reach the listener set just
                                                        // above.
                                                        CheckableImageButton endIcon = (CheckableImageButton)this.binding.phoneLayout.findViewById(2131362717);
                                                        endIcon.setClickable(true);
                                                        endIcon.setFocusable(true);
                                                        endIcon.setEnabled(true);
                                                        this.binding.logoutButton.setOnClickListener(new ProfileClickListener(this, 2));
                                                        settingsRow.setOnClickListener(new ProfileClickListener(this, 3));
                                                        // The profile request is sent last, after every
                                                        // handler is wired, and MultiCallback(3, this)
                                                        // receives the result.
                                                        AppConfig.getInstance().miniAppService.fetchProfile(new MultiCallback(3, this));
                                                        return rootLayout;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns missingId into a
        // resource name, so the message is not a raw int.
        String prefix = "Missing required view with ID: ";
        throw new NullPointerException(prefix.concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the field lets the old views be collected while the fragment itself lives on.
        // Any later handler that reads binding gets null.
        this.binding = null;
    }
}
