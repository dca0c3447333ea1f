// Stand-in for iText 5's com.itextpdf.text.Rectangle (iText is AGPL): OpenPDF's rectangle.
package com.itextpdf.text;

public class Rectangle extends com.lowagie.text.Rectangle {
    public Rectangle(float llx, float lly, float urx, float ury) {
        super(llx, lly, urx, ury);
    }
}
