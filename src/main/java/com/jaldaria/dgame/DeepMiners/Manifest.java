/*
 * Holds one permission name as a string constant for use elsewhere in the app.
 */
package com.jaldaria.dgame.DeepMiners;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.jaldaria.dgame.DeepMiners.permission.C2D_MESSAGE";
    }
}
