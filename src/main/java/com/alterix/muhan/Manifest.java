/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.alterix.muhan;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.alterix.muhan.permission.C2D_MESSAGE";
    }
}
