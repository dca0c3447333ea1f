/*
 * Holds process-wide mutable state in static fields: the token, server and URL strings start
 * empty, and resultOfProvider starts null until assigned.
 */
package net.obrevan.ekyc;

import android.app.Application;

import net.obrevan.ekyc.ResponseUtils.ResultOfProvider;

public class EKYC_Application extends Application {
    public static String tokenValue = "";
    public static String tokenSignature = "";
    public static String serverAddress = "";
    public static String bearerToken = "";
    public static String tokenReplacedUrl = "";
    public static ResultOfProvider resultOfProvider;
}
