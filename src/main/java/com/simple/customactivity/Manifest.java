package com.simple.customactivity;

/**
 * Holds the package's cloud-to-device messaging permission name as a constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.simple.customactivity.CustomActivity.permission.C2D_MESSAGE";
    }
}
