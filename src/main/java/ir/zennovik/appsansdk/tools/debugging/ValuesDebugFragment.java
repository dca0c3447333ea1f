/*
 * Shows a session's inputs map as plain text, using the map's toString output. The session is
 * given through the constructor. The no-argument constructor leaves it null, and the text view
 * then keeps whatever the layout put there.
 */
package ir.zennovik.appsansdk.tools.debugging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public class ValuesDebugFragment extends Fragment {

    /**
     * Final, so the page shows the session passed at construction for its whole life.
     */
    private final ZennovikSession session;
    private TextView tvValues;
    public static final String ARG_OBJECT = "object";

    public ValuesDebugFragment() {
        this.session = null;
    }

    public ValuesDebugFragment(ZennovikSession session) {
        this.session = session;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.fragment_debug_values, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tvValues = view.findViewById(ResourceIds.id.tv_values);
        tvValues = view.findViewById(ResourceIds.id.tv_values);

        // Throws if the inputs map is null; shows nothing when no session was given.
        if (session != null) {
            // For a standard map, the text looks like {a=1, b=2}.
            tvValues.setText(session.getInputsMap().toString());
        }

    }
}
