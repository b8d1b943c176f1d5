// Stand-in for Google Play services' LatLng, not the real library.
package com.google.android.gms.maps.model;

/** A point in degrees: latitude held within -90..90, longitude wrapped into -180..180 (180 excluded). */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = (-180 <= longitude && longitude < 180)
                ? longitude : ((longitude - 180) % 360 + 360) % 360 - 180;
    }

    /**
     * Unlike the Play services LatLng, this class has no equals or hashCode, so two points with
     * the same coordinates do not compare equal.
     */
    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
