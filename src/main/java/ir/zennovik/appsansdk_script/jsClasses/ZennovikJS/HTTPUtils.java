/*
 * Decides whether an HTTP Content-Type names a file to download, by prefix match against a fixed
 * list of document, spreadsheet, archive and AAC audio types; null gives false.
 */
package ir.zennovik.appsansdk_script.jsClasses.ZennovikJS;

public class HTTPUtils {
    public static boolean isContentDownloadable(String contentType){
        if(contentType == null)return false;
        // Prefix matching lets parameters pass, so "application/pdf; charset=binary" returns true,
        // but the match is case-sensitive, so "Application/PDF" returns false.
        if(contentType.startsWith("application/pdf"))return true;
        if(contentType.startsWith("application/msword"))return true;
        if(contentType.startsWith("application/vnd.ms-excel"))return true;
        if(contentType.startsWith("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))return true;
        if(contentType.startsWith("application/x-download"))return true;
        if(contentType.startsWith("application/zip"))return true;
        if(contentType.startsWith("application/x-7z-compressed"))return true;
        if(contentType.startsWith("audio/aac"))return true;
        return false;
    }
}
