/*
 * Leaf node that writes z() as it is, with no markers or escaping added by s. It reports "#data"
 * from p() and returns r() from toString, and t writes nothing.
 */
package app.markup;

import java.io.IOException;

public final class DataNode extends LeafNode {

    @Override
    public final Object clone() {
        return (DataNode) super.h_3();
    }

    @Override
    public final org.jsoup.nodes.c_2 h_3() {
        return (DataNode) super.h_3();
    }

    @Override
    public String p() {
        return "#data";
    }

    @Override
    public void s(Appendable accum, int depth, org.jsoup.nodes.a_2 out) throws IOException {
        accum.append(z());
    }

    @Override
    public void t(Appendable accum, int depth, org.jsoup.nodes.a_2 out) {}

    @Override
    public String toString() {
        return r();
    }
}
