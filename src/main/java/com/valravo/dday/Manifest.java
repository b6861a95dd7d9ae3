/*
 * Holds permission name constants; MainActivity checks and requests WRITE_EXTERNAL_STORAGE.
 */
package com.valravo.dday;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.valravo.dday.permission.C2D_MESSAGE";
        public static final String WRITE_EXTERNAL_STORAGE="android.permission.WRITE_EXTERNAL_STORAGE";
    }
}
