/*
 * Scans the offer's versions in list order and returns the first whose type is exactly "app". If
 * there is none, the empty default instance is returned, never null.
 */
package versions;

import ir.zennovik.crm.intr.MiniAppVersion;
import ir.zennovik.crm.intr.Offer;

/**
 * The version of an offer that the host renders: its first "app" version.
 */
public final class VersionResolver {
    public static MiniAppVersion resolve(Offer offer) {
        for (MiniAppVersion version : offer.getVersionsList()) {
            if (version.getType().equals("app")) {
                return version;
            }
        }
        return MiniAppVersion.getDefaultInstance();
    }
}
