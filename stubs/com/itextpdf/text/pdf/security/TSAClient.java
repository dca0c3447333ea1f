// Stand-in for iText 5's com.itextpdf.text.pdf.security.TSAClient (iText is AGPL): OpenPDF's time-stamp client.
package com.itextpdf.text.pdf.security;

public interface TSAClient extends com.lowagie.text.pdf.TSAClient {
}
