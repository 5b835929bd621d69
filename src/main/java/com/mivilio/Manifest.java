package com.mivilio;

/**
 * Android app manifest.
 */
public final class Manifest {

    /**
     * Permission for google cloud messaging.
     */
    public static final class permission {
        /**
         * Permission name for cloud messaging, prefixed with the package com.mivilio.
         */
        public static final String C2D_MESSAGE = "com.mivilio.permission.C2D_MESSAGE";
    }
}
