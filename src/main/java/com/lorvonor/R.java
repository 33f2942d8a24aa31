package com.lorvonor;

/**
 * Auto-generated resource ID and reference class.
 */
public final class R {

    /**
     * String resource IDs.
     */
    public static final class string {

        /**
         * The app's name.
         */
        public static final int app_name = 2131230798;
    }
}
