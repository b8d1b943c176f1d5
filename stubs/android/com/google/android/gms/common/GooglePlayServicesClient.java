// Stand-in for Google Play services' GooglePlayServicesClient, not the real library.
package com.google.android.gms.common;

import android.os.Bundle;

/** A client of a Google Play service, with its connection callbacks. */
public interface GooglePlayServicesClient {

    void connect();

    void disconnect();

    boolean isConnected();

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
