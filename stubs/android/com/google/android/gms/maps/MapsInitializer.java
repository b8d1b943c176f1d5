// Stand-in for Google Play services' MapsInitializer, not the real library.
package com.google.android.gms.maps;

import android.content.Context;

/** Nothing needs setting up: markers keep their icon as a resource id. */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
