/*
 * Holds the app's custom permission names as string constants, one for cloud-to-device messages
 * and one for receiving maps.
 */
package com.lanbelio.instant.app.kama;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lanbelio.instant.app.kama.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.lanbelio.instant.app.kama.permission.MAPS_RECEIVE";
    }
}
