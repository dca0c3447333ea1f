/*
 * Holds final view references that the constructor fills once from twelve positional arguments.
 * Eight consecutive TextViews and two AppCompatImageButtons share types, so swapping two of them
 * still compiles and only shows up as the wrong view being written or clicked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of the profile screen (layout 2131558546), in the order EditProfileFragment finds
 * them. The eight fields show the profile values TaskDispatcher kind 8 writes; phoneText sits in
 * phoneLayout, whose end icon opens the change-phone screen.
 */
public final class EditProfileBinding {
    public final ConstraintLayout root;
    public final TextView birthdateText;
    public final TextView fatherNameText;
    public final TextView genderText;
    public final TextView nameText;
    public final TextView nationalCodeText;
    public final TextView phoneText;
    public final TextView serialText;
    public final TextView shenasnameText;
    public final AppCompatImageButton logoutButton;
    /**
     * The same refresh button whose long press opens DeveloperMenu.
     */
    public final AppCompatImageButton refreshButton;
    public final TextInputLayout phoneLayout;

    public EditProfileBinding(ConstraintLayout root, TextView birthdateText, TextView fatherNameText,
            TextView genderText, TextView nameText, TextView nationalCodeText,
            TextView phoneText, TextView serialText, TextView shenasnameText,
            AppCompatImageButton logoutButton, AppCompatImageButton refreshButton, TextInputLayout phoneLayout) {
        // Stores the arguments unchecked; a null shows up only when a caller uses that field.
        this.root = root;
        this.birthdateText = birthdateText;
        this.fatherNameText = fatherNameText;
        this.genderText = genderText;
        this.nameText = nameText;
        this.nationalCodeText = nationalCodeText;
        this.phoneText = phoneText;
        this.serialText = serialText;
        this.shenasnameText = shenasnameText;
        this.logoutButton = logoutButton;
        this.refreshButton = refreshButton;
        this.phoneLayout = phoneLayout;
    }

    /**
     * Returns the ConstraintLayout root, the view used as the screen's content.
     */
    public View getRoot() {
        return root;
    }
}
