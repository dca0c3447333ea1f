/*
 * Contract for sending one error report; failures throw ReportSenderException.
 */
package app.report;

import android.content.Context;

import org.acra.sender.ReportSenderException;

public interface ReportSender {

    void send(Context context, org.acra.data.a_2 errorContent) throws ReportSenderException;
}
