package jp.co.elvirel.happymailapp;

/**
 * Permission name strings use the application ID prefix, not this Java package.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive Google Maps.
     */
    public static final String MAPS_RECEIVE="zh.co.elvirel.happymailapp.permission.MAPS_RECEIVE";
    /**
     * Permission to receive remote GCM messages.
     */
    public static final String C2D_MESSAGE="zh.co.elvirel.happymailapp.permission.C2D_MESSAGE";
  }
}
