/*
 * Leaf node that writes z() between "<!--" and "-->" in a single s call, which leaves t empty. It
 * reports "#comment" from p() and returns r() from toString.
 */
package app.markup;

import java.io.IOException;

public final class CommentNode extends LeafNode {

    public CommentNode(String data) {
        d = data;
    }

    @Override
    public final Object clone() {
        return (CommentNode) super.h_3();
    }

    @Override
    public final org.jsoup.nodes.c_2 h_3() {
        return (CommentNode) super.h_3();
    }

    @Override
    public String p() {
        return "#comment";
    }

    @Override
    public void s(Appendable accum, int depth, org.jsoup.nodes.a_2 out) throws IOException {
        // Indentation is considered only when out.e is set, and then only if the parent is a b_2
        // whose d.d is true.
        if (out.e) {
            // only the first child is indented
            if (b == 0) {
                org.jsoup.nodes.c_2 parent = this.a;
                if (parent instanceof org.jsoup.nodes.b_2 && ((org.jsoup.nodes.b_2) parent).d.d)
                    org.jsoup.nodes.c_2.n(accum, depth, out);
            }
        }

        // The comment text is written the same way whether or not indentation was added before it.
        accum.append("<!--").append(z()).append("-->");

    }

    @Override
    public void t(Appendable accum, int depth, org.jsoup.nodes.a_2 out) {}

    @Override
    public String toString() {
        return r();
    }
}
