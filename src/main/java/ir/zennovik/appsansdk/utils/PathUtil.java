/*
 * Resolves a path against the mini app's host path, with a "/" ensured between them. Paths that
 * contain "://" are returned unchanged, as is any path when no host path is set.
 */
package ir.zennovik.appsansdk.utils;

import app.tasks.UrlBuilder;

import ir.zennovik.appsansdk.models.structure.MiniApp;

public class PathUtil
{
    public static String getAbsolutePath(String path, MiniApp miniApp)
    {
        if(!path.matches(".*://.*") && miniApp.getHostPath()!=null)
        {
            String domain = miniApp.getHostPath();
            if(!domain.endsWith("/"))
                domain += "/";
            path = UrlBuilder.join(domain, path);
        }
        return path;
    }
}
