// Stand-in for iText 5's com.itextpdf.text.pdf.PdfDate (iText is AGPL): OpenPDF's date string.
package com.itextpdf.text.pdf;

import java.util.Calendar;

public class PdfDate extends com.lowagie.text.pdf.PdfDate {
    public PdfDate(Calendar date) {
        super(date);
    }
}
