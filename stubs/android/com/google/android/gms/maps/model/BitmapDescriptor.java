// Stand-in for Google Play services' BitmapDescriptor, not the real library.
package com.google.android.gms.maps.model;

/** A marker icon, kept as the drawable resource it comes from. */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
