// Stand-in for the in-app billing helper's IabException, not the real library.
package com.android.trivialdrive.util;

public class IabException extends Exception {

    private final IabResult result;

    public IabException(IabResult result) {
        super(result.getMessage());
        this.result = result;
    }

    public IabResult getResult() {
        return result;
    }
}
