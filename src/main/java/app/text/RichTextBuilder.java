/*
 * Holds one of two unrelated groups of values, chosen by kind: a toolbar's views (kind 5) or a
 * font provider request (kind 2), which toString prints in FontRequest form. The fields are plain
 * Objects whose meaning depends on kind, so any cast must follow a check of kind.
 */
package app.text;

import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Preconditions;

import java.util.List;

public final class RichTextBuilder {
    // Which constructor created this instance; toString depends on it.
    public final int kind;
    public Object lookup;
    public final Object source;
    public final Object helper;
    public Object items;
    public final Object payload;

    /**
     * Kind 5 only keeps view references (the mini-app toolbar: back, close, menu, icon, title);
     * firstButton is not stored, items is the close button and payload the menu.
     */
    public RichTextBuilder(ConstraintLayout root, AppCompatImageButton firstButton, AppCompatImageButton secondButton,
            AppCompatImageButton thirdButton, AppCompatImageView image, TextView label) {
        this.kind = 5;
        this.source = root;
        this.payload = thirdButton;
        this.items = secondButton;
        this.lookup = image;
        this.helper = label;
    }

    /**
     * Authority, package and certificates are rejected through Preconditions when null; query is
     * stored without a check.
     */
    public RichTextBuilder(String providerAuthority, String providerPackage, String query, List certificates) {
        this.kind = 2;
        this.source = Preconditions.checkNotNull(providerAuthority);
        this.payload = Preconditions.checkNotNull(providerPackage);
        this.items = query;
        this.lookup = Preconditions.checkNotNull(certificates);
        // Builds an id such as "a-b-q" from authority a, package b and query q; a null query shows
        // up as "null".
        this.helper = this.source + "-" + providerPackage + "-" + query;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 2: {
                StringBuilder builder = new StringBuilder();
                builder.append("FontRequest {mProviderAuthority: " + (String) source + ", mProviderPackage: "
                        + (String) payload + ", mQuery: " + (String) items + ", mCertificates:");
                // A list of lists: each inner list is one certificate set of byte arrays, printed
                // as Base64 strings inside brackets.
                List certificates = (List) this.lookup;
                for (int i = 0; i < certificates.size(); i++) {
                    builder.append(" [");
                    List list = (List) certificates.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        builder.append(" \"");
                        // Base64.DEFAULT adds a trailing newline to each encoded value.
                        builder.append(Base64.encodeToString((byte[]) list.get(j), Base64.DEFAULT));
                        builder.append("\"");
                    }
                    builder.append(" ]");
                }
                return builder.append("}mCertificatesArray: 0").toString();
            }
            default:
                // Kind 5 falls back to Object's default form.
                return super.toString();
        }
    }
}
