/*
 * Shows a session's code as formatted XML in a code view with syntax highlighting. The session
 * arrives through the constructor; the no-argument constructor leaves it null, and the page then
 * stays empty. onViewCreated finds the view, parses the code with jsoup's XML parser and writes
 * out the re-serialised document. Highlight patterns are set after the text.
 */
package ir.zennovik.appsansdk.tools.debugging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amrdeveloper.codeview.CodeView;

import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.syntax.ZennovikSyntax;

import org.jsoup.nodes.Document;

import org.jsoup.parser.Parser;

public class DesignDebugFragment extends Fragment {

    private final ZennovikSession session;
    private CodeView tvSource;
    public static final String ARG_SOURCE = "object";

    public DesignDebugFragment() {
        this.session = null;
    }

    public DesignDebugFragment(ZennovikSession session) {
        this.session = session;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.fragment_debug_design, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tvSource = view.findViewById(ResourceIds.id.tv_source);

        // Shows nothing when no session was given.
        if (session == null) return;
        String cod = session.getCode();
        // Parses with an empty base URI. The XML parser keeps tags as written instead of adding
        // HTML structure.
        Document doc = Parser.xmlParser().parseInput(cod, "");
        // outerHtml re-serialises the whole parsed document with jsoup's output settings, so the
        // view shows jsoup's formatting rather than the raw input.
        tvSource.setText(doc.outerHtml());
        tvSource.setSyntaxPatternsMap(ZennovikSyntax.getZennovikSyntaxMap());
    }

}
