// Stand-in for Google Play services' Projection, not the real library.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Works out the region the MapView shows from the camera and the view's size, on a Web Mercator
 * map that is 256dp wide at zoom 0 and twice as wide at each further zoom level.
 */
public final class Projection {

    private final MapView view;
    private final CameraPosition camera;

    Projection(MapView view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public VisibleRegion getVisibleRegion() {
        float density = view.getResources().getDisplayMetrics().density;
        double worldDp = 256 * Math.pow(2, camera.zoom);
        double halfLongitude = view.getWidth() / density / worldDp * 180;
        double halfY = view.getHeight() / density / worldDp * Math.PI;
        double centerY = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(camera.target.latitude) / 2));
        LatLng southwest = new LatLng(latitude(centerY - halfY), camera.target.longitude - halfLongitude);
        LatLng northeast = new LatLng(latitude(centerY + halfY), camera.target.longitude + halfLongitude);
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    private static double latitude(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
    }
}
