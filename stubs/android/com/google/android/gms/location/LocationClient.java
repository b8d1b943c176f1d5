// Stand-in for Google Play services' LocationClient, not the real library.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Connects on the main thread after the next frame, and gives the newest last known location
 * that the device's LocationManager holds for any provider, or null when it holds none.
 */
public class LocationClient implements GooglePlayServicesClient {

    private final Context context;
    private final ConnectionCallbacks connectionCallbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;

    public LocationClient(Context context, ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener connectionFailedListener) {
        // The failure listener is dropped, and connecting never fails in this stub.
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    @Override
    public void connect() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        // Play services answers from another process, after the frame in which connect() was
        // called has been laid out and drawn.
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A disconnect before this runs cancels the connection.
                        if (connecting) {
                            connecting = false;
                            connected = true;
                            connectionCallbacks.onConnected(null);
                        }
                    }
                });
            }
        });
    }

    /** Only connection losses not asked for would call onDisconnected; this one does not. */
    @Override
    public void disconnect() {
        connecting = false;
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    public Location getLastLocation() {
        if (!connected) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected().");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
