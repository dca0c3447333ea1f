/*
 * Static nested classes mirror R's drawable and string groups under R's lowercase names, and each
 * field copies one R id when its class is initialised.
 */
package net.obrevan.ekyc;

/**
 * Resource ids of the eKYC screens by name, grouped by resource type like Android's R class; the
 * values are this package's R ids.
 */
public final class ResourceIds {
    private ResourceIds() { }

    /**
     * Drawable ids of the capture control's record and stop states.
     */
    public static final class drawable {
        private drawable() {}
        /**
         * The fields are not final, so they are read at run time instead of being inlined as
         * compile-time constants.
         */
        public static int record = R.drawable.record;
        public static int stop = R.drawable.stop;
    }

    /**
     * String ids of the messages shown while the token and the recorded video are sent.
     */
    public static final class string {
        private string() {}
        public static int error_in_recive_data = R.string.error_in_recive_data;
        public static int networkError = R.string.networkError;
        public static int videoIsNotValid = R.string.videoIsNotValid;
    }
}
