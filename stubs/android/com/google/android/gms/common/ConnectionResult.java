// Stand-in for Google Play services' ConnectionResult, not the real library.
package com.google.android.gms.common;

/** The outcome of connecting to Google Play services. */
public class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
