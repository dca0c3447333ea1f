/*
 * Node that writes "<![CDATA[" followed by z() in s and the closing "]]>" in t, so a caller must
 * run both for a complete section. It reports "#cdata" from p(), and clone and h_3 both return the
 * result of super.B_4().
 */
package app.markup;

import java.io.IOException;

public final class CDataNode extends Node {
    public CDataNode(String s) {
        super(s);
    }

    @Override
    public final Node B_4() {
        return (CDataNode) super.B_4();
    }

    @Override
    public final Object clone() {
        return (CDataNode) super.B_4();
    }

    @Override
    public final org.jsoup.nodes.c_2 h_3() {
        return (CDataNode) super.B_4();
    }

    @Override
    public String p() {
        return "#cdata";
    }

    @Override
    public void s(Appendable accum, int depth, org.jsoup.nodes.a_2 out) throws IOException {
        accum.append("<![CDATA[").append(z());
    }

    @Override
    public void t(Appendable accum, int depth, org.jsoup.nodes.a_2 out) throws IOException {
        accum.append("]]>");
    }
}
