// Stand-in for the in-app billing helper's SkuDetails, not the real library.
package com.android.trivialdrive.util;

public class SkuDetails {

    private final String sku;
    private final String priceCurrencyCode;

    SkuDetails(String sku, String priceCurrencyCode) {
        this.sku = sku;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    public String toString() {
        // The helper's SkuDetails prints its JSON here instead.
        return "SkuDetails: " + sku + " " + priceCurrencyCode;
    }
}
