/*
 * Builds share texts for the app and for one of its services. It sends text with ACTION_SEND,
 * aimed at Telegram when its package is installed and at any text handler otherwise.
 */
package ir.zennovik.appsansdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import ir.zennovik.appsansdk.models.Icon;

public class ShareUtils
{
    /**
     * The invite line appears only for a non-empty code; a null code throws NullPointerException
     * at length().
     */
    public static String generateInstappShareMessage(String inviteCode)
    {
        return "سلام \uD83D\uDE0A اپلیکیشن اپسان رو دیدی؟\n" +
            "کلی سرویس کاربردی داره، پیشنهاد می کنم شما هم استفاده کنی. ❤\n" +
            (inviteCode.length()>0?"کد معرف من " + inviteCode + " است، لطفا موقع نصب اپشان این کد را وارد کن.\uD83D\uDE4F\n":"") +
            "لینک دانلود 👇\n";
    }
    public static String generateShareMessage(Icon icon, String posterInviteMessage)
    {
        // Only the icon's name goes into the text.
        return "من از سرویس \""+ icon.getName() +"\" اپلیکیشن اپسان استفاده می کنم.\n" +
            "پیشنهاد می کنم شما هم استفاده کنید.\n";
    }
    /**
     * Any lookup failure, including a missing package, counts as not installed.
     */
    private static boolean isAppAvailable(Context context, String appName)
    {
        PackageManager pm = context.getPackageManager();
        try
        {
            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    public static void shareApp(Context context, String message)
    {

        // The Telegram intent is still wrapped in a chooser, which setPackage limits to that
        // package.
        if(isAppAvailable(context.getApplicationContext(), "org.telegram.messenger"))
        {
            Intent telegramIntent = new Intent(Intent.ACTION_SEND);
            telegramIntent.setType("text/plain");
            telegramIntent.setPackage("org.telegram.messenger");
            telegramIntent.putExtra(Intent.EXTRA_TEXT, message);
            context.startActivity(Intent.createChooser(telegramIntent, "اشتراک گذاری"));
        }
        else
        {
            Intent share= new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT,message);
            context.startActivity(Intent.createChooser(share, "اشتراک گذاری"));
        }
    }
}
