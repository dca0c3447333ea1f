/*
 * Scans the offer's versions once. It returns the first "app" entry as soon as it is found, and
 * otherwise remembers only the first "web" entry.
 */
package app.validation;

import ir.zennovik.crm.intr.MiniAppVersion;
import ir.zennovik.crm.intr.Offer;

/**
 * Checks that an offer can be opened: MiniAppLauncher opens its first "app" version, else its
 * first "web" version.
 */
public final class OfferValidator {
    private OfferValidator() {
    }

    /**
     * Returns the version the offer opens, or null when it has neither an "app" nor a "web" version.
     */
    public static MiniAppVersion validate(Offer offer) {
        MiniAppVersion webVersion = null;
        for (MiniAppVersion version : offer.getVersionsList()) {
            // A null type would make equals throw here.
            if (version.getType().equals("app")) {
                return version;
            }
            // For example, versions web1, web2, app1 return app1, while web1, web2 return web1.
            if (webVersion == null && version.getType().equals("web")) {
                webVersion = version;
            }
        }
        return webVersion;
    }
}
